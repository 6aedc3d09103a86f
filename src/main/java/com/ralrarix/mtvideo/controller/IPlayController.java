/*
 * Playback commands for a video player: loading a VideoRes, start, resume, pause, stop, seeking
 * and status queries.
 */
package com.ralrarix.mtvideo.controller;

import android.support.annotation.IntRange;

import com.ralrarix.mtvideo.res.VideoRes;

public interface IPlayController {
    void setVideoRes(VideoRes videoRes);

    boolean start(boolean controlPlayer);

    void resume();

    void pause();

    void stop(boolean clearFrame);

    boolean onPlaying();

    /**
     * pmb is limited to 0 through 100 by annotation.
     */
    void seekTo(@IntRange(from = 0, to = 100) int pmb, boolean resumeAfterSeek);

    void seekTo(int pmb, int currentSec, boolean resumeAfterSeek);

    boolean hasStarted();
}
