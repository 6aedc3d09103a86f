/*
 * A ScrollView that measures itself no taller than a third of its Activity's window height.
 */
package com.ralrarix.motorfans.common.ui;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

import com.ralrarix.motorfans.common.utils.Utility;

public class MyScrollview extends ScrollView {
    private Context context;
    public MyScrollview(Context context) {
        super(context);
        setContext(context);
    }

    public MyScrollview(Context context, AttributeSet attrs) {
        super(context, attrs);
        setContext(context);
    }

    public MyScrollview(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setContext(context);
    }
    private void setContext(Context context){
        this.context=context;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // With a window height of 1920, the height spec becomes AT_MOST 640. If the context is not
        // an Activity, the cast throws, the exception is caught, and the parent's spec is used
        // unchanged.
        try {
            // limit the height to a third of the window height
            heightMeasureSpec = MeasureSpec.makeMeasureSpec((Utility.getWindowsHeight((Activity) context)/3),
                    MeasureSpec.AT_MOST);
        }catch (Exception e){
            e.printStackTrace();
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
