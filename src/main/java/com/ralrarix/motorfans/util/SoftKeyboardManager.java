/*
 * Tracks whether the soft keyboard is open in one window, and offers static helpers that hide or
 * show it. inject picks a decor view (or a fragment's root view) and attaches a global layout
 * listener. On each layout pass that listener compares the root height with the visible display
 * frame. When the result crosses the 15% threshold, it flips keyboardShown and calls the
 * listener's show or hide once per change. destroy detaches that listener and clears the shared
 * state; the static helpers work on any view and don't touch this state.
 */
package com.ralrarix.motorfans.util;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Rect;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

public class SoftKeyboardManager {
    private final static String TAG = "SoftKeyboardManager";

    /**
     * Volatile so that the double-checked getInstance hands other threads a fully built instance.
     */
    private static volatile SoftKeyboardManager instance;

    private onKeyboardListener listener;

    private View decorView;

    /**
     * Last reported state, so callbacks fire only on a change and not on every layout pass.
     */
    private boolean keyboardShown;

    /**
     * Kept so destroy can remove the listener that registerLayoutListener added.
     */
    ViewTreeObserver.OnGlobalLayoutListener layoutListener;

    private SoftKeyboardManager() {
    }

    public static SoftKeyboardManager getInstance() {
        if (instance == null) {
            synchronized (SoftKeyboardManager.class) {
                if (instance == null) {
                    instance = new SoftKeyboardManager();
                }
            }
        }
        return instance;
    }

    public void inject(@NonNull Activity activity){
        if (activity.getWindow() != null) {
            this.decorView = activity.getWindow().getDecorView();
            registerLayoutListener();
        }
    }

    public void inject(@NonNull Dialog dialog){
        if (dialog.getWindow() != null) {
            this.decorView = dialog.getWindow().getDecorView();
            registerLayoutListener();
        }
    }

    /**
     * Needs the fragment's view to exist already; while getView is null nothing is registered.
     */
    public void inject(@NonNull Fragment fragment){
        if (fragment.getView() != null) {
            this.decorView = fragment.getView();
            registerLayoutListener();
        }
    }

    /**
     * Each inject overwrites decorView and layoutListener, and destroy removes only the latest
     * listener, so call destroy before injecting again.
     */
    private void registerLayoutListener(){
        layoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                Rect rect = new Rect();
                if (decorView != null) {
                    decorView.getWindowVisibleDisplayFrame(rect);
                    int curDeep = decorView.getRootView().getHeight();
                    // Root height minus the bottom of the visible frame. With a root of 1920 and a
                    // visible bottom of 1100 this gives 820, which is above 1920 * 0.15 = 288, so
                    // the keyboard counts as shown; a bottom of 1800 gives 120 and counts as
                    // hidden.
                    int keyPadHeight = curDeep - rect.bottom;
                    Log.d(TAG, "keypadHeight = " + keyPadHeight);
                    if (keyPadHeight > curDeep * 0.15) {          //0.15坎儿
                        Log.e("keyboard","keyboard is up");
                        if (!keyboardShown) {
                            keyboardShown = true;
                            if (listener != null) {
                                listener.show();
                            }
                        }
                    } else if (keyboardShown) {
                        Log.e("keyboard","keyboard is hidden");
                        if (keyboardShown) {
                            keyboardShown = false;
                            if (listener != null) {
                                listener.hide();
                            }
                        }
                    }
                }
            }
        };
        decorView.getViewTreeObserver().addOnGlobalLayoutListener(layoutListener);
    }

    public boolean isKeyboardShown() {
        return keyboardShown;
    }

    /**
     * Afterwards isKeyboardShown is false, and no callback reaches the old listener until a new
     * inject and setListener.
     */
    public void destroy() {
        keyboardShown = false;
        if(decorView != null){
            decorView.getViewTreeObserver().removeGlobalOnLayoutListener(layoutListener);
            decorView = null;
        }

        listener = null;
    }

    public void setListener(onKeyboardListener listener) {
        this.listener = listener;
    }

    public interface onKeyboardListener {
        void show();

        void hide();
    }


    /**
     * 点击空白区隐藏键盘
     * @param view
     */
    public static void hideWhenTouchOutside(@NonNull View view) {
        // Every descendant has its keyboard hidden and its focus cleared right away, and is given
        // the same touch handler, which never goes on an EditText.
        if (view instanceof ViewGroup) {
            for (int j = 0; j < ((ViewGroup) view).getChildCount(); j++) {
                View innerView = ((ViewGroup) view).getChildAt(j);

                if (innerView != null) {
                    hideSoftKeyboard(innerView);
                    hideWhenTouchOutside(innerView);
                }
            }
        }

        if (!(view instanceof EditText)) {
            // Returning false leaves the touch to the view's own handling; setOnTouchListener
            // replaces any touch listener the view already had.
            view.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    hideSoftKeyboard(v);
                    return false;
                }
            });
        }
    }

    /**
     * 隐藏键盘
     * @param view
     */
    public static void hideSoftKeyboard(@NonNull View view) {
        // Hides through the view's window token, then drops the view's focus.
        InputMethodManager inputMethodManager
                = (InputMethodManager) view
                .getContext()
                .getSystemService(Activity.INPUT_METHOD_SERVICE);

        if (inputMethodManager != null) {
            inputMethodManager.hideSoftInputFromWindow(view.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
            view.clearFocus();
        }
    }

    /**
     * Does nothing unless the activity has a focused view, because its window token is needed to
     * hide the keyboard.
     */
    public static void hideSoftKeyboard(Activity activity) {
        if(null==activity){
            return;
        }
        InputMethodManager inputMethodManager
                = (InputMethodManager) activity.getSystemService(Activity.INPUT_METHOD_SERVICE);

        if (inputMethodManager != null && activity.getCurrentFocus() != null) {
            inputMethodManager.hideSoftInputFromWindow(activity.getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    /**
     * 弹出键盘
     */
    public static void showSoftKeyboard(@NonNull final View v) {
        // new Handler() binds to the calling thread's Looper, so call this from the main thread;
        // the focus and show request run 100 ms later.
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                InputMethodManager inputMethodManager = (InputMethodManager) v.getContext().getSystemService(Activity.INPUT_METHOD_SERVICE);

                if (inputMethodManager != null) {
                    // showSoftInput acts on the view that holds input focus, so focus is requested
                    // first.
                    v.requestFocus();
                    inputMethodManager.showSoftInput(v, 0);
                }
            }
        }, 100);

    }
}
