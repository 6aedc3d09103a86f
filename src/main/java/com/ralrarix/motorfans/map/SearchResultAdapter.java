/*
 * Feeds a list of AMap POI search results to a list view, one row per PoiItem. Rows are reused
 * through a ViewHolder kept in the view's tag, and a check image marks the row at
 * selectedPosition.
 */
package com.ralrarix.motorfans.map;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.amap.api.services.core.PoiItem;
import com.ralrarix.motorfans.R;

import java.util.ArrayList;
import java.util.List;

public class SearchResultAdapter extends BaseAdapter {

    private Context context;
    private List<PoiItem> items;
    /**
     * -1 means no row is selected, so no check image is shown.
     */
    private int selectedPosition = -1;

    public SearchResultAdapter(Context context) {
        this.context = context;
        items = new ArrayList<>();
    }

    /**
     * Swaps in the given list itself; the list view redraws only after the caller calls
     * notifyDataSetChanged.
     */
    public void setData(List<PoiItem> data) {
        items = data;
    }

    /**
     * Only stores the index; rows show the change once they are bound again.
     */
    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
    }

    public int getSelectedPosition() {
        return selectedPosition;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are just positions, so they are not stable across setData.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        // A view is inflated only when there is none to reuse; a reused view already carries its
        // ViewHolder as its tag.
        if (convertView == null) {
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = inflater.inflate(R.layout.view_holder_result, parent, false);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        viewHolder.bind(position);
        return convertView;
    }

    class ViewHolder {
        TextView titleView;
        TextView subtitleView;
        ImageView checkView;

        public ViewHolder(View view) {
            titleView = view.findViewById(R.id.text_title);
            subtitleView = view.findViewById(R.id.text_title_sub);
            checkView = view.findViewById(R.id.image_check);
        }

        public void bind(int position) {
            // Skips binding when the position is past the current list, leaving the row's old
            // text.
            if (position < items.size()) {
                PoiItem poiItem = items.get(position);
                titleView.setText(poiItem.getTitle());
                // City, ad name and snippet are joined with no separator.
                subtitleView.setText(poiItem.getCityName() + poiItem.getAdName() + poiItem.getSnippet());
                // INVISIBLE keeps the check image's space, so titles line up whether or not a row
                // is selected.
                checkView.setVisibility(position == selectedPosition ? View.VISIBLE : View.INVISIBLE);
            }
        }
    }
}
