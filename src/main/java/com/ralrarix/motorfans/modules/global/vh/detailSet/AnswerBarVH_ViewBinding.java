/*
 * Assigns AnswerBarVH's count text and answer icon from the row by id, checking each view's type,
 * and clears both on unbind.
 */
package com.ralrarix.motorfans.modules.global.vh.detailSet;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralrarix.motorfans.R;

public class AnswerBarVH_ViewBinding implements Unbinder {
    private AnswerBarVH holder;

    @UiThread
    public AnswerBarVH_ViewBinding(AnswerBarVH target, View source) {
        this.holder = target;
        holder.tvCount = Utils.findRequiredViewAsType(source, R.id.tv_count, "field 'tvCount'", TextView.class);

        holder.tvAnswer = Utils.findRequiredViewAsType(source, R.id.tv_answer, "field 'tvAnswer'", ImageView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        AnswerBarVH holder = this.holder;
        // holder becomes null on the first unbind, so calling it again throws instead of doing
        // nothing.
        if (holder == null) {
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            // The reference is cleared before the fields, so this binder no longer keeps the
            // holder reachable.
            this.holder = null;
            holder.tvCount = null;
            holder.tvAnswer = null;
        }
    }
}
