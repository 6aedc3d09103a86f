/*
 * Hosts the saved-items screen: a title bar with a back button, and a tab strip over a ViewPager
 * that holds four CollectionsListFragment pages. initView binds the views, builds the
 * type-and-title list, hands it to CollectionsFragmentAdapter and links the tabs to the pager.
 * initListener makes the back button close the screen.
 */
package com.ralrarix.motorfans.modules.mine.collect;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.androidkun.xtablayout.XTabLayout;
import com.zenderen.android.framework.BaseActivity;
import com.ralrarix.motorfans.R;
import com.ralrarix.motorfans.common.base.adapter.BaseFragmentPagerAdapter;

import java.util.Arrays;
import java.util.List;

public class CollectionsPageActivity extends BaseActivity {
  public static void startActivity(Context context){
    context.startActivity(new Intent(context, CollectionsPageActivity.class));
  }

  @BindView(R.id.mine_collection_bar_back)  ImageView mBarBack;
  @BindView(R.id.mine_collection_bar_title) TextView mBarTitle;


  @BindView(R.id.mine_collection_pager_tab_layout) XTabLayout mTabLayout;

  @BindView(R.id.mine_collection_view_pager)
  ViewPager mViewPager;

  private BaseFragmentPagerAdapter pagerAdapter;

  @Override
  protected int setContentViewId() {
    return R.layout.app_activity_mine_collections;
  }

  @Override
  protected void getIntentInfo() {

  }

  @Override
  protected void initView() {
    ButterKnife.bind(this, rootView);
    // Tab order follows this list: articles, questions, cars, forum posts; the car entry carries
    // the type that makes its fragment use the car presenter.
    final List<CollectionsFragmentAdapter.ItemInfo> data = Arrays.asList(
       new CollectionsFragmentAdapter.ItemInfo(Contract.CollectionsType.TYPE_STORY, "文章"),
        new CollectionsFragmentAdapter.ItemInfo(Contract.CollectionsType.TYPE_QUESTION,"提问"),
        new CollectionsFragmentAdapter.ItemInfo(Contract.CollectionsType.TYPE_CAR, "车辆"),
        new CollectionsFragmentAdapter.ItemInfo(Contract.CollectionsType.TYPE_FORUM, "帖子")
    );

    pagerAdapter = new CollectionsFragmentAdapter(getSupportFragmentManager(), data);
    mViewPager.setAdapter(pagerAdapter);
    // The offscreen limit equals the page count, so with four pages every fragment is kept while
    // the user moves between tabs.
    mViewPager.setOffscreenPageLimit(pagerAdapter.getCount());
    mTabLayout.setupWithViewPager(mViewPager);
    // Selected and unselected tab text share one color, so only the orange indicator marks the
    // current tab.
    mTabLayout.setTabTextColors(getResources().getColor(R.color.cdddddd), getResources().getColor(R.color.cdddddd));
    mTabLayout.setSelectedTabIndicatorColor(getResources().getColor(R.color.primary_orange));
    mTabLayout.setTabMode(0);


    mBarBack.setImageResource(R.drawable.ic_back);
    mBarBack.setVisibility(View.VISIBLE);
    mBarTitle.setText("我的收藏");
  }

  @Override
  protected void initData(Bundle savedInstanceState) {

  }

  @Override
  protected void initListener() {
    mBarBack.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        finish();
      }
    });
  }


}
