// Replacement for the youth Banner library: makes a Banner page's view and shows an image path in it.
package com.youth.banner.loader;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

public abstract class ImageLoader {

    public abstract ImageView createImageView(Context context);

    /** Banner calls this one; a loader overrides either form, this one hands on to the ImageView form. */
    public void displayImage(Context context, Object path, View imageView) {
        displayImage(context, path, (ImageView) imageView);
    }

    public void displayImage(Context context, Object path, ImageView imageView) {
    }
}
