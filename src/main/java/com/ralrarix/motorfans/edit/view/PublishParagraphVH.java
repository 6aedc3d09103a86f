/*
 * Shows one paragraph heading in the publish list, with a row of editing tools. setData fills the
 * text and hint, then shows either the tool row or the expand icon, depending on the ContentBean
 * selection flag. Taps on the tool buttons and the expand icon reach onViewClicked through the
 * binding listeners. onViewClicked turns each view id into an ItemInteract call that carries the
 * holder's current adapter position. A tap on the text reports the position and the bound
 * ParagraphVO.
 */
package com.ralrarix.motorfans.edit.view;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ralrarix.motorfans.R;
import com.ralrarix.motorfans.common.base.adapter.vh.AbsViewHolder;
import com.ralrarix.motorfans.common.base.adapter.vh.ViewHolderCreator;
import com.ralrarix.motorfans.modules.detail.bean.ContentBean;
import com.ralrarix.motorfans.modules.global.vh.detailSet.ParagraphVO;

/**
 * 内容
 */
public class PublishParagraphVH extends AbsViewHolder<ParagraphVO> {
    /**
     * Read by the text's click listener at tap time, so it reports the item from the latest bind.
     */
    ParagraphVO paragraph;
    private ItemInteract interact;

    @BindView(R.id.tv_paragraph)
    TextView mTextParagraph;
    @BindView(R.id.view_tool)
    LinearLayout mViewTool;
    @BindView(R.id.iv_expand)
    ImageView mImageExpand;

    public PublishParagraphVH(View itemView, ItemInteract itemInteract) {
        super(itemView);
        ButterKnife.bind(this, itemView);
        interact = itemInteract;
    }

    @Override
    public void setData(ParagraphVO data) {
        paragraph = data;
        mTextParagraph.setText(data.getTitle());
        mTextParagraph.setHint(data.getHint());
        mTextParagraph.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (interact != null) {
                    interact.publishParagraphClick(getAdapterPosition(), paragraph);
                }
            }
        });

        // The cast requires every ParagraphVO bound here to be a ContentBean; any other type
        // throws ClassCastException.
        ContentBean contentBean = (ContentBean) data;
        // Only one of the two is visible at a time. A selected item shows the tools, and any other
        // item shows the icon whose tap calls onToolExpand.
        if (contentBean.isSelect) {
            mViewTool.setVisibility(View.VISIBLE);
            mImageExpand.setVisibility(View.GONE);
        } else {
            mViewTool.setVisibility(View.GONE);
            mImageExpand.setVisibility(View.VISIBLE);
        }
    }

    /**
     * The position is read at tap time, not stored at bind, so a row moved by earlier up or down
     * taps reports where it is now. With a null interact every tap does nothing.
     */
    @OnClick({R.id.ib_down, R.id.ib_up, R.id.ib_delete, R.id.tv_add_text, R.id.tv_add_paragraph, R.id.tv_add_picture, R.id.iv_expand})
    public void onViewClicked(View view) {
        // The switch has no default, so a view id not listed here is ignored.
        switch (view.getId()) {
            case R.id.ib_down:
                if(interact!=null){
                    interact.onDownClick(getAdapterPosition());
                }
                break;
            case R.id.ib_up:
                if(interact!=null){
                    interact.onUpClick(getAdapterPosition());
                }
                break;
            case R.id.ib_delete:
                if(interact!=null){
                    interact.onDeleteClick(getAdapterPosition());
                }
                break;
            case R.id.tv_add_text:
                if(interact!=null){
                    interact.onAddContentClick(getAdapterPosition());
                }
                break;
            case R.id.tv_add_paragraph:
                if(interact!=null){
                    interact.onAddParagraphClick(getAdapterPosition());
                }
                break;
            case R.id.tv_add_picture:
                if(interact!=null){
                    interact.onAddPhotoClick(getAdapterPosition());
                }
                break;
            case R.id.iv_expand:
                if (interact != null) {
                    interact.onToolExpand(getAdapterPosition());
                }
                break;
        }
    }


    public static class Creator extends ViewHolderCreator {
        private ItemInteract interact;

        public Creator(ItemInteract listener) {
            interact = listener;
        }

        @Override
        public AbsViewHolder createViewHolder(ViewGroup parent) {
            View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_paragraph_rich_publish, null, false);
            return new PublishParagraphVH(itemView, interact);
        }
    }

    /**
     * Adds the paragraph-text tap to the tool callbacks of BasePublishItemInteract that
     * onViewClicked calls.
     */
    public interface ItemInteract extends BasePublishItemInteract{
        void publishParagraphClick(int adapterPosition, ParagraphVO paragraph);
    }
}
