/*
 * Ties one MTVideoView to a lifecycle delegate and to a source of layout parameters. Callers
 * forward pause, resume and destroy with a Context, and switch the view between full landscape and
 * fit portrait layouts. build is the only way to create an instance: it wraps the view, hands the
 * view's player to the delegate, then stores the layout helper and container. Lifecycle calls pass
 * straight to the delegate along with the view. The layout calls apply whatever params the helper
 * returns and ask the container to lay out again.
 */
package com.ralrarix.mtvideo;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.ViewGroup;

/**
 * 为{@link MTVideoView}做一个额外的封装，简化{@link MTVideoView}基本操作，及添加一些其他功能
 * 每一个MTVideoView实例，额外生成的{@link MtVideoViewHelper}区分开
 * <p>
 * <p>
 * 使用同一个{@link MtVideoViewHelper}应用于多个{@link MTVideoView}是错误的。
 */

public class MtVideoViewHelper {

    /**
     * Receives the forwarded lifecycle events with the wrapped view; the delegate passed to build
     * is stored as this type.
     */
    interface ViewLifecycleHandler {
        void onPause(Context context, MTVideoView videoView);

        void onResume(Context context, MTVideoView videoView);

        void onDestroy(Context context, MTVideoView videoView);
    }

    /**
     * lifecycleDelegate must not be null, because attachDelegate calls setPlayer on it while
     * building.
     */
    public static MtVideoViewHelper build(@NonNull MTVideoView mttv, AbsLifecycleDelegate lifecycleDelegate, @NonNull IVideoViewAttacherLayoutHelper aml, @NonNull ViewGroup v) {
        MtVideoViewHelper helper = new MtVideoViewHelper(mttv);
        helper.attachDelegate(lifecycleDelegate);
        helper.setLayoutContainer(aml, v);
        return helper;
    }

    private ViewLifecycleHandler lifecycleHandler;
    private IVideoViewAttacherLayoutHelper layoutHelper;
    private ViewGroup container;
    @NonNull
    private final MTVideoView mtVideoView;

    private MtVideoViewHelper(@NonNull MTVideoView mttv) {
        mtVideoView = mttv;
    }

    private void attachDelegate(@NonNull AbsLifecycleDelegate d) {
        lifecycleHandler = d;
        d.setPlayer(mtVideoView.getVodPlayer());
    }

    private void setLayoutContainer(IVideoViewAttacherLayoutHelper al, ViewGroup v) {
        container = v;
        layoutHelper = al;
    }

    public void onPause(Context context) {
        lifecycleHandler.onPause(context, mtVideoView);
    }

    public void onResume(Context context) {
        lifecycleHandler.onResume(context, mtVideoView);
    }

    public void onDestroy(Context context) {
        lifecycleHandler.onDestroy(context, mtVideoView);
    }

    /**
     * help to change view status as full screen (landscape)
     */
    public void helpOnFullLandscape() {
        // A null result, which EMPTY always returns, leaves the layout as it is; otherwise the
        // params go on the view and the container is asked to lay out again.
        ViewGroup.LayoutParams lp = layoutHelper.fullLandscapeLayoutParam();
        if (lp == null) return;
        mtVideoView.setLayoutParams(lp);
        container.requestLayout();
    }

    /**
     * help to change view status as fit screen (portrait)
     */
    public void helpOnFitPortrait() {
        // Follows the same null rule as helpOnFullLandscape, using the portrait params.
        ViewGroup.LayoutParams lp = layoutHelper.fitPortraitLayoutParam();
        if (lp == null) return;
        mtVideoView.setLayoutParams(lp);
        container.requestLayout();
    }

    @NonNull
    public MTVideoView getMtVideoView() {
        return mtVideoView;
    }


    /**
     * simple and help to get corresponded {@link android.view.ViewGroup.LayoutParams} for {@link MTVideoView}
     */
    public interface IVideoViewAttacherLayoutHelper {
        ViewGroup.LayoutParams fullLandscapeLayoutParam();

        ViewGroup.LayoutParams fitPortraitLayoutParam();

        /**
         * Both methods return null, so with this helper helpOnFullLandscape and helpOnFitPortrait
         * change nothing.
         */
        public static IVideoViewAttacherLayoutHelper EMPTY = new IVideoViewAttacherLayoutHelper() {
            @Override
            public ViewGroup.LayoutParams fullLandscapeLayoutParam() {
                return null;
            }

            @Override
            public ViewGroup.LayoutParams fitPortraitLayoutParam() {
                return null;
            }
        };
    }

}
