/*
 * Fills a SignCardView's six ButterKnife-annotated view fields by looking up their ids under a
 * source view, and clears them again in unbind. The single-argument constructor uses the card
 * itself as the source because the card is the root of its inflated layout.
 */
package com.ralrarix.motorfans.mine.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralrarix.motorfans.R;
import com.ralrarix.motorfans.view.ArcView;

public class SignCardView_ViewBinding implements Unbinder {
    private SignCardView target;

    @UiThread
    public SignCardView_ViewBinding(SignCardView target) {
        // The view is both the field owner and the tree that is searched.
        this(target, target);
    }

    @UiThread
    public SignCardView_ViewBinding(SignCardView target, View source) {
        this.target = target;

        // The "required" lookups fail when an id is absent from the layout, and the quoted field
        // name is used in that failure message.
        target.mViewRoot = Utils.findRequiredView(source, R.id.view_root, "field 'mViewRoot'");
        target.mTextWeekday = Utils.findRequiredViewAsType(source, R.id.tv_weekday, "field 'mTextWeekday'", TextView.class);
        target.mArcView = Utils.findRequiredViewAsType(source, R.id.arc_view, "field 'mArcView'", ArcView.class);
        target.mImageSigned = Utils.findRequiredViewAsType(source, R.id.iv_signed, "field 'mImageSigned'", ImageView.class);
        target.mTextAward = Utils.findRequiredViewAsType(source, R.id.tv_award, "field 'mTextAward'", TextView.class);
        target.mTextAction = Utils.findRequiredViewAsType(source, R.id.tv_action, "field 'mTextAction'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        SignCardView target = this.target;
        // A second unbind throws, because target is cleared on the first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling the fields drops the references to the child views.
        target.mViewRoot = null;
        target.mTextWeekday = null;
        target.mArcView = null;
        target.mImageSigned = null;
        target.mTextAward = null;
        target.mTextAction = null;
    }
}
