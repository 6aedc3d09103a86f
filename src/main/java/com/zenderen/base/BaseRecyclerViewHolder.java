/*
 * Holds one RecyclerView row and caches its child views by id, so repeated getView calls for the
 * same id skip findViewById; createViewHolder builds a holder from a layout resource, and the
 * typed getters are shortcuts over getView.
 */
package com.zenderen.base;

import android.support.annotation.IdRes;
import android.support.annotation.LayoutRes;
import android.support.v7.widget.RecyclerView;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * ViewHolder that looks up its child views once and caches them by id.
 */
public class BaseRecyclerViewHolder extends RecyclerView.ViewHolder {

    private final SparseArray<View> views = new SparseArray<>();

    public BaseRecyclerViewHolder(View itemView) {
        super(itemView);
    }

    /**
     * Inflates the layout with parent's layout params, without attaching it.
     */
    public static BaseRecyclerViewHolder createViewHolder(ViewGroup parent, @LayoutRes int layoutId) {
        return new BaseRecyclerViewHolder(LayoutInflater.from(parent.getContext()).inflate(layoutId, parent, false));
    }

    @SuppressWarnings("unchecked")
    public <T extends View> T getView(@IdRes int id) {
        View view = views.get(id);
        if (view == null) {
            // A miss stores whatever findViewById returns, null included; a null entry reads back
            // as a miss, so an absent id is searched again on each call.
            view = itemView.findViewById(id);
            views.put(id, view);
        }
        return (T) view;
    }

    public TextView getTextView(@IdRes int id) {
        return getView(id);
    }

    public ImageView getImageView(@IdRes int id) {
        return getView(id);
    }

    public View getConvertView() {
        return itemView;
    }
}
