/*
 * Supplies a view pager with one NearbyListFragment per NearbyPager entry and takes the page
 * titles and page count from that same list. Every tab starts from the one SearchCondition held by
 * the adapter. getItem works on a clone() of it and sets the tab's type tag, page and row count on
 * that clone before building the fragment. The list is read by position, so titles, fragments and
 * getCount stay aligned only while the list is not changed behind the adapter.
 */
package com.ralrarix.motorfans.modules.ride.map.nearby2;

import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

import com.ralrarix.motorfans.common.base.adapter.BaseFragmentPagerAdapter;
import com.ralrarix.motorfans.map.po.SearchCondition;

import java.util.List;

class NearbyPagerAdapter extends BaseFragmentPagerAdapter {
    private final List<NearbyPager> pagers;
    private final SearchCondition searchCondition;

    public NearbyPagerAdapter(FragmentManager fm, List<NearbyPager> data, SearchCondition searchCondition) {
        super(fm);
        this.pagers = data;
        this.searchCondition = searchCondition;
    }

    @Nullable
    @Override
    public CharSequence getPageTitle(int position) {
        return pagers.get(position).getTitle();
    }

    @Override
    public Fragment getItem(int position) {
        NearbyPager nearbyPager = pagers.get(position);
        @Contact.Presenter.TypeTag
        int fragmentTag = nearbyPager.getFragmentTag();
        // Type, page and row count are written to the result of clone() rather than to the held
        // condition, because that condition is reused for every position.
        SearchCondition sc = this.searchCondition.clone();

        sc.type = fragmentTag;
        // Every tab's first request asks for page 1 with 50 rows.
        sc.page = 1;
        sc.rows = 50;
        return NearbyListFragment.newInstance(sc);
    }

    @Override
    public int getCount() {
        return pagers.size();
    }

    /**
     * Pairs a tab title with the type tag that getItem copies into the fragment's search type.
     */
    public final static class NearbyPager {
        private final String title;

        @Contact.Presenter.TypeTag
        private final int fragmentTag;

        public NearbyPager(String title, @Contact.Presenter.TypeTag int fragmentTag) {
            this.title = title;
            this.fragmentTag = fragmentTag;
        }

        public String getTitle() {
            return title;
        }

        @Contact.Presenter.TypeTag
        public int getFragmentTag() {
            return fragmentTag;
        }
    }
}
