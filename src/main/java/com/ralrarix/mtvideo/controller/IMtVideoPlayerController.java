/*
 * Control surface for a video player that joins mode and playback commands with visibility, an
 * active flag and access to its view. UNINITED_CONTROLLER can stand in before a real controller
 * exists. Each of its commands only logs an error, while asView returns null and start, onPlaying
 * and hasStarted report false.
 */
package com.ralrarix.mtvideo.controller;

import android.util.Log;
import android.view.View;

import com.ralrarix.mtvideo.res.VideoRes;

public interface IMtVideoPlayerController extends IModeController, IPlayController {
    void setVisibility(int visibility);

    View asView();

    void setActive(boolean active);

    /**
     * Callers holding this constant get no exception, only an error line under the tag MtVideo for
     * each command.
     */
    IMtVideoPlayerController UNINITED_CONTROLLER = new IMtVideoPlayerController() {
        @Override
        public void setVisibility(int visibility) {
            logNotInited();
        }

        @Override
        public View asView() {
            return null;
        }

        private void logNotInited() {
            Log.e("MtVideo", "controller not inited");
        }

        @Override
        public void setActive(boolean active) {
            logNotInited();
        }


        @Override
        public void asFit() {
            logNotInited();
        }

        @Override
        public void asFull() {
            logNotInited();
        }

        @Override
        public void asLandscape() {
            logNotInited();
        }

        @Override
        public void asPortrait() {
            logNotInited();
        }

        @Override
        public void setVideoRes(VideoRes videoRes) {
            logNotInited();
        }

        @Override
        public boolean start(boolean controlPlayer) {
            logNotInited();
            return false;
        }

        @Override
        public void resume() {
            logNotInited();
        }

        @Override
        public void pause() {
            logNotInited();
        }

        @Override
        public void stop(boolean clearFrame) {
            logNotInited();
        }

        // Both seekTo overloads log and ignore their arguments.
        @Override
        public void seekTo(int positionPmb, boolean resumeAfterSeek) {
            logNotInited();
        }

        // Status queries return false silently, without logging, unlike the commands.
        @Override
        public boolean onPlaying() {
            return false;
        }

        @Override
        public boolean hasStarted() {
            return false;
        }

        @Override
        public void seekTo(int pmb, int currentSec, boolean resumeAfterSeek) {
            logNotInited();
        }

    };


}
