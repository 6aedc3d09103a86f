/*
 * Detects the soft keyboard appearing and disappearing by watching the decor view's visible
 * display frame on each global layout pass. The constructor registers the layout observer, and the
 * static setListener builds an instance and then attaches the callback. The observer compares each
 * new visible height with the last recorded one and reports only changes larger than 200 pixels,
 * as show or hide.
 */
package com.ralrarix.motorfans.common.utils;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;

/**
 * 描 述：监听软键盘弹出和隐藏
 */
@Deprecated
public class SoftKeyBoardListener {
    private OnSoftKeyBoardChangeListener listener;
    /**
     * Zero means no layout has been seen yet; afterwards it holds the visible height last treated
     * as settled.
     */
    int visibleHeight;//纪录根视图的显示高度
    private View decorView;

    public SoftKeyBoardListener(Activity activity) {
        //获取Activity的根视图
         decorView = activity.getWindow().getDecorView();

        //监听视图树中全局布局发生改变或者视图树中的某个视图的可视状态发生改变
        decorView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                //获取当前根视图在屏幕上显示的大小
                Rect r = new Rect();
                decorView.getWindowVisibleDisplayFrame(r);
                // Despite the name, this is the current visible height, not a difference.
                int heightDiff = r.height();
                if (visibleHeight == 0){
                    //首次布局时记录初始显示高度
                    visibleHeight = heightDiff;
                }
                else if (visibleHeight != heightDiff) {
                    // Example: recorded 1800, now 1000, gap 800 exceeds 200, so keyBoardShow(800)
                    // fires and 1000 becomes the baseline. A shift of 200 or less leaves the
                    // baseline untouched, so later heights are still compared with the older
                    // value.
                    if (visibleHeight - heightDiff > 200) { // 说明键盘是弹出状态

                        if (listener != null) {
                            listener.keyBoardShow(visibleHeight - heightDiff);
                        }
                        visibleHeight = heightDiff;
                    } else if (heightDiff - visibleHeight > 200) { // 说明键盘是隐藏状态

                        if (listener != null) {
                            listener.keyBoardHide(heightDiff - visibleHeight);
                        }
                        visibleHeight = heightDiff;

                    }
                }
            }
        });
    }

    private void setListener2(OnSoftKeyBoardChangeListener listener) {

        this.listener = listener;
    }

    /**
     * 设置键盘监听
     */
    public static void setListener(Activity activity, OnSoftKeyBoardChangeListener listener) {
        // The instance stays reachable through the anonymous observer registered on the decor
        // view, which holds a reference to it; nothing here keeps it.
        SoftKeyBoardListener softKeyBoardListener = new SoftKeyBoardListener(activity);
        softKeyBoardListener.setListener2(listener);
    }

    public interface OnSoftKeyBoardChangeListener {
        public void keyBoardShow(int height);

        public void keyBoardHide(int height);
    }
}
