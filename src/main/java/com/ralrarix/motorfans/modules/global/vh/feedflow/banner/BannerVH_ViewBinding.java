/*
 * Links the holder's Banner field to the view with id banner_home in the inflated item, and clears
 * that link in unbind.
 */
package com.ralrarix.motorfans.modules.global.vh.feedflow.banner;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralrarix.motorfans.R;
import com.youth.banner.Banner;

public class BannerVH_ViewBinding implements Unbinder {

    private BannerVH holder;

    @UiThread
    public BannerVH_ViewBinding(BannerVH target, View source) {
        this.holder = target;
        // The lookup throws if the view is absent or is not a Banner.
        target.moShuffViewPager = Utils.findRequiredViewAsType(source, R.id.banner_home, "field 'moShuffViewPager'", Banner.class);
    }

    @CallSuper@Override
    public void unbind() {
        BannerVH holder = this.holder;
        if (holder == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // The holder reference is cleared first, so a second unbind call hits the exception above.
        this.holder = null;

        holder.moShuffViewPager = null;
    }
}
