/*
 * Shows a title row and reports its attach and detach to an optional ItemInteract, passing itself
 * and the title item last bound. setData sets the title text via CommonUtil.isNull. Creator
 * inflates the title layout and may be built with or without an ItemInteract.
 */
package com.ralrarix.motorfans.modules.global.vh.detailSet;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;

import com.zenderen.android.util.CommonUtil;
import com.ralrarix.motorfans.R;
import com.ralrarix.motorfans.common.base.adapter.vh.AbsViewHolder;
import com.ralrarix.motorfans.common.base.adapter.vh.ViewHolderCreator;

public class TitleVH extends AbsViewHolder<TitleVO> {

    /**
     * Not final because Creator's no-argument constructor leaves it null; in that case the attach
     * and detach hooks only run the base class behavior.
     */
    private ItemInteract itemInteract;
    @BindView(R.id.tv_title) TextView tvTitle;

    public TitleVH(View itemView, ItemInteract mItemInteract) {
        super(itemView);
        this.itemInteract = mItemInteract;
    }

    private TitleVO titleData;

    @Override
    public void setData(TitleVO data) {
        this.titleData = data;

        this.tvTitle.setText(CommonUtil.isNull(titleData.getTitle()));
    }

    @Override
    public void onViewDetachedFromWindow() {
        super.onViewDetachedFromWindow();
        if(null != itemInteract){
            itemInteract.onDetachedFromWindow(this,this.titleData);
        }
    }

    @Override
    public void onViewAttachedToWindow() {
        super.onViewAttachedToWindow();
        if (null != itemInteract) {
            itemInteract.onAttachedToWindow(this,this.titleData);
        }
    }

    public interface ItemInteract{

        void onAttachedToWindow(TitleVH holder, TitleVO data);

        void onDetachedFromWindow(TitleVH holder, TitleVO data);
    }

    public static final class Creator extends ViewHolderCreator {

        private ItemInteract itemInteract;

        /**
         * Holders made through this constructor get a null ItemInteract.
         */
        public Creator(){}

        public Creator(ItemInteract itemInteract) {
            this.itemInteract = itemInteract;
        }

        @Override
        public AbsViewHolder createViewHolder(ViewGroup parent) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.app_vh_detailset_title, parent, false);
            return new TitleVH(view, itemInteract);
        }
    }

}
