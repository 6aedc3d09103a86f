/*
 * Moves one MTVideoView into a fixed container and back out, and tells an optional extension about
 * each bind and unbind. bind first detaches the view from any current parent, since adding a view
 * that still has a parent would fail. unbind removes the last bound view and returns it.
 */
package com.ralrarix.mtvideo.adapter;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.ViewGroup;

import com.ralrarix.mtvideo.MTVideoView;

public class AdapterMtVideoViewBinder {
    @NonNull
    private ViewGroup container;
    @Nullable
    private ViewGroup.LayoutParams layoutParams;
    @Nullable
    private IBinderExtension binderExtension;

    /**
     * View passed to the latest bind call; null until bind runs.
     */
    @Nullable
    private MTVideoView boundVideo;

    public AdapterMtVideoViewBinder(@NonNull ViewGroup targetViewGroup, ViewGroup.LayoutParams layoutParams, IBinderExtension binderExtension) {
        this.container = targetViewGroup;
        this.layoutParams = layoutParams;
        this.binderExtension = binderExtension;
    }

    public void bind(MTVideoView mtVideoView) {
        boundVideo = mtVideoView;
        if (mtVideoView.getParent() instanceof ViewGroup) {
            ((ViewGroup) mtVideoView.getParent()).removeView(mtVideoView);
        }
        container.addView(mtVideoView, layoutParams);
        if (binderExtension != null) {
            binderExtension.onBind(mtVideoView);
        }
    }

    /**
     * Returns null and does nothing else if bind was never called; the extension is told only
     * after the view is removed.
     */
    public MTVideoView unbind() {
        if (boundVideo != null) {
            container.removeView(boundVideo);
            if (binderExtension != null) {
                binderExtension.onUnbind(boundVideo);
            }
        }
        return boundVideo;
    }

    @Nullable
    public MTVideoView getMtVideoHolder() {
        return boundVideo;
    }

    public interface IBinderExtension {
        void onBind(MTVideoView mtVideoView);

        void onUnbind(MTVideoView mtVideoView);
    }
}
