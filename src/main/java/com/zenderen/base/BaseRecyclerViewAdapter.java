package com.zenderen.base;

import android.content.Context;
import android.support.annotation.LayoutRes;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * Adapter over a list of T. With a layout id every row is that layout; adapters built with the
 * boolean constructor (several view types) create their holders in onCreateViewHolder. Rows are
 * filled in onBind; a set OnItemClickListener hears clicks on whole rows.
 */
public abstract class BaseRecyclerViewAdapter<T> extends RecyclerView.Adapter<BaseRecyclerViewHolder> {

    protected final List<T> data = new ArrayList<>();
    protected final int layoutResId;
    /** A ready row view, used instead of the layout where set. */
    protected View itemView;
    private Context context;
    private OnItemClickListener<T> onItemClickListener;

    public BaseRecyclerViewAdapter() {
        this(0);
    }

    public BaseRecyclerViewAdapter(@LayoutRes int layoutId) {
        this.layoutResId = layoutId;
    }

    /**
     * For adapters with several view types, which override onCreateViewHolder.
     */
    public BaseRecyclerViewAdapter(boolean multiType) {
        this(0);
    }

    public abstract void onBind(BaseRecyclerViewHolder holder, int position, T data);

    @Override
    public BaseRecyclerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (itemView != null)
            return new BaseRecyclerViewHolder(itemView);
        return BaseRecyclerViewHolder.createViewHolder(parent, layoutResId);
    }

    /**
     * Clicks report the position the row was bound at, which is the index in this adapter's list
     * also when a HeaderFooterAdapter wraps it.
     */
    @Override
    public void onBindViewHolder(BaseRecyclerViewHolder holder, final int position) {
        final T item = getItem(position);
        onBind(holder, position, item);
        if (onItemClickListener != null) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onItemClickListener != null) {
                        onItemClickListener.onItemClick(v, item, position);
                    }
                }
            });
        }
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        context = recyclerView.getContext();
    }

    /**
     * The context of the RecyclerView this adapter is attached to; null before that.
     */
    public Context getContext() {
        return context;
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    public T getItem(int position) {
        return data.get(position);
    }

    /**
     * The adapter's own list: changes to it need a notify call.
     */
    public List<T> getData() {
        return data;
    }

    public void addAll(List<T> items) {
        addAllPure(items);
        notifyDataSetChanged();
    }

    /**
     * Appends without notifying; the caller notifies.
     */
    public void addAllPure(List<T> items) {
        if (items != null) {
            data.addAll(items);
        }
    }

    public void replaceAll(List<T> items) {
        data.clear();
        addAll(items);
    }

    /** Removes the item from the list; callers notify the change themselves. */
    public void remove(T item) {
        data.remove(item);
    }

    public void clearAll() {
        data.clear();
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(OnItemClickListener<T> listener) {
        this.onItemClickListener = listener;
        notifyDataSetChanged();
    }

    public interface OnItemClickListener<T> {
        void onItemClick(View view, T item, int position);
    }
}
