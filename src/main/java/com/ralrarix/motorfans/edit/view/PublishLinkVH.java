/*
 * Shows a LinkVO row: setData hands the item to a MotorLinkView and shows either the move, delete
 * and add toolbar or the expand icon, based on the ContentBean select flag. Button taps, bound by
 * ButterKnife in the constructor, go to the ItemInteract from Creator with the row's adapter
 * position.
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
import com.ralrarix.motorfans.common.MotorLinkView;
import com.ralrarix.motorfans.common.base.adapter.vh.AbsViewHolder;
import com.ralrarix.motorfans.common.base.adapter.vh.ViewHolderCreator;
import com.ralrarix.motorfans.modules.detail.bean.ContentBean;
import com.ralrarix.motorfans.modules.global.vh.detailSet.LinkVO;

public class PublishLinkVH extends AbsViewHolder<LinkVO> {

    private LinkVO data;
    private ItemInteract interact;

    @BindView(R.id.view_motor_link)
    MotorLinkView mMotorLinkView;
    @BindView(R.id.view_tool)
    LinearLayout mViewTool;
    @BindView(R.id.iv_expand)
    ImageView mImageExpand;

    public PublishLinkVH(View itemView, ItemInteract itemInteract) {
        super(itemView);
        ButterKnife.bind(this, itemView);
        this.interact = itemInteract;
    }

    @Override
    public void setData(LinkVO data) {
        this.data = data;
        // The item is passed on as a ContentBean, so it must be one, or the cast throws
        // ClassCastException before anything is shown.
        mMotorLinkView.setLinkData((ContentBean) this.data);
        // The same select flag decides the toolbar: true shows it and hides the icon, false does
        // the reverse, so exactly one of them is visible.
        if (((ContentBean) data).isSelect) {
            mViewTool.setVisibility(View.VISIBLE);
            mImageExpand.setVisibility(View.GONE);
        } else {
            mViewTool.setVisibility(View.GONE);
            mImageExpand.setVisibility(View.VISIBLE);
        }
    }

    @OnClick({R.id.ib_down, R.id.ib_up, R.id.ib_delete, R.id.tv_add_text, R.id.tv_add_paragraph, R.id.tv_add_picture, R.id.iv_expand})
    public void onViewClicked(View view) {
        // The iv_expand case can fire only while the row is collapsed, because the icon is GONE
        // whenever the toolbar shows. A null listener turns every case into a no-op.
        switch (view.getId()) {
            case R.id.ib_down:
                if (interact != null) interact.onDownClick(getAdapterPosition());
                break;
            case R.id.ib_up:
                if (interact != null) interact.onUpClick(getAdapterPosition());
                break;
            case R.id.ib_delete:
                if (interact != null) interact.onDeleteClick(getAdapterPosition());
                break;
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

    /**
     * Empty, so link rows raise only the inherited callbacks. Creator still takes this type rather
     * than the base interface.
     */
    public interface ItemInteract extends BasePublishItemInteract {

    }

    public static class Creator extends ViewHolderCreator {

        private ItemInteract listener;

        public Creator(ItemInteract listener) {
            this.listener = listener;
        }

        @Override
        public AbsViewHolder createViewHolder(ViewGroup parent) {
            // item_relation_rich_publish is inflated detached from any parent, and the Creator's
            // single listener is shared by every holder it creates.
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_relation_rich_publish, null, false);
            return new PublishLinkVH(view, listener);
        }
    }
}
