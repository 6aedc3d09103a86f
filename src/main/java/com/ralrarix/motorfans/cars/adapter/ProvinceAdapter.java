/*
 * Binds provinces into app_item_choose_province rows and draws a grouped list. The upper-cased
 * section letter appears only on the first row of a section, and a divider line appears after a
 * row only when the next row is in the same section. bindView decides both by comparing the row's
 * sectionName with the rows before and after it, so the data must be sorted by section for each
 * header to appear once. The name of the province passed to setCurrProvince is drawn in a
 * different colour.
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

public class ProvinceAdapter extends BaseAdapter<ProvinceCityManager.Province> {

    private String currProvince;

    public ProvinceAdapter() {
        super(R.layout.app_item_choose_province);
    }

    @Override
    protected void bindView(int pos, View convertView, ProvinceCityManager.Province provinceEntity) {
        View line = getViewFromHolder(convertView, R.id.line);
        TextView sectionName = (TextView) getViewFromHolder(convertView, R.id.tv_section);

        // The first row always opens a section, so it shows its header and the line even when it
        // is the only member of that section.
        if (pos == 0) {
            sectionName.setText(CommonUtil.isNull(provinceEntity.sectionName.toUpperCase()));
            sectionName.setVisibility(View.VISIBLE);
            line.setVisibility(View.VISIBLE);
        } else {  //pos  > 0
            // Because pos is above 0, prevPos is a valid index. Only nextPos can run past the end,
            // which marks the last row.
            int prevPos = pos - 1;
            int nextPos = pos + 1;
            ProvinceCityManager.Province prevProvince = getData().get(prevPos);  //前一个sectionName
            // When both neighbours exist, the header shows when the row differs from the previous
            // row, and the line shows when it matches the next row. For example, in A,A,A the
            // middle row gets a line but no header, and a lone B between A and C gets a header but
            // no line.
            if (prevPos < getCount() && nextPos < getCount()) { //都有效：pos >0
                ProvinceCityManager.Province nextProvince = getData().get(nextPos);  //后一个sectionName
                if (provinceEntity.sectionName.equals(nextProvince.sectionName) && !provinceEntity.sectionName.equals(prevProvince.sectionName)) {
                    //显示pos的id
                    sectionName.setText(CommonUtil.isNull(provinceEntity.sectionName.toUpperCase()));
                    sectionName.setVisibility(View.VISIBLE);
                    line.setVisibility(View.VISIBLE);
                } else if (!provinceEntity.sectionName.equals(nextProvince.sectionName) && !provinceEntity.sectionName.equals(prevProvince.sectionName)) {
                    //显示pos的id
                    sectionName.setText(CommonUtil.isNull(provinceEntity.sectionName.toUpperCase()));
                    sectionName.setVisibility(View.VISIBLE);
                    line.setVisibility(View.GONE);
                } else if (!provinceEntity.sectionName.equals(nextProvince.sectionName) && provinceEntity.sectionName.equals(prevProvince.sectionName)) {
                    sectionName.setText(null);
                    sectionName.setVisibility(View.GONE);
                    line.setVisibility(View.GONE);
                } else if (provinceEntity.sectionName.equals(nextProvince.sectionName) && provinceEntity.sectionName.equals(prevProvince.sectionName)) {
                    sectionName.setText(null);
                    sectionName.setVisibility(View.GONE);
                    line.setVisibility(View.VISIBLE);
                } else {
                    sectionName.setText(null);
                    sectionName.setVisibility(View.GONE);
                    line.setVisibility(View.GONE);
                }
            } else if (prevPos < getCount() && nextPos >= getCount()) {
                //pos 前一个有 后一个越界,代表同一组示例最后一个元素
                if (provinceEntity.sectionName.equals(prevProvince.sectionName)) {
                    // A last row in the same section as the row before it closes that section, so
                    // it shows neither header nor line.
                    sectionName.setText(null);
                    sectionName.setVisibility(View.GONE);
                    line.setVisibility(View.GONE);
                } else {
                    //显示pos的id
                    sectionName.setText(CommonUtil.isNull(provinceEntity.sectionName.toUpperCase()));
                    // A last row in a section of its own shows its header but no line.
                    sectionName.setVisibility(View.VISIBLE);
                    line.setVisibility(View.GONE);
                }
            } else {
                sectionName.setText(null);
                sectionName.setVisibility(View.GONE);
                line.setVisibility(View.GONE);
            }
        }

        TextView provinceName = (TextView) getViewFromHolder(convertView, R.id.tv_name);
        provinceName.setText(CommonUtil.isNull(provinceEntity.name));
        // The current province's name uses cff8400 and every other name uses cdddddd. Both colours
        // are set on each bind because rows are recycled.
        if(TextUtils.equals(currProvince,provinceEntity.name)){
            provinceName.setTextColor(ContextCompat.getColor(convertView.getContext(), R.color.cff8400));
        }else {
            provinceName.setTextColor(ContextCompat.getColor(convertView.getContext(), R.color.cdddddd));
        }
    }

    /**
     * This only stores the name. Rows already drawn keep their colour until they are bound again.
     */
    public void setCurrProvince(String province){
        this.currProvince = province;
    }
}
