/*
 * Shows a video row: setData fills the cover image, duration and an optional description, and
 * makes a tap on the whole row open CommonMtVideoActivity with the video URL. Attach and detach of
 * the row are forwarded to ItemInteract with the holder and its last bound VideoVO. Creator
 * inflates the video layout and gives every holder the same ItemInteract.
 */
package com.ralrarix.motorfans.modules.global.vh.detailSet;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.zenderen.android.util.CommonUtil;
import com.zenderen.android.util.OnSingleClickListener;
import com.ralrarix.motorfans.R;
import com.ralrarix.motorfans.common.base.adapter.vh.AbsViewHolder;
import com.ralrarix.motorfans.common.base.adapter.vh.ViewHolderCreator;
import com.ralrarix.motorfans.common.utils.ImageLoader;
import com.ralrarix.motorfans.modules.video.common.CommonMtVideoActivity;

public class VideoVH extends AbsViewHolder<VideoVO> {

    private final ItemInteract itemInteract;
    @BindView(R.id.img) ImageView img;
    @BindView(R.id.tv_duration) TextView tvDuration;
    @BindView(R.id.tv_desc) TextView tvDesc;
    @BindView(R.id.img_arrow) ImageView imgArrow;

    public VideoVH(View itemView, ItemInteract mItemInteract) {
        super(itemView);
        this.itemInteract = mItemInteract;
    }

    private VideoVO videoData;

    @Override
    public void setData(VideoVO data) {
        this.videoData = data;

        // A null or empty description hides both the text and its arrow; any other value shows
        // both.
        if(!TextUtils.isEmpty(this.videoData.getDesc())){
            this.tvDesc.setVisibility(View.VISIBLE);
            this.imgArrow.setVisibility(View.VISIBLE);
        }else{
            this.tvDesc.setVisibility(View.GONE);
            this.imgArrow.setVisibility(View.GONE);
        }

        // Set even when hidden, so a reused holder does not keep the previous item's description.
        this.tvDesc.setText(this.videoData.getDesc());

        ImageLoader.Factory.with(getContext()).loadImg(img, this.videoData.getCoverUrl(), R.drawable.article_list);

        this.tvDuration.setText(CommonUtil.isNull(this.videoData.getDuration()));

        // Set on itemView, so the whole row is the tap target; videoData is read when tapped,
        // giving the current item's URL.
        this.itemView.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onClicked(View v) {
                CommonMtVideoActivity.startActivity(getContext(), videoData.getVideoUrl());
            }
        });
    }

    @Override
    public void onViewAttachedToWindow() {
        // super runs before the callback, which receives videoData from the latest setData; a null
        // ItemInteract skips the callback.
        super.onViewAttachedToWindow();
        if (null != this.itemInteract) {
            this.itemInteract.onAttachedToWindow(this,this.videoData);
        }
    }

    @Override
    public void onViewDetachedFromWindow() {
        super.onViewDetachedFromWindow();
        if (null != this.itemInteract) {
            this.itemInteract.onDetachedFromWindow(this,this.videoData);
        }
    }

    /**
     * Lets the owner react as rows enter and leave the window; each call passes the holder and its
     * bound item.
     */
    public interface ItemInteract{
        void onAttachedToWindow(VideoVH holder, VideoVO data);

        void onDetachedFromWindow(VideoVH holder, VideoVO data);
    }

    public static final class Creator extends ViewHolderCreator {

        private final ItemInteract itemInteract;

        public Creator(VideoVH.ItemInteract itemInteract) {
            this.itemInteract = itemInteract;
        }

        @Override
        public AbsViewHolder createViewHolder(ViewGroup parent) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.app_vh_detailset_video, parent, false);
            return new VideoVH(view, itemInteract);
        }
    }
}
