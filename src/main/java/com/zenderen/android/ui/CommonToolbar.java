/*
 * Compound toolbar view that inflates a fixed layout into itself and keeps references to its back
 * button, title, two right images, right text, divider and progress bar. Clicks on the three
 * images are routed to one listener. Setters show, hide or fill those views and skip any view
 * reference that is null. The right text gets no click handler, and each click reads the listener
 * field, so it can be replaced at any time.
 */
package com.zenderen.android.ui;

import android.content.Context;
import android.support.annotation.DrawableRes;
import android.support.annotation.NonNull;
import android.support.annotation.StringRes;
import android.text.Spannable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.zenderen.android.R;

public class CommonToolbar extends LinearLayout {

    private ImageView imgBack;
    private TextView titleTextView;
    private ImageView imgRight;
    private ImageView imgRight2;
    private TextView textViewRight;
    private OnToolBarClicked listener;
    private View line;
    private ProgressBar progressBar;

    /**
     * With attachToRoot set to true, inflate returns the root, so this field refers to the toolbar
     * itself and not to an inner child.
     */
    View layoutToolbar;

    public interface OnToolBarClicked {
        void onBackViewClicked();

        void onRightViewClicked();

        void onRightView2Clicked();
    }

    /**
     * Empty defaults, so callers override only the callbacks they need.
     */
    public static abstract class SimpleToolbarClickListener implements OnToolBarClicked {
        @Override
        public void onBackViewClicked() {

        }

        @Override
        public void onRightViewClicked() {

        }

        @Override
        public void onRightView2Clicked() {

        }
    }

    public CommonToolbar(Context context) {
        // Chains to the two-argument constructor with null attributes, so both paths run init.
        this(context, null);
    }

    public CommonToolbar(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        layoutToolbar = LayoutInflater.from(context).inflate(R.layout.base_layout_common_toolbar, this, true);
        /**
         * 阻止Toolbar点击效果穿透
         */
        layoutToolbar.setClickable(true);
        // The title, back and both right images are used right away below, so their ids must exist
        // in the inflated layout.
        line = layoutToolbar.findViewById(R.id.line);

        imgBack = ButterKnife.findById(layoutToolbar, R.id.img_back);
        titleTextView = ButterKnife.findById(layoutToolbar, R.id.txt_title);
        imgRight = ButterKnife.findById(layoutToolbar, R.id.img_right);
        imgRight2 = ButterKnife.findById(layoutToolbar, R.id.img_right2);
        textViewRight = ButterKnife.findById(layoutToolbar, R.id.txt_right_title);
        titleTextView.setVisibility(VISIBLE);
        progressBar = ButterKnife.findById(layoutToolbar, R.id.progressBar);
        // Each handler reads listener at click time, so a listener set after init still receives
        // clicks.
        imgRight.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onRightViewClicked();
                }
            }
        });
        imgBack.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onBackViewClicked();
                }
            }
        });

        imgRight2.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onRightView2Clicked();
                }
            }
        });
    }

    /**
     * Title setters only change the text; init has already made the title visible.
     */
    public void setTitle(@NonNull Spannable title) {
        if (titleTextView != null) {
            titleTextView.setText(title);
        }
    }

    public void setTitle(@NonNull String title) {
        if (titleTextView != null) {
            titleTextView.setText(title);
        }
    }

    public void setTitle(@StringRes int title) {
        if (titleTextView != null) {
            titleTextView.setText(title);
        }
    }

    /**
     * Each call also forces the right label to be visible.
     */
    public void setRightText(@NonNull String title) {
        if (textViewRight != null) {
            textViewRight.setText(title);
            textViewRight.setVisibility(VISIBLE);
        }
    }

    public void setRightText(@StringRes int title) {
        if (textViewRight != null) {
            textViewRight.setText(title);
            textViewRight.setVisibility(VISIBLE);
        }
    }

    public void hideBack() {
        if (imgBack != null) {
            imgBack.setVisibility(GONE);
        }
    }

    public void showBack() {
        if (imgBack != null) {
            imgBack.setVisibility(VISIBLE);
        }
    }

    public void hideRightImage() {
        if (imgRight != null) {
            imgRight.setVisibility(GONE);
        }
    }

    /**
     * A value of -1 keeps the current image and background and only makes the view visible.
     */
    public void showRightImage() {
        showRightImage(-1, -1);
    }

    /**
     * Each resource is applied only when it is not -1, so one can change without the other.
     * Example: showRightImage(icon, -1) swaps the image and keeps the background.
     */
    public void showRightImage(@DrawableRes int src, @DrawableRes int background) {
        if (imgRight != null) {
            imgRight.setVisibility(VISIBLE);
            if (src != -1) imgRight.setImageResource(src);
            if (background != -1) imgRight.setBackgroundResource(background);
        }
    }

    public void showRightImage2() {
        showRightImage2(-1, -1);
    }

    public void showRightImage2(@DrawableRes int src, @DrawableRes int background) {
        if (imgRight2 != null) {
            imgRight2.setVisibility(VISIBLE);
            if (src != -1) imgRight2.setImageResource(src);
            if (background != -1) imgRight2.setBackgroundResource(background);
        }
    }

    /**
     * There is no matching show method, so once hidden, the divider stays gone as far as this
     * class is concerned.
     */
    public void hideLine() {
        if (line != null) {
            line.setVisibility(GONE);
        }
    }

    /**
     * These getters expose the inner views directly, for changes the setters above do not cover.
     */
    public TextView getTitleTextView() {
        return titleTextView;
    }

    public ProgressBar getProgressBar() {
        return progressBar;
    }

    public TextView getTextViewRight() {
        return textViewRight;
    }

    public void setOnToolbarClickListener(OnToolBarClicked listener) {
        this.listener = listener;
    }
}
