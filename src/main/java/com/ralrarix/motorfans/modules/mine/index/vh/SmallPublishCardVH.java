/*
 * Holder for the small publish card, whose whole item view is clickable and calls
 * ItemInteract.callPublish, unlike the big card. The Creator inflates the small card layout and
 * gives each holder the ItemInteract it was built with. setData only records the card.
 */
package com.ralrarix.motorfans.modules.mine.index.vh;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ralrarix.motorfans.R;
import com.ralrarix.motorfans.common.base.adapter.vh.AbsViewHolder;
import com.ralrarix.motorfans.common.base.adapter.vh.ViewHolderCreator;

public class SmallPublishCardVH extends AbsViewHolder<PublishCardVO> {

    private PublishCardVO  publishData;
    private final ItemInteract itemInteract;

    public SmallPublishCardVH(View itemView, ItemInteract itemInteract) {
        super(itemView);
        this.itemInteract = itemInteract;

        // No view binding is needed here, since the listener goes on itemView itself.
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Nothing happens on click when no ItemInteract was given.
                if (itemInteract!=null)itemInteract.callPublish();

            }
        });
    }

    @Override
    public void setData(PublishCardVO data) {
        this.publishData = data;
    }

    public static final class Creator extends ViewHolderCreator {
        private final ItemInteract itemInteract;

        /**
         * The same ItemInteract is shared by every holder this creator builds.
         */
        public Creator(ItemInteract itemInteract) {
            this.itemInteract = itemInteract;
        }

        @Override
        public AbsViewHolder createViewHolder(ViewGroup parent) {
            View          itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout
                    .app_vh_small_publish_card, null);
            return new SmallPublishCardVH(itemView,itemInteract);
        }
    }

    public interface ItemInteract {
        void callPublish();
    }

}
