package com.ralrarix.motorfans.common.base.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.util.SparseArray;
import android.view.ViewGroup;

/**
 * FragmentPagerAdapter that remembers the tag of the fragment shown at each position, so the page
 * fragment can be looked up again; a page whose tag was dropped is rebuilt on the next notify.
 */
public abstract class BaseFragmentPagerAdapter extends FragmentPagerAdapter {

    protected final SparseArray<String> tags = new SparseArray<>();
    private final FragmentManager fragmentManager;

    public BaseFragmentPagerAdapter(FragmentManager fm) {
        super(fm);
        this.fragmentManager = fm;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        Fragment fragment = (Fragment) super.instantiateItem(container, position);
        tags.put(position, fragment.getTag());
        return fragment;
    }

    @Override
    public int getItemPosition(Object object) {
        String tag = ((Fragment) object).getTag();
        return tag != null && tags.indexOfValue(tag) >= 0 ? POSITION_UNCHANGED : POSITION_NONE;
    }

    /** The fragment last shown at position, or null when none was made yet. */
    public Fragment getFragmentByPosition(int position) {
        String tag = tags.get(position);
        return tag == null ? null : fragmentManager.findFragmentByTag(tag);
    }
}
