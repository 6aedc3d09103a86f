/*
 * Rows for saved search history, each showing an entry's name and a delete button. Every button
 * forwards its tap to one listener set by the owner. Before forwarding, the button holds the row
 * position under R.id.position and the entity under R.id.data, so the listener can tell which
 * entry was tapped. deleteItem removes an entry by position and refreshes the list.
 */
package com.ralrarix.motorfans.search;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ralrarix.motorfans.R;
import com.ralrarix.motorfans.common.ui.adapter.SingleDataSetListAdapter;
import com.ralrarix.motorfans.dbcache.entity.SearchEntity;

import java.util.List;

/**
 * 搜索历史适配器
 */
public class SearchHistoryAdapter extends SingleDataSetListAdapter<SearchEntity> {

    /**
     * Optional; taps are ignored while it is null, and it is read at click time, so setting it
     * later also covers rows already bound.
     */
    private View.OnClickListener delClickListener;

    public SearchHistoryAdapter(List<SearchEntity> listData, Context context) {
        super(listData, context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        HistoryItemHolder holder;
        // A recycled row already holds its HistoryItemHolder as the tag set when it was inflated.
        if (convertView != null) {
            holder = (HistoryItemHolder) convertView.getTag();
        } else {
            holder = new HistoryItemHolder();
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.history_item, parent, false);
            holder.title = (TextView) convertView.findViewById(R.id.id_title);
            holder.delButton = convertView.findViewById(R.id.id_del);
            convertView.setTag(holder);
        }

        SearchEntity item = getItem(position);
        if (null != item) {
            holder.title.setText(item.getName());
            // Rewritten on every bind because a recycled row now stands for a different position
            // and entity.
            holder.delButton.setTag(R.id.position, position);
            holder.delButton.setTag(R.id.data, item);
            // The listener looks up delClickListener when clicked, not when bound.
            holder.delButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (null != delClickListener) {
                        delClickListener.onClick(v);
                    }
                }
            });
        }
        return convertView;
    }

    class HistoryItemHolder {
        TextView title;
        View delButton;
    }

    public void setDelClickListener(View.OnClickListener delClickListener) {
        this.delClickListener = delClickListener;
    }

    /**
     * Later entries shift down by one; notifyDataSetChanged rebinds the rows so their button tags
     * get the new positions.
     */
    public void deleteItem(int position) {
        mData.remove(position);
        notifyDataSetChanged();
    }

    @Override
    public void clearData() {
        super.clearData();
    }
}
