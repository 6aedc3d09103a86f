/*
 * Binds HomeFragment's view fields to the views in its layout and clears them again on unbind. The
 * constructor looks up each view by id in source and casts it to the field's type;
 * findRequiredViewAsType throws if a view is missing, using the quoted field description in its
 * message. unbind nulls every field so the fragment stops holding views after they are destroyed,
 * and can run only once per binding.
 */
package com.ralrarix.motorfans.modules.home;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralrarix.motorfans.R;
import com.ralrarix.motorfans.common.ui.MyPagerSlidingTabStrip;

public class HomeFragment_ViewBinding implements Unbinder {
    private HomeFragment target;

    @UiThread
    public HomeFragment_ViewBinding(HomeFragment target, View source) {
        this.target = target;

        // Each lookup is independent; the first missing or mistyped view aborts the constructor
        // and leaves the remaining fields unset.
        target.myPagerSlidingTabStrip = Utils.findRequiredViewAsType(source, R.id.pager_tab_strip, "field 'myPagerSlidingTabStrip'", MyPagerSlidingTabStrip.class);
        target.mViewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'mViewPager'", ViewPager.class);
        target.newIV = Utils.findRequiredViewAsType(source, R.id.id_msg1, "field 'newIV'", ImageView.class);
        target.newDotIV = Utils.findRequiredViewAsType(source, R.id.id_msg_dot1, "field 'newDotIV'", ImageView.class);
        target.topLL = Utils.findRequiredViewAsType(source, R.id.ll_top, "field 'topLL'", LinearLayout.class);
        target.emptyLL = Utils.findRequiredViewAsType(source, R.id.empty_view, "field 'emptyLL'", LinearLayout.class);
        target.emptyTV = Utils.findRequiredViewAsType(source, R.id.empty_text, "field 'emptyTV'", TextView.class);
        target.refreshBtn = Utils.findRequiredViewAsType(source, R.id.btn_refresh, "field 'refreshBtn'", Button.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        HomeFragment target = this.target;
        // A second unbind call throws instead of silently doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // target is cleared before the fields, so even a failure below leaves this binding marked
        // as used.
        this.target = null;


        target.myPagerSlidingTabStrip = null;
        target.mViewPager = null;
        target.newIV = null;
        target.newDotIV = null;
        target.topLL = null;
        target.emptyLL = null;
        target.emptyTV = null;
        target.refreshBtn = null;
    }
}
