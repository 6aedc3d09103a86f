/*
 * Supplies one MapPeopleListFragment tab per entry in types. getItem builds each tab's condition
 * by calling condition.clone() and setting searchType to that tab's type, so the stored condition
 * serves as a template.
 */
package com.ralrarix.motorfans.map.apdater;

import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

import com.ralrarix.motorfans.common.base.adapter.BaseFragmentPagerAdapter;
import com.ralrarix.motorfans.map.fragment.MapPeopleListFragment;
import com.ralrarix.motorfans.map.po.PeopleSearchCondition;

public class PeopleListPagerAdapter extends BaseFragmentPagerAdapter {
    private int[] types;
    private PeopleSearchCondition condition;

    public PeopleListPagerAdapter(FragmentManager fm, int[] types, PeopleSearchCondition condition) {
        super(fm);

        this.types = types;
        this.condition = condition;
    }

    @Nullable
    @Override
    public CharSequence getPageTitle(int position) {
        String title;

        // Type 1 and any unknown type both get the nearby-riders title; only type 2 gets the
        // riding-friends title.
        switch (types[position]) {
            case 1:
                title = "附近摩友";
                break;
            case 2:
                title = "骑行好友";
                break;
            default:
                title = "附近摩友";
                break;
        }
        return title;
    }

    @Override
    public Fragment getItem(int position) {
        // Cloned before searchType is set, so the assignment goes to the copy, not to the stored
        // template.
        final PeopleSearchCondition searchCondition = condition.clone();
        searchCondition.searchType = types[position];
        return MapPeopleListFragment.newInstance(searchCondition);
    }

    @Override
    public int getCount() {
        // There is one tab per element of types, so an empty array gives no tabs.
        return types.length;
    }
}
