/*
 * Holder for the big publish card, where a click on its bound image calls
 * ItemInteract.callPublish. The Creator inflates the card layout and passes the same ItemInteract
 * into every holder it builds. setData only stores the card value.
 */
package com.ralrarix.motorfans.modules.mine.index.vh;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.BindView;

import com.ralrarix.motorfans.R;
import com.ralrarix.motorfans.common.base.adapter.vh.AbsViewHolder;
import com.ralrarix.motorfans.common.base.adapter.vh.ViewHolderCreator;

public class BigPublishCardVH extends AbsViewHolder<PublishCardVO> {
    @BindView(R.id.vh_publish_img) ImageView imgPublish;


    private PublishCardVO          publishData;
    private final ItemInteract     itemInteract;

    public BigPublishCardVH(View itemView,ItemInteract itemInteract) {
        super(itemView);
        this.itemInteract = itemInteract;

        // imgPublish must already be bound when super returns, or this line would throw. Only the
        // image reacts to clicks, not the whole card.
        imgPublish.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A null ItemInteract turns the click into a no-op.
                if (itemInteract!=null)itemInteract.callPublish();
            }
        });
    }

    @Override
    public void setData(PublishCardVO data) {
        this.publishData = data;
    }

    public static final class Creator extends ViewHolderCreator{
        private final ItemInteract itemInteract;

        public Creator(ItemInteract itemInteract) {
            this.itemInteract = itemInteract;
        }

        @Override
        public AbsViewHolder createViewHolder(ViewGroup parent) {
            View          itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout
                    .app_vh_big_publish_card, null);
            return new BigPublishCardVH(itemView,itemInteract);
        }
    }

    public interface ItemInteract {
        void callPublish();
    }
}
