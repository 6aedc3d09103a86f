/*
 * Shows guests as avatar cells from a nullable list, and reports a tap on a cell to an
 * ItemInteract callback with that cell's guest. setData replaces the list and redraws everything;
 * a null list shows no cells. The callback is set on the adapter and copied into each holder every
 * time it is bound, so a holder only sees a change of callback after it is bound again. A holder
 * can also be filled through the generic setData of AbsViewHolder, which casts its argument to
 * GuestBean.
 */
package com.ralrarix.motorfans.modules.mine.index;

import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ralrarix.motorfans.R;
import com.ralrarix.motorfans.common.MotorGenderView;
import com.ralrarix.motorfans.common.base.adapter.vh.AbsViewHolder;
import com.ralrarix.motorfans.modules.mine.index.bean.GuestBean;

import java.util.List;

/**
 * Desc：简单的访客列表
 * <p>
 */

public class SimpleGuestsAdapter extends RecyclerView.Adapter<SimpleGuestsAdapter.GuestViewHolder> {

    /**
     * Null means no rows; getItemCount reports 0.
     */
    @Nullable
    private List<GuestBean> guests;

    private ItemInteract itemInteract;

    @Override
    public GuestViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.app_item_mine_guest_simple, null);
        return new GuestViewHolder(view);
    }

    @Override
    public void onBindViewHolder(GuestViewHolder holder, int position) {
        if (guests != null) {
            holder.bindGuest(guests.get(position));
            // Copies the adapter's current callback into the holder on every bind.
            holder.setInteract(itemInteract);
        }
    }

    /**
     * Accepts null, which clears the list. Every change redraws the whole list.
     */
    public void setData(@Nullable List<GuestBean> data) {
        this.guests = data;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return guests == null ? 0 : guests.size();
    }

    public void setItemInteract(ItemInteract itemInteract) {
        this.itemInteract = itemInteract;
    }

    static final class GuestViewHolder extends AbsViewHolder {

        private MotorGenderView avatarView;

        /**
         * Kept so the click listener reads the guest the holder shows now, not one captured at an
         * earlier bind.
         */
        private GuestBean guest;
        private ItemInteract itemInteract;

        GuestViewHolder(View view) {
            super(view);
            this.avatarView = view.findViewById(R.id.guest_item_img_avatar);
        }

        void setInteract(ItemInteract itemInteract) {
            this.itemInteract = itemInteract;
        }

        public void bindGuest(GuestBean guest) {
            avatarView.setData(guest.getGender(), guest.getAvatar());
            this.guest = guest;
            this.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // When no callback has been set, a tap does nothing.
                    if (null != itemInteract) {
                        itemInteract.navigate2Profile(GuestViewHolder.this.guest);
                    }
                }
            });
        }

        @Override
        public void setData(Object guest) {
            // Any object that is not a GuestBean makes this cast throw ClassCastException.
            bindGuest((GuestBean) guest);
        }

    }


    /**
     * Receives the guest whose avatar was tapped.
     */
    public interface ItemInteract {
        void navigate2Profile(GuestBean bean);
    }
}
