/*
 * Supplies a view pager with a list of fragments and optional tab titles. The fragment list is
 * held by reference as given, while titles are copied into the adapter's own list. The page count
 * follows the fragment list, and each title is looked up by the same position.
 */
package com.ralrarix.motorfans.common.ui.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 碎片的多分类型适配器
 */
public class GeneralFragmentPagerAdapter<T extends Fragment> extends FragmentPagerAdapter {
    private List<String> titleList = new ArrayList<>();
    private List<T> fragmentList;

    public GeneralFragmentPagerAdapter (FragmentManager fm,List<T> mDataList,List<String> mTitleList) {
        super(fm);
        this.fragmentList = mDataList;
        setTitleList(mTitleList);
    }

    @Override
    public Fragment getItem(int position) {
        return fragmentList.get(position);
    }

    @Override
    public int getCount() {
        // A null fragment list reports zero pages, so the pager never asks getItem for one.
        return fragmentList != null ? fragmentList.size() : 0 ;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // Without titles the framework default is used; when titles exist, the list needs one for
        // every page position.
        if (titleList == null || titleList.isEmpty()) {
            return super.getPageTitle(position);
        }
        return titleList.get(position);
    }

    public List<String> getTitleList() {
        return titleList;
    }

    /**
     * Replaces the titles already held with a copy of the given ones. A null argument is ignored.
     */
    public void setTitleList(List<String> titleList) {
        if (titleList != null){
            this.titleList.clear();
            this.titleList.addAll(titleList);
        }
    }
}
