/*
 * Shows one cover image in a detail list and tells an optional listener when that row enters or
 * leaves the window. Creator inflates the row and hands its listener to each holder it builds.
 * setData remembers the item and starts the image load. The attach and detach hooks forward the
 * holder with the last bound item, which is null if they run before the first setData.
 */
package com.ralrarix.motorfans.modules.global.vh.detailSet;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.BindView;

import com.ralrarix.motorfans.R;
import com.ralrarix.motorfans.common.base.adapter.vh.AbsViewHolder;
import com.ralrarix.motorfans.common.base.adapter.vh.ViewHolderCreator;
import com.ralrarix.motorfans.common.utils.ImageLoader;
import com.ralrarix.motorfans.config.GlideUrlFactory;

public class CoverCardVH extends AbsViewHolder<CoverVo> {
    @BindView(R.id.img)
    ImageView img;

    /**
     * The item from the latest setData, passed to both window callbacks.
     */
    private CoverVo coverData;
    private ItemInteract itemInteract;

    public CoverCardVH(View itemView, ItemInteract mItemInteract) {
        super(itemView);
        this.itemInteract = mItemInteract;
    }

    @Override
    public void setData(CoverVo data) {
        coverData = data;
        // The URL goes through the webp factory before loading. The same colour is used as
        // placeholder and fallback, and a failed load shows the load-fail drawable.
        ImageLoader.Factory.with(img).custom(img)
                .load(GlideUrlFactory.webp(data.getImgUrl()))
                .placeholder(R.color.c2e2e33)
                .fallback(R.color.c2e2e33)
                .error(R.drawable.bg_loadfail)
                .into(img);
    }

    @Override
    public void onViewDetachedFromWindow() {
        super.onViewDetachedFromWindow();
        // The listener is optional, because the no-argument Creator leaves it null. Each callback
        // is therefore guarded.
        if (null != itemInteract) {
            itemInteract.onDetachedFromWindow(this, coverData);
        }
    }

    @Override
    public void onViewAttachedToWindow() {
        super.onViewAttachedToWindow();
        if (null != itemInteract) {
            itemInteract.onAttachedToWindow(this, coverData);
        }
    }

    public static final class Creator extends ViewHolderCreator {
        private ItemInteract itemInteract;

        /**
         * Holders built through this constructor raise no attach or detach callbacks.
         */
        public Creator() {
        }

        public Creator(ItemInteract itemInteract) {
            this.itemInteract = itemInteract;
        }

        @Override
        public AbsViewHolder createViewHolder(ViewGroup parent) {
            // Passing the parent with attachToRoot false applies the root's size params without
            // adding the view to the list.
            View viewItem = LayoutInflater.from(parent.getContext()).inflate(R.layout.app_vh_detailset_cover, parent, false);
            CoverCardVH res = new CoverCardVH(viewItem, itemInteract);
            return res;
        }
    }

    public interface ItemInteract {
        void onDetachedFromWindow(CoverCardVH holder, CoverVo data);

        void onAttachedToWindow(CoverCardVH holder, CoverVo data);
    }
}
