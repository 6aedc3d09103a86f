/*
 * Connects PraiseVH's four view fields to their views in the inflated row, and on unbind detaches
 * them again; it can be unbound once.
 */
package com.ralrarix.motorfans.modules.global.vh.detailSet;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralrarix.motorfans.R;
import com.ralrarix.motorfans.modules.detail.view.PraiseView;

public class PraiseVH_ViewBinding implements Unbinder {
    private PraiseVH target;

    @UiThread
    public PraiseVH_ViewBinding(PraiseVH target, View source) {
        this.target = target;

        // Each lookup throws if the id is missing or the view has a different type; the quoted
        // string names the field in that error.
        target.tvEmpty = Utils.findRequiredViewAsType(source, R.id.tv_empty, "field 'tvEmpty'", TextView.class);
        target.tvPraiseCount = Utils.findRequiredViewAsType(source, R.id.tv_praise_count, "field 'tvPraiseCount'", TextView.class);
        target.layoutImgs = Utils.findRequiredViewAsType(source, R.id.layout_imgs, "field 'layoutImgs'", LinearLayout.class);
        target.praiseView = Utils.findRequiredViewAsType(source, R.id.praiseView, "field 'praiseView'", PraiseView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        PraiseVH target = this.target;
        // A second unbind fails here because target was cleared by the first.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling the fields drops the holder's references to the views.
        target.tvEmpty = null;
        target.tvPraiseCount = null;
        target.layoutImgs = null;
        target.praiseView = null;
    }
}
