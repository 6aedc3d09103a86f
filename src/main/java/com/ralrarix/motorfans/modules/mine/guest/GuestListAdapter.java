/*
 * Provides the visitor list adapter and its row holder. The adapter adds nothing to
 * LoadMoreRvAdapter beyond taking the data set. GuestViewHolder binds a GuestBeanComplex to name,
 * brief and gender-aware avatar views, and Creator inflates the row layout and passes the shared
 * ItemInteract to each holder, which calls it when its row is tapped.
 */
package com.ralrarix.motorfans.modules.mine.guest;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ralrarix.motorfans.R;
import com.ralrarix.motorfans.common.MotorGenderView;
import com.ralrarix.motorfans.common.base.adapter.LoadMoreRvAdapter;
import com.ralrarix.motorfans.common.base.adapter.data.DataSetLM;
import com.ralrarix.motorfans.common.base.adapter.vh.AbsViewHolder;
import com.ralrarix.motorfans.common.base.adapter.vh.ViewHolderCreator;
import com.ralrarix.motorfans.modules.mine.guest.bean.GuestBeanComplex;

public class GuestListAdapter extends LoadMoreRvAdapter {

    public GuestListAdapter(DataSetLM dataSetLM) {
        super(dataSetLM);
    }


    /**
     * Base holder type that fixes the bound data type to GuestBeanComplex.
     */
    public static abstract class AbsGuestListViewHolder extends AbsViewHolder<GuestBeanComplex> {

        public AbsGuestListViewHolder(View itemView) {
            super(itemView);
        }
    }


    public static final class GuestViewHolder extends AbsGuestListViewHolder {
        private MotorGenderView avatarView;
        private TextView nameView;
        private TextView briefView;
        /**
         * Last bound row; the click listener reads this field when the tap happens instead of
         * capturing the argument.
         */
        private GuestBeanComplex bean;

        private Contact.ItemInteract itemInteract;

        public GuestViewHolder(View itemView,Contact.ItemInteract itemInteract) {
            super(itemView);
            this.itemInteract=itemInteract;
            this.avatarView = itemView.findViewById(R.id.guest_item_avatar_bg);
            this.nameView = itemView.findViewById(R.id.guest_item_name);
            this.briefView = itemView.findViewById(R.id.guest_item_brief);
        }

        @Override
        public void setData(GuestBeanComplex data) {
            this.bean = data;
            nameView.setText(data.getUsername());
            // The brief text comes from GuestBeanComplex's static helper.
            briefView.setText(GuestBeanComplex.getDisplayBrief(data));
            avatarView.setData(data.getGender(), data.getAvatar());
            // Each bind installs a new listener that replaces the old one, and a holder built with
            // a null ItemInteract ignores taps.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(itemInteract!=null){
                        itemInteract.navigate2Profile(bean);
                    }
                }
            });
        }

        public final static class Creator extends ViewHolderCreator{
            private Contact.ItemInteract itemInteract;

            public Creator(Contact.ItemInteract itemInteract) {
                this.itemInteract = itemInteract;
            }

            @Override
            public AbsViewHolder createViewHolder(ViewGroup parent) {
                // Inflated with attachToRoot false, so the RecyclerView attaches the view itself
                // while the parent's layout params still apply.
                View v= LayoutInflater.from(parent.getContext()).inflate(R.layout.app_item_mine_guest_complex,parent,false);
                return new GuestViewHolder(v,itemInteract);
            }
        }
    }
}
