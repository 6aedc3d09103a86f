/*
 * Inflates a bar layout with a left icon and a TabLayout and keeps both. The left icon gets an
 * image and a click listener, and the tabs follow a ViewPager once bound. Both methods use fields
 * set in onViewInflated.
 */
package com.ralrarix.motorfans.view.bar;

import android.content.Context;
import android.support.annotation.DrawableRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

import com.ralrarix.motorfans.R;

/**
 * Desc:            标题栏：左图标，中间为与ViewPager联动的标签。
 */
public class BarStyle2 extends MtBar {

    private ImageView leftImage;
    private TabLayout tabLayout;

    public BarStyle2(@NonNull Context context) {
        super(context);
    }

    public BarStyle2(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public BarStyle2(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected int layoutRes() {
        return R.layout.app_layout_bar_style2;
    }

    @Override
    protected void onViewInflated(View contentView) {
        leftImage = contentView.findViewById(R.id.bar2_img_left);
        // The TabLayout in the layout must carry this id for bindViewPager to work.
        tabLayout = contentView.findViewById(R.id.bar2_tabs);
    }

    public void displayLeft(@DrawableRes int drawable, View.OnClickListener l) {
        leftImage.setImageResource(drawable);
        leftImage.setVisibility(View.VISIBLE);
        leftImage.setOnClickListener(l);
    }

    /** One tab per page, titled by the adapter's page titles. */
    public void bindViewPager(ViewPager viewPager) {
        // setupWithViewPager also keeps tab selection and page swipes in step with each other.
        tabLayout.setupWithViewPager(viewPager);
    }
}
