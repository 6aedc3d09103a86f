/*
 * Shows an author's forum activity as tabs: posts always, plus replies when the author is the
 * logged-in user. onCreate reads the author id and picks the tab titles. onViewCreated binds the
 * views, then builds the pager. The fragment list is built in setupViewPager with the same
 * isOwnForum check, so titles and pages line up by index. Each tab is a MyPostAndReplyFragment
 * given a flag constant and the author id.
 */
package com.ralrarix.motorfans.forum;

import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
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
import com.ralrarix.motorfans.common.utils.Utility;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 我的发帖，回贴
 */

public class MyForumFragment extends BaseFragment {

    /**
     * Flag values for the list type; only FORUM_MINE and FORUM_MY_REPLY are used for tabs here.
     */
    public static final String FORUM_MINE = "my";
    public static final String FORUM_REPLAY_MY = "replay_my";
    public static final String FORUM_MY_REPLY = "my_reply";


    private GeneralFragmentPagerAdapter pagerAdapter;
    private String[] titles;
    private int authorId;

    public static MyForumFragment newInstance(int authorId) {
        MyForumFragment fragment = new MyForumFragment();
        Bundle args = new Bundle();
        args.putInt(MyForumActivity.KEY_AUTHOR_ID, authorId);
        fragment.setArguments(args);

        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Assumes arguments exist, as set by newInstance; an absent key gives 0.
        authorId = getArguments().getInt(MyForumActivity.KEY_AUTHOR_ID, 0);

        // 如果是当前用户
        if (isOwnForum()) {
            // Two titles for the two fragments that setupViewPager adds for the current user, in
            // the same order.
            titles = new String[]{
                    "帖子",
                    "回帖",
            };
        } else {
            titles = new String[]{
                    "帖子",
            };
        }

    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_my_forum, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        bindViews(view);
        setupViewPager();
    }

    private static class ViewHolder {
        MyPagerSlidingTabStrip tabStrip;
        ViewPager viewPager;

        ImageView backView;
    }

    /**
     * Filled by bindViews every time the view is created.
     */
    private ViewHolder views = new ViewHolder();

    private void bindViews(View view) {
        this.views.tabStrip = (MyPagerSlidingTabStrip) view.findViewById(R.id.pager_tab_strip);
        this.views.viewPager = (ViewPager) view.findViewById(R.id.view_pager);
        this.views.backView = (ImageView) view.findViewById(R.id.id_back);

        this.views.backView.setVisibility(View.VISIBLE);
        this.views.backView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The in-layout back view finishes the host activity.
                getActivity().finish();
            }
        });

    }

    private void setupViewPager() {
        List<Fragment> fragments = new ArrayList<>();
        // Arrays.asList gives a fixed-size view of titles, which the adapter only reads.
        List<String> titlesList = Arrays.asList(titles);

        // The posts tab is always first, so it is index 0 in both lists.
        fragments.add(MyPostAndReplyFragment.newInstance(FORUM_MINE, authorId));

        if (isOwnForum()) {
            fragments.add(MyPostAndReplyFragment.newInstance(FORUM_MY_REPLY, authorId));
        } else {
            // 只有一个标签时的样式
            views.tabStrip.setIndicatorColor(Color.TRANSPARENT);
            views.tabStrip.setTextSelectedColor(Color.WHITE);
            views.tabStrip.setTextSize(Utility.sp2px(getActivity(), 17));
            views.tabStrip.setTabTypefaceEnable(false);
        }

        pagerAdapter = new GeneralFragmentPagerAdapter<>(
                getChildFragmentManager(),
                fragments,
                titlesList
        );
        views.viewPager.setAdapter(pagerAdapter);
        // Keeps every page alive (1 or 2), so switching tabs does not recreate a list.
        views.viewPager.setOffscreenPageLimit(pagerAdapter.getCount());

        // The strip is attached after the adapter is set, so it can read the tab count and titles.
        views.tabStrip.setViewPager(views.viewPager);
    }


    private boolean isOwnForum() {
        // Compares the author id with the logged-in user's uid; an author id of 0 only matches a
        // uid of 0.
        return authorId == MyApplication.userInfo.getUid();
    }
}
