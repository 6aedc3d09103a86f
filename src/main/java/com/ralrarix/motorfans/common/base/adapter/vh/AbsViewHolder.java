/*
 * ButterKnife binding runs in this constructor, so a subclass's bound fields are set before the
 * subclass constructor body runs; RvAdapter forwards window attach and detach to the two empty
 * hooks, which subclasses may override.
 */
package com.ralrarix.motorfans.common.base.adapter.vh;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;

/**
 * Base holder of {@link com.ralrarix.motorfans.common.base.adapter.RvAdapter}: binds the
 * subclass's views and takes one item of data.
 */
public abstract class AbsViewHolder<T> extends RecyclerView.ViewHolder {

    public AbsViewHolder(View itemView) {
        super(itemView);
        ButterKnife.bind(this, itemView);
    }

    public abstract void setData(T data);

    protected Context getContext() {
        return itemView.getContext();
    }

    protected View findView(int id) {
        return itemView.findViewById(id);
    }

    public void onViewAttachedToWindow() {
    }

    public void onViewDetachedFromWindow() {
    }
}
