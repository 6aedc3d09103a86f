/*
 * Fills AuthorBarVH's avatar, follow view, name and description fields from the row by id,
 * checking each view's type; unbind clears them.
 */
package com.ralrarix.motorfans.modules.global.vh.detailSet;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralrarix.motorfans.R;
import com.ralrarix.motorfans.common.MotorGenderView;
import com.ralrarix.motorfans.view.FollowStatusView;

public class AuthorBarVH_ViewBinding implements Unbinder {
    private AuthorBarVH holder;

    @UiThread
    public AuthorBarVH_ViewBinding(AuthorBarVH target, View source) {
        this.holder = target;
        // The custom views are cast to MotorGenderView and FollowStatusView, so the layout must
        // use those classes for these ids.
        holder.imgAuthor = Utils.findRequiredViewAsType(source, R.id.img_author, "field 'imgAuthor'", MotorGenderView.class);

        holder.followView = Utils.findRequiredViewAsType(source, R.id.followView, "field 'followView'", FollowStatusView.class);

        holder.tvAuthorName = Utils.findRequiredViewAsType(source, R.id.tv_author_name, "field 'tvAuthorName'", TextView.class);

        holder.tvDesc = Utils.findRequiredViewAsType(source, R.id.tv_desc, "field 'tvDesc'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        AuthorBarVH holder = this.holder;
        // A repeat unbind throws IllegalStateException because the holder reference was already
        // dropped.
        if (holder == null) {
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            this.holder = null;
            holder.imgAuthor = null;
            holder.followView = null;
            holder.tvAuthorName = null;
            holder.tvDesc = null;
        }
    }
}
