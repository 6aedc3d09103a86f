/*
 * Provides a base FrameLayout controller that binds to an MTVideoView and drives its TXVodPlayer.
 * bindMtVideoView caches the view's cloud video view and player, then initPlayer attaches the view
 * and adds the subclass's play listener to the view's shared listener delegates. The active flag
 * gates render-mode changes and UI stop notifications, and turning it on calls the subclass's
 * activate hook. The started and paused flags back hasStarted and onPlaying.
 */
package com.ralrarix.mtvideo;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import com.ralrarix.mtvideo.controller.IMtVideoPlayerController;
import com.ralrarix.mtvideo.res.VideoRes;
import com.tencent.rtmp.ITXVodPlayListener;
import com.tencent.rtmp.TXVodPlayer;
import com.tencent.rtmp.ui.TXCloudVideoView;

/**
 * Desc: 所有MtVideoPlayerController的抽象基类
 */

public abstract class AbsMtVideoPlayerController extends FrameLayout implements IMtVideoPlayerController {

    protected MTVideoView mtVideoView;

    protected TXCloudVideoView mTXCloudVideoView;

    protected TXVodPlayer mVodPlayer;

    @Nullable
    protected VideoRes videoRes;

    protected boolean active = false;

    protected ITXVodPlayListener itxVodPlayListener;

    /**
     * 播放器是否是激活过的状态.
     */
    boolean started = false;

    /**
     * 播放器是否是被暂停了的状态.
     */
    boolean paused = false;

    public AbsMtVideoPlayerController(@NonNull Context context) {
        this(context, null);
    }

    public AbsMtVideoPlayerController(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AbsMtVideoPlayerController(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public AbsMtVideoPlayerController(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    /**
     * 将{@link MTVideoView}同Controller[当前类]进行绑定操作
     *
     * @param mtVideoView 需要插入的Video View
     * @param active      是否需要激活
     */
    public void bindMtVideoView(@NonNull MTVideoView mtVideoView, boolean active) {
        // These three fields must be set before initPlayer, which reads mVodPlayer and
        // mtVideoView.
        this.mtVideoView = mtVideoView;
        this.mTXCloudVideoView = mtVideoView.getTXCloudVideoView();
        this.mVodPlayer = mtVideoView.getVodPlayer();

        mTXCloudVideoView.disableLog(true);
        initPlayer(mTXCloudVideoView);
        this.active = active;
        // Activation runs last, after the player has its view and listener.
        if (active) activate();
    }

    @Override
    public void asFit() {
        // An inactive controller leaves the render mode unchanged, so only the active one of
        // several bound controllers changes it.
        if (active) mVodPlayer.setRenderMode(1);
    }

    @Override
    public void asFull() {
        if (active) mVodPlayer.setRenderMode(0);
    }

    @Override
    public void setVideoRes(@NonNull VideoRes videoRes) {
        this.videoRes = videoRes;
    }

    @Override
    public boolean onPlaying() {
        // Reports true whenever paused is false, including before playback has ever started.
        return !this.paused;
    }

    @Override
    public boolean hasStarted() {
        return this.started;
    }

    //*********** Internal	*************//

    /**
     * 初始化.
     */
    protected void initPlayer(TXCloudVideoView txCloudVideoView) {
        mVodPlayer.setPlayerView(txCloudVideoView);
        itxVodPlayListener = newVodPlayListener();
        // Each bound controller adds its own listener to the view's delegate collection, so
        // several controllers can receive the same player events.
        mtVideoView.getListenerDelegates().addListener(itxVodPlayListener);
        // The player is given the delegate collection rather than one listener, and it passes
        // events on to everything registered there.
        mVodPlayer.setVodListener(mtVideoView.getListenerDelegates());
    }

    /**
     * 开始播放; 同时通知更新ui
     */
    protected boolean startPlayWithNotify() {
        // Delegates to start with true; the result is whatever start returns.
        return start(true);
    }

    /**
     * 通知更新Ui
     */
    protected void notifyOnResume() {
        mtVideoView.onHostResume();
    }

    /**
     * 通知更新Ui
     */
    protected void notifyOnPause() {
        mtVideoView.onHostPause();
    }

    protected void notifyOnStart() {
        mtVideoView.showPlaying();
    }

    protected void notifyOnStop(boolean clearLastFrame) {
        mtVideoView.showStopped(clearLastFrame);
    }

    /**
     * 停止播放; 同时通知更新ui
     */
    protected void stopPlayWithNotify(boolean clearLastFrame) {
        stop(clearLastFrame);
        // The player is always stopped, but only an active controller updates the view, so an
        // inactive one does not change the UI.
        if (active) notifyOnStop(clearLastFrame);
    }

    /**
     * 设置当前的player是否处于可操作状态.
     *
     * @param active if true ,then can operate
     */
    @Override
    public void setActive(boolean active) {
        // Setting false only clears the flag; nothing reverses what activate did.
        this.active = active;
        if (active) {
            activate();
        }
    }

    @Override
    public View asView() {
        return this;
    }

    /**
     * 活化操作.
     */
    abstract void activate();

    /**
     * Desc: 视频播放结果监听
     *
     * @return ITXVodPlayListener
     */
    protected abstract ITXVodPlayListener newVodPlayListener();
}
