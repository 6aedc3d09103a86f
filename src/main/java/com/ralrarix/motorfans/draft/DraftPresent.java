/*
 * Runs a repeating auto-save for an editing screen. Once started, a Handler runnable asks the view
 * to save every 60 seconds and reschedules itself after each run. pauseAutoSave keeps the timer
 * going but skips saves until startAutoSave clears the flag, and onDestroy removes the pending
 * run. onPause and onResume only gate the one-time notice shown by autoSaveSuccess.
 */
package com.ralrarix.motorfans.draft;

import android.os.Handler;

import com.ralrarix.motorfans.common.ui.AutoSaveToast;
import com.ralrarix.motorfans.common.utils.Debug;

public class DraftPresent {

    private IDraftSaveView saveView;

    private Handler handler;

    private Runnable saveRunnable;

    /**
     * Tracks the lifecycle pause; it affects only the notice, not saving.
     */
    private boolean paused;
    private boolean toastShown = false;

    /**
     * 正在autoSave
     */
    private boolean autoSaving = false;

    /**
     * 暂停autoSave
     */
    private boolean autoSavePaused = false;

    public DraftPresent(IDraftSaveView draftSaveView) {
        this.saveView = draftSaveView;
    }

    public void onPause() {
        paused = true;
    }

    public void onResume() {
        paused = false;
    }

    public void pauseAutoSave() {
        this.autoSavePaused = true;
    }

    /**
     * Always clears the pause flag, but schedules only when no loop is running, so repeated calls
     * never post a second runnable.
     */
    public void startAutoSave() {
        Debug.i("test", "========== startAutoSave");
        this.autoSavePaused = false;

        if (autoSaving) {
            return;
        }

        autoSaving = true;

        if (handler == null) {
            // The no-argument Handler binds to the calling thread's Looper, so saves run on the
            // thread that first started auto-save.
            handler = new Handler();
        }

        if (saveRunnable == null) {
            saveRunnable = new Runnable() {
                @Override
                public void run() {
                    // Nothing is saved while the view reports no data or auto-save is paused, yet
                    // the next run is still scheduled.
                    if (!saveView.isDataNull() && !autoSavePaused) {
                        saveView.saveDraft();
                    }

                    scheduleSave();
                }
            };
        }

        scheduleSave();
    }

    public boolean isAutoSave() {
        return autoSaving;
    }

    private void scheduleSave() {
        handler.postDelayed(saveRunnable, 60000);
    }

    /**
     * After this, startAutoSave can restart the loop, reusing the same handler and runnable.
     */
    public void onDestroy() {
        if (handler != null && saveRunnable != null) {
            autoSaving = false;
            handler.removeCallbacks(saveRunnable);
        }
    }

    /**
     * The notice appears at most once per presenter and is skipped while paused. A skipped call
     * leaves toastShown false, so a later success can still show it.
     */
    public void autoSaveSuccess() {
        if (!paused && !toastShown) {
            toastShown = true;
            AutoSaveToast.showToast("已开启自动保存至草稿箱", 5000);
        }
    }
}
