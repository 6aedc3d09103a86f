/*
 * Butter Knife binding for the dealer screen. The constructors look up each required view by id in
 * the given root, the window's decor view by default, assign them to the activity's fields and
 * load the title template string. unbind clears the view references again.
 */
package com.ralrarix.motorfans.cars;

import android.content.Context;
import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralrarix.motorfans.R;

public class MotorAgencyWithBrandActivity_ViewBinding implements Unbinder {
    private MotorAgencyWithBrandActivity activity;

    @UiThread
    public MotorAgencyWithBrandActivity_ViewBinding(MotorAgencyWithBrandActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public MotorAgencyWithBrandActivity_ViewBinding(MotorAgencyWithBrandActivity target, View source) {
        this.activity = target;
        // findRequiredView throws if the id is missing from the layout, naming the field in the
        // message.
        target.layouthead = Utils.findRequiredView(source, R.id.layout_head, "field 'layouthead'");
        target.imgMotor = Utils.findRequiredViewAsType(source, R.id.img, "field 'imgMotor'", ImageView.class);
        target.tvMotorName = Utils.findRequiredViewAsType(source, R.id.text_title, "field 'tvMotorName'", TextView.class);
        target.tvMotorPrice = Utils.findRequiredViewAsType(source, R.id.text_price, "field 'tvMotorPrice'", TextView.class);
        target.rvAgency = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'rvAgency'", RecyclerView.class);
        target.layoutFilter = Utils.findRequiredViewAsType(source, R.id.layout_filter, "field 'layoutFilter'", LinearLayout.class);
        Context context = source.getContext();
        // The string is set once here and is not cleared by unbind.
        target.titleTemp = context.getResources().getString(R.string.car_agency_title);
    }

    @Override
    @CallSuper
    public void unbind() {
        MotorAgencyWithBrandActivity target = this.activity;
        // A second unbind call throws, since the first sets activity to null.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.activity = null;
        target.layouthead = null;
        target.imgMotor = null;
        target.tvMotorName = null;
        target.tvMotorPrice = null;
        target.rvAgency = null;
        target.layoutFilter = null;
    }
}
