/*
 * Renders one link card in the carousel. The row's root view is a MotorLinkView built in code, so
 * there is no layout to inflate or view to bind. setData passes the item to that view. Attach and
 * detach events go to an optional listener together with the last bound item.
 */
package com.ralrarix.motorfans.modules.global.vh.detailSet;

import android.view.View;
import android.view.ViewGroup;

import com.zenderen.android.util.ScreenUtil;
import com.ralrarix.motorfans.common.MotorLinkView;
import com.ralrarix.motorfans.common.base.adapter.vh.AbsViewHolder;
import com.ralrarix.motorfans.common.base.adapter.vh.ViewHolderCreator;
import com.ralrarix.motorfans.modules.detail.bean.ContentBean;

public class LinkVH extends AbsViewHolder<LinkVO> {

    private LinkVO data;

    private final ItemInteract itemInteract;

    public LinkVH(View itemView, ItemInteract mItemInteract) {
        super(itemView);
        this.itemInteract = mItemInteract;
    }

    @Override
    public void setData(LinkVO data) {
        this.data = data;
        // The cast holds because Creator always builds itemView as a MotorLinkView.
        MotorLinkView linkView = (MotorLinkView) itemView;
        // The item is cast to ContentBean, so any item bound here must also be a ContentBean or a
        // ClassCastException is thrown.
        linkView.setLinkData((ContentBean) this.data);
    }

    @Override
    public void onViewAttachedToWindow() {
        super.onViewAttachedToWindow();
        // Null when the holder was built through LinkSetVH, which passes no listener.
        if (null != itemInteract) {
            itemInteract.onAttachedToWindow(this, data);
        }
    }

    @Override
    public void onViewDetachedFromWindow() {
        super.onViewDetachedFromWindow();
        if (null != itemInteract) {
            itemInteract.onDetachedFromWindow(this, data);
        }
    }

    public interface ItemInteract {
        void onDetachedFromWindow(LinkVH holder, LinkVO data);

        void onAttachedToWindow(LinkVH holder, LinkVO data);
    }

    public static final class Creator extends ViewHolderCreator {

        private final ItemInteract itemInteract;

        public Creator(ItemInteract itemInteract) {
            this.itemInteract = itemInteract;
        }

        @Override
        public AbsViewHolder createViewHolder(ViewGroup parent) {
            MotorLinkView itemView = new MotorLinkView(parent.getContext());
            // The width is then replaced by the screen width in pixels, so each card fills one
            // page of the snapping carousel. Height wraps the content.
            ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            lp.width = ScreenUtil.getScreenWidth(parent.getContext());
            itemView.setLayoutParams(lp);
            LinkVH res = new LinkVH(itemView, itemInteract);
            return res;
        }
    }
}
