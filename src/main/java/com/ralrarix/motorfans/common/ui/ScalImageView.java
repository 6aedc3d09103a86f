/*
 * An ImageView whose height follows its width through a width-to-height ratio read from the scal
 * XML attribute. The constructors read the ratio once. onMeasure then takes the width from the
 * parent's spec and divides it by the ratio, and falls back to normal measuring when no usable
 * ratio is set.
 */
package com.ralrarix.motorfans.common.ui;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

import com.ralrarix.motorfans.R;

/**-----------------------------------------------------
 * -----------------------------------------------------
 * 尺寸比例等比显示的图片控件，只按照宽较为定值高有比例进行控件大小调整。
 * -----------------------------------------------------
 * -----------------------------------------------------*/
@SuppressLint("AppCompatCustomView")
public class ScalImageView extends ImageView {
    protected float scal = 0;			// 宽高比例[宽/高]

    public ScalImageView(Context context) {
        this(context, null);
    }

    public ScalImageView(Context context, AttributeSet attrs) {
        this(context,attrs, -1);
    }

    public ScalImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        if (null != attrs) {
            TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.ScalImageView);
            // The default 0 keeps normal measuring.
            scal = typedArray.getFloat(R.styleable.ScalImageView_scal, 0.f);

            typedArray.recycle();
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Ratios at or below 0.001 count as unset, which also keeps the division below away from
        // zero.
        if (scal > 0.001f) {
            int width = View.MeasureSpec.getSize(widthMeasureSpec);
            // With a width of 1080 px and a scal of 1.5, the height is 720 px. The height spec is
            // ignored, and the cast drops any fraction.
            setMeasuredDimension(width, (int) (width / scal));
        } else {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
    }
}
