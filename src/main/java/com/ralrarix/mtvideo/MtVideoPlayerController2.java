/*
 * Implements a single on-screen controller with a seek bar, a time label, a play/pause toggle and
 * a landscape/portrait check box, driving playback through inherited fields such as mVodPlayer,
 * videoRes, active and mtVideoView. Player calls are made only while active, but started2, paused2
 * and the toggle icon are always updated, so an inactive copy mirrors the activated one. Player
 * progress events move the bar at most every 500 ms unless the user is scrubbing, while user seeks
 * go to the player and, through mtVideoView.seekToPercent, to the other controllers. Seeks
 * requested while the player is not playing wait in PendingSeek.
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
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.ralrarix.mtvideo.res.VideoRes;
import com.tencent.rtmp.ITXVodPlayListener;
import com.tencent.rtmp.TXLiveConstants;
import com.tencent.rtmp.TXVodPlayer;

import java.util.Locale;

/**
 * 第二种controller，用于 {@link MTVideoView#ROTATION_MODE_OUTER}，不会切换转屏时的控制器
 *
 * @see #start(boolean)
 * @see #resume()
 * @see #stop(boolean)
 * @see #pause()
 */
public class MtVideoPlayerController2 extends AbsMtVideoPlayerController {
    private View rootView;

    private SeekBar progressSeekBar;
    private TextView progressTimeText;
    private ImageView playToggle;
    private CheckBox modeToggle;

    /**
     * Play icon shown while stopped or paused; suspendDrawable is shown while playing.
     */
    @DrawableRes
    private int playDrawable = R.drawable.video_play;
    @DrawableRes
    private int suspendDrawable = R.drawable.video_suspend;

    public MtVideoPlayerController2(@NonNull Context context) {
        this(context, null);
    }

    public MtVideoPlayerController2(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MtVideoPlayerController2(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context, attrs, defStyleAttr, 0);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public MtVideoPlayerController2(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initView(context, attrs, defStyleAttr, defStyleRes);
    }

    /**
     * Inflates the layout into this controller and binds the children at once, so a controller
     * built in code works without onFinishInflate.
     */
    private void initView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        rootView = inflate(context, R.layout.mtvideo_layout_video_controller_2, this);
        if (!viewsBound) {
            bindViews();
        }
    }

    /**
     * A checked mode box means landscape. performClick runs the box's own click listener, which
     * toggles it and calls the view's rotation handler, so programmatic and tapped changes take
     * the same path; nothing happens if already in that mode.
     */
    @Override
    public void asLandscape() {
        if (!modeToggle.isChecked()) {
            modeToggle.performClick();
        }
    }

    @Override
    public void asPortrait() {
        if (modeToggle.isChecked()) {
            modeToggle.performClick();
        }
    }

    @Override
    public void setVideoRes(@NonNull VideoRes videoRes) {
        this.videoRes = videoRes;
    }

    /**
     * started2 is set before the attempt and cleared when videoRes is null or videoRes.startPlay
     * returns a nonzero code. If the controller is not active or videoRes is null, nothing plays
     * and false is returned.
     */
    @Override
    public boolean start(boolean withNotify) {
        boolean startSuccess = false;
        playToggle.setBackgroundResource(suspendDrawable);
        started2 = true;
        paused2 = false;
        // When not active but videoRes is set, nothing plays, yet started2 stays true and the
        // pause icon stays, so this copy mirrors the activated controller.
        if (active && videoRes != null) {
            // A return code of 0 counts as success; any other value undoes the started state.
            int code = videoRes.startPlay(mVodPlayer);
            boolean success = code == 0;
            if (!success) {
                playToggle.setBackgroundResource(playDrawable);
                started2 = false;
            } else {
                // withNotify is false when startAll syncs the other controllers, so notifyOnStart
                // runs only for the call that actually started playback.
                if (withNotify) {
                    notifyOnStart();
                }
                startSuccess = true;
            }
        } else if (videoRes == null) {
            playToggle.setBackgroundResource(playDrawable);
            started2 = false;
        }
        return startSuccess;
    }

    /**
     * Only the active controller touches the player; the icon and paused2 always change, so every
     * controller shows the same state after resumeAll.
     */
    @Override
    public void resume() {
        if (active) {
            mVodPlayer.resume();
        }
        playToggle.setBackgroundResource(suspendDrawable);
        paused2 = false;
    }

    @Override
    public void pause() {
        if (active)
            mVodPlayer.pause();
        playToggle.setBackgroundResource(playDrawable);
        paused2 = true;
    }

    /**
     * Clears started2 but leaves paused2 as it was, so after a stop onPlaying reflects the last
     * pause or resume.
     */
    @Override
    public void stop(boolean clearLastFrame) {
        if (mVodPlayer != null && active) {
            mVodPlayer.stopPlay(clearLastFrame);
        }
        playToggle.setBackgroundResource(playDrawable);
        started2 = false;
    }

    /**
     * With fromUser, the other controllers are synced first and the player moves to the same share
     * of the bar's maximum; max 300 and percent 25 seek to 75. The bar itself is then set, which
     * is skipped while its max is still 0.
     */
    @Override
    public void seekTo(int percent, boolean fromUser) {
        if (fromUser) {
            mtVideoView.seekToPercent(percent);
            if (mVodPlayer != null && active) {
                seekPlayer(progressSeekBar.getMax() * percent / 100);
            }
        }
        if (progressSeekBar != null && progressSeekBar.getMax() > 0) {
            int progress = progressSeekBar.getMax() * percent / 100;
            progressSeekBar.setProgress(progress);
        }
    }

    /**
     * totalSecond must not be 0 when fromUser is true, because it divides; 90 of 360 seconds sends
     * 25 percent to the other controllers. The bar's max and progress are always replaced.
     */
    @Override
    public void seekTo(int second, int totalSecond, boolean fromUser) {
        if (fromUser) {
            mtVideoView.seekToPercent(second * 100 / totalSecond);
            if (mVodPlayer != null && active) {
                seekPlayer(second);
            }
        }
        progressSeekBar.setMax(totalSecond);
        progressSeekBar.setProgress(second);
    }

    // 未在播放时先记下位置，等播放开始后再跳转
    private void seekPlayer(int position) {
        if (mVodPlayer.isPlaying()) {
            mVodPlayer.seek(position);
        } else {
            // Only the latest request is kept; a second call before playback overwrites the stored
            // position.
            pendingSeek.request(position);
        }
    }

    /**
     * 是否在播放，注意call时机
     */
    @Override
    public boolean onPlaying() {
        return !paused2;
    }

    @Override
    public boolean hasStarted() {
        return started2;
    }


    /**
     * Prevents binding twice, since both initView and onFinishInflate try to bind.
     */
    private boolean viewsBound = false;

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        if (!viewsBound) {
            bindViews();
        }
    }

    private void bindViews() {
        viewsBound = true;
        progressSeekBar = (SeekBar) rootView.findViewById(R.id.mtvideo_controller_p_seekbar);
        progressSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean bFromUser) {
                if (progressTimeText != null) {
                    progressTimeText.setText(String.format(Locale.CHINA, "%02d:%02d/%02d:%02d",
                            progress / 60, progress % 60, seekBar.getMax() / 60, seekBar.getMax() % 60));
                }
                if (seekBar.getMax() > 0) {
                    mtVideoView.seekToPercent(progress * 100 / seekBar.getMax());
                }

            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                userTracking = true;
            }

            // The player seeks only when the finger lifts, to the bar's value; stamping
            // lastProgressUpdate keeps a progress event within the next 500 ms from pulling the
            // bar back.
            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                if (mVodPlayer != null && active)
                    mVodPlayer.seek(seekBar.getProgress());
                lastProgressUpdate = System.currentTimeMillis();
                userTracking = false;
            }
        });
        progressSeekBar.setPadding(0, 0, 0, 0);
        progressSeekBar.setThumbOffset(0);
        progressTimeText = (TextView) rootView.findViewById(R.id.mtvideo_controller_p_tv_progress_time);
        bindToggleViews();
        // Not started leads to a start with notification; playing leads to pause, paused to
        // resume, each followed by its matching notification.
        playToggle.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (started2) {//start
                    if (paused2) {
                        resume();
                        notifyOnResume();
                    } else {
                        pause();
                        notifyOnPause();
                    }
                } else {
                    startPlayWithNotify();
                }
            }
        });
    }

    @Override
    protected ITXVodPlayListener newVodPlayListener() {
        return new ITXVodPlayListener() {
            @Override
            public void onPlayEvent(TXVodPlayer txVodPlayer, int event, Bundle param) {
                // Event 2004 applies any seek stored while the player was not playing.
                if (event == 2004) {
                    pendingSeek.applyPending(txVodPlayer);
                } else if (event == 2005) {
                    // Progress events are ignored while the user scrubs and limited to one UI
                    // update per 500 ms; the bundle values are treated as seconds and shown as
                    // mm:ss.
                    if (!userTracking) {//用户没有手动操控
                        int progress = param.getInt("EVT_PLAY_PROGRESS");
                        int duration = param.getInt("EVT_PLAY_DURATION");
                        long currentTime = System.currentTimeMillis();
                        if (Math.abs(currentTime - lastProgressUpdate) >= 500) {
                            lastProgressUpdate = currentTime;
                            if (progressSeekBar != null) progressSeekBar.setMax(duration);
                            if (progressSeekBar != null) progressSeekBar.setProgress(progress);
                            if (progressTimeText != null) {
                                progressTimeText.setText(String.format(Locale.CHINA, "%02d:%02d/%02d:%02d",
                                        progress / 60, progress % 60, duration / 60, duration % 60));
                            }
                        }
                    }
                } else if (event != -2301 && event == 2006) {
                    // Event 2006 resets the label and bar to zero and stops playback without
                    // clearing the last frame.
                    if (progressTimeText != null)
                        progressTimeText.setText(String.format(Locale.CHINA, "%s", "00:00/00:00"));
                    if (progressSeekBar != null) progressSeekBar.setProgress(0);
                    stopPlayWithNotify(false);
                }
            }

            @Override
            public void onNetStatus(TXVodPlayer txVodPlayer, Bundle bundle) {
                Log.d("lmsg", bundle.toString());
            }
        };
    }

    /**
     * Sets fill-screen rendering and portrait render rotation on the player.
     */
    @Override
    void activate() {
        mVodPlayer.setRenderMode(TXLiveConstants.RENDER_MODE_FULL_FILL_SCREEN);
        mVodPlayer.setRenderRotation(TXLiveConstants.RENDER_ROTATION_PORTRAIT);
    }

    private void bindToggleViews() {
        playToggle = (ImageView) findViewById(R.id.mtvideo_controller_p_toggle_play);
        modeToggle = (CheckBox) findViewById(R.id.mtvideo_controller_p_toggle_mode);
        modeToggle.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Checked means going to landscape; going back to portrait also resets the
                // player's render rotation when this controller is active.
                if (modeToggle.isChecked()) {
                    //全屏横屏
                    mtVideoView.onRotateToLandscape();
                } else {
                    //竖屏
                    if (active)
                        mVodPlayer.setRenderRotation(TXLiveConstants.RENDER_ROTATION_PORTRAIT);
                    mtVideoView.onRotateToPortrait();
                }
            }
        });
        // The mode box starts unchecked, meaning portrait, and the toggle starts with the play
        // icon.
        modeToggle.setChecked(false);
        playToggle.setBackgroundResource(playDrawable);
    }

    /**
     * Holds at most one deferred seek position.
     */
    private final PendingSeek pendingSeek = new PendingSeek();

    private final class PendingSeek {
        private boolean pending = false;
        private int position;

        public void request(int position) {
            pending = true;
            this.position = position;
        }

        private void applyPending(TXVodPlayer player) {
            if (pending) {
                player.seek(position);
                pending = false;
            }
        }
    }

    /**
     * Time in ms of the last progress UI update, also stamped after a user seek.
     */
    private long lastProgressUpdate = 0;
    // True iff the user is scrubbing
    private boolean userTracking = false;

    @Override
    public void setVisibility(int visibility) {
        super.setVisibility(visibility);
    }

    /**
     * Playback flags read by hasStarted and onPlaying and visible within the package.
     */
    boolean started2 = false;
    boolean paused2 = false;
}
