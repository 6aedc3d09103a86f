/*
 * Links the five view fields of MainContentVH to their views in the inflated row, and clears them
 * in unbind so the holder no longer refers to the views.
 */
package com.ralrarix.motorfans.modules.global.vh.feedflow.content;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralrarix.motorfans.R;
import com.ralrarix.motorfans.common.MotorGenderView;

public class MainContentVH_ViewBinding implements Unbinder {
    private MainContentVH holder;

    @UiThread
    public MainContentVH_ViewBinding(MainContentVH target, View source) {
        this.holder = target;

        // Each lookup throws if its id is absent or has a different view type, so the layout must
        // contain all five ids with matching types.
        target.vTitleTV = Utils.findRequiredViewAsType(source, R.id.vh_content_main_item_tv_title, "field 'vTitleTV'", TextView.class);
        target.vContentTV = Utils.findRequiredViewAsType(source, R.id.vh_content_main_item_tv_content, "field 'vContentTV'", TextView.class);
        target.vGenderView = Utils.findRequiredViewAsType(source, R.id.vh_content_main_item_avatar, "field 'vGenderView'", MotorGenderView.class);
        target.vHintTV = Utils.findRequiredViewAsType(source, R.id.vh_content_main_item_tv_info, "field 'vHintTV'", TextView.class);
        target.vItemContainerRL = Utils.findRequiredViewAsType(source, R.id.vh_content_main_item_container, "field 'vItemContainerRL'", RelativeLayout.class);
    }

    @CallSuper@Override
    public void unbind() {
        MainContentVH holder = this.holder;
        if (holder == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // The holder reference is cleared before the fields, so a second unbind call reaches the
        // exception above instead of running again.
        this.holder = null;

        // All five fields bound in the constructor are set back to null here, to match the lookups
        // one for one.
        holder.vTitleTV = null;
        holder.vContentTV = null;
        holder.vGenderView = null;
        holder.vHintTV = null;
        holder.vItemContainerRL = null;

    }
}
