/*
 * Fills the activity's six annotated view fields from views found by id under a source view, and
 * clears them again on unbind. The one-argument constructor uses the window's decor view as the
 * source, while the activity itself binds against its rootView. Each lookup is required: a missing
 * view, or for the typed lookups a view of another class, makes binding fail instead of leaving a
 * field null. The target reference is held only until unbind.
 */
package com.ralrarix.motorfans.modules.mine.record;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.androidkun.xtablayout.XTabLayout;
import com.ralrarix.motorfans.R;
import com.ralrarix.motorfans.view.NumBadge;

public class PublishRecordsActivity_ViewBinding implements Unbinder {
    private PublishRecordsActivity target;

    @UiThread
    public PublishRecordsActivity_ViewBinding(PublishRecordsActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public PublishRecordsActivity_ViewBinding(PublishRecordsActivity target, View source) {
        this.target = target;

        target.mBarBack = Utils.findRequiredViewAsType(source, R.id.fg_post_collection_bar_back,
                "field 'mBarBack'", ImageView.class);
        target.mBarDraft = Utils.findRequiredViewAsType(source, R.id.fg_post_collection_bar_draft,
                "field 'mBarDraft'", TextView.class);
        target.mBarDraftCount = Utils.findRequiredViewAsType(source, R.id.fg_post_collection_bar_draft_count,
                "field 'mBarDraftCount'", NumBadge.class);
        target.mTabLayout = Utils.findRequiredViewAsType(source, R.id.fg_post_collection_pager_tab_layout,
                "field 'mTabLayout'", XTabLayout.class);
        target.mViewPager = Utils.findRequiredViewAsType(source, R.id.fg_post_collection_view_pager,
                "field 'mViewPager'", ViewPager.class);
        // Bound as a plain View, so no type check is made for this field.
        target.otherPublishEntrance = Utils.findRequiredView(source, R.id.other_detail_publish_area,
                "field 'otherPublishEntrance'");
    }

    @Override
    @CallSuper
    public void unbind() {
        PublishRecordsActivity target = this.target;
        // A second unbind throws, because the first one already dropped the target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mBarBack = null;
        target.mBarDraft = null;
        target.mBarDraftCount = null;
        target.mTabLayout = null;
        target.mViewPager = null;

        target.otherPublishEntrance = null;
    }
}
