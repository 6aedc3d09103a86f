/*
 * Supplies one MotorPhotoFragment page per photo category. Each page is built from the motor id
 * given to the constructor and that category's typeId, and the category's typeName is used as the
 * tab title.
 */
package com.ralrarix.motorfans.cars.adapter;

import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

import com.zenderen.android.log.L;
import com.ralrarix.motorfans.cars.MotorPhotoFragment;
import com.ralrarix.motorfans.cars.vo.MotorPhotoCategory;
import com.ralrarix.motorfans.common.base.adapter.BaseFragmentPagerAdapter;
import com.ralrarix.motorfans.util.Check;

import java.util.List;

public class MotorPhotoPagerAdapter extends BaseFragmentPagerAdapter {
    List<MotorPhotoCategory.ConfBean> categories;
    int motorId;

    public MotorPhotoPagerAdapter(FragmentManager fm, int id, @NonNull List<MotorPhotoCategory.ConfBean> data) {
        super(fm);
        this.categories = data;
        this.motorId = id;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // A null or empty list gives a null title. Otherwise position indexes the list directly,
        // so it must be below getCount().
        return Check.isListNullOrEmpty(categories) ? null : categories.get(position).typeName;
    }

    @Override
    public Fragment getItem(int position) {
        L.e("pos->" + position);
        MotorPhotoFragment fragment = MotorPhotoFragment.newInstance(motorId,categories.get(position).typeId);
        return fragment.isAdded() ? getFragmentByPosition(position) : fragment;
    }

    @Override
    public int getCount() {
        // A null or empty list reports zero pages, so no page is ever requested by position for
        // it.
        return Check.isListNullOrEmpty(categories) ? 0 : categories.size();
    }
}
