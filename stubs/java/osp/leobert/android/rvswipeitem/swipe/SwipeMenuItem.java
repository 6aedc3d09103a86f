// Replacement for leobert's rvswipeitem: one button of a swipe menu (background, icon, size).
package osp.leobert.android.rvswipeitem.swipe;

import android.content.Context;
import android.view.ViewGroup;

public class SwipeMenuItem {
    final Context context;
    int backgroundRes;
    int imageRes;
    int width = ViewGroup.LayoutParams.WRAP_CONTENT;
    int height = ViewGroup.LayoutParams.MATCH_PARENT;

    public SwipeMenuItem(Context context) {
        this.context = context;
    }

    /** A drawable or colour resource for the button's background. */
    public SwipeMenuItem setBackgroundDrawable(int resId) {
        this.backgroundRes = resId;
        return this;
    }

    public SwipeMenuItem setImage(int resId) {
        this.imageRes = resId;
        return this;
    }

    public SwipeMenuItem setWidth(int width) {
        this.width = width;
        return this;
    }

    public SwipeMenuItem setHeight(int height) {
        this.height = height;
        return this;
    }
}
