/*
 * Connects a HomeCenterFragment to 17 views found by id in an inflated layout, assigning each to a
 * field of the fragment, and later clears those fields. The constructor does every lookup at once,
 * so each id must exist in the source view with the stated type. unbind may succeed only once per
 * binding: it drops the stored target first, and a second call throws.
 */
package com.ralrarix.motorfans.modules.home.center;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.AppBarLayout;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralrarix.motorfans.R;

public class HomeCenterFragment_ViewBinding implements Unbinder {
    /**
     * Holds the fragment until unbind; null afterwards marks the binding as used up.
     */
    private HomeCenterFragment target;

    @UiThread
    public HomeCenterFragment_ViewBinding(HomeCenterFragment target, View source) {
        this.target = target;

        // findRequiredViewAsType throws if the id is missing or the view is not of the given
        // class; the quoted string names the field in that error.
        target.vRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'vRecyclerView'", RecyclerView.class);
        target.vSuckLocationAddrTV = Utils.findRequiredViewAsType(source, R.id.tv_suck_location_address, "field 'vSuckLocationAddrTV'", TextView.class);
        target.vSuckWeatherIV = Utils.findRequiredViewAsType(source, R.id.iv_suck_weather_tag, "field 'vSuckWeatherIV'", ImageView.class);
        target.vSuckLocationWeatherTV = Utils.findRequiredViewAsType(source, R.id.tv_suck_loaction_weather, "field 'vSuckLocationWeatherTV'", TextView.class);
        target.vSuckTopMapIV = Utils.findRequiredViewAsType(source, R.id.iv_suck_top_map, "field 'vSuckTopMapIV'", ImageView.class);
        target.vAppBarLayout = Utils.findRequiredViewAsType(source, R.id.appbar_layout, "field 'vAppBarLayout'", AppBarLayout.class);
        target.vWeatherBannerIV = Utils.findRequiredViewAsType(source, R.id.iv_zoom_weather_banner, "field 'vWeatherBannerIV'", ImageView.class);
        target.vLocationContainerLL = Utils.findRequiredViewAsType(source, R.id.ll_zoom_location, "field 'vLocationContainerLL'", LinearLayout.class);
        target.vLocationAddrTV = Utils.findRequiredViewAsType(source, R.id.tv_zoom_location_address, "field 'vLocationAddrTV'", TextView.class);
        target.vWeatherTagIV = Utils.findRequiredViewAsType(source, R.id.iv_zoom_weather_tag, "field 'vWeatherTagIV'", ImageView.class);
        target.vLocationWeatherTV = Utils.findRequiredViewAsType(source, R.id.tv_zoom_loaction_weather, "field 'vLocationWeatherTV'", TextView.class);
        target.vLocationTimeTV = Utils.findRequiredViewAsType(source, R.id.tv_zoom_location_time, "field 'vLocationTimeTV'", TextView.class);
        target.vTopMapIV = Utils.findRequiredViewAsType(source, R.id.iv_zoom_top_map, "field 'vTopMapIV'", ImageView.class);
        target.vTitleCenterLayout = Utils.findRequiredViewAsType(source, R.id.title_layout, "field 'vTitleCenterLayout'", LinearLayout.class);
        target.mToolBar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolBar'", Toolbar.class);
        // The class argument, not the id name, decides the type check: the view with id
        // fl_weather_banner must be a RelativeLayout.
        target.vWeatherBannerRL = Utils.findRequiredViewAsType(source, R.id.fl_weather_banner, "field 'vWeatherBannerRL'", RelativeLayout.class);
        target.vZoomProgressBar = Utils.findRequiredViewAsType(source, R.id.zoom_progressbar, "field 'vZoomProgressBar'", ProgressBar.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        HomeCenterFragment target = this.target;
        // A repeated unbind fails loudly instead of doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared before the fields, so the used-up state holds even if code runs during the
        // clearing below.
        this.target = null;

        // After unbind the fragment keeps no references to these views; any code that reads the
        // fields later sees null.
        target.vRecyclerView = null;
        target.vSuckLocationAddrTV = null;
        target.vSuckWeatherIV = null;
        target.vSuckLocationWeatherTV = null;
        target.vSuckTopMapIV = null;
        target.vAppBarLayout = null;
        target.vWeatherBannerIV = null;
        target.vLocationContainerLL = null;
        target.vLocationAddrTV = null;
        target.vWeatherTagIV = null;
        target.vLocationWeatherTV = null;
        target.vLocationTimeTV = null;
        target.vTopMapIV = null;
        target.vTitleCenterLayout = null;
        target.mToolBar = null;
        target.vWeatherBannerRL = null;
        target.vZoomProgressBar = null;
    }
}
