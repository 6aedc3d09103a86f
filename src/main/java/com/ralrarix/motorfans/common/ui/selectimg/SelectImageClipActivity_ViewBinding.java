/*
 * Connects SelectImageClipActivity to its layout: five required views are looked up by id and
 * assigned to the activity's fields, and the folder_area view gets a click listener that calls
 * onFolderClick. Unbind reverses both by nulling the fields and detaching the listener, and may
 * run only once.
 */
package com.ralrarix.motorfans.common.ui.selectimg;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralrarix.motorfans.R;
import com.ralrarix.motorfans.view.bar.BarStyle1;

public class SelectImageClipActivity_ViewBinding implements Unbinder {

    private SelectImageClipActivity activity;

    /**
     * Kept so unbind can detach the listener it was given.
     */
    private View folderAreaView;

    @UiThread
    public SelectImageClipActivity_ViewBinding(SelectImageClipActivity target) {
        // With only the activity given, the window's decor view is the root the ids are searched
        // in.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public SelectImageClipActivity_ViewBinding(final SelectImageClipActivity target, View source) {
        this.activity = target;

        target.mGrid = Utils.findRequiredViewAsType(source, R.id.gv_image, "field 'mGrid'", GridView.class);
        target.mTextIntro = Utils.findRequiredViewAsType(source, R.id.tv_intro, "field 'mTextIntro'", TextView.class);
        target.mToolBar = Utils.findRequiredViewAsType(source, R.id.select_img2_toolbar, "field 'mToolBar'", BarStyle1.class);
        target.mTvCurrentFolder = Utils.findRequiredViewAsType(source, R.id.tv_folder, "field 'mTvCurrentFolder'", TextView.class);
        target.mViewBottom = Utils.findRequiredView(source, R.id.view_bottom, "field 'mViewBottom'");

        View view;
        view = Utils.findRequiredView(source, R.id.folder_area, "method 'onFolderClick'");
        this.folderAreaView = view;
        // ButterKnife's debouncing listener suppresses repeated clicks in quick succession, so
        // rapid taps do not run onFolderClick several times.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onFolderClick();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        final SelectImageClipActivity activity = this.activity;

        // A second unbind throws, because the activity reference is cleared below.
        if (activity == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }

        this.activity = null;

        activity.mGrid = null;
        activity.mTextIntro = null;
        activity.mToolBar = null;
        activity.mTvCurrentFolder = null;
        activity.mViewBottom = null;

        this.folderAreaView.setOnClickListener(null);
        this.folderAreaView = null;
    }
}
