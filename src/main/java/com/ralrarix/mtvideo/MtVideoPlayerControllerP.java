/*
 * Drives the portrait playback controls over a TXVodPlayer: it inflates its layout into itself,
 * binds a seek bar, a time label and two toggles, and turns taps into start, pause, resume or a
 * switch to landscape. Player progress events come in through the listener from newVodPlayListener
 * and update the bar and label. A drag on the bar is sent to the player as a seek. tracking and
 * lastSeekTime are shared by both paths, so events are dropped during a drag and within 500 ms of
 * the last seek or accepted update. Player calls are skipped unless the inherited active flag is
 * set, while icons and the started and paused flags change regardless.
 */
package com.ralrarix.mtvideo;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.DrawableRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.ralrarix.mtvideo.res.VideoRes;
import com.tencent.rtmp.ITXVodPlayListener;
import com.tencent.rtmp.TXLiveConstants;
import com.tencent.rtmp.TXVodPlayer;

import java.util.Locale;

/**
 * 竖屏幕视频控制器
 */

public class MtVideoPlayerControllerP extends AbsMtVideoPlayerController {

    /**
     * inflate with this as the root returns the root, so this refers to the controller itself and
     * findViewById searches the same views.
     */
    private View rootView;
    private SeekBar seekBar;
    private TextView progressText;
    private ImageView playToggle;
    private ImageView modeToggle;
    /**
     * playIconRes marks the stopped or paused state on the play toggle, pauseIconRes the playing
     * state.
     */
    @DrawableRes
    private int playIconRes = R.drawable.video_play,
            pauseIconRes = R.drawable.video_suspend;

    /**
     * Set on each user seek and each accepted progress update; progress events less than 500 ms
     * after it are dropped. The initial 0 lets the first event through.
     */
    private long lastSeekTime = 0;
    /**
     * Set while the user drags the thumb, so reported progress cannot pull the thumb away during
     * the drag.
     */
    private boolean tracking = false;
    /**
     * paused4 changes in pause and resume and is cleared by start. stop clears started4 but
     * leaves paused4 as it is.
     */
    boolean started4 = false;
    boolean paused4 = false;

    public MtVideoPlayerControllerP(@NonNull Context context) {
        this(context, null);
    }

    public MtVideoPlayerControllerP(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MtVideoPlayerControllerP(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context, attrs, defStyleAttr, 0);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public MtVideoPlayerControllerP(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initView(context, attrs, defStyleAttr, defStyleRes);
    }

    private void initView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        rootView = inflate(context, R.layout.mtvideo_layout_video_controller_p, this);
        // viewsBound makes this call and the one in onFinishInflate bind the controls only once.
        if (!viewsBound)
            bindControls();
    }

    @Override
    public void asLandscape() {
        // The landscape render rotation is set only while active, but mtVideoView is asked to
        // rotate to landscape either way.
        if (active)
            mVodPlayer.setRenderRotation(TXLiveConstants.RENDER_ROTATION_LANDSCAPE);
        mtVideoView.onRotateToLandscape();
    }

    @Override
    public void asPortrait() {
        //do nothing
    }

    @Override
    public void setVideoRes(@NonNull VideoRes videoRes) {
        this.videoRes = videoRes;
    }

    @Override
    public boolean start(boolean notify) {
        boolean ret = false;
        // The icon and started4 are set before playback is tried, also while inactive so that
        // the controller mirrors startAll. A missing videoRes or a nonzero result from startPlay
        // reverts them.
        playToggle.setBackgroundResource(pauseIconRes);
        started4 = true;
        paused4 = false;
        // Each failed check breaks to the single return with ret still false; an inactive
        // controller also returns false, though its flags stay set.
        do {
            if (!active) break;
            if (videoRes == null) {
                playToggle.setBackgroundResource(playIconRes);
                started4 = false;
                break;
            }
            // Only a 0 result counts as started; any other code resets the icon and started4 and
            // skips notifyOnStart.
            if (videoRes.startPlay(mVodPlayer) != 0) {
                playToggle.setBackgroundResource(playIconRes);
                started4 = false;
                break;
            } else if (notify)
                notifyOnStart();
            ret = true;
        } while (false);
        return ret;
    }

    @Override
    public void resume() {
        if (active)
            mVodPlayer.resume();
        playToggle.setBackgroundResource(pauseIconRes);
        paused4 = false;
    }

    @Override
    public void pause() {
        if (active)
            mVodPlayer.pause();
        playToggle.setBackgroundResource(playIconRes);
        paused4 = true;
    }

    @Override
    public void stop(boolean clearLastFrame) {
        if (mVodPlayer != null && active)
            mVodPlayer.stopPlay(clearLastFrame);
        playToggle.setBackgroundResource(playIconRes);
        started4 = false;
    }

    @Override
    public void seekTo(int percent, boolean ui) {
        // Without ui only the seek bar is moved, not the video.
        if (ui)
            mtVideoView.seekToPercent(percent);
        // e.g. a max of 300 and a percent of 10 give progress 30; a bar whose max is still 0 is
        // not changed.
        if (seekBar != null && seekBar.getMax() > 0) {
            int s = seekBar.getMax() * percent / 100;
            seekBar.setProgress(s);
        }
    }

    @Override
    public void seekTo(int second, int totalSeconds, boolean ui) {
        // Integer division, so totalSeconds must not be 0 when ui is set; 45 of 180 seconds gives
        // 25 percent.
        if (ui)
            mtVideoView.seekToPercent((second * 100) / totalSeconds);
        // Setting the max to totalSeconds keeps the bar in seconds, which the m:s label relies on.
        seekBar.setMax(totalSeconds);
        seekBar.setProgress(second);
    }

    @Override
    public boolean onPlaying() {
        // Only paused4 is consulted, so this is true before any start and after a stop that
        // followed no pause.
        return !paused4;
    }

    @Override
    public boolean hasStarted() {
        return started4;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        if (!viewsBound)
            bindControls();
    }

    private boolean viewsBound = false;

    /**
     * playToggle is bound here, so start, pause, resume and stop must not run before this.
     */
    private void bindControls() {
        viewsBound = true;
        seekBar = (SeekBar) rootView.findViewById(R.id.mtvideo_controller_p_seekbar);
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int i, boolean b) {
                // Runs on drags and on setProgress calls; 59 of 600 shows as 00:59/10:00.
                if (progressText != null)
                    progressText.setText(String.format(Locale.CHINA, "%02d:%02d/%02d:%02d", i / 60, i % 60, seekBar.getMax() / 60, seekBar.getMax() % 60));
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                tracking = true;
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                if (mVodPlayer != null && active)
                    mVodPlayer.seek(seekBar.getProgress());
                // After a release, progress events in the next 500 ms are dropped so they do not
                // overwrite the chosen position.
                lastSeekTime = System.currentTimeMillis();
                tracking = false;
            }
        });
        progressText = (TextView) rootView.findViewById(R.id.mtvideo_controller_p_tv_progress_time);

        // Must precede the click listener setup below, since it is what assigns playToggle.
        bindToggleButtons();
        playToggle.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // Not started leads to startPlayWithNotify; otherwise the paused state decides
                // between resume and pause, each followed by its notification.
                if (started4) {
                    if (paused4) {
                        resume();
                        notifyOnResume();
                    } else {
                        pause();
                        notifyOnPause();
                    }
                } else
                    startPlayWithNotify();
            }
        });
    }

    @Override
    protected ITXVodPlayListener newVodPlayListener() {
        return new ITXVodPlayListener() {
            @Override
            public void onPlayEvent(TXVodPlayer vodPlayer, int event, Bundle param) {
                switch (event) {
                    // Disconnects are matched but ignored; other unlisted events fall through the
                    // switch without effect.
                    case TXLiveConstants.PLAY_ERR_NET_DISCONNECT:
                        break;
                    case TXLiveConstants.PLAY_EVT_PLAY_PROGRESS:
                        if (tracking) break;
                        int progress = param.getInt(TXLiveConstants.EVT_PLAY_PROGRESS);
                        int duration = param.getInt(TXLiveConstants.EVT_PLAY_DURATION);
                        long t = System.currentTimeMillis();
                        // throttle UI updates to at most one per 500 ms
                        if (Math.abs(t - lastSeekTime) < 500)
                            break;
                        lastSeekTime = t;
                        // Max comes first so a progress larger than the old max is not clamped by
                        // SeekBar.
                        if (seekBar != null)
                            seekBar.setMax(duration);
                        if (seekBar != null)
                            seekBar.setProgress(progress);
                        if (progressText != null)
                            progressText.setText(String.format(Locale.CHINA, "%02d:%02d/%02d:%02d", progress / 60, progress % 60, duration / 60, duration % 60));
                        break;
                    case TXLiveConstants.PLAY_EVT_PLAY_END:
                        // On play end the label reads 00:00/00:00 and the bar is reset before
                        // stopPlayWithNotify ends playback.
                        if (progressText != null)
                            progressText.setText(String.format(Locale.CHINA, "%s", "00:00/00:00"));
                        if (seekBar != null)
                            seekBar.setProgress(0);
                        stopPlayWithNotify(false);
                        break;
                }
            }

            @Override
            public void onNetStatus(TXVodPlayer vodPlayer, Bundle bundle) {
                // Logs each network status bundle at debug level under the tag lmsg.
                Log.d("lmsg", bundle.toString());
            }
        };
    }

    /**
     * Gives the player a resolution-adjusted render mode and portrait rotation; mVodPlayer must
     * already exist.
     */
    @Override
    void activate() {
        mVodPlayer.setRenderMode(TXLiveConstants.RENDER_MODE_ADJUST_RESOLUTION);
        mVodPlayer.setRenderRotation(TXLiveConstants.RENDER_ROTATION_PORTRAIT);
    }

    /**
     * Binds both toggles, sends mode taps to asLandscape and starts the play toggle with the play
     * icon.
     */
    private void bindToggleButtons() {
        playToggle = (ImageView) findViewById(R.id.mtvideo_controller_p_toggle_play);
        modeToggle = (ImageView) findViewById(R.id.mtvideo_controller_p_toggle_mode);
        modeToggle.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                asLandscape();
            }
        });
        playToggle.setBackgroundResource(playIconRes);
    }

    @Override
    public void setVisibility(int visibility) {
        super.setVisibility(visibility);
    }

}
