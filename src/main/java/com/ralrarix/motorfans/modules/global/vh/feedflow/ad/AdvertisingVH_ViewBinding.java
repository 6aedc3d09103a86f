/*
 * Links the holder's ad image field to the view with id id_vh_ad in the inflated item, and clears
 * that link in unbind.
 */
package com.ralrarix.motorfans.modules.global.vh.feedflow.ad;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralrarix.motorfans.R;

public class AdvertisingVH_ViewBinding implements Unbinder {

    private AdvertisingVH holder;
    @UiThread
    public AdvertisingVH_ViewBinding(AdvertisingVH target, View source) {
        this.holder = target;

        // The lookup throws if the view is absent or is not an ImageView.
        target.vAdIV = Utils.findRequiredViewAsType(source, R.id.id_vh_ad, "field 'vAdIV'", ImageView.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        AdvertisingVH holder = this.holder;
        if (holder == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // The reference is cleared before the field, so a second unbind call reaches the exception
        // above.
        this.holder = null;

        holder.vAdIV = null;
    }

}
