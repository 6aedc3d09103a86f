/*
 * Builds the rows of a video list: a footer shown while more items load, and a video row that
 * either plays inline or shows a cover. VideoViewHolder.setData picks the row's mode from the
 * bean's destroy and play-target flags. For the play target it asks Contact.VideoItemInteract to
 * attach an MTVideoView through AdapterMtVideoViewBinder, whose extension sets up the view and
 * hooks the state, click and rotation listeners. showController and hideController slide the
 * player controls in and out and share the paused flag; each show posts hideControlsTask to run 3
 * seconds later. newAdapter wraps a data set in a LoadMoreRvAdapter.
 */
package com.ralrarix.motorfans.modules.video.list;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.zenderen.android.log.L;
import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;
import com.ralrarix.motorfans.MyApplication;
import com.ralrarix.motorfans.R;
import com.ralrarix.motorfans.common.base.adapter.LoadMoreRvAdapter;
import com.ralrarix.motorfans.common.base.adapter.data.DataSetLM;
import com.ralrarix.motorfans.common.base.adapter.vh.AbsViewHolder;
import com.ralrarix.motorfans.common.base.adapter.vh.LoadingMoreFooterViewHolder;
import com.ralrarix.motorfans.common.base.adapter.vh.ViewHolderCreator;
import com.ralrarix.motorfans.common.glide.GlideApp;
import com.ralrarix.motorfans.common.utils.DisplayUtils;
import com.ralrarix.motorfans.modules.video.list.bean.VideoItemBean;
import com.ralrarix.mtvideo.MTVideoView;
import com.ralrarix.mtvideo.adapter.AdapterMtVideoViewBinder;
import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.AnimatorListenerAdapter;
import com.tencent.rtmp.TXVodPlayConfig;

import java.util.Locale;

/**
 * Groups the holder types and the adapter factory; it has no instance state of its own.
 */
public final class AllVideoListAdapter {
    /**
     * Load-more footer given a black background, then passed to DisplayUtils.setAlphaAndColor with
     * black and 0.6.
     */
    public static class FooterViewHolder extends LoadingMoreFooterViewHolder {

        public FooterViewHolder(View itemView) {
            super(itemView);
            itemView.setBackgroundColor(itemView.getResources().getColor(R.color.black));
            DisplayUtils.setAlphaAndColor(itemView,R.color.black,0.6f);
        }

        public static final class Creator extends ViewHolderCreator {

            @Override
            public AbsViewHolder createViewHolder(ViewGroup parent) {
                // Inflated with a null parent, so layout_* attributes on the XML root are ignored
                // until the RecyclerView applies its own params.
                View itemView = LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.app_item_load_more2, null);
                return new FooterViewHolder(itemView);
            }
        }
    }

    /**
     * A list row that shows a cover with a translucent mask, or an inline player for the item
     * marked as the play target.
     */
    public static class VideoViewHolder extends AbsViewHolder<VideoItemBean>{

        /**
         * Running animations are kept so they can be stopped, or left alone instead of being
         * started a second time.
         */
        @Nullable private YoYo.YoYoString fadeOutAnimation;
        @Nullable private YoYo.YoYoString slideInAnimation;
        @Nullable private YoYo.YoYoString slideOutAnimation;

        @NonNull private final Contact.VideoItemInteract interact;

        public VideoViewHolder(View itemView, @NonNull Contact.VideoItemInteract videoItemInteract) {
            super(itemView);
            // Must run before initListeners, which reads the bound views (mtVideoStub, the masks,
            // dozeProgressBar); calling them in the other order would throw a
            // NullPointerException.
            ButterKnife.bind(this,itemView);
            this.interact = videoItemInteract;
            initListeners();
        }

        private void initListeners(){

            // Player state callbacks. onPlay shows the controls, hides the cover and clears
            // stopped; onProgressChange mirrors the percentage into the thin progress bar.
            stateListener = new MTVideoView.ControllerWrapper.SimpleStateListener() {
                @Override
                public void onPlay() {
                    showController();
                    imgVideoCover.setVisibility(View.GONE);
                    stopped = false;
                }

                @Override
                public void onProgressChange(int percent) {
                    // The max is reset on every update, so percent maps straight onto 0..100; for
                    // example 40 fills 40% of the bar.
                    dozeProgressBar.setMax(100);
                    dozeProgressBar.setProgress(percent);
                }

                @Override
                public void onStop() {
                    imgVideoCover.setVisibility(View.VISIBLE);
                    dozeProgressBar.setVisibility(View.GONE);

                    // Reports the stop only if setData has not marked the row stopped (non-target
                    // or destroyed items) and the holder still has an adapter position. The
                    // current orientation is passed along.
                    if(interact != null
                            && !stopped
                            && getAdapterPosition() != RecyclerView.NO_POSITION){
                        interact.notifyVideoStop(getAdapterPosition(),videoItem,videoBinder.getMtVideoHolder(),orientation);
                    }
                }
            };

            // onBind receives the MTVideoView the binder attaches. It sets the background and
            // cache folder, a tap toggle for the controls, the state listener, the video source
            // and the rotation listener.
            AdapterMtVideoViewBinder.IBinderExtension binderExtension = new AdapterMtVideoViewBinder.IBinderExtension() {
                @Override
                public void onBind(MTVideoView videoView) {
                    videoView.setBackgroundColor(videoView.getResources().getColor(R.color.primary_bg_dark));
                    //设置缓存目录
                    TXVodPlayConfig playConfig = new TXVodPlayConfig();
                    String appCacheDir = MyApplication.getInstance().getVideoCachePath();
                    playConfig.setCacheFolderPath(appCacheDir);
                    videoView.setConfig(playConfig);
                    // paused is true while the controls are hidden, so a tap shows them when
                    // hidden and hides them otherwise.
                    videoView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if(paused){
                                showController();
                            } else {
                                hideController();
                            }
                        }
                    });
                    videoView.getControllerWrapper().setStateListener(stateListener);
                    // Reads videoItem when the view is bound, so setData must store the item
                    // before it calls callBind, as it does.
                    videoView.setVideoRes(videoItem.getVideoRes());
                    videoView.setRotationChangedListener(rotationListener); // 方向改变监听
                }

                @Override
                public void onUnbind(MTVideoView placeHolder) {
                    // Only the click listener is removed here; the state and rotation listeners
                    // set in onBind are not detached.
                    placeHolder.setOnClickListener(null);
                }
            };

            // The player view fills the stub frame through MATCH_PARENT params.
            videoBinder = new AdapterMtVideoViewBinder(mtVideoStub,new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,FrameLayout.LayoutParams.MATCH_PARENT),binderExtension);



            // All three overlays get the same dark tint. videoInfoMask is raised last, so it sits
            // above videoMask.
            setMaskColor(videoMask,R.color.black,.6f);
            setMaskColor(videoInfoMask,R.color.black,.6f);
            setMaskColor(videoFl,R.color.black,.6f);
            videoMask.bringToFront();
            videoInfoMask.bringToFront();

            // A tap on the cover mask asks interact to preview this row.
            videoMask.setOnClickListener(previewClickListener);

            // While the controls are hidden, a tap first shows them. Otherwise it saves the
            // current playback time into the item and opens the detail page. If no player view is
            // bound, the tap does nothing.
            View.OnClickListener clickListener = new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(paused){
                        showController();
                    } else if(videoBinder.getMtVideoHolder() != null){
                        videoItem.setCurProgress(videoBinder.getMtVideoHolder().getCurrentPlaybackTime());
                        interact.navigate2Detail(getAdapterPosition(),videoItem);
                    }
                }
            };

            viewInfo.setOnClickListener(clickListener);
            videoInfoMask.setOnClickListener(clickListener);
            // The thin progress bar starts hidden at 0 of 100.
            resetDozeProgress();
        }

        /**
         * Marks the controls shown and cancels any pending auto-hide. Rows that are not the play
         * target only reset the progress bar. Otherwise it stops a running slide-out, makes the
         * controller visible and slides it up over 200 ms unless a slide-in is already running. It
         * hides the thin bar when the slide-in starts and posts a hide 3000 ms later.
         */
        private void showController(){
            paused = false;
            itemView.removeCallbacks(hideControlsTask);
            if(!videoItem.isPlayTarget()){
                resetDozeProgress();
                return;
            }
            if(slideOutAnimation != null){
                slideOutAnimation.stop(true);//停止slideOut
            }
            MTVideoView videoView = videoBinder.getMtVideoHolder();
            if (null != videoView) {
                videoView.getControllerWrapper().setVisibility(View.VISIBLE);
                if (null == slideInAnimation || !slideInAnimation.isRunning()) {
                    slideInAnimation = YoYo.with(Techniques.SlideInUp)
                            .duration(200)
                            .withListener(new AnimatorListenerAdapter() {
                                @Override
                                public void onAnimationStart(Animator animation) {
                                    super.onAnimationStart(animation);
                                    dozeProgressBar.setVisibility(View.GONE);
                                }
                            })
                            .playOn(videoView.getControllerWrapper().getActivatedController().asView());
                }
            }
            // Raises the info row above the masks while the controls are shown; hideController
            // raises videoInfoMask instead.
            viewInfo.bringToFront();
            itemView.postDelayed(hideControlsTask,3000);
        }

        /**
         * Hides the thin bar at 0 of 100 and also sets paused to false, so callers that return
         * through here leave the controls counted as shown.
         */
        private void resetDozeProgress(){
            paused = false;
            dozeProgressBar.setVisibility(View.GONE);
            dozeProgressBar.setMax(100);
            dozeProgressBar.setProgress(0);
        }

        /**
         * Marks the controls hidden and stops a running slide-in. A non-target row returns through
         * resetDozeProgress, which sets paused back to false. For the play target the controller
         * slides down over 200 ms; when the slide ends, the controller is removed from layout and
         * the thin progress bar appears in its place.
         */
        private void hideController(){
            paused = true;
            if(slideInAnimation != null){
                slideInAnimation.stop(true);
            }
            if(!videoItem.isPlayTarget()){
                resetDozeProgress();
                return;
            }
            MTVideoView videoView = videoBinder.getMtVideoHolder();
            if (null != videoView
                    && (null == slideOutAnimation || !slideOutAnimation.isRunning())) {
                slideOutAnimation = YoYo.with(Techniques.SlideOutDown)
                        .duration(200)
                        .withListener(new AnimatorListenerAdapter() {
                            @Override
                            public void onAnimationEnd(Animator animation) {
                                super.onAnimationEnd(animation);
                                videoView.getControllerWrapper().setVisibility(View.GONE);
                                dozeProgressBar.setVisibility(View.VISIBLE);
                            }
                        })
                        .playOn(videoView.getControllerWrapper().getActivatedController().asView());
            }
            videoInfoMask.bringToFront();
        }

        /**
         * Filled in by AllVideoListAdapter$VideoViewHolder_ViewBinding when ButterKnife.bind runs.
         */
        @BindView(R.id.item_video_wrapper) FrameLayout videoFl;
        @BindView(R.id.item_video_img_cover) ImageView imgVideoCover;
        @BindView(R.id.item_video_stub) FrameLayout mtVideoStub;
        @BindView(R.id.item_video_mask) View videoMask;
        @BindView(R.id.item_video_info_mask) View videoInfoMask;
        @BindView(R.id.item_video_tiny_progress) ProgressBar dozeProgressBar;
        @BindView(R.id.item_tv_video_title) TextView tvTitle;
        @BindView(R.id.item_tv_video_info) TextView tvInfo;
        @BindView(R.id.item_video_info_ll) View viewInfo;
        @BindView(R.id.item_video_tv_cover_duration) TextView tvVideoDuration; //封面时长

        private AdapterMtVideoViewBinder videoBinder;

        private MTVideoView.ControllerWrapper.StateListener stateListener;

        private VideoItemBean videoItem;

        /**
         * Updated by rotationListener and passed to notifyVideoStop.
         */
        @MTVideoView.OrientationMode private int orientation = 1; //当前方向，1 为竖屏

        /**
         * Set by setData for destroyed or non-target items and cleared by onPlay; while true,
         * onStop does not call notifyVideoStop.
         */
        private boolean stopped = false;

        /**
         * Tells interact about a rotation only when a player view and an item are both present,
         * but records the new orientation (2 landscape, 1 portrait) in every case.
         */
        MTVideoView.OnRenderRotationChangedListener rotationListener = new MTVideoView.OnRenderRotationChangedListener() {
            @Override
            public void onChanged2Landscape() {
                if(currentVideoView() == null || videoItem == null) ;
                else if(interact != null){
                    interact.callOnLandscape(currentVideoView(), videoItem);
                }
                orientation = 2; // 横屏
            }

            @Override
            public void onChanged2Portrait() {
                if(currentVideoView()== null || videoItem == null) ;
                else if(interact != null){
                    interact.callOnPortrait(currentVideoView(), videoItem);
                }
                orientation = 1; // 竖屏
            }

            private MTVideoView currentVideoView(){
                return videoBinder == null ? null : videoBinder.getMtVideoHolder();
            }
        };

        /**
         * True only after hideController has run on the play target; every show or reset sets it
         * back to false.
         */
        private boolean paused = false;

        /**
         * Posted by showController and removed by showController and by setData for non-target
         * rows, so only the latest show leads to an auto-hide.
         */
        private Runnable hideControlsTask = new Runnable() {
            @Override
            public void run() {
                hideController();
            }
        };

        /**
         * Passes the adapter position, which may be RecyclerView.NO_POSITION if the row has been
         * detached.
         */
        private View.OnClickListener previewClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (interact!=null) {
                    interact.try2Preview(getAdapterPosition(),
                            videoItem);
                }
            }
        };

        /**
         * Three paths. A destroyed item stops and releases the player without updating the text. A
         * play target hides the cover, binds and starts the player, and seeks once if asked. Any
         * other item shows the cover, the duration and the mask.
         */
        @Override
        public void setData(VideoItemBean data) {
            this.videoItem = data;
            if(data.isOnDestroy()) {
                stopped = true;
                MTVideoView mtVideoView = videoBinder.getMtVideoHolder();
                if(mtVideoView != null) {
                    // Also calls onDestroy on the player's TX cloud video view after stopping it.
                    mtVideoView.stopPlay(true);
                    mtVideoView.getTXCloudVideoView().onDestroy();
                }
            } else {
                tvInfo.setText(data.getDisplayInfo());
                tvTitle.setText(data.getDisplayTitle(tvTitle.getContext()));
                if(data.isPlayTarget()){
                    imgVideoCover.setVisibility(View.GONE);//不显示封面
                    tvVideoDuration.setVisibility(View.GONE);
                    // interact is expected to attach a player through the binder; if none is
                    // attached, only an error is logged and nothing plays.
                    interact.callBind(videoBinder);
                    MTVideoView mtVideoView = videoBinder.getMtVideoHolder();
                    if(mtVideoView == null) {
                        L.e("lmsg","you must bind an non null mtVideoView");
                    } else {
                        // If the mask is still fading out from an earlier bind, it is hidden at
                        // once rather than fading a second time. After a finished fade the tint is
                        // reapplied and the mask hidden.
                        if (fadeOutAnimation != null && fadeOutAnimation.isRunning()) {
                            videoMask.setVisibility(View.GONE);
                        } else {
                            fadeOutAnimation = YoYo.with(Techniques.FadeOut)
                                    .duration(300)
                                    .withListener(new AnimatorListenerAdapter() {
                                        @Override
                                        public void onAnimationEnd(Animator animation) {
                                            super.onAnimationEnd(animation);
                                            setMaskColor(videoMask, R.color.black, .6f);
                                            videoMask.setVisibility(View.GONE);
                                        }
                                    }).playOn(videoMask);
                        }
                        if(!interact.needIntercept(mtVideoView,getAdapterPosition())) { //需要被拦截 不播放了
                            mtVideoView.startPlay();
                        }

                        // The need-seek flag is cleared after one seek, so later binds of the same
                        // item do not jump back to the saved position.
                        if (data.isNeedSeek()) {
                            mtVideoView.getControllerWrapper().seekTo(data.getCurProgress(), data.getVideoDuration(), true);
                            data.setNeedSeek(false);
                        }
                    }
                }else{
                    stopped = true;
                    itemView.removeCallbacks(hideControlsTask);
                    int videoDuration = data.getVideoDuration();
                    // Turns seconds into minutes:seconds with two-digit padding. For example 125
                    // gives "02:05", and 3725 gives "62:05", since minutes are not folded into
                    // hours.
                    String sVideoDuration = String.format(Locale.CHINA,"%02d:%02d",  videoDuration / 60, videoDuration % 60);
                    tvVideoDuration.setText(sVideoDuration);
                    tvVideoDuration.setVisibility(View.VISIBLE);

                    // Cancels a fade-out left over from when this row was the play target, because
                    // the mask is shown again below.
                    if(fadeOutAnimation != null){
                        fadeOutAnimation.stop(true);
                    }
                    dozeProgressBar.setProgress(0);
                    dozeProgressBar.setVisibility(View.GONE);

                    setMaskColor(videoMask,R.color.black,.6f);

                    imgVideoCover.setVisibility(View.VISIBLE);
                    L.d("lmsg","cover:"+data.getVideoCover());
                    // Glide loads the cover center-cropped, shows a default travel cover until it
                    // arrives, and caches both source and transformed images on disk.
                    GlideApp.with(itemView.getContext())
                            .load(data.getVideoCover())
                            .placeholder(R.drawable.img_travel_cover_default)
                            .diskCacheStrategy(DiskCacheStrategy.ALL)
                            .centerCrop()
                            .into(imgVideoCover);
                    videoMask.setVisibility(View.VISIBLE);
                    videoMask.bringToFront();

                }
            }
        }

        /**
         * Paints the view with the black_60 colour and raises it above its siblings.
         */
        private void setMaskColor(View view, int colorRes, float curAlpha){
            view.setBackgroundColor(view.getResources().getColor(R.color.black_60));
            view.bringToFront();
        }

        public static final class Creator extends ViewHolderCreator {

            /**
             * Handed to every VideoViewHolder this creator builds, so all rows report to the same
             * interact.
             */
            private final Contact.VideoItemInteract interact;

            public Creator(Contact.VideoItemInteract itemInteract) {
                this.interact = itemInteract;
            }

            @Override
            public AbsViewHolder createViewHolder(ViewGroup parent) {
                View itemView = LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.app_item_rv_video, parent,false);
                return new VideoViewHolder(itemView,interact);
            }
        }
    }

    /**
     * Wraps the given data set in a LoadMoreRvAdapter.
     */
    public static LoadMoreRvAdapter newAdapter(DataSetLM<VideoItemBean> dataSetLM){
        return new LoadMoreRvAdapter(dataSetLM);
    }
}
