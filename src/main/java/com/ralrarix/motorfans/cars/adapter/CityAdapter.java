/*
 * List adapter for choosing a city that shows each city's name and marks the current one with a
 * different text color.
 */
package com.ralrarix.motorfans.cars.adapter;

import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.zenderen.android.framework.BaseAdapter;
import com.zenderen.android.util.CommonUtil;
import com.ralrarix.motorfans.R;
import com.ralrarix.motorfans.util.ProvinceCityManager;

public class CityAdapter extends BaseAdapter<ProvinceCityManager.City> {

    /**
     * Compared by name with TextUtils.equals, so two null names also match. setCurrCity changes it
     * only for rows bound after the call.
     */
    String currentCity;

    public CityAdapter() {
        super(R.layout.app_item_choose_city);
    }

    @Override
    protected void bindView(int i, View view, ProvinceCityManager.City city) {
        TextView nameView = (TextView) getViewFromHolder(view, R.id.tv_name);
        nameView.setText(CommonUtil.isNull(city.name));

        // Both branches set a color, so a recycled row never keeps the previous row's color.
        if (TextUtils.equals(currentCity, city.name)) {
            nameView.setTextColor(ContextCompat.getColor(view.getContext(), R.color.cff8400));
        } else {
            nameView.setTextColor(ContextCompat.getColor(view.getContext(), R.color.cdddddd));
        }
    }

    public void setCurrCity(String currCity) {
        this.currentCity = currCity;
    }
}
