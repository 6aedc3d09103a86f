/*
 * Shows a row holding either a collapsed expand icon or a toolbar with add-text, add-paragraph and
 * add-picture buttons. The constructor binds the views and the click handler through ButterKnife,
 * and setData picks which of the two is visible from AddVO.isExpand(). Each tap is forwarded, with
 * the row's adapter position, to the listener handed in by Creator. Visibility changes only in
 * setData, so tapping the icon shows the toolbar only once the host updates the flag and rebinds.
 */
package com.ralrarix.motorfans.edit.view;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ralrarix.motorfans.R;
import com.ralrarix.motorfans.common.base.adapter.vh.AbsViewHolder;
import com.ralrarix.motorfans.common.base.adapter.vh.ViewHolderCreator;
import com.ralrarix.motorfans.edit.vo.AddVO;

public class PublishAddVH extends AbsViewHolder<AddVO> {

    @BindView(R.id.view_tool)
    LinearLayout mViewTool;
    @BindView(R.id.iv_expand)
    ImageView mImageExpand;

    private BasePublishItemInteract interact;

    public PublishAddVH(View itemView, BasePublishItemInteract itemInteract) {
        super(itemView);
        // This must run before setData: it fills the @BindView fields, which are null until then,
        // and routes the button clicks to onViewClicked.
        ButterKnife.bind(this, itemView);
        this.interact = itemInteract;
    }

    @Override
    public void setData(AddVO data) {
        // Both branches set both views, because a reused holder keeps whatever the previous item
        // left, and exactly one of toolbar and icon ends up shown.
        if (data.isExpand()) {
            mViewTool.setVisibility(View.VISIBLE);
            mImageExpand.setVisibility(View.GONE);
        } else {
            mViewTool.setVisibility(View.GONE);
            mImageExpand.setVisibility(View.VISIBLE);
        }
    }

    @OnClick({R.id.tv_add_text, R.id.tv_add_paragraph, R.id.tv_add_picture, R.id.iv_expand})
    public void onViewClicked(View view) {
        // A null listener turns every tap into a no-op. The position is read when the tap happens
        // rather than captured in setData, and the icon can only be tapped while it is visible,
        // that is, while isExpand() is false.
        switch (view.getId()) {
            case R.id.tv_add_text:
                if (interact != null) interact.onAddContentClick(getAdapterPosition());
                break;
            case R.id.tv_add_paragraph:
                if (interact != null) interact.onAddParagraphClick(getAdapterPosition());
                break;
            case R.id.tv_add_picture:
                if (interact != null) interact.onAddPhotoClick(getAdapterPosition());
                break;
            case R.id.iv_expand:
                if (interact != null) interact.onToolExpand(getAdapterPosition());
                break;
        }
    }

    public static class Creator extends ViewHolderCreator {

        private BasePublishItemInteract listener;

        public Creator(BasePublishItemInteract listener) {
            this.listener = listener;
        }

        @Override
        public AbsViewHolder createViewHolder(ViewGroup parent) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.view_item_edit_add, null, false);
            return new PublishAddVH(view, listener);
        }
    }
}
