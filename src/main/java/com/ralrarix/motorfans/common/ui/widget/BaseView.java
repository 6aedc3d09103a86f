package com.ralrarix.motorfans.common.ui.widget;

import android.content.Context;
import android.support.annotation.IdRes;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.ralrarix.motorfans.common.utils.ImageLoader;

/**
 * Base of the custom list item views: holds the inflated item and offers view lookup and image
 * loading.
 */
public class BaseView extends FrameLayout {

    public BaseView(Context context) {
        super(context);
    }

    public BaseView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    @SuppressWarnings("unchecked")
    protected <T extends View> T $(View parent, @IdRes int id) {
        return (T) parent.findViewById(id);
    }

    /** Loads url into imageView, showing defImageRes while loading and on failure. */
    protected void loadImg(ImageView imageView, String url, int defImageRes) {
        ImageLoader.Factory.with(getContext()).loadImg(imageView, url, defImageRes);
    }
}
