/*
 * Hosts a two-tab pager of follow lists for one author: the first tab lists whom the author
 * follows, and the second lists who follows the author. Each tab is a FollowListFragment built
 * with a matching flag. newInstance packs the author id and a page type into the arguments.
 * onCreate reads them, and onViewCreated then binds the views and builds the pager, so both values
 * are settled before any tab exists. The tab titles switch between the "my" and "TA" wording by
 * comparing the author id with the signed-in user's uid.
 */
package com.ralrarix.motorfans.mine;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.ralrarix.motorfans.BaseFragment;
import com.ralrarix.motorfans.MyApplication;
import com.ralrarix.motorfans.R;
import com.ralrarix.motorfans.common.ui.MyPagerSlidingTabStrip;
import com.ralrarix.motorfans.common.ui.adapter.GeneralFragmentPagerAdapter;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 关注Fragment
 */
public class FollowFragment extends BaseFragment {

    /* 我的关注与他的关注 */
    private static final String[] MY_TAB_TITLES = {"我的关注", "我的粉丝"};
    private static final String[] OTHER_TAB_TITLES = {"TA的关注", "TA的粉丝"};
    public static final String FORUM_MY_REPLY = "my_reply";
    public static final String FORUM_MINE = "my";
    public int mAuthorId;// 查看关注与粉丝的作者id
    /**
     * Tab the pager opens on. It is set to 1 when no author id was supplied.
     */
    public int index = 0;
    public String id;
    public
    @MyFollowActivity.PageIndex
    int type = 0;

    private TabViews views = new TabViews();
    private GeneralFragmentPagerAdapter pagerAdapter;

    public static FollowFragment newInstance(int authorId, int type) {
        FollowFragment fragment = new FollowFragment();
        Bundle bundle = new Bundle();
        bundle.putInt(MyFollowActivity.AUTHOR_ID, authorId);
        bundle.putInt(MyFollowActivity.INTENT_TYPE, type);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (getArguments() != null) {
            mAuthorId = getArguments().getInt(MyFollowActivity.AUTHOR_ID);
            // An author id of 0 stands for the signed-in user. In that case the user's uid is used
            // instead and the pager opens on the second tab, the followers list.
            if (mAuthorId == 0) {
                mAuthorId = MyApplication.userInfo.getUid();
                index = 1;
            }
            type = getArguments().getInt(MyFollowActivity.INTENT_TYPE);
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_follow, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        this.bindViews(view);
        this.setupPager();
    }

    private void bindViews(View view) {
        this.views.tabStrip = (MyPagerSlidingTabStrip) view.findViewById(R.id.pager_tab_strip);
        this.views.pager = (ViewPager) view.findViewById(R.id.view_pager);
        this.views.backIcon = (ImageView) view.findViewById(R.id.id_back);
    }

    private void setupPager() {
        List fragments = new ArrayList<>();

        // Equal ids mean the user is viewing their own lists, so the "my" titles are used. Any
        // other author gets the TA titles.
        List<String> tabTitles = MyApplication.userInfo.getUid() == this.mAuthorId ? Arrays.asList(MY_TAB_TITLES)
                : Arrays.asList(OTHER_TAB_TITLES);

        // The order here must match the title order: index 0 is followees and index 1 is
        // followers, which is what index and type rely on.
        fragments.add(FollowListFragment.newInstance("myFollowees", mAuthorId));
        fragments.add(FollowListFragment.newInstance("myFollowers", mAuthorId));

        this.pagerAdapter = new GeneralFragmentPagerAdapter(getChildFragmentManager(), fragments, tabTitles);

        this.views.pager.setAdapter(this.pagerAdapter);
        // Keeps every page alive, two here, so switching tabs does not rebuild either list.
        this.views.pager.setOffscreenPageLimit(this.pagerAdapter.getCount());

        this.views.tabStrip.setViewPager(views.pager);

        // Applied before the type check below, so a positive type moves the pager to tab 1
        // whatever index holds.
        this.views.pager.setCurrentItem(index);

        this.views.backIcon.setVisibility(View.VISIBLE);
        this.views.backIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().finish();
            }
        });
        //根据type值直接打开“我的粉丝”界面
        if (type > 0) {
            views.pager.setCurrentItem(1);
        }
    }

    /**
     * Holds the views found in bindViews, so setupPager can use them without looking them up
     * again.
     */
    private static class TabViews {
        MyPagerSlidingTabStrip tabStrip;
        ViewPager pager;
        ImageView backIcon;
    }
}
