/*
 * Declares the contract for the video list screen. The presenter fetches pages, and the view
 * receives either the first page or later pages. VideoItemInteract is what each VideoViewHolder
 * calls for preview, detail navigation, player binding, rotation, play interception and stop.
 * VideoListPresenter implements Presenter and calls setVideos for page 1 and appendVideos for
 * later pages.
 */
package com.ralrarix.motorfans.modules.video.list;

import android.support.annotation.NonNull;
import android.view.animation.Interpolator;

import com.zenderen.android.mvp.IBasePresenter;
import com.zenderen.android.mvp.ICommonView;
import com.zenderen.android.ui.StateView;
import com.ralrarix.motorfans.modules.video.list.bean.VideoItemBean;
import com.ralrarix.mtvideo.MTVideoView;
import com.ralrarix.mtvideo.adapter.AdapterMtVideoViewBinder;

import java.util.List;

interface Contact {

    interface Presenter extends IBasePresenter<View>{
        /**
         * Sent as the "limit" in the request JSON built by VideoListPresenter.fetchVideos.
         */
        int PAGE_SIZE = 20;

        void fetchVideos(int id, int pageNum, StateView.OnRetryClickListener clickListener);
    }

    interface View extends ICommonView{
        /**
         * Key for a serialized VideoItemBean placed in a Bundle.
         */
        String BUNDLE_SERIALIZABLE_VIDEO_ITEM = "bundle_serializable_video_item";

        Interpolator rvScrollInterpolator = null;

        /**
         * Receives the first page and replaces the list; appendVideos receives every later page.
         */
        void setVideos(List<VideoItemBean> videoItemBeanList);

        void appendVideos(List<VideoItemBean> videoItemBeanList);
    }

    /**
     * Supplied to VideoViewHolder.Creator, which passes it to every row it builds.
     */
    public interface VideoItemInteract {

        /**
         * 尝试预览
         * @param position
         * @param videoItem
         */
        void try2Preview(int position,@NonNull VideoItemBean videoItem);

        /**
         * 跳转到指定详情页
         * @param position
         * @param videoItem
         */
        void navigate2Detail(int position,@NonNull VideoItemBean videoItem);

        /**
         * 准备好绑定
         * @param binder
         */
        void callBind(AdapterMtVideoViewBinder binder);

        /**
         * 横屏
         */
        void callOnLandscape(MTVideoView mtVideoView,@NonNull VideoItemBean videoItem);

        /**
         * 恢复到竖屏
         */
        void callOnPortrait(MTVideoView mtVideoView,@NonNull VideoItemBean videoItem);

        /**
         * <p>是否需要拦截当前事件</p>
         * @param videoView
         * @param position
         * @return true 需要被拦截，反之不需要
         */
        boolean needIntercept(MTVideoView videoView, int position);

        /**
         * 通知视频停止
         * @param videoView
         * @param orientationMode
         */
        void notifyVideoStop(int position,
                             @NonNull VideoItemBean videoItem,
                             MTVideoView videoView,
                             @MTVideoView.OrientationMode int orientationMode);
    }
}
