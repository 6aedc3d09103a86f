/*
 * A TextView that sets its typeface from the bundled asset "fonts/Haettenschweiler.ttf" in every
 * constructor. Each instance loads the font file again, because the Typeface is not cached.
 */
package com.ralrarix.motorfans.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Typeface;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.widget.TextView;

import com.tencent.bugly.crashreport.CrashReport;

@SuppressLint("AppCompatCustomView")
public class HaettenTextView extends TextView {

    public HaettenTextView(Context context) {
        super(context);
        applyCustomFont(context);
    }

    public HaettenTextView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        applyCustomFont(context);
    }

    public HaettenTextView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        applyCustomFont(context);
    }

    private void applyCustomFont(Context context ){
        try {
            Typeface customFont = Typeface.createFromAsset(context.getAssets(), "fonts/Haettenschweiler.ttf");
            setTypeface(customFont);
        } catch (Exception e) {
            e.printStackTrace();
            CrashReport.postCatchedException(e);
        }
    }
}
