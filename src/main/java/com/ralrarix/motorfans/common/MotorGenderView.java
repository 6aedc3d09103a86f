/*
 * Avatar widget made of a frame whose background ring shows a gender, with a circular avatar image
 * centred inside it. The constructor inflates the layout into itself and binds both child views.
 * It then reads four optional size attributes and, when an outer width is given, resizes the frame
 * and the avatar through reLayout. Callers can resize later with either reLayout overload. setData
 * chooses the ring drawable from the gender and loads the avatar URL.
 */
package com.ralrarix.motorfans.common;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zenderen.android.log.L;
import com.ralrarix.motorfans.R;
import com.ralrarix.motorfans.common.ui.widget.CircleImageView;
import com.ralrarix.motorfans.common.utils.ImageLoader;
import com.ralrarix.motorfans.entity.GenderTag;

/**
 * 自定义头像圆圈
 */

public class MotorGenderView extends FrameLayout {

    @BindView(R.id.fg_mine_avatar_bg_s)
    FrameLayout mGenderFL;
    @BindView(R.id.id_motor_gender_avatar)
    CircleImageView mGenderIV;
    private int outerWidth, outerHeight, innerWidth, innerHeight;

    public MotorGenderView(@NonNull Context context) {
        this(context, null);
    }

    public MotorGenderView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MotorGenderView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Has to run before reLayout below, which uses the bound child views.
        initView();
        TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.MotorGenderView);
        // A missing attribute yields 0.
        outerWidth = array.getDimensionPixelSize(R.styleable.MotorGenderView_genderOuterWidth, 0);
        outerHeight = array.getDimensionPixelSize(R.styleable.MotorGenderView_genderOuterHeight, 0);
        innerWidth = array.getDimensionPixelSize(R.styleable.MotorGenderView_genderInnerWidth, 0);
        innerHeight = array.getDimensionPixelSize(R.styleable.MotorGenderView_genderInnerHeight, 0);
        // These checks only log; the sizes are still applied as given.
        if (innerWidth >= outerWidth) {
            L.e("MotorGenderView", "check the property! inner is lager than outer");
        }
        if (innerHeight >= outerHeight) {
            L.e("MotorGenderView", "check the property! inner is lager than outer");
        }
        array.recycle();
        // Sizing at construction depends only on the outer width. When it is unset, inner sizes
        // from attributes are not applied here.
        if (outerWidth > 0) {
            reLayout(outerWidth, outerHeight, innerWidth, innerHeight);
        }
    }

    /**
     * Each part is resized only when its width is positive. A zero or negative width keeps that
     * view's current layout params, while the height is used without a check.
     */
    public void reLayout(int outWidth, int outHeight, int innerWidth, int innerHeight) {
        if (outWidth > 0) {
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(outWidth, outHeight);
            mGenderFL.setLayoutParams(params);
        }
        if (innerWidth > 0) {
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(innerWidth, innerHeight);
            params.gravity = Gravity.CENTER;
            mGenderIV.setLayoutParams(params);
        }
    }

    /**
     * Square variant in which each width also serves as the height. Example: reLayout(120, 96)
     * sets a 120x120 frame and a 96x96 avatar centred in it.
     */
    public void reLayout(int outWidth, int innerWidth) {
        if (outWidth > 0) {
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(outWidth, outWidth);
            mGenderFL.setLayoutParams(params);
        }
        if (innerWidth > 0) {
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(innerWidth, innerWidth);
            params.gravity = Gravity.CENTER;
            mGenderIV.setLayoutParams(params);
        }
    }

    private void initView() {
        ButterKnife.bind(this, View.inflate(getContext(), R.layout.app_view_gender, this));
    }

    public void setData(@GenderTag.GenderInt int gender, String avatar) {
        Drawable drawable;
        // 2 selects the female ring, 1 the male ring, and any other value the neutral ring.
        if (gender == 2) {
            drawable = getContext().getResources().getDrawable(R.drawable.circle_gender_female);
        } else if (gender == 1) {
            drawable = getContext().getResources().getDrawable(R.drawable.circle_gender_male);
        } else {
            drawable = getContext().getResources().getDrawable(R.drawable.circle_gender_no);
        }
        // setBackground exists from API 16; older versions use setBackgroundDrawable.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            mGenderFL.setBackground(drawable);
        } else {
            mGenderFL.setBackgroundDrawable(drawable);
        }
        ImageLoader.Factory.with(getContext()).loadImg(mGenderIV, avatar, R.drawable.avatar);

    }

    public void setData(@GenderTag.GenderStr String gender, String avator) {
        Drawable drawable;
        // equals is called on the literal, so a null gender takes the neutral branch instead of
        // throwing.
        if ("2".equals(gender)) {
            drawable = getContext().getResources().getDrawable(R.drawable.circle_gender_female);
        } else if ("1".equals(gender)) {
            drawable = getContext().getResources().getDrawable(R.drawable.circle_gender_male);
        } else {
            drawable = getContext().getResources().getDrawable(R.drawable.circle_gender_no);
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            mGenderFL.setBackground(drawable);
        } else {
            mGenderFL.setBackgroundDrawable(drawable);
        }
        ImageLoader.Factory.with(getContext()).loadImg(mGenderIV, avator, R.drawable.avatar);
    }
}
