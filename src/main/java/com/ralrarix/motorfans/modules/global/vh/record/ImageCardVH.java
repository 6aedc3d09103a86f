/*
 * Shows one image record card in a list. setData stores the item, hands the month and day views to
 * the optional timeline decor, loads the cover and fills the title, the info and an image-count
 * badge. A later click on the card reads the stored item and passes its unique id and type to the
 * ItemInteract callback. Creator builds each holder from the image card layout and gives every
 * holder the same callback and decor.
 */
package com.ralrarix.motorfans.modules.global.vh.record;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.ralrarix.motorfans.R;
import com.ralrarix.motorfans.common.base.adapter.vh.AbsViewHolder;
import com.ralrarix.motorfans.common.base.adapter.vh.ViewHolderCreator;
import com.ralrarix.motorfans.common.utils.ImageLoader;
import com.ralrarix.motorfans.config.GlideUrlFactory;
import com.ralrarix.motorfans.modules.global.vh.timeline.TimeLineDecor;

/**
 * 图片卡
 */
public class ImageCardVH extends AbsViewHolder<ImageCardVO> {

    @BindView(R.id.item_tl_wrap_month)
    TextView tvMonth;

    @BindView(R.id.item_tl_wrap_day)
    TextView tvDay;

    @BindView(R.id.vh_record_image_item_pic)
    ImageView imgCover;

    @BindView(R.id.vh_record_image_item_tv_title)
    TextView tvTitle;

    @BindView(R.id.vh_record_image_item_tv_info)
    TextView tvInfo;

    @BindView(R.id.vo_pic_sub_item_num)
    TextView vPicSubItemPicNumTV;

    private final ItemInteract itemInteract;

    final TimeLineDecor timeLineDecor;

    public ImageCardVH(View itemView, ItemInteract itemInteract, TimeLineDecor timeLineDecor) {
        super(itemView);

        this.itemInteract = itemInteract;
        this.timeLineDecor = timeLineDecor;

        // Set once per holder. The listener reads data at click time, so it reports whichever item
        // was bound last. It does nothing before the first setData or when there is no callback.
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (itemInteract != null && data != null) {
                    itemInteract.navigate2Detail(data.getUniqueId(), data.getType());
                }
            }
        });
    }

    private ImageCardVO data;

    @Override
    public void setData(ImageCardVO data) {
        this.data = data;

        // The decor is optional. When present it receives this holder, its adapter position and
        // the month and day views, with null as the last argument.
        if (timeLineDecor != null)
            timeLineDecor.onDecor(this, getAdapterPosition(), tvMonth, tvDay, null);

        // Center crop runs before rounding, so the corners are cut from the already cropped image.
        // The grey background shows while loading, for a null URL and on error.
        ImageLoader.Factory.with(imgCover)
                .custom(imgCover)
                .load(GlideUrlFactory.webp(data.getCoverUrl()))
                .placeholder(R.drawable.default_grey_bg)
                .fallback(R.drawable.default_grey_bg)
                .error(R.drawable.default_grey_bg)
                .transforms(new CenterCrop(), new RoundedCorners(6))
                .into(imgCover);
        tvInfo.setText(data.getInfo());
        tvTitle.setText(data.getTitle());
        // An empty or null count means zero. Any other text must be a decimal integer, or
        // Integer.valueOf throws NumberFormatException. Example: "3" gives 3, so the badge shows
        // 3; "1" gives 1 and hides the badge.
        int imageCount = TextUtils.isEmpty(data.getImageCount()) ? 0 : Integer.valueOf(data.getImageCount());
        if (imageCount > 1) {
            vPicSubItemPicNumTV.setVisibility(View.VISIBLE);
            vPicSubItemPicNumTV.setText(String.valueOf(imageCount));
            // Keeps the badge drawn above its sibling views in the same parent.
            vPicSubItemPicNumTV.bringToFront();
        }else{
            vPicSubItemPicNumTV.setVisibility(View.GONE);
        }
    }

    public interface ItemInteract {
        void navigate2Detail(String uniqueId, String contentType);
    }

    public static final class Creator extends ViewHolderCreator {
        private final ItemInteract itemInteract;
        final TimeLineDecor timeLineDecor;

        public Creator(ItemInteract itemInteract, TimeLineDecor timeLineDecor) {
            this.itemInteract = itemInteract;
            this.timeLineDecor = timeLineDecor;
        }

        @Override
        public AbsViewHolder createViewHolder(ViewGroup parent) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.app_vh_record_image_card, null);
            return new ImageCardVH(view, itemInteract, timeLineDecor);
        }
    }
}
