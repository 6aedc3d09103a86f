/*
 * Holder for the end-of-list row. It only inflates a fixed layout and records the bound item, so
 * rebinding changes nothing on screen.
 */
package com.ralrarix.motorfans.modules.global.vh.detailSet;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ralrarix.motorfans.R;
import com.ralrarix.motorfans.common.base.adapter.vh.AbsViewHolder;
import com.ralrarix.motorfans.common.base.adapter.vh.ViewHolderCreator;

public class EndVH extends AbsViewHolder<EndVO> {

    private EndVO data;

    private final ItemInteract itemInteract;

    public EndVH(View itemView, ItemInteract mItemInteract) {
        super(itemView);
        this.itemInteract = mItemInteract;
    }

    @Override
    public void setData(EndVO data) {
        // Only stored. Nothing on the row is derived from the item.
        this.data = data;
    }

    public interface ItemInteract {

    }

    /**
     * Builds one EndVH per call, and every holder shares the same listener, which may be null.
     */
    public static final class Creator extends ViewHolderCreator {
        private final ItemInteract itemInteract;

        public Creator(ItemInteract itemInteract) {
            this.itemInteract = itemInteract;
        }

        @Override
        public AbsViewHolder createViewHolder(ViewGroup parent) {
            // Inflated against the list, so the row takes the layout root's width (the list's).
            View viewItem = LayoutInflater.from(parent.getContext()).inflate(R.layout.app_vh_detailset_end, parent, false);
            EndVH res = new EndVH(viewItem, itemInteract);
            return res;
        }
    }
}
