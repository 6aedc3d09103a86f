/*
 * Inflates a title bar layout and keeps its left icon, right icon, right red dot, title and bottom
 * divider. The public methods only change the visibility, image, text or click listener of those
 * views. They all use fields set in onViewInflated, so they work only after the layout has been
 * inflated.
 */
package com.ralrarix.motorfans.view.bar;

import android.content.Context;
import android.support.annotation.DrawableRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.StringRes;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralrarix.motorfans.R;

/**
 * Desc:            标题栏：左图标、居中标题、右图标（可带提示红点）、底部分割线。
 */
public class BarStyle1 extends MtBar {

    private ImageView leftImage, rightImage;
    private View rightFocus;
    private TextView titleView;
    private View bottomDivider;

    public BarStyle1(@NonNull Context context) {
        super(context);
    }

    public BarStyle1(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public BarStyle1(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected int layoutRes() {
        // The layout this bar inflates; it must contain every id looked up in onViewInflated.
        return R.layout.app_layout_bar_style1;
    }

    @Override
    protected void onViewInflated(View contentView) {
        // findViewById returns null for an id the layout lacks, and the method using that field
        // would then throw.
        leftImage = contentView.findViewById(R.id.bar1_img_left);
        rightImage = contentView.findViewById(R.id.bar1_img_right);
        rightFocus = contentView.findViewById(R.id.bar1_right_focus);
        titleView = contentView.findViewById(R.id.bar1_tv_title);
        bottomDivider = contentView.findViewById(R.id.bar1_bottom_divider);
    }

    public void displayLeft(@DrawableRes int drawable, View.OnClickListener l) {
        leftImage.setImageResource(drawable);
        leftImage.setVisibility(View.VISIBLE);
        leftImage.setOnClickListener(l);
    }

    public void displayRight(@DrawableRes int drawable, View.OnClickListener l) {
        // Each call replaces the image and listener from any earlier call.
        rightImage.setImageResource(drawable);
        rightImage.setVisibility(View.VISIBLE);
        rightImage.setOnClickListener(l);
    }

    public void hideRight() {
        // INVISIBLE keeps the icon's space, so the other views stay where they are. The icon's
        // click listener stays set.
        rightImage.setVisibility(View.INVISIBLE);
    }

    public void showRight() {
        rightImage.setVisibility(View.VISIBLE);
    }

    /** Red dot on the right icon, inviting a first tap. */
    public void displayRightFocus() {
        rightFocus.setVisibility(View.VISIBLE);
    }

    public void hideRightFocus() {
        // GONE, unlike hideRight's INVISIBLE, gives up the dot's space.
        rightFocus.setVisibility(View.GONE);
    }

    public void setTitle(CharSequence title) {
        titleView.setText(title);
    }

    public void setTitle(@StringRes int resId) {
        titleView.setText(resId);
    }

    public void showBottomDivider() {
        bottomDivider.setVisibility(View.VISIBLE);
        // Raises the divider above any overlapping siblings, so it is drawn on top of them.
        bottomDivider.bringToFront();
    }
}
