package com.zenderen.android.util;

import android.app.Activity;
import android.content.res.Resources;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;

/**
 * Colours the areas behind translucent system bars. When the window has translucent status or
 * navigation flags, a view of the bar's size is laid over the decor view at that edge; the
 * setters then show it and set its background. Without the flags the calls change nothing.
 */
public class SystemBarTintManager {

    private final SystemBarConfig config;
    private View statusBarTintView;
    private View navBarTintView;

    public SystemBarTintManager(Activity activity) {
        config = new SystemBarConfig(activity.getResources());
        int flags = activity.getWindow().getAttributes().flags;
        ViewGroup decorView = (ViewGroup) activity.getWindow().getDecorView();
        if ((flags & WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS) != 0) {
            statusBarTintView = addTintView(activity, decorView, config.statusBarHeight, Gravity.TOP);
        }
        if ((flags & WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION) != 0
                && config.navigationBarHeight > 0) {
            navBarTintView = addTintView(activity, decorView, config.navigationBarHeight, Gravity.BOTTOM);
        }
    }

    private static View addTintView(Activity activity, ViewGroup decorView, int height, int gravity) {
        View view = new View(activity);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT, height);
        params.gravity = gravity;
        view.setLayoutParams(params);
        view.setVisibility(View.GONE);
        decorView.addView(view);
        return view;
    }

    public SystemBarConfig getConfig() {
        return config;
    }

    public void setStatusBarTintEnabled(boolean enabled) {
        if (statusBarTintView != null) {
            statusBarTintView.setVisibility(enabled ? View.VISIBLE : View.GONE);
        }
    }

    public void setNavigationBarTintEnabled(boolean enabled) {
        if (navBarTintView != null) {
            navBarTintView.setVisibility(enabled ? View.VISIBLE : View.GONE);
        }
    }

    public void setStatusBarTintResource(int res) {
        if (statusBarTintView != null) {
            statusBarTintView.setBackgroundResource(res);
        }
    }

    /**
     * Heights in pixels of the system bars, read from the framework's dimensions (0 if absent).
     */
    public static class SystemBarConfig {
        public final int statusBarHeight;
        public final int navigationBarHeight;

        SystemBarConfig(Resources res) {
            statusBarHeight = dimension(res, "status_bar_height");
            navigationBarHeight = dimension(res, "navigation_bar_height");
        }

        private static int dimension(Resources res, String name) {
            int id = res.getIdentifier(name, "dimen", "android");
            return id > 0 ? res.getDimensionPixelSize(id) : 0;
        }
    }
}
