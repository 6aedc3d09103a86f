/*
 * A detail-screen toolbar that inflates a fixed layout into itself, keeps references to its child
 * views, and forwards taps on the back image and two right images to one replaceable listener. The
 * setters change text or visibility on those cached views, and the getters expose the views for
 * direct styling. Each click handler reads the listener at tap time, so the listener can be set or
 * swapped at any point after construction.
 */
package com.ralrarix.motorfans.modules.detail.view;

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

import com.zenderen.android.ui.CommonToolbar;
import com.ralrarix.motorfans.R;

/**
 * @see CommonToolbar
 */

public class DetailToolbar extends LinearLayout {
    View                    rootView;
    private ImageView       backImage;
    private TextView        titleText;
    private TextView        catalogText;
    private ImageView       rightImage;
    private ImageView       rightImage2;
    private ProgressBar     progressBar;
    private View            line;

    /**
     * When this is null, taps on the three images do nothing; each handler checks it again on
     * every click.
     */
    private CommonToolbar.OnToolBarClicked toolbarClickListener;

    /**
     * Passes null attributes so that instances created in code inflate the same layout as
     * XML-declared ones.
     */
    public DetailToolbar(Context context) {
        this(context, null);
    }

    public DetailToolbar(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    private void initView(Context context) {
        // With attachToRoot set to true, the layout's views become children of this LinearLayout
        // and the returned view is this toolbar itself, so rootView refers to the same object as
        // this.
        rootView = LayoutInflater.from(context).inflate(R.layout.app_toolbar_detailset, this, true);
        // A clickable view consumes touches in its bounds, so taps on empty toolbar space are not
        // passed to views drawn beneath it.
        rootView.setClickable(true);
        line = rootView.findViewById(R.id.line);
        backImage = rootView.findViewById(R.id.img_back);
        titleText = rootView.findViewById(R.id.txt_title);
        rightImage = rootView.findViewById(R.id.img_right);
        rightImage2 = rootView.findViewById(R.id.img_right2);
        catalogText = rootView.findViewById(R.id.txt_catalog);
        // Forces the title visible regardless of the visibility set in the layout XML.
        titleText.setVisibility(VISIBLE);
        progressBar = rootView.findViewById(R.id.progressBar);


        rightImage.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (toolbarClickListener != null) {
                    toolbarClickListener.onRightViewClicked();
                }
            }
        });

        backImage.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (toolbarClickListener != null) {
                    toolbarClickListener.onBackViewClicked();
                }
            }
        });

        rightImage2.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (toolbarClickListener != null) {
                    toolbarClickListener.onRightView2Clicked();
                }
            }
        });
    }

    public void setTitle(@NonNull Spannable title) {
        if (this.titleText != null)
            titleText.setText(title);
    }

    public void setTitle(@NonNull String title) {
        if (this.titleText != null)
            titleText.setText(title);
    }

    public void setTitle(@StringRes int title) {
        if (this.titleText != null)
            titleText.setText(title);
    }

    /**
     * Setting catalog text also reveals the view, and no method in this class hides it again.
     */
    public void setCatalogText(@NonNull String title) {
        if (this.catalogText != null) {
            catalogText.setText(title);
            catalogText.setVisibility(VISIBLE);
        }
    }

    public void setCatalogText(@StringRes int title) {
        if (this.catalogText != null) {
            catalogText.setText(title);
            catalogText.setVisibility(VISIBLE);
        }
    }

    public void hideBack() {
        if (backImage != null)
            backImage.setVisibility(GONE);
    }

    public void showBack() {
        if (backImage != null)
            backImage.setVisibility(VISIBLE);
    }

    public void hideRightImage() {
        if (rightImage != null)
            rightImage.setVisibility(GONE);
    }

    public void hideRightImage2() {
        if (rightImage2 != null)
            rightImage2.setVisibility(GONE);
    }

    /**
     * Passing -1 for both arguments means only the visibility changes, and the current icon and
     * background are kept.
     */
    public void showRightImage() {
        showRightImage(-1, -1);
    }

    /**
     * -1 means leave that attribute as it is. For example, showRightImage(icon, -1) swaps the icon
     * but keeps the existing background; the view is made visible in both cases.
     */
    public void showRightImage(@DrawableRes int src, @DrawableRes int background) {
        if (rightImage != null) {
            rightImage.setVisibility(VISIBLE);
            if (src != -1) {
                rightImage.setImageResource(src);
            }

            if (background != -1) {
                rightImage.setBackgroundResource(background);
            }
        }
    }

    public void showRightImage2() {
        showRightImage2(-1, -1);
    }

    /**
     * Same -1 convention as showRightImage, applied to the second right image.
     */
    public void showRightImage2(@DrawableRes int src, @DrawableRes int background) {
        if (rightImage2 != null) {
            rightImage2.setVisibility(VISIBLE);
            if (src != -1) {
                rightImage2.setImageResource(src);
            }

            if (background != -1) {
                rightImage2.setBackgroundResource(background);
            }
        }
    }

    /**
     * The divider line can only be hidden here; there is no matching method to show it again.
     */
    public void hideLine() {
        if (this.line != null) {
            line.setVisibility(GONE);
        }
    }

    /**
     * Callers styling the returned views directly bypass the null checks that the setters perform.
     */
    public TextView getTitleTextView() {
        return this.titleText;
    }

    public ProgressBar getProgressBar(){
        return this.progressBar;
    }

    public TextView getCatalogTextView() {
        return this.catalogText;
    }

    public void setOnToolbarClickListener(CommonToolbar.OnToolBarClicked listener) {
        this.toolbarClickListener = listener;
    }

    public ImageView getImgRight() {
        return this.rightImage;
    }

    public ImageView getImgRight2() {
        return this.rightImage2;
    }

    /**
     * Provides empty callbacks so subclasses override only the taps they care about. It has no
     * abstract methods but is declared abstract, so it must be subclassed, typically as an
     * anonymous class.
     */
    public static abstract class SimpleToolbarClickListener implements CommonToolbar.OnToolBarClicked {

        @Override
        public void onBackViewClicked() {
            //dummy

        }

        @Override
        public void onRightViewClicked() {
            //dummy
        }

        @Override
        public void onRightView2Clicked() {
            //dummy

        }
    }

    public interface OnToolBarClicked {
        void onBackViewClicked();

        void onRightViewClicked();

        void onRightView2Clicked();

    }
}
