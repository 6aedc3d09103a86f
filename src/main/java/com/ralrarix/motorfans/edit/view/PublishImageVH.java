/*
 * Shows an image row with its description, plus either a toolbar to move, delete or insert
 * content, or an expand icon. setData loads the picture from the network or locally depending on
 * the URL, shows the description, and picks toolbar or icon from the ContentBean select flag. Taps
 * on the description and on the toolbar go to the ItemInteract passed through Creator, each with
 * the row's adapter position.
 */
package com.ralrarix.motorfans.edit.view;

import android.text.TextUtils;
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
import com.ralrarix.motorfans.common.utils.ImageLoader;
import com.ralrarix.motorfans.modules.detail.bean.ContentBean;
import com.ralrarix.motorfans.modules.global.vh.detailSet.ImageVO;

public class PublishImageVH extends AbsViewHolder<ImageVO> {

    @BindView(R.id.iv_image)
    ImageView mImageView;
    @BindView(R.id.tv_desc)
    TextView mTextDes;
    @BindView(R.id.view_tool)
    LinearLayout mViewTool;
    @BindView(R.id.iv_expand)
    ImageView mImageExpand;

    private ItemInteract interact;
    /**
     * This holds the item from the latest setData. The description listener reads it when tapped,
     * so it reports whichever item is bound at that moment.
     */
    ImageVO data;

    public PublishImageVH(View itemView, ItemInteract itemInteract) {
        super(itemView);
        ButterKnife.bind(this, itemView);
        this.interact = itemInteract;
    }

    @Override
    public void setData(ImageVO data) {
        this.data = data;
        // Nothing is loaded for a null or empty URL, and the ImageView is cleared.
        if (!TextUtils.isEmpty(data.getImageUrl())) {
            // Only URLs starting with "http", which includes https, go through the network loader
            // with the article_list placeholder. Any other non-empty value is loaded as a local
            // image with caching.
            if (data.getImageUrl().startsWith("http")) {
                ImageLoader.Factory.with(mImageView).loadImg(mImageView, data.getImageUrl(), R.drawable.article_list);
            } else {
                ImageLoader.Factory.with(mImageView).loadLocalImageWithCache(mImageView, data.getImageUrl());
            }
        } else {
            // A load still running for the item bound before is cancelled, so it cannot land here.
            ImageLoader.Factory.with(mImageView).custom(mImageView).clear(mImageView);
            mImageView.setImageDrawable(null);
        }
        // The description is shown as given. Its listener is replaced on every bind and hands the
        // TextView to the callback along with the item.
        mTextDes.setText(data.getDesc());
        mTextDes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (interact != null) interact.publishImageDesClick(getAdapterPosition(), PublishImageVH.this.data, mTextDes);
            }
        });
        // The item must also be a ContentBean, or this cast throws. Selected rows show the toolbar
        // and other rows the expand icon; both views are set on every bind because the same holder
        // is bound again for other items.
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
        // Each id maps to one BasePublishItemInteract callback, with the position read at tap
        // time, and a null listener makes every tap a no-op.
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
     * Adds image callbacks to the shared base set. publishImageDesClick receives the description
     * TextView together with the item.
     */
    public interface ItemInteract extends BasePublishItemInteract {
        void publishImageClick(int adapterPosition, ImageVO data);

        void publishImageDesClick(int adapterPosition, ImageVO data, TextView textView);
    }

    public static class Creator extends ViewHolderCreator {

        private ItemInteract listener;

        public Creator(ItemInteract listener) {
            this.listener = listener;
        }

        @Override
        public AbsViewHolder createViewHolder(ViewGroup parent) {
            // The view is inflated with no parent and left unattached, and every holder made by
            // this Creator shares its single listener.
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_image_desc_rich_publish, null, false);
            return new PublishImageVH(view, listener);
        }
    }
}
