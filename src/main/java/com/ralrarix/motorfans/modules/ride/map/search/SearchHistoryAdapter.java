/*
 * Lists past search keywords in a RecyclerView, newest first. setHistory either adopts the
 * caller's list or copies the new contents into the list it already holds. getHistoryAt maps
 * adapter positions to list indexes from the end. On each bind, ViewHolder.update stores the
 * keyword and interact object and sets both click listeners. The delete button calls
 * deleteHistory, and a tap on the row calls useHistory, each with that keyword.
 */
package com.ralrarix.motorfans.modules.ride.map.search;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ralrarix.motorfans.R;

import java.util.List;

class SearchHistoryAdapter extends RecyclerView.Adapter {

    private List<String> history;
    private Contact.HistoryItemInteract interact;

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createItemHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindItemHolder((ViewHolder) holder, position);
    }

    public List<String> getHistory() {
        return history;
    }

    public void setHistory(List<String> history) {
        // The first call keeps the caller's list itself; later calls copy into that same list, so
        // the first list passed in is changed. The same instance is skipped, since clear followed
        // by addAll on one list would leave it empty.
        if (this.history == null){
            this.history = history;
        }else if (this.history != history) {
            this.history.clear();
            this.history.addAll(history);
        }
        this.notifyDataSetChanged();
    }

    public void setInteract(Contact.HistoryItemInteract interact) {
        this.interact = interact;
    }

    // Newest entries are shown first, so positions are read from the end of the list
    public String getHistoryAt(int position){
        // With 3 entries, position 0 reads index 2 and position 2 reads index 0; a null list or a
        // position at or past the size gives null.
        if(getHistory() != null){
            int size = getHistory().size();
            if (position < size) {
                return getHistory().get(size - position -1);
            }
        }
        return null;
    }

    public ViewHolder createItemHolder(ViewGroup parent, int viewType){
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.app_item_locus_search_keywords_history, null);
        return new ViewHolder(itemView);
    }

    public void bindItemHolder(ViewHolder holder, int position) {
        // The adapter position goes through getHistoryAt, so the text follows the reversed order.
        holder.update(interact, getHistoryAt(position));
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so nothing is bound before setHistory runs.
        return history == null ? 0 : history.size();
    }

    public static final class ViewHolder extends RecyclerView.ViewHolder {
        private String keyword;
        private TextView textView;
        private Contact.HistoryItemInteract interact;
        private View deleteView;

        public ViewHolder(View itemView) {
            super(itemView);
            this.textView = (TextView) itemView.findViewById(R.id.locus_ks_history_item_tv);
            this.deleteView = itemView.findViewById(R.id.locus_ks_history_item_delete);
        }

        public void update(Contact.HistoryItemInteract interact, String keyword) {
            // The keyword and interact object are kept in fields so the listeners read the values
            // from the latest bind after the holder is recycled.
            this.keyword = keyword;
            this.interact = interact;
            textView.setText(keyword);
            deleteView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (ViewHolder.this.interact != null){
                        ViewHolder.this.interact.deleteHistory(ViewHolder.this.keyword);
                    }
                }
            });
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (ViewHolder.this.interact != null){
                        ViewHolder.this.interact.useHistory(ViewHolder.this.keyword);
                    }
                }
            });
        }
    }
}
