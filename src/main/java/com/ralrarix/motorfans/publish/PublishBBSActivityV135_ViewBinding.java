/*
 * Connects PublishBBSActivityV135 to its layout in ButterKnife style. The constructor looks up
 * each required view by id, stores it in the activity's field, and attaches a
 * DebouncingOnClickListener that calls the matching activity method. unbind clears those fields
 * and detaches the listeners, and can run only once. Both tv_bbs_select and ll_select_bbs lead to
 * intentBBS.
 */
package com.ralrarix.motorfans.publish;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralrarix.motorfans.R;
import com.ralrarix.motorfans.common.ui.widget.CustomerHorizonScrollview;

public class PublishBBSActivityV135_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind and checked there to reject a second call.
     */
    private PublishBBSActivityV135 target;

    /**
     * Kept only so unbind can remove the click listeners again.
     */
    private View selectBBSView;
    private View rightTitleView;
    private View backView;
    private View selectBBSLayoutView;
    private View photoView;
    private View photoIconView;

    @UiThread
    public PublishBBSActivityV135_ViewBinding(PublishBBSActivityV135 target) {
        // Uses the window's decor view as the root, so ids are searched across the whole activity
        // layout.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public PublishBBSActivityV135_ViewBinding(final PublishBBSActivityV135 target, View source) {
        this.target = target;

        View view;
        // findRequiredView fails when the id is missing; the description string names the field
        // and method in that error.
        view = Utils.findRequiredView(source, R.id.tv_bbs_select, "field 'selectBBSTV' and method 'intentBBS'");
        // This view is both a field and a click target, so it is looked up once and then cast.
        target.selectBBSTV = Utils.castView(view, R.id.tv_bbs_select, "field 'selectBBSTV'", TextView.class);
        selectBBSView = view;
        // DebouncingOnClickListener filters rapid repeat clicks before calling doClick.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.intentBBS();
            }
        });
        target.bbsInfoTV = Utils.findRequiredViewAsType(source, R.id.tv_bbs_info, "field 'bbsInfoTV'", TextView.class);
        target.titleTV = Utils.findRequiredViewAsType(source, R.id.id_title, "field 'titleTV'", TextView.class);
        target.countTitleTV = Utils.findRequiredViewAsType(source, R.id.tv_title_count, "field 'countTitleTV'", TextView.class);
        target.titleET = Utils.findRequiredViewAsType(source, R.id.et_title, "field 'titleET'", EditText.class);
        target.editTitleTV = Utils.findRequiredViewAsType(source, R.id.id_edit_title, "field 'editTitleTV'", TextView.class);
        view = Utils.findRequiredView(source, R.id.id_right_title, "field 'rightTitleTV' and method 'btnPublish'");
        target.rightTitleTV = Utils.castView(view, R.id.id_right_title, "field 'rightTitleTV'", TextView.class);
        rightTitleView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.btnPublish();
            }
        });
        target.horizonScrollview = Utils.findRequiredViewAsType(source, R.id.id_recommend_view, "field 'horizonScrollview'", CustomerHorizonScrollview.class);
        target.imgsLL = Utils.findRequiredViewAsType(source, R.id.ll_imgs, "field 'imgsLL'", LinearLayout.class);
        target.contentET = Utils.findRequiredViewAsType(source, R.id.id_forum_text, "field 'contentET'", EditText.class);
        // These four ids are click targets only, with no field assigned in the activity.
        view = Utils.findRequiredView(source, R.id.id_back, "method 'intentFinish'");
        backView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.intentFinish();
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_select_bbs, "method 'intentBBS'");
        selectBBSLayoutView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.intentBBS();
            }
        });
        view = Utils.findRequiredView(source, R.id.photo, "method 'intentPhotoSelect'");
        photoView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.intentPhotoSelect();
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_photo, "method 'intentPhoto'");
        photoIconView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.intentPhoto();
            }
        });
    }

    @CallSuper
    @Override
    public void unbind() {
        PublishBBSActivityV135 target = this.target;
        // A second call throws here because target was already cleared.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.selectBBSTV = null;
        target.bbsInfoTV = null;
        target.titleTV = null;
        target.countTitleTV = null;
        target.titleET = null;
        target.editTitleTV = null;
        target.rightTitleTV = null;
        target.horizonScrollview = null;
        target.imgsLL = null;
        target.contentET = null;

        // Detaching each listener drops the views' references to the activity through the
        // anonymous listeners.
        selectBBSView.setOnClickListener(null);
        selectBBSView = null;
        rightTitleView.setOnClickListener(null);
        rightTitleView = null;
        backView.setOnClickListener(null);
        backView = null;
        selectBBSLayoutView.setOnClickListener(null);
        selectBBSLayoutView = null;
        photoView.setOnClickListener(null);
        photoView = null;
        photoIconView.setOnClickListener(null);
        photoIconView = null;
    }
}
