package com.ralrarix.mtvideo;

import android.content.Context;
import android.support.annotation.NonNull;

import com.tencent.rtmp.TXVodPlayer;

/**
 * Desc: AbsLifecycleDelegate
 * 通过{@link MtVideoViewHelper.ViewLifecycleHandler}将宿主的生命周期补发给 {@link MTVideoView}.所以 ,对于宿主的
 * 生命周期回调({@link AbsLifecycleDelegate#onContextPause(Context, TXVodPlayer)} 和
 * {@link AbsLifecycleDelegate#onContextResume(Context, TXVodPlayer)})建议使用该类统一处理{@link TXVodPlayer}
 * 的缓存和回复.
 */
public abstract class AbsLifecycleDelegate implements MtVideoViewHelper.ViewLifecycleHandler {

    @NonNull
    private TXVodPlayer player;

    private boolean wasPlaying = false;

    /**
     * 初始化特定的播放器
     *
     * @param player {@link TXVodPlayer}
     */
    void setPlayer(@NonNull TXVodPlayer player) {
        this.player = player;
    }

    @Override
    public final void onPause(Context context, MTVideoView MTVideoView) {
        // The playing state is read before onHostPause, so the later resume decision depends on
        // the state at the moment the host paused.
        if (player.isPlaying()) {
            wasPlaying = true;
        } else {
            wasPlaying = false;
        }
        MTVideoView.onHostPause();
        onContextPause(context, player);
    }

    @Override
    public final void onResume(Context context, MTVideoView MTVideoView) {
        // The view is resumed only if it was playing at pause time. The flag is then cleared, so a
        // second resume without a pause does not restart playback.
        if (wasPlaying) {
            MTVideoView.onHostResume();
            wasPlaying = false;
        }
        // Subclasses are called on every resume, whether or not the view was resumed above.
        onContextResume(context, player);
    }

    @Override
    public final void onDestroy(Context context, MTVideoView MTVideoView) {
        MTVideoView.releasePlayer();
    }

    /**
     * 该方法补发宿主的 onPause
     * ,一般情况下,如果视频处于播放状态,则需要
     * 停止视频播放
     *
     * @param context context
     * @param player  {@link TXVodPlayer}
     */
    protected abstract void onContextPause(Context context, TXVodPlayer player);

    /**
     * 该方法补发宿主的 onResume
     * ,一般情况下,需要处理好判断,如之前是否处于播放状态和处于列表正视区域等情况,决定视频在什么时候可以
     * 重新播放
     *
     * @param context context
     * @param player  {@link TXVodPlayer}
     */
    protected abstract void onContextResume(Context context, TXVodPlayer player);
}
