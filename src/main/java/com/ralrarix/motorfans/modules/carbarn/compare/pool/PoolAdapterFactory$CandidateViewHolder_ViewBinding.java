/*
 * Binds the four views of a candidate row to the holder's fields by resource id and sets them back
 * to null on unbind. ButterKnife.bind in the holder's constructor creates it.
 */
package com.ralrarix.motorfans.modules.carbarn.compare.pool;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralrarix.motorfans.R;

/**
 * Provides unbinding capabilities for {@link com.ralrarix.motorfans.modules.carbarn.compare.pool.PoolAdapterFactory.CandidateViewHolder}
 */
public class PoolAdapterFactory$CandidateViewHolder_ViewBinding implements Unbinder {
    /**
     * Kept only so unbind can reach the target. It is null after the first unbind.
     */
    private PoolAdapterFactory.CandidateViewHolder holder;

    @UiThread
    public PoolAdapterFactory$CandidateViewHolder_ViewBinding(PoolAdapterFactory.CandidateViewHolder target,
                                                              View source) {
        this.holder = target;

        // Each lookup throws if the id is missing from source or the view has another class. The
        // quoted string names the field in that error.
        target.cbSelect = Utils.findRequiredViewAsType(source, R.id.cccp_item_cb_select, "field 'cbSelect'", CheckBox.class);
        target.imgLogo = Utils.findRequiredViewAsType(source, R.id.cccp_item_img_logo, "field 'imgLogo'", ImageView.class);
        target.tvName = Utils.findRequiredViewAsType(source, R.id.cccp_item_tv_name, "field 'tvName'", TextView.class);
        target.tvInfo = Utils.findRequiredViewAsType(source, R.id.cccp_item_tv_info, "field 'tvInfo'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        PoolAdapterFactory.CandidateViewHolder target = this.holder;
        // A second unbind throws instead of passing quietly, because the first call set holder to
        // null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.holder = null;

        target.cbSelect = null;
        target.imgLogo = null;
        target.tvName = null;
        target.tvInfo = null;
    }
}
