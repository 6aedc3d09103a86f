/*
 * Lists cars in a ListView, grouped under section headers. Each entity's own type field picks the
 * row: 1 is a section header that shows its section text, and 0 is a car row that shows the brand
 * logo and the name. getPositionForSelection lets a caller find the first row of a given section.
 */
package com.ralrarix.motorfans.cars;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.zenderen.android.log.L;
import com.ralrarix.motorfans.R;
import com.ralrarix.motorfans.common.ui.adapter.SingleDataSetListAdapter;
import com.ralrarix.motorfans.common.utils.ImageLoader;
import com.ralrarix.motorfans.entity.CarEntity;

import java.util.List;

/*
 * 车型列表Adapter
 */

public class CarsListAdapter extends SingleDataSetListAdapter<CarEntity> {

    public CarsListAdapter(List<CarEntity> data, Context context) {
        super(data, context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder = null;
        switch (getItemViewType(position)) {
            case 1:
                // A recycled row is reused only if its R.id.type tag matches this row's type;
                // otherwise a fresh row is inflated, so header and item layouts never get mixed.
                if (convertView != null && (Integer) convertView.getTag(R.id.type) == 1) {
                    viewHolder = (ViewHolder) convertView.getTag();
                } else {
                    viewHolder = new ViewHolder();
                    convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.cars_list_section, parent, false);
                    viewHolder.sectionText = (TextView) convertView.findViewById(R.id.id_section);
                }
                // Both tags are set on every pass, so a recycled or new row carries its type and
                // holder for the next reuse check.
                convertView.setTag(R.id.type, 1);
                convertView.setTag(viewHolder);
                viewHolder.sectionText.setText(getItem(position).section);
                break;
            case 0:
                if (convertView != null && (Integer) convertView.getTag(R.id.type) == 0) {
                    viewHolder = (ViewHolder) convertView.getTag();
                } else {
                    viewHolder = new ViewHolder();
                    convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.cars_list_item, parent, false);
                    viewHolder.sectionText = (TextView) convertView.findViewById(R.id.id_section);
                    viewHolder.selectImage = (ImageView) convertView.findViewById(R.id.image_sele);
                }
                convertView.setTag(R.id.type, 0);
                convertView.setTag(viewHolder);
                ImageLoader.Factory.with(getContext()).loadImg(viewHolder.selectImage,getItem(position).getBrandLogo(), R.mipmap.car_bg);
                L.i("MOTO_IMAGE", "----name---" + getItem(position).name);

                viewHolder.sectionText.setText(getItem(position).name);
                break;
        }

        return convertView;
    }

    @Override
    public int getItemViewType(int position) {
        return getItem(position).type;
    }

    @Override
    public int getViewTypeCount() {
        return 3;
    }


    public static class ViewHolder {

        TextView sectionText;
        TextView extraText;
        ImageView selectImage;

    }


    /**
     * 返回字母表中指定值所在的位置
     */
    public int getPositionForSelection(String str) {
        // A linear scan returns the first index whose section exactly equals the string, or -1
        // when none matches: for sections A, A, B and the string B, the result is 2.
        for (int i = 0; i < mData.size(); i++) {
            if (mData.get(i).section.equals(str)) {
                return i;
            }
        }
        return -1;
    }
}
