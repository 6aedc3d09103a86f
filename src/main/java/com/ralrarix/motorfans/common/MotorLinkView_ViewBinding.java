/*
 * Binds MotorLinkView's image, its two text views and its root layout by id, and makes a click on
 * the root call doIntent. The root is kept in linkRootView so that unbind can remove the click
 * listener as well as null the fields. unbind can run only once; a second call throws
 * IllegalStateException.
 */
package com.ralrarix.motorfans.common;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralrarix.motorfans.R;

public class MotorLinkView_ViewBinding implements Unbinder {

    private MotorLinkView target;
    private View linkRootView;

    @UiThread
    public MotorLinkView_ViewBinding(MotorLinkView target) {
        this(target, target);
    }

    @UiThread
    public MotorLinkView_ViewBinding(MotorLinkView target, View source) {
        this.target = target;

        target.vLinkIV = Utils.findRequiredViewAsType(source, R.id.iv_link, "field 'vLinkIV'", ImageView.class);
        target.vLinkTypeTV = Utils.findRequiredViewAsType(source, R.id.tv_link_type, "field 'vLinkTypeTV'", TextView.class);
        target.vLinkContentTV = Utils.findRequiredViewAsType(source, R.id.tv_link_content, "field 'vLinkContentTV'", TextView.class);
        // Looked up once and used both as the vLinkRL field and as the click source.
        View view = Utils.findRequiredView(source, R.id.rl_link_view, "field 'vLinkRL' and method 'doIntent'");
        target.vLinkRL = Utils.castView(view, R.id.rl_link_view, "field 'vLinkRL'", RelativeLayout.class);
        linkRootView = view;
        // The debouncing listener ignores further clicks that come in quick succession after one
        // is accepted, so a double tap opens the link once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.doIntent();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        MotorLinkView target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.vLinkIV = null;
        target.vLinkTypeTV = null;
        target.vLinkContentTV = null;
        target.vLinkRL = null;

        // Removing the listener drops its reference to target, so the root view no longer reaches
        // the unbound widget.
        linkRootView.setOnClickListener(null);
        linkRootView = null;
    }
}
