/*
 * Pager adapter giving one page per brand. Each page is a MotorListInBrandFragment built from the
 * brand's id and titled with the brand's name.
 */
package com.ralrarix.motorfans.cars.adapter;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

import com.ralrarix.motorfans.cars.MotorListInBrandFragment;
import com.ralrarix.motorfans.common.base.adapter.BaseFragmentPagerAdapter;
import com.ralrarix.motorfans.modules.carbarn.compare.result.entity.BrandInfo;
import com.ralrarix.motorfans.util.Check;

import java.util.List;

public class AgencyBrandPagerAdapter extends BaseFragmentPagerAdapter {

    List<BrandInfo> brands;

    public AgencyBrandPagerAdapter(FragmentManager supportFragment, @NonNull List<BrandInfo> data) {
        super(supportFragment);
        brands = data;
    }

    @Nullable
    @Override
    public CharSequence getPageTitle(int position) {
        // A null or empty list gives a null title here and a count of zero below, so the pager
        // never asks getItem for a page.
        return Check.isListNullOrEmpty(brands) ? null : brands.get(position).brandName;
    }

    @Override
    public Fragment getItem(int position) {
        // position must be within the list, and a new fragment is created on each call.
        return MotorListInBrandFragment.newInstance(brands.get(position).brandId);
    }

    @Override
    public int getCount() {
        return Check.isListNullOrEmpty(brands) ? 0 : brands.size();
    }
}
