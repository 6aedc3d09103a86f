/*
 * Binds SectionVH's heading text view to the view with id tv_section, and unbind clears that field
 * once.
 */
package com.ralrarix.motorfans.modules.global.vh.detailSet;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralrarix.motorfans.R;

public class SectionVH_ViewBinding implements Unbinder {

    private SectionVH target;

    @UiThread
    public SectionVH_ViewBinding(SectionVH target, View source) {
        this.target = target;
        // Throws if the row has no TextView with that id.
        target.tvSection = Utils.findRequiredViewAsType(source, R.id.tv_section, "field 'tvSection'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        SectionVH target = this.target;
        // Calling unbind again throws because the first call set target to null before clearing
        // the field.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        target.tvSection = null;
    }
}
