/*
 * Binds the four views that SelectImageAdapter.ViewHolder uses: each is looked up by id in the
 * item view and stored in the holder's fields, and unbind clears those fields again. A missing
 * view makes the lookup fail at bind time with a message naming the field. Unbind may run only
 * once, because the holder reference is nulled and a second call throws.
 */
package com.ralrarix.motorfans.common.ui.selectimg;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralrarix.motorfans.R;

public class SelectImageAdapter$ViewHolder_ViewBinding implements Unbinder {

    private SelectImageAdapter.ViewHolder holder;

    @UiThread
    public SelectImageAdapter$ViewHolder_ViewBinding(SelectImageAdapter.ViewHolder target, View source) {
        this.holder = target;

        target.image = Utils.findRequiredViewAsType(source, R.id.iv_image, "field 'image'", ImageView.class);
        target.imageIcon = Utils.findRequiredViewAsType(source, R.id.iv_icon, "field 'imageIcon'", ImageView.class);
        target.viewCover = Utils.findRequiredView(source, R.id.view_cover, "field 'viewCover'");
        target.imageViewSelect = Utils.findRequiredViewAsType(source, R.id.iv_select_status, "field 'imageViewSelect'", ImageView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        final SelectImageAdapter.ViewHolder holder = this.holder;

        if (holder == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }

        // The holder reference is cleared before the fields, so a repeated unbind hits the check
        // above.
        this.holder = null;

        holder.image = null;
        holder.imageIcon = null;
        holder.viewCover = null;
        holder.imageViewSelect = null;
    }
}
