/*
 * Pager adapter that turns each RankingPager into a tab titled by its title and backed by a
 * RideRankingListFragment for its group tag. The list passed in sets both the page count and the
 * page order.
 */
package com.ralrarix.motorfans.modules.ride.rank;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

import com.ralrarix.motorfans.common.base.adapter.BaseFragmentPagerAdapter;

import java.util.List;

class RankingPagerAdapter extends BaseFragmentPagerAdapter {

    private final List<RankingPager> pagers;

    public RankingPagerAdapter(FragmentManager fm, @NonNull List<RankingPager> data) {
        super(fm);
        this.pagers = data;
    }

    @Override
    @Nullable
    public CharSequence getPageTitle(int position) {
        return pagers.get(position).getTitle(); 
    }

    @Override
    public Fragment getItem(int position) {
        // A fresh fragment is built from the pager's group tag, which travels in the fragment's
        // arguments.
        return RideRankingListFragment.newInstance(pagers.get(position).getFragmentTag());
    }

    /**
     * Takes tags.valueAt(tag), empties tags, puts that value back under the key tag and notifies
     * the pager, leaving a single entry.
     */
    public void keepOnlyTagAt(int tag) {
        String rawTag = tags.valueAt(tag);
        tags.clear();
        tags.put(tag,rawTag);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return pagers.size();
    }

    public final static class RankingPager{
        private final String title;
        @Contact.Presenter.GroupTag
        private final  String fragmentTag;

        public RankingPager(String title, @Contact.Presenter.GroupTag String fragmentTag) {
            this.title = title;
            this.fragmentTag = fragmentTag;
        }

        public String getTitle() {
            return title;
        }

        @Contact.Presenter.GroupTag
        public String getFragmentTag() {
            return fragmentTag;
        }
    }

}
