package com.ralrarix.motorfans.common.ui;

import android.content.Context;
import android.view.Gravity;

import com.zenderen.android.util.OrangeToast;

/**
 * toast工具
 *
 */
@Deprecated
public class CustomToast {

    /**
     * Only passed along to makeText, which ignores duration.
     */
    public static final int LENGTH_SHORT = 0;
    public static final int LENGTH_LONG = 1;

    // 公用方法
    public void show() {

    }

    /**
     * Make a toast that displays the given text.
     */
    public static Showable makeText(Context context, String text, int duration) {
        return makeText(context, text, duration, Gravity.CENTER);
    }

    /**
     * Make a toast that displays the given text; duration and gravity are not used.
     */
    public static Showable makeText(Context context, String text, int duration, int gravity) {
        // Duration and gravity are ignored. The text is shown through OrangeToast only when show()
        // is called on the result.
        return new TextShowable(text);
    }

    /**
     * Make a toast that displays a string resource.
     */
    public static Showable makeText(Context context, int resId) {
        return makeText(context, resId, LENGTH_SHORT, Gravity.CENTER);
    }

    /**
     * Make a toast that displays a string resource.
     */
    public static Showable makeText(Context context, int resId, int duration) {
        return makeText(context, resId, duration, Gravity.CENTER);
    }

    /**
     * Make a toast that displays a string resource.
     */
    public static Showable makeText(Context context, int resId, int duration, int gravity) {
        // The resource is resolved when the Showable is made, not when it is shown.
        String content = context.getResources().getString(resId);
        return makeText(context, content, duration, gravity);
    }
//=================================================================================================

    // 内部类 & 接口
    /**
     * 可展示的
     */
    public interface Showable {
        void show();
    }

    /**
     * 文本类型toast
     */
    private static class TextShowable implements Showable {

        final String text;

        public TextShowable(String text) {
            this.text = text;
        }

        @Override
        public void show() {
            OrangeToast.showToast(text);
        }
    }
}
