/*
 * Looks up each bound view by id in the activity's window, stores it in the activity's fields, and
 * resolves the title string from the source view's resources. unbind then nulls the fields, so the
 * activity must not touch those views after it runs.
 */
package com.ralrarix.motorfans.cars;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckedTextView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralrarix.motorfans.R;

public class MotorAgencyListActivity_ViewBinding implements Unbinder{
    private MotorAgencyListActivity activity;

    @UiThread
    public MotorAgencyListActivity_ViewBinding(MotorAgencyListActivity activity) {
        // Uses the window's decor view as the search root, so the content view must already be
        // set.
        this(activity,activity.getWindow().getDecorView());
    }

    @UiThread
    public MotorAgencyListActivity_ViewBinding(MotorAgencyListActivity activity, View source){
        this.activity = activity;
        
        // A required lookup fails when the id is missing from the layout, naming the field in the
        // message.
        activity.layouthead = Utils.findRequiredView(source, R.id.layout_head, "field 'layouthead'");

        // The typed lookup also fails when the view found is not of the given class.
        activity.imgMotor = Utils.findRequiredViewAsType(source, R.id.img, "field 'imgMotor'", ImageView.class);
        activity.tvMotorName = Utils.findRequiredViewAsType(source, R.id.text_title, "field 'tvMotorName'", TextView.class);
        activity.tvMotorPrice = Utils.findRequiredViewAsType(source, R.id.text_price, "field 'tvMotorPrice'", TextView.class);

        activity.rvAgency = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'rvAgency'", RecyclerView.class);
        activity.tvCity = Utils.findRequiredViewAsType(source, R.id.tv_city, "field 'tvCity'", CheckedTextView.class);
        activity.layoutCity = Utils.findRequiredViewAsType(source, R.id.layout_city, "field 'layoutCity'", FrameLayout.class);
        activity.tvBrand = Utils.findRequiredViewAsType(source, R.id.tv_brand, "field 'tvBrand'", CheckedTextView.class);
        activity.layoutBrand = Utils.findRequiredViewAsType(source, R.id.layout_brand, "field 'layoutBrand'", FrameLayout.class);
        activity.layoutFilter = Utils.findRequiredViewAsType(source, R.id.layout_filter, "field 'layoutFilter'", LinearLayout.class);

        // The title string is copied into the field and is not cleared by unbind.
        activity.titleTemp = source.getContext().getResources().getString(R.string.car_agency_title);
    }

    @Override
    @CallSuper
    public void unbind() {
        MotorAgencyListActivity target = activity;
        // Unbinding twice throws, since the first call clears activity.
        if(target == null) throw new IllegalStateException("Bindings already cleared.");
        activity =null;

        target.layouthead = null;
        target.imgMotor = null;
        target.tvMotorName = null;
        target.tvMotorPrice = null;
        target.rvAgency = null;
        target.tvCity = null;
        target.layoutCity = null;
        target.tvBrand = null;
        target.layoutBrand = null;
        target.layoutFilter = null;

    }
}
