/*
 * Shows two pages of nearby people for a search condition passed in by the caller, and reports
 * back which page was showing when the user leaves. Callers start it with newInstanceForResult;
 * initView reads the condition, builds the pager and opens the second page when the condition's
 * search type is 2. Both the back icon and the right icon go through onBackPressed, which sets
 * RESULT_OK with KEY_RESULT_TYPE before finishing.
 */
package com.ralrarix.motorfans.map;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.zenderen.android.framework.CommonActivity;
import com.ralrarix.motorfans.R;
import com.ralrarix.motorfans.common.ui.MyPagerSlidingTabStrip;
import com.ralrarix.motorfans.map.apdater.PeopleListPagerAdapter;
import com.ralrarix.motorfans.map.po.PeopleSearchCondition;

public class MapPeopleListActivity extends CommonActivity {
    private static final String KEY_CONDITION = "c";
    public static final String KEY_RESULT_TYPE ="r";
    @BindView(R.id.iv_right)
    ImageView mImageRight;
    @BindView(R.id.view_pager)
    ViewPager mViewpager;
    @BindView(R.id.tv_title)
    TextView textTitle;
    @BindView(R.id.tab_strip)
    MyPagerSlidingTabStrip mTabStrip;

    /**
     * The result arrives in the caller's onActivityResult under requestCode, with KEY_RESULT_TYPE
     * set to 1 or 2.
     */
    public static void newInstanceForResult(Activity activity, int requestCode, PeopleSearchCondition condition){
        Intent intent=new Intent(activity,MapPeopleListActivity.class);
        intent.putExtra(KEY_CONDITION,condition);
        activity.startActivityForResult(intent,requestCode);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected int setContentViewId() {
        return R.layout.activity_map_people_list;
    }

    @Override
    public void initPresenter() {

    }

    @Override
    protected void initView() {
        textTitle.setText("附近");
        mImageRight.setImageResource(R.drawable.icon_nearby_44);
        // This expects the extra set by newInstanceForResult, because searchType is read from it
        // below.
        PeopleSearchCondition condition=getIntent().getParcelableExtra(KEY_CONDITION);
        // The page types 1 and 2 match the result values in onBackPressed: page index 0 is type 1
        // and index 1 is type 2.
        mViewpager.setAdapter(new PeopleListPagerAdapter(getSupportFragmentManager(),new int[]{1,2},condition));
        // The strip reads its tabs from the pager's adapter, so it is attached only after the
        // adapter is set.
        mTabStrip.setViewPager(mViewpager);
        // For example, searchType 2 opens page index 1; any other value leaves page 0.
        if(condition.searchType==2){
            mViewpager.setCurrentItem(1);
        }
    }

    @Override
    protected void initData(Bundle savedInstanceState) {

    }

    @Override
    protected void initListener() {

    }
    @OnClick(R.id.iv_back)
    void onBackClick(){
        onBackPressed();
    }
    @OnClick(R.id.iv_right)
    void onRightClick(){
        onBackPressed();
    }

    @Override
    public void onBackPressed() {
        Intent intent=new Intent();
        // For example, leaving on page index 1 returns 2, and leaving on page 0 returns 1.
        intent.putExtra(KEY_RESULT_TYPE,mViewpager.getCurrentItem()==0 ? 1:2);
        // The result is set before super.onBackPressed finishes the activity, so the caller
        // receives it.
        setResult(RESULT_OK,intent);
        super.onBackPressed();
    }
}
