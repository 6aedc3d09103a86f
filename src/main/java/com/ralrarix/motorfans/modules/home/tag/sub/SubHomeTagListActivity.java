/*
 * Shows one pager page for each tag type of a category passed in the launching intent, with a tab
 * strip above the pager. newInstance puts the category and the initial tab position into the
 * intent, and getIntentInfo reads both back. initView, which depends on both, builds a
 * SubHomeTagListFragment per tag type, keeps every page alive and selects the initial tab. The
 * back button finishes the activity. The publish button is hidden in initView, so its listener
 * cannot be reached while it stays hidden.
 */
package com.ralrarix.motorfans.modules.home.tag.sub;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;

import com.zenderen.android.framework.CommonActivity;
import com.ralrarix.motorfans.R;
import com.ralrarix.motorfans.common.ui.MyPagerSlidingTabStrip;
import com.ralrarix.motorfans.common.ui.adapter.GeneralFragmentPagerAdapter;
import com.ralrarix.motorfans.dbcache.entity.CategoryEntity;
import com.ralrarix.motorfans.dbcache.entity.HomeTagTypesEntity;
import com.ralrarix.motorfans.edit.RichPublishActivity;

import java.util.ArrayList;
import java.util.List;

public class SubHomeTagListActivity extends CommonActivity {
    public static final String INTENT_RELATEDID_SORT = "intent_realtedid_sort";
    public static final String INTENT_CATEGORYENTITY = "intent_categoryentity";

    private String sort;
    private CategoryEntity category;


    @BindView(R.id.pager_tab_strip)
    MyPagerSlidingTabStrip myPagerSlidingTabStrip;
    @BindView(R.id.view_pager)
    ViewPager mViewPager;

    @BindView(R.id.id_back)
    ImageView vBackIV;
    @BindView(R.id.id_travel_into_p)
    ImageView vPublishIV;

    private List<String> titles = new ArrayList<>();
    private List<Fragment> fragments = new ArrayList<>();

    private GeneralFragmentPagerAdapter pagerAdapter;

    /**
     *
     * @param context
     * @param category
     * @param sort  初始选中的页签位置
     */
    public static void newInstance(Context context, CategoryEntity category,String sort) {
        Intent intent = new Intent(context, SubHomeTagListActivity.class);
        intent.putExtra(INTENT_RELATEDID_SORT, sort);
        intent.putExtra(INTENT_CATEGORYENTITY, category);
        context.startActivity(intent);
    }

    @Override
    protected void getIntentInfo() {
        sort = getIntent().getStringExtra(INTENT_RELATEDID_SORT);
        // The category must have been put into the intent as a Serializable, because initView uses
        // it without a null check.
        category= (CategoryEntity) getIntent().getSerializableExtra(INTENT_CATEGORYENTITY);
    }

    @Override
    public void initPresenter() {
    }

    @Override
    protected int setContentViewId() {
        return R.layout.app_moment_tag_list;
    }

    @Override
    protected void initView() {
        // Titles and fragments are appended in the same order, so tab i and page i belong to the
        // same tag type. relatedid must parse as an integer or Integer.valueOf throws.
        for(HomeTagTypesEntity entity:category.homeTagTypes){
            titles.add(entity.name);
            fragments.add(SubHomeTagListFragment.newInstance(new SubHomeTagRequestEntity(Integer.valueOf(category.relatedid), entity.type)));
        }

        pagerAdapter = new GeneralFragmentPagerAdapter(getSupportFragmentManager(), fragments, titles);
        mViewPager.setAdapter(pagerAdapter);
        // Setting the limit to the page count keeps every page's fragment alive instead of
        // rebuilding pages as the user swipes.
        mViewPager.setOffscreenPageLimit(pagerAdapter.getCount());

        myPagerSlidingTabStrip.setViewPager(mViewPager);
        // sort is a page index held as a string, so "2" selects the third tab with no animation. A
        // null or non-numeric value throws here.
        mViewPager.setCurrentItem(Integer.valueOf(sort),false);

        vPublishIV.setVisibility(View.GONE);

    }

    @Override
    protected void initData(Bundle savedInstanceState) {
    }

    @Override
    protected void initListener() {
        vBackIV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SubHomeTagListActivity.this.finish();
            }
        });

        vPublishIV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                RichPublishActivity.newArticlePublish(SubHomeTagListActivity.this.getActivity(),category.type);
            }
        });
    }
}
