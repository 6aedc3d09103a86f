/*
 * Feeds the collections ViewPager: each ItemInfo in the supplied list becomes one page, titled by
 * the item's title and filled by a CollectionsListFragment built for the item's type, so list
 * order fixes tab order.
 */
package com.ralrarix.motorfans.modules.mine.collect;

import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

import com.ralrarix.motorfans.common.base.adapter.BaseFragmentPagerAdapter;

import java.util.List;

class CollectionsFragmentAdapter extends BaseFragmentPagerAdapter{

    private final List<ItemInfo> items;

    public CollectionsFragmentAdapter(FragmentManager fm, List<ItemInfo> data) {
        super(fm);
        items = data;
    }

    @Nullable
    @Override
    public CharSequence getPageTitle(int position) {
        return items.get(position).title;
    }

    @Override
    public Fragment getItem(int position) {
        // The fragment is built from the type each time the pager asks for it, and it reads the
        // type back from its arguments.
        return CollectionsListFragment.newInstance(items.get(position).type);
    }

    @Override
    public int getCount() {
        return items == null? 0:items.size();
    }

    public static final class ItemInfo{
        public ItemInfo(String type, String title) {
            this.type = type;
            this.title = title;
        }

        private final String title;
        String type;
    }

}
