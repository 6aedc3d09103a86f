/*
 * Shows or hides the soft keyboard for a view, using the InputMethodManager obtained from that
 * view's context.
 */
package com.ralrarix.motorfans.util;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

/**
 * 软键盘相关
 */
public class SoftInputUtil {


    /**
     * 功能性描述：隐藏软键盘
     */
    public static void hideSoftInput(View view) {
        InputMethodManager imm = (InputMethodManager) view.getContext()
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        // Hides only while the input method is active, using the token of the view's application
        // window.
        if (imm.isActive()) {
            //隐藏软键盘
            imm.hideSoftInputFromWindow(view.getApplicationWindowToken(), 0);
        }
    }


    /**
     * 功能性描述：显示软键盘
     */
    public static void showSoftInput(View view) {
        // SHOW_FORCED keeps the keyboard open until it is explicitly hidden.
        InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(
                Context.INPUT_METHOD_SERVICE);
        //显示软键盘
        imm.showSoftInput(view, InputMethodManager.SHOW_FORCED);
    }
}
