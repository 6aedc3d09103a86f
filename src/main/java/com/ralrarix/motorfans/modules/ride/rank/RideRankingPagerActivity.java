/*
 * Screen holding a ViewPager with two ranking tabs, all users and friends, each a
 * RideRankingListFragment created by RankingPagerAdapter. The title bar is bound to the pager, and
 * its back button closes the screen.
 */
package com.ralrarix.motorfans.modules.ride.rank;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.zenderen.android.framework.CommonActivity;
import com.ralrarix.motorfans.R;
import com.ralrarix.motorfans.view.bar.BarStyle2;

import java.util.Arrays;
import java.util.List;

public class RideRankingPagerActivity extends CommonActivity {

     /**
      * Tab order follows this list, so the all-users page comes first. The list is static and
      * shared by every instance of the screen.
      */
     private static final List<RankingPagerAdapter.RankingPager> PAGERS = Arrays.asList(
             new RankingPagerAdapter.RankingPager("全部", Contact.Presenter.GROUP_TAG_ALL),
             new RankingPagerAdapter.RankingPager("好友", Contact.Presenter.GROUP_TAG_FRIEND));

    private ViewPager viewPager;
    private BarStyle2 barStyle;

    /**
     * Starts the screen with no extras; both tabs come from PAGERS.
     */
    public static void startActivity(Context ctx){
            Intent intent = new Intent(ctx,RideRankingPagerActivity.class);
            ctx.startActivity(intent);
    }

    @Override
    protected int setContentViewId() {
        return R.layout.app_activity_ride_ranking_pager;
    }

    @Override
    public void initPresenter() {
    }


    @Override
    protected void initView() {
        barStyle = findViewById(R.id.ride_rank_bar);
        viewPager = findViewById(R.id.ride_rank_vp);

        // The page fragments are managed by this activity's support fragment manager.
        RankingPagerAdapter adapter = new RankingPagerAdapter(getSupportFragmentManager(),PAGERS);
        viewPager.setAdapter(adapter);
        barStyle.bindViewPager(viewPager);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
    }

    @Override
    protected void initListener() {
        barStyle.displayLeft(R.mipmap.ic_back_w, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                RideRankingPagerActivity.this.finish();
            }
        });
    }
}
