/*
 * Shows the placeholder row for an empty comment list, with optional custom text. setData keeps
 * the item and writes its description to the text view only when that description is non-empty.
 * Otherwise the view keeps whatever text it already shows, either the layout's own text or text
 * from an earlier bind of this holder.
 */
package com.ralrarix.motorfans.modules.global.vh.detailSet;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;

import com.ralrarix.motorfans.R;
import com.ralrarix.motorfans.common.base.adapter.vh.AbsViewHolder;
import com.ralrarix.motorfans.common.base.adapter.vh.ViewHolderCreator;

public class EmptyCommentVH extends AbsViewHolder<EmptyCommentVO> {

    @BindView(R.id.tv_empty)
    TextView tvEmpty;

    private EmptyCommentVO data;

    private final ItemInteract itemInteract;

    public EmptyCommentVH(View itemView, ItemInteract mItemInteract) {
        super(itemView);
        this.itemInteract = mItemInteract;
    }

    @Override
    public void setData(EmptyCommentVO data) {
        this.data=data;
        // TextUtils.isEmpty treats null and "" alike, so both leave the current text in place.
        if(!TextUtils.isEmpty(this.data.desc)){
            tvEmpty.setText(this.data.desc);
        }
    }

    public interface ItemInteract {

    }

    /**
     * Builds one EmptyCommentVH per call, and every holder gets the same listener, which may be
     * null.
     */
    public static final class Creator extends ViewHolderCreator {

        private final ItemInteract itemInteract;

        public Creator(ItemInteract itemInteract) {
            this.itemInteract = itemInteract;
        }

        @Override
        public AbsViewHolder createViewHolder(ViewGroup parent) {
            // Inflated against the list, so the row takes the layout root's width (the list's).
            View viewItem = LayoutInflater.from(parent.getContext()).inflate(R.layout.app_vh_detailse_empty_comment, parent, false);
            EmptyCommentVH res = new EmptyCommentVH(viewItem, itemInteract);
            return res;
        }
    }

}
