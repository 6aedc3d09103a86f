/*
 * Base popup that builds its content view and binds views, then calls subclass setup hooks, all
 * from the constructor. Every constructor ends in the four-argument one, which inflates the layout
 * from setContentViewId() when no view is passed. It then binds views with ButterKnife, applies
 * the touch and background defaults, and runs initView, initData and initListener in that order.
 * The show helpers place the popup at the bottom of the window, raised by the anchor's height, and
 * getWidthAndHeight measures the content before it is shown.
 */
package com.zenderen.android.framework;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.support.annotation.IdRes;
import android.support.annotation.LayoutRes;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import butterknife.ButterKnife;

import com.zenderen.android.util.ApplicationContext;

/**
 * Basic common PopupWindow
 */
public abstract class BasePopupWindow extends PopupWindow {


    /**
     * Never null after construction: either the view passed in or the one inflated from
     * setContentViewId().
     */
    protected View contentView;

    public BasePopupWindow() {
        this(null);
    }

    public BasePopupWindow(int width, int height) {
        this(null, width, height, true);
    }

    public BasePopupWindow(View contentView) {
        this(contentView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    public BasePopupWindow(View contentView, int width, int height) {
        this(contentView, width, height, true);
    }

    public BasePopupWindow(View contentView, int width, int height, boolean focusable) {
        super(contentView, width, height, focusable);
        if (contentView == null) {
            // Inflated with the application context, so getContext() returns that context rather
            // than an Activity in this case.
            this.contentView = View.inflate(ApplicationContext.getApplicationContext(), setContentViewId(), null);
        } else {
            this.contentView = contentView;
        }
        setContentView(this.contentView);
        // Binding must come before initView so that views bound with ButterKnife are already set
        // when the hooks run.
        ButterKnife.bind(this, this.contentView);
        initPopupWindow();

        // These abstract hooks run inside the superclass constructor, before any subclass field
        // initializers, so they must not rely on subclass fields set at declaration or in the
        // subclass constructor.
        initView();
        initData();
        initListener();
    }

    @LayoutRes
    protected abstract int setContentViewId();


    public Context getContext() {
        return contentView.getContext();
    }


    public abstract void initView();

    public abstract void initData();

    public abstract void initListener();

    private void initPopupWindow() {
        // PopupWindow needs a background drawable for outside touches to dismiss it; a transparent
        // one adds no visible backdrop.
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        setFocusable(true);
        setTouchable(true);
        setOutsideTouchable(true);
    }

    public <K extends View> K getViewById(@IdRes int viewId) {
        return (K) contentView.findViewById(viewId);
    }

    /**
     * 未显示时才显示Popwin，位于底部并向上偏移anchor的高度
     */
    public void showTopCenter(View anchor) {
        if (!this.isShowing()) {
            // Gravity.BOTTOM with y = anchor height lifts the popup's bottom edge that far above
            // the window bottom; a 120 px anchor gives 120 px. The anchor only supplies the window
            // token.
            showAtLocation(anchor, Gravity.BOTTOM, 0, anchor.getHeight());
        }
    }

    public void showTopCenter(View anchor, int offY) {
        // The offset is added to the anchor's height, so a 120 px anchor with offY 20 raises the
        // popup 140 px.
        showAtLocation(anchor, Gravity.BOTTOM, 0, anchor.getHeight() + offY);
    }

    /**
     * 返回控件的宽高，int(2)， {0}:width {1}:height
     */
    public int[] getWidthAndHeight() {
        int[] widthAndHeght = new int[2];
        int specMode = View.MeasureSpec.UNSPECIFIED;
        int specSize = 0;
        // An UNSPECIFIED spec of size 0 lets the content take its natural size, so the result is
        // valid before the popup is laid out.
        contentView.measure(View.MeasureSpec.makeMeasureSpec(specSize, specMode), View.MeasureSpec
                .makeMeasureSpec(specSize, specMode));
        widthAndHeght[0] = contentView.getMeasuredWidth();
        widthAndHeght[1] = contentView.getMeasuredHeight();
        return widthAndHeght;
    }

}
