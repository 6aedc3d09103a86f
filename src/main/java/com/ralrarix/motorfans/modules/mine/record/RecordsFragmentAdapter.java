/*
 * Supplies the record pager with one page per ItemInfo. Each page is a RecordsListFragment built
 * from that item's type code and user id, and each tab title is the item's title.
 */
package com.ralrarix.motorfans.modules.mine.record;

import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

import com.ralrarix.motorfans.common.base.adapter.BaseFragmentPagerAdapter;

import java.util.List;

class RecordsFragmentAdapter extends BaseFragmentPagerAdapter {
    private final List<RecordsFragmentAdapter.ItemInfo> itemInfos;

    public RecordsFragmentAdapter(FragmentManager fm, List<RecordsFragmentAdapter.ItemInfo> data) {
        super(fm);
        this.itemInfos = data;
    }

    @Nullable
    @Override
    public CharSequence getPageTitle(int position) {
        return itemInfos.get(position).title;
    }

    @Override
    public Fragment getItem(int position) {
        return RecordsListFragment.newInstance(itemInfos.get(position).type,itemInfos.get(position).uid);
    }

    @Override
    public int getCount() {
        // A null list yields zero pages instead of failing.
        return itemInfos == null ? 0 : itemInfos.size();
    }

    /**
     * The type field is package-visible so the activity can match it against the requested type;
     * title and uid are fixed at construction.
     */
    public static final class ItemInfo {
        String type;
        private final String title;
        private final int uid;

        public ItemInfo(String type, String title,int uid) {
            this.type = type;
            this.title = title;
            this.uid = uid;
        }
    }
}
