/*
 * Hosts a two-page swipeable screen with a tab strip and a search icon. Once the layout is
 * inflated, onViewCreated binds the views and then builds the pager. The pager holds a
 * ForumFragment at position 0 and a MyHomeGoodsFragment at position 1. Selecting a page reports a
 * tracking event for that position. Tapping the search icon opens the forum search screen, passing
 * along the plate data that the first page has loaded, if any.
 */
package com.ralrarix.motorfans.forum.home;

import android.content.Intent;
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
import com.ralrarix.motorfans.common.utils.BuriedPointUtil;
import com.ralrarix.motorfans.entity.ForumPlateEntity;
import com.ralrarix.motorfans.forum.ForumFragment;
import com.ralrarix.motorfans.search.ForumSearchActivityV133;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class MyHomeForumFragment extends BaseFragment {

    /**
     * Titles are matched to fragments by index, so their order must follow the order fragments are
     * added in setupViewPager.
     */
    private static final String[] tabTitles = {"热门", "版块"};
    /**
     * Filled once and kept across view recreation, so the child fragments outlive any single view;
     * the search click reads index 0 from it.
     */
    private List<Fragment> fragments = new ArrayList<>();
    private GeneralFragmentPagerAdapter pagerAdapter;

    private static class HeaderViews{
        MyPagerSlidingTabStrip tabStrip;
        ViewPager viewPager;
        ImageView searchIcon;
    }

    private HeaderViews views = new HeaderViews();

    public MyHomeForumFragment() {}

    public static MyHomeForumFragment newInstance() {
        return new MyHomeForumFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater,
                             @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_home_forum, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Views must be bound first, because setupViewPager dereferences views.viewPager and
        // views.tabStrip.
        bindViews(view);
        setupViewPager();
    }

    private void bindViews(View view) {
        views.tabStrip = (MyPagerSlidingTabStrip) view.findViewById(R.id.pager_tab_strip);
        views.viewPager = (ViewPager) view.findViewById(R.id.view_pager);
        views.searchIcon = (ImageView) view.findViewById(R.id.id_search);
        views.searchIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getContext(), ForumSearchActivityV133.class);
                // Position 0 is assumed to be the ForumFragment added in setupViewPager; its plate
                // data is attached only when it has been loaded, otherwise the search screen
                // starts without the extra.
                ForumFragment fir = (ForumFragment) fragments.get(0);
                if (fir != null) {
                    ForumPlateEntity forumPlateEntity = fir.forumPlateEntity;
                    if (forumPlateEntity != null) {
                        intent.putExtra("intent_hot", forumPlateEntity);
                    }
                }
                startActivity(intent);
            }
        });
    }

    private void setupViewPager() {
        List<String> tabTitlesList = Arrays.asList(tabTitles);
        // PART-create all fragments in advance
        if (fragments.isEmpty()) {
            // Skipped when the list already has entries, so a second onViewCreated reuses the same
            // two instances instead of doubling the pages.
            fragments.add(ForumFragment.newInstance());
            fragments.add(MyHomeGoodsFragment.newInstance());
        }


        views.viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Each page index maps to its own tracking code together with the current user's
                // uid; any other index reports nothing.
                switch (position) {
                    case 0:
                        BuriedPointUtil.upData(200001, MyApplication.userInfo.getUid(), "","");
                        break;
                    case 1:
                        BuriedPointUtil.upData(201000, MyApplication.userInfo.getUid(), "","");
                        break;
                    default:
                        break;
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        pagerAdapter
                = new GeneralFragmentPagerAdapter<>(getChildFragmentManager(),
                fragments,
                tabTitlesList);
        views.viewPager.setAdapter(pagerAdapter);
        // With the limit equal to the page count (2 here), neither page is destroyed when off
        // screen, so the forum data read by the search click stays in memory.
        views.viewPager.setOffscreenPageLimit(pagerAdapter.getCount());
        // Attached after setAdapter so the strip can read the adapter's page count and titles.
        views.tabStrip.setViewPager(views.viewPager);
    }
}
