/*
 * A follow label that shows one of three status codes as text and colour, and turns a click into a
 * follow or unfollow callback. setStatus stores the code and calls the matching setStatusX method,
 * which rewrites the inflated TextView; the click handler reads the stored code to pick the
 * callback. The not-followed and followed colours come from a ColorConfig, which defaults to
 * defaultConfig, while the mutual label uses one fixed colour. Calling a setStatusX method
 * directly changes only the label, not the stored status.
 */
package com.ralrarix.motorfans.view;

import android.content.Context;
import android.support.annotation.IntDef;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.zenderen.android.util.ApplicationContext;
import com.zenderen.android.util.OnSingleClickListener;
import com.ralrarix.motorfans.R;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * 关注状态
 */

public class FollowStatusView extends FrameLayout {
    @Retention(RetentionPolicy.SOURCE)
    @IntDef({FOLLOWED, FOLLOW_EACH_OTHER, UNFOLLOW})
    public @interface Status {
    }

    public static final int FOLLOWED = 0;
    public static final int FOLLOW_EACH_OTHER = 1;
    public static final int UNFOLLOW = 2;

    /**
     * Starts as UNFOLLOW, but the label keeps the layout's text until a status setter runs.
     */
    int status = UNFOLLOW;

    TextView statusText;

    private OnViewClickListener viewClickListener;

    @Status
    public int getStatus() {
        return status;
    }

    /**
     * The other two constructors chain here through this(...), so initView runs once per instance.
     */
    public FollowStatusView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    public FollowStatusView(Context context) {
        this(context, null);
    }

    public FollowStatusView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    private void initView(Context context) {
        // With attachToRoot true, inflate returns this view, so findViewById searches the inflated
        // children.
        View view = LayoutInflater.from(context).inflate(R.layout.view_follow_status, this, true);
        statusText = (TextView) view.findViewById(R.id.text);
        setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onClicked(View v) {
                // Clicks depend only on the stored status, so a view whose label was set through
                // setStatusX directly still acts on the old code.
                switch (status) {
                    case FOLLOW_EACH_OTHER:
                    // FOLLOW_EACH_OTHER falls through to FOLLOWED, so both ask the listener to
                    // unfollow.
                    case FOLLOWED:{
                        // Without a listener, a click does nothing.
                        if (viewClickListener != null) {
                            viewClickListener.onUnFollowClicked(FollowStatusView.this);
                        }
                    }
                    break;
                    case UNFOLLOW:{
                        if (viewClickListener != null) {
                            viewClickListener.onFollowClicked(FollowStatusView.this);
                        }
                    }
                    break;
                    default:
                        break;
                }
            }
        });
    }

    /**
     * 设置关注状態
     *
     * @param status 目前只支持已关注\相互关注\未关注三种状態
     */
    public void setStatus(@Status final int status) {
        // Values other than the three constants are ignored, keeping the previous status and
        // label.
        switch (status) {
            case FOLLOWED:
                this.status = FOLLOWED;
                setStatusFollow();
                break;
            case FOLLOW_EACH_OTHER:
                this.status = FOLLOW_EACH_OTHER;
                setStatusFollowEach();
                break;
            case UNFOLLOW:
                this.status = UNFOLLOW;
                setStatusUnFollow();
                break;
            default:
                break;

        }
    }

    /**
     * Uses a fixed colour resolved through the application context instead of colorConfig, so
     * setTextColor has no effect on this state.
     */
    public void setStatusFollowEach() {
        if (statusText != null) {
            statusText.setText("相互关注");
            statusText.setTextColor(ContextCompat.getColor(ApplicationContext.getApplicationContext(), R.color.c777777));
        }
    }

    /**
     * 设置为"未关注"状態
     */
    public void setStatusUnFollow() {
        if (statusText != null) {
            statusText.setText("关注");
            // colorConfig holds colour resource IDs, which ContextCompat.getColor turns into
            // colour values here.
            statusText.setTextColor(ContextCompat.getColor(getContext(), colorConfig.unFollowColor));
        }
    }

    /**
     * 设置字体颜色
     */
    public void setTextColor(@NonNull ColorConfig colorConfig) {
        // Only stores the config; the label is repainted with it on the next status setter call.
        this.colorConfig = colorConfig;
    }

    public void setStatusFollow() {
        if (statusText != null) {
            statusText.setText("已关注");
            statusText.setTextColor(ContextCompat.getColor(getContext(), colorConfig.followedColor));
        }
    }

    public static final class ColorConfig {

        /**
         * Default colour resources for the not-followed and followed states.
         */
        static final ColorConfig defaultConfig = new ColorConfig(R.color.cff8400, R.color.c777777);

        private final int unFollowColor;
        private final int followedColor;


        /**
         * Both arguments are colour resource IDs, not colour values.
         */
        public ColorConfig(int unFollowedColor, int followedColor) {
            this.unFollowColor = unFollowedColor;
            this.followedColor = followedColor;
        }
    }

    /**
     * This initializer runs before the constructor body calls initView, so colorConfig is set
     * before any status setter can read it.
     */
    @NonNull
    private ColorConfig colorConfig = ColorConfig.defaultConfig;

    public interface OnViewClickListener {
        void onFollowClicked(FollowStatusView view);

        void onUnFollowClicked(FollowStatusView view);
    }

    public void setOnViewClickListener(OnViewClickListener listener) {
        this.viewClickListener = listener;
    }
}
