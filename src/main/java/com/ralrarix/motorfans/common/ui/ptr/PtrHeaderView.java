/*
 * Pull-to-refresh header that shows a frame-by-frame pull image while the user drags, then
 * switches to a looping animation while the refresh runs. PtrFrameLayout drives it through the
 * PtrUIHandler callbacks. Reset and prepare show the pull image and stop the loop, begin starts
 * the loop and hides the pull image, and every position change picks a frame from pullFrames by
 * pull percentage and loads it into pullView with Glide.
 */
package com.ralrarix.motorfans.common.ui.ptr;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.os.Build;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.util.Log;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.ralrarix.motorfans.R;
import com.ralrarix.motorfans.common.glide.GlideApp;
import com.tencent.bugly.crashreport.CrashReport;

import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrUIHandler;
import in.srain.cube.views.ptr.indicator.PtrIndicator;

/**
 * <p>Description: &nbsp;刷新时候的Header-View </p>
 */

public class PtrHeaderView extends LinearLayout implements PtrUIHandler {
    ImageView loadingView;
    ImageView pullView;
    private AnimationDrawable loadingAnimation;

    /**
     * Frames indexed by pull progress in steps of 5 percent; see onUIPositionChange for how a pull
     * amount maps to an index.
     */
    private static final int pullFrames[] = {
            R.drawable.loadingpull1,
            R.drawable.loadingpull2,
            R.drawable.loadingpull3,
            R.drawable.loadingpull4,
            R.drawable.loadingpull5,
            R.drawable.loadingpull6,
            R.drawable.loadingpull7,
            R.drawable.loadingpull8,
            R.drawable.loadingpull9,
            R.drawable.loadingpull10,
            R.drawable.loadingpull12,
            R.drawable.loadingpull3,
            R.drawable.loadingpull4,
            R.drawable.loadingpull5,
            R.drawable.loadingpull6,
            R.drawable.loadingpull7,
            R.drawable.loadingpull8,
            R.drawable.loadingpull9,
            R.drawable.loadingpull20,
            R.drawable.loadingpull21,
            R.drawable.loadingpull22,
            R.drawable.loadingpull23,
            R.drawable.loadingpull24,
            R.drawable.loadingpull25,
            R.drawable.loadingpull26
    };

    public PtrHeaderView(Context context) {
        this(context, null);
    }

    public PtrHeaderView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    private void initView() {
        inflate(getContext(), R.layout.ptr_default_header_view, this);
        bindViews();
    }

    private void bindViews() {
        loadingView = (ImageView) findViewById(R.id.id_loadding_view);
        pullView = (ImageView) findViewById(R.id.id_pull_view);
        // The AnimationDrawable set as loadingView's background is the one that onUIRefreshBegin
        // and onUIReset start and stop.
        loadingAnimation = (AnimationDrawable) getResources().getDrawable(R.drawable.loading_pull);
        // setBackground exists only from API 16, so older devices use the older
        // setBackgroundDrawable.
        if (Build.VERSION.SDK_INT < 16) {
            loadingView.setBackgroundDrawable(loadingAnimation);
        } else {
            loadingView.setBackground(loadingAnimation);
        }
    }

    /*
     刷新重置
     */
    @Override
    public void onUIReset(PtrFrameLayout frame) {
        loadingView.setVisibility(INVISIBLE);
        loadingAnimation.stop();

        pullView.setVisibility(VISIBLE);
    }

    /**
     * 做刷新准备
     */
    @Override
    public void onUIRefreshPrepare(PtrFrameLayout frame) {
        loadingView.setVisibility(INVISIBLE);
        loadingAnimation.stop();

        pullView.setVisibility(VISIBLE);
    }

    /**
     * 刷新开始
     */
    @Override
    public void onUIRefreshBegin(PtrFrameLayout frame) {
        loadingView.setVisibility(VISIBLE);
        loadingAnimation.start();
        pullView.setVisibility(INVISIBLE);

        if (pullView != null) {
            // Clears the last pull frame so it is not shown when the pull image becomes visible
            // again on reset.
            pullView.setImageDrawable(null);
        }
    }

    /**
     * 刷新完成
     */
    @Override
    public void onUIRefreshComplete(PtrFrameLayout frame) {

    }

    /**
     * 位置改变
     */
    @Override
    public void onUIPositionChange(PtrFrameLayout frame, boolean isUnderTouch, byte status, PtrIndicator ptrIndicator) {
        // Turns the indicator's pull fraction into a percentage, so 0.6 gives 60.
        final float pullTo = ptrIndicator.getCurrentPercent() * 100;

        // Walks down from the highest index to the first threshold the pull has reached. For
        // example, 60 percent first meets 60 >= pos * 5 at pos 12, and showFrame loads
        // pullFrames[11]. A pull of 125 percent or more stops at pos 25 and shows the last frame.
        for (int pos = pullFrames.length; pos > -1; pos--) {
            if (pullTo >= (pos * 5)) {

                try {
                    // Glide cannot load into a destroyed Activity, so the Activity's state is
                    // checked first: isDestroyed from API 17, otherwise isFinishing plus whether
                    // the window's decor view is shown.
                    if (pullView.getContext() instanceof Activity) {
                        Activity activity = (Activity) pullView.getContext();
                        if (activity != null) {
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1 && !activity.isDestroyed()) {
                                showFrame(pos);
                            } else if (!activity.isFinishing() && activity.getWindow().getDecorView().isShown()) {
                                showFrame(pos);
                            } else {
                                Log.e("PtrHeaderView", "onUIPositionChange activity is destroyed, failed to load Image in ptr");
                            }
                        }
                    } else {
                        showFrame(pos);
                    }
                } catch (Exception e) {
                    // A failed load is reported to the crash reporter and the pull image is
                    // cleared, so a drag never crashes the header.
                    CrashReport.postCatchedException(e);
                    e.printStackTrace();
                    if (pullView != null) {
                        pullView.setImageDrawable(null);
                    }
                }

                break;
            }
        }
    }

    private void showFrame(int pos) {
        // pos 0 and pos 1 both map to the first frame, so index pos - 1 never goes below zero.
        GlideApp.with(pullView.getContext()).load(pos == 0 ? pullFrames[0] : pullFrames[pos - 1]).diskCacheStrategy(DiskCacheStrategy.ALL).into(pullView);
    }

}
