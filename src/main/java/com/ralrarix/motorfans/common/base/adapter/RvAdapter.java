package com.ralrarix.motorfans.common.base.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import com.ralrarix.motorfans.common.base.adapter.data.DataSet;
import com.ralrarix.motorfans.common.base.adapter.vh.AbsViewHolder;

/**
 * Description:  RecyclerView adapter over a {@link DataSet}: view types and holders come from the
 * relations registered on the data set, and the list refreshes when the data set changes.
 */
@SuppressWarnings("unchecked")
public class RvAdapter<T> extends RecyclerView.Adapter<AbsViewHolder> implements DataSet.DataObserver {

    private final DataSet dataSet;

    public RvAdapter(DataSet dataSet) {
        this.dataSet = dataSet;
        // The data set holds observers weakly; the caller keeps this adapter alive.
        dataSet.addDataObserver(this);
    }

    @Override
    public AbsViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return dataSet.createViewHolderV2(parent, viewType);
    }

    @Override
    public void onBindViewHolder(AbsViewHolder holder, int position) {
        dataSet.getItem(position).setToViewHolder(holder);
    }

    @Override
    public int getItemViewType(int position) {
        return dataSet.getItemViewTypeV2(position);
    }

    @Override
    public int getItemCount() {
        return dataSet.getCount();
    }

    @Override
    public void onViewAttachedToWindow(AbsViewHolder holder) {
        super.onViewAttachedToWindow(holder);
        holder.onViewAttachedToWindow();
    }

    @Override
    public void onViewDetachedFromWindow(AbsViewHolder holder) {
        super.onViewDetachedFromWindow(holder);
        holder.onViewDetachedFromWindow();
    }

    @Override
    public void onDataSetChanged() {
        notifyDataSetChanged();
    }
}
