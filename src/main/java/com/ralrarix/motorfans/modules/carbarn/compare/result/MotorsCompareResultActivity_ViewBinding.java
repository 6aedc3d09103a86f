/*
 * Wires MotorsCompareResultActivity's view fields to the views of its layout for ButterKnife and
 * clears them again on unbind. Each lookup is by resource id and is checked against the expected
 * class, so a missing id or a wrong type fails the bind instead of leaving a null field.
 */
package com.ralrarix.motorfans.modules.carbarn.compare.result;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralrarix.motorfans.R;
import com.ralrarix.motorfans.modules.carbarn.compare.result.viewext.CompareResultDisplayView;
import com.ralrarix.motorfans.modules.carbarn.compare.result.viewext.IndicatorGroup;
import com.ralrarix.motorfans.view.nestedscroll.NestedScrollLayout;

public class MotorsCompareResultActivity_ViewBinding implements Unbinder {
    /**
     * Null after unbind, and it doubles as the guard against unbinding twice.
     */
    private MotorsCompareResultActivity target;

    @UiThread
    public MotorsCompareResultActivity_ViewBinding(MotorsCompareResultActivity target) {
        // Without an explicit source, views are looked up under the window's decor view, which
        // holds the whole content layout.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public MotorsCompareResultActivity_ViewBinding(MotorsCompareResultActivity target, View source) {
        this.target = target;

        // The message string names the field, so a failed lookup reports which one is missing.
        target.nestedScrollLayout = Utils.findRequiredViewAsType(source, R.id.motor_compare_nsl, "field 'nestedScrollLayout'", NestedScrollLayout.class);
        target.svDetailArea = Utils.findRequiredViewAsType(source, R.id.motor_compare_sv_detail, "field 'svDetailArea'", NestedScrollView.class);
        target.rvTargets = Utils.findRequiredViewAsType(source, R.id.motor_compare_rv_targets, "field 'rvTargets'", RecyclerView.class);
        target.indicatorGroup = Utils.findRequiredViewAsType(source, R.id.motor_compare_indicators, "field 'indicatorGroup'", IndicatorGroup.class);
        target.resultDisplayView = Utils.findRequiredViewAsType(source, R.id.motor_compare_result_display, "field 'resultDisplayView'", CompareResultDisplayView.class);
        target.barImgBack = Utils.findRequiredViewAsType(source, R.id.bar_img_back, "field 'barImgBack'", ImageView.class);
        target.barTvTitle = Utils.findRequiredViewAsType(source, R.id.bar_tv_title, "field 'barTvTitle'", TextView.class);
        target.barImgMore = Utils.findRequiredViewAsType(source, R.id.bar_img_more, "field 'barImgMore'", ImageView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        MotorsCompareResultActivity target = this.target;
        // A second unbind finds target null and throws instead of doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // The reference is dropped before the fields are cleared, so the binding no longer keeps
        // the activity reachable.
        this.target = null;

        // Every bound field is reset to null, so touching one afterwards throws
        // NullPointerException.
        target.nestedScrollLayout = null;
        target.svDetailArea = null;
        target.rvTargets = null;
        target.indicatorGroup = null;
        target.resultDisplayView = null;
        target.barImgBack = null;
        target.barTvTitle = null;
        target.barImgMore = null;
    }
}
