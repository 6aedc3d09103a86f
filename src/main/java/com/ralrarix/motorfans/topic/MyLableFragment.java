/*
 * Builds the label page body: a tab strip over a ViewPager with four list fragments (topics,
 * threads, news, videos) that all load data for the same label id. The id comes from the hosting
 * activity's intent in onCreate, and the pager is only built in onViewCreated once the layout is
 * inflated and its views are bound.
 */
package com.ralrarix.motorfans.topic;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ralrarix.motorfans.BaseFragment;
import com.ralrarix.motorfans.R;
import com.ralrarix.motorfans.common.ui.MyPagerSlidingTabStrip;
import com.ralrarix.motorfans.common.ui.adapter.GeneralFragmentPagerAdapter;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class MyLableFragment extends BaseFragment {

    private PagerViews views = new PagerViews();
    public String id;
    public static final String LABLE_ID = "lable_id";
    private GeneralFragmentPagerAdapter pagerAdapter;
    /**
     * Order must match the order fragments are added in setupViewPager, since titles and pages are
     * paired by index.
     */
    private static final String[] TITLES = new String[]{"话题", "帖子", "资讯", "视频"};

    public static MyLableFragment newInstance() {
        MyLableFragment fragment = new MyLableFragment();
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        id = getActivity().getIntent().getStringExtra("id");
        // A missing or empty id becomes "0", so the Integer.parseInt calls in setupViewPager get a
        // number; any other value must be numeric or parseInt throws NumberFormatException.
        if (TextUtils.isEmpty(id)) {
            id = "0";
        }
        Log.i("JDD", "JDD----" + LABLE_ID + " = " + id);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_my_label, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        bindViews(view);
        setupViewPager();
    }

    private void bindViews(View view) {
        views.tabStrip = (MyPagerSlidingTabStrip) view.findViewById(R.id.pager_tab_strip);
        views.viewPager = (ViewPager) view.findViewById(R.id.view_pager);
    }

    private void setupViewPager() {
        List<BaseFragment> fragments = new ArrayList<>();
        List<String> mTitles = Arrays.asList(TITLES);

        fragments.add(LableTopicListFragment.newInstance(Integer.parseInt(id)));
        fragments.add(LableArticleListFragment.newInstance(Integer.parseInt(id)));
        fragments.add(LableNewsListFragment.newInstance(Integer.parseInt(id)));
        fragments.add(LableVideoListFragment.newInstance(Integer.parseInt(id)));
        // Child fragment manager, because the pages are nested inside this fragment.
        pagerAdapter = new GeneralFragmentPagerAdapter<>(getChildFragmentManager(), fragments, mTitles);
        views.viewPager.setAdapter(pagerAdapter);
        // The limit equals the page count (4), so every tab stays alive; each list fragment checks
        // its visibility hint to avoid loading before it is shown.
        views.viewPager.setOffscreenPageLimit(pagerAdapter.getCount());
        // Bound after the adapter is set so the strip can read the four titles from the pager.
        views.tabStrip.setViewPager(views.viewPager);
    }

    /**
     * Holds the two views found in bindViews so setupViewPager can reach them.
     */
    private static class PagerViews {
        ViewPager viewPager;
        MyPagerSlidingTabStrip tabStrip;
    }

}
