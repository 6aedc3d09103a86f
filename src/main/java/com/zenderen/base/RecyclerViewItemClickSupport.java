/*
 * Gives a RecyclerView's rows item-click handling: one shared click listener maps a clicked row
 * view to its adapter position and forwards it to the OnItemClickListener. The instance stores
 * itself in the RecyclerView's tag, so addTo returns the same support on later calls. The shared
 * listener reaches rows as they attach and, when the listener changes, rows already attached.
 */
package com.zenderen.base;

import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Item clicks for a RecyclerView: each attached row gets a click handler that reports its
 * adapter position. One instance per RecyclerView, kept in the view's tag.
 */
public class RecyclerViewItemClickSupport {

    private final RecyclerView recyclerView;
    private OnItemClickListener onItemClickListener;

    private final View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (onItemClickListener != null) {
                // The position is read from the holder at click time, so a row shifted by later
                // adapter changes reports its current position; NO_POSITION, as during a pending
                // removal, drops the click.
                RecyclerView.ViewHolder holder = recyclerView.getChildViewHolder(v);
                int pos = holder.getAdapterPosition();
                if (pos != RecyclerView.NO_POSITION) {
                    onItemClickListener.onItemClicked(recyclerView, pos, v);
                }
            }
        }
    };

    private RecyclerViewItemClickSupport(RecyclerView recyclerView) {
        this.recyclerView = recyclerView;
        recyclerView.setTag(R.id.recyclerview_item_click_support, this);
        recyclerView.addOnChildAttachStateChangeListener(new RecyclerView.OnChildAttachStateChangeListener() {
            @Override
            public void onChildViewAttachedToWindow(View view) {
                // Rows attaching while no listener is set get no handler; a later
                // setOnItemClickListener reaches only the rows attached at that moment, and rows
                // attaching after it get the handler here.
                if (onItemClickListener != null) {
                    view.setOnClickListener(onClickListener);
                }
            }

            @Override
            public void onChildViewDetachedFromWindow(View view) {
            }
        });
    }

    /**
     * The RecyclerView's support, created on the first call.
     */
    public static RecyclerViewItemClickSupport addTo(RecyclerView recyclerView) {
        RecyclerViewItemClickSupport support =
                (RecyclerViewItemClickSupport) recyclerView.getTag(R.id.recyclerview_item_click_support);
        if (support == null) {
            support = new RecyclerViewItemClickSupport(recyclerView);
        }
        return support;
    }

    public RecyclerViewItemClickSupport setOnItemClickListener(OnItemClickListener listener) {
        this.onItemClickListener = listener;
        for (int i = 0; i < recyclerView.getChildCount(); i++) {
            recyclerView.getChildAt(i).setOnClickListener(listener == null ? null : onClickListener);
        }
        return this;
    }

    public interface OnItemClickListener {
        void onItemClicked(RecyclerView recyclerView, int position, View v);
    }
}
