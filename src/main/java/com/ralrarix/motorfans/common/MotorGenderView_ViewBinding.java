/*
 * Binds MotorGenderView's frame and avatar fields to their views by id and clears them on unbind.
 * findRequiredViewAsType throws if a view is missing or has the wrong type. unbind may run only
 * once; a second call throws IllegalStateException because target is already null.
 */
package com.ralrarix.motorfans.common;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralrarix.motorfans.R;
import com.ralrarix.motorfans.common.ui.widget.CircleImageView;

public class MotorGenderView_ViewBinding implements Unbinder {

    private MotorGenderView target;

    @UiThread
    public MotorGenderView_ViewBinding(MotorGenderView target) {
        // The widget itself is the root that is searched for its children.
        this(target, target);
    }

    @UiThread
    public MotorGenderView_ViewBinding(MotorGenderView target, View source) {
        this.target = target;

        target.mGenderFL = Utils.findRequiredViewAsType(source, R.id.fg_mine_avatar_bg_s, "field 'mGenderFL'", FrameLayout.class);
        target.mGenderIV = Utils.findRequiredViewAsType(source, R.id.id_motor_gender_avatar, "field 'mGenderIV'", CircleImageView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        MotorGenderView target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Cleared before the fields so that a repeated unbind hits the check above.
        this.target = null;

        target.mGenderFL = null;
        target.mGenderIV = null;
    }
}
