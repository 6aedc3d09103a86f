/*
 * Connects SubHomeTagListActivity's four view fields to views found by id under a given root. The
 * one-argument constructor uses the window's decor view as that root. unbind nulls those fields
 * and throws if it is called again on the same binding.
 */
package com.ralrarix.motorfans.modules.home.tag.sub;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralrarix.motorfans.R;
import com.ralrarix.motorfans.common.ui.MyPagerSlidingTabStrip;

public class SubHomeTagListActivity_ViewBinding implements Unbinder {
    private SubHomeTagListActivity target;

    @UiThread
    public SubHomeTagListActivity_ViewBinding(SubHomeTagListActivity target) {
        // The decor view spans the whole window, so ids from the content layout can be found under
        // it.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public SubHomeTagListActivity_ViewBinding(SubHomeTagListActivity target, View source) {
        this.target = target;

        target.myPagerSlidingTabStrip = Utils.findRequiredViewAsType(source, R.id.pager_tab_strip, "field 'myPagerSlidingTabStrip'", MyPagerSlidingTabStrip.class);
        target.mViewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'mViewPager'", ViewPager.class);
        target.vBackIV = Utils.findRequiredViewAsType(source, R.id.id_back, "field 'vBackIV'", ImageView.class);
        target.vPublishIV = Utils.findRequiredViewAsType(source, R.id.id_travel_into_p, "field 'vPublishIV'", ImageView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        // Copying the field to a local and clearing it first makes the null check a one-time guard
        // against a repeated unbind.
        SubHomeTagListActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.myPagerSlidingTabStrip = null;
        target.mViewPager = null;
        target.vBackIV = null;
        target.vPublishIV = null;
    }
}
