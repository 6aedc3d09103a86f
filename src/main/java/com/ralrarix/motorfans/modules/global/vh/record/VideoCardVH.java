/*
 * Shows one video record card. setData stores the item, passes the month and day views to the
 * optional timeline decor, loads the video cover and sets the title, info and duration text. A
 * click on the card sends the stored item's unique id and type to ItemInteract. Creator inflates
 * the video card layout and hands each holder the same callback and decor.
 */
package com.ralrarix.motorfans.modules.global.vh.record;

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
 * 视频类型
 */
public class VideoCardVH extends AbsViewHolder<VideoCardVO> {
    @BindView(R.id.item_tl_wrap_month)
    TextView tvMonth;
    @BindView(R.id.item_tl_wrap_day)
    TextView tvDay;
    @BindView(R.id.vh_record_video_item_container)
    View vContainerView;

    @BindView(R.id.vh_record_video_item_tv_title)
    TextView vTitleTV;
    @BindView(R.id.vh_record_video_item_pic)
    ImageView vPicIV;
    @BindView(R.id.vh_record_video_item_tv_info)
    TextView vHintTV;
    @BindView(R.id.vh_record_video_item_duration)
    TextView tvDuration;

    private final ItemInteract itemInteract;

    final TimeLineDecor timeLineDecor;

    public VideoCardVH(View itemView, ItemInteract itemInteract, TimeLineDecor timeLineDecor) {
        super(itemView);

        this.itemInteract = itemInteract;
        this.timeLineDecor = timeLineDecor;

        // Registered once. It reads data at click time, so it follows the latest bind. It ignores
        // clicks before the first bind or when there is no callback.
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (itemInteract != null && data != null) {
                    itemInteract.navigate2Detail(data.getUniqueId(), data.getType());
                }
            }
        });
    }

    private VideoCardVO data;

    @Override
    public void setData(VideoCardVO data) {
        this.data = data;

        // Runs only when a decor was given. It receives this holder, the adapter position and the
        // month and day views, with null last.
        if (timeLineDecor != null)
            timeLineDecor.onDecor(this, getAdapterPosition(), tvMonth, tvDay, null);

        // Crops to fill the view, then rounds the corners with radius 6. It shows the c333333
        // color resource while loading, when the URL is null and on failure.
        ImageLoader.Factory.with(vPicIV)
                .custom(vPicIV)
                .load(GlideUrlFactory.webp(data.getVideoCover()))
                .placeholder(R.color.c333333)
                .fallback(R.color.c333333)
                .error(R.color.c333333)
                .transforms(new CenterCrop(), new RoundedCorners(6))
                .into(vPicIV);
        vTitleTV.setText(data.getTitle());
        vHintTV.setText(data.getInfo());
        // Duration is shown as the string it arrives in; no formatting happens here.
        tvDuration.setText(data.getDuration());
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
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.app_vh_record_video_card, null);
            return new VideoCardVH(view, itemInteract, timeLineDecor);
        }
    }
}
