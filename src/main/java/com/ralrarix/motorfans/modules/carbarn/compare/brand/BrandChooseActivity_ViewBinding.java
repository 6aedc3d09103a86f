/*
 * Fills BrandChooseActivity's four ButterKnife-annotated view fields from the activity's window
 * and clears them in unbind. Every lookup is by id, with a type check against the field's declared
 * class.
 */
package com.ralrarix.motorfans.modules.carbarn.compare.brand;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralrarix.motorfans.R;
import com.ralrarix.motorfans.common.ui.widget.SideBar;

public class BrandChooseActivity_ViewBinding implements Unbinder {
    private BrandChooseActivity target;

    @UiThread
    public BrandChooseActivity_ViewBinding(BrandChooseActivity target) {
        // An activity has no root view of its own, so lookups start from its window's decor view.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public BrandChooseActivity_ViewBinding(BrandChooseActivity target, View source) {
        this.target = target;

        // A missing id or a view of the wrong class makes the required lookup fail, naming the
        // quoted field.
        target.lvCarBrands = Utils.findRequiredViewAsType(source, R.id.brands_selector_lv_brands, "field 'lvCarBrands'", ListView.class);
        target.sideBarAlphaBets = Utils.findRequiredViewAsType(source, R.id.brands_selector_sidebar, "field 'sideBarAlphaBets'", SideBar.class);
        target.barImgBack = Utils.findRequiredViewAsType(source, R.id.bar_img_back, "field 'barImgBack'", ImageView.class);
        target.barTvTitle = Utils.findRequiredViewAsType(source, R.id.bar_tv_title, "field 'barTvTitle'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        BrandChooseActivity target = this.target;
        // Calling unbind twice throws, because target is nulled on the first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Clearing the fields stops the activity from holding views after unbinding.
        target.lvCarBrands = null;
        target.sideBarAlphaBets = null;
        target.barImgBack = null;
        target.barTvTitle = null;
    }
}
