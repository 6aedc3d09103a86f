/*
 * Draws a brand list grouped by first letter, where each row is either a brand entry (view type 0,
 * with logo and name) or a section header (view type 1, showing the section token). The type comes
 * from each item's getItemType. One selected position, set through setSelectedIndex, picks the
 * name colour of that brand row. getPositionForSelection turns a section token into the first list
 * index that carries it, so a caller can jump the list to a letter.
 */
package com.ralrarix.motorfans.modules.carbarn.compare.brand;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralrarix.motorfans.R;
import com.ralrarix.motorfans.common.base.vo.PinYinOrderBean;
import com.ralrarix.motorfans.common.ui.adapter.SingleDataSetListAdapter;
import com.ralrarix.motorfans.common.utils.ImageLoader;
import com.ralrarix.motorfans.modules.carbarn.compare.brand.entity.CarBrand;

import java.util.List;

public class BrandsListAdapter extends SingleDataSetListAdapter<PinYinOrderBean<CarBrand>> {

    /**
     * -1 matches no row, because adapter positions start at 0, so no brand is highlighted until
     * setSelectedIndex is called.
     */
    private int selectedPosition = -1;

    public BrandsListAdapter(List<PinYinOrderBean<CarBrand>> data, Context context) {
        super(data, context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        switch (getItemViewType(position)) {
            case 0: {
                ViewHolder holder;
                // A recycled view is reused only when its R.id.type tag says it was built as a
                // brand row. A header view lacks the logo ImageView, so it cannot be reused here
                // and a new item layout is inflated instead.
                if (convertView == null || (Integer) convertView.getTag(R.id.type) != 0) {
                    holder = new ViewHolder();
                    convertView = LayoutInflater.from(parent.getContext())
                            .inflate(R.layout.cars_list_item, parent, false);
                    holder.title = (TextView) convertView.findViewById(R.id.id_section);
                    holder.logo = (ImageView) convertView.findViewById(R.id.image_sele);
                } else {
                    holder = (ViewHolder) convertView.getTag();
                }
                // Both tags are written on every call, reuse included, so the type tag and holder
                // always match the layout the next recycle check will see.
                convertView.setTag(R.id.type, 0);
                convertView.setTag(holder);

                ImageLoader.Factory
                        .with(getContext())
                        .loadImg(holder.logo, getItem(position).getBean().getBrandLogo(), R.drawable.default_grey_bg);

                holder.title.setText(getItem(position).getBean().getBrandName());
                // Only the row equal to selectedPosition gets R.color.cff8400, and every other
                // brand row is reset to R.color.cdddddd. For example, after setSelectedIndex(3),
                // row 3 is coloured and a recycled view that was row 3 loses that colour.
                if (position == selectedPosition) {
                    holder.title.setTextColor(ContextCompat.getColor(getContext(), R.color.cff8400));
                } else {
                    holder.title.setTextColor(ContextCompat.getColor(getContext(), R.color.cdddddd));
                }
                break;
            }
            case 1: {
                ViewHolder holder;
                // Header rows fill only title, so logo stays null in a holder built here.
                if (convertView == null || (Integer) convertView.getTag(R.id.type) != 1) {
                    holder = new ViewHolder();
                    convertView = LayoutInflater.from(parent.getContext())
                            .inflate(R.layout.cars_list_section, parent, false);
                    holder.title = (TextView) convertView.findViewById(R.id.id_section);
                } else {
                    holder = (ViewHolder) convertView.getTag();
                }
                convertView.setTag(R.id.type, 1);
                convertView.setTag(holder);

                holder.title.setText(getItem(position).getSectionToken());
                break;
            }
        }
        return convertView;
    }

    @Override
    public int getItemViewType(int position) {
        return getItem(position).getItemType();
    }

    @Override
    public int getViewTypeCount() {
        return 3;
    }


    /**
     * Holder shared by both row layouts; which fields are set depends on the layout that was
     * inflated.
     */
    public static class ViewHolder {
        TextView title;
        TextView subtitle;
        ImageView logo;
    }

    /**
     * Calling notifyDataSetChanged redraws the visible rows, so the old highlight clears and the
     * new one appears. Passing -1 clears the highlight.
     */
    public void setSelectedIndex(int ind) {
        this.selectedPosition = ind;
        notifyDataSetChanged();
    }


    /**
     * Linear scan that returns the first index whose section token equals facet, or -1 when none
     * does. For example, tokens [A, A, B] with facet "B" give 2.
     */
    public int getPositionForSelection(String facet) {
        for (int i = 0; i < mData.size(); i++) {
            String sortStr = mData.get(i).getSectionToken();
            if (sortStr.equals(facet)) {
                return i;
            }
        }
        return -1;
    }

}
