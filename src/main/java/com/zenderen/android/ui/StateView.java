/*
 * A FrameLayout holding a centered progress bar and a hint made of an image above a text; bind
 * inserts it over a target view. Each show method goes through switchState. switchState records
 * the state, shows either the progress bar or the hint, fills the hint from the empty or error
 * text and image, hides the parent's other children when needed, and tells the state listener. The
 * content state hides this view again and restores any siblings it hid. The style setters store a
 * text and an image and refresh the hint at once.
 */
package com.zenderen.android.ui;

import android.content.Context;
import android.support.annotation.DrawableRes;
import android.support.annotation.IntDef;
import android.support.annotation.StringRes;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenderen.android.util.CommonUtil;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.ArrayList;
import java.util.List;

/**
 * Covers a part of the screen with a loading, empty or error state; showContent uncovers it.
 * Created through bind, hidden until a state is shown.
 */
public class StateView extends FrameLayout {

    public static final int STATE_LOADING = 0;
    public static final int STATE_EMPTY = 1;
    public static final int STATE_ERROR = 2;
    /**
     * Content means this view is gone and the covered views show.
     */
    public static final int STATE_CONTENT = 3;

    @IntDef({STATE_LOADING, STATE_EMPTY, STATE_ERROR, STATE_CONTENT})
    @Retention(RetentionPolicy.SOURCE)
    public @interface State {
    }

    public interface OnRetryClickListener {
        void onRetryClick();
    }

    public interface OnStateChangedListener {
        void onStateChanged(@State int state);
    }

    private final ProgressBar progressBar;
    private final LinearLayout hintLayout;
    private final ImageView hintImage;
    private final TextView hintText;

    private CharSequence emptyText = "暂无数据";
    /**
     * 0 means no image; setHintImage hides the image view for it. The same holds for errorImage.
     */
    private int emptyImage;
    private CharSequence errorText = "加载失败，点击重试";
    private int errorImage;

    /**
     * Starts as content, matching the GONE visibility set in the constructor.
     */
    private int state = STATE_CONTENT;
    private OnRetryClickListener retryClickListener;
    private OnStateChangedListener stateChangedListener;
    /**
     * Set when the view sits at the end of a container it cannot overlay (e.g. a LinearLayout):
     * the container's other children are hidden while a state shows.
     */
    private boolean hideSiblings;
    /**
     * Records only the siblings this view hid, so showing content restores those and leaves hidden
     * any that were already hidden.
     */
    private final List<View> hiddenSiblings = new ArrayList<>();

    public StateView(Context context) {
        super(context);
        progressBar = new ProgressBar(context);
        // The progress bar and the hint share the center; switchState makes only one of them
        // visible.
        addView(progressBar, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));

        hintLayout = new LinearLayout(context);
        hintLayout.setOrientation(LinearLayout.VERTICAL);
        hintLayout.setGravity(Gravity.CENTER_HORIZONTAL);
        hintImage = new ImageView(context);
        hintLayout.addView(hintImage, new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        hintText = new TextView(context);
        hintText.setGravity(Gravity.CENTER);
        hintLayout.addView(hintText, new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        addView(hintLayout, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        // A tap on the hint does something only in the error state. In the empty state the same
        // tap is ignored.
        hintLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (state == STATE_ERROR && retryClickListener != null) {
                    retryClickListener.onRetryClick();
                }
            }
        });
        // Swallows touches, so the covered content cannot be used while a state shows.
        setClickable(true);
        // Stays hidden until the first show call.
        setVisibility(GONE);
    }

    /**
     * Puts a StateView over target and returns it: a ViewStub is replaced by it, a FrameLayout or
     * RelativeLayout gets it as a child (an existing one is reused), another view with a parent is
     * wrapped together with it in a FrameLayout, and another parentless container gets it as its
     * last child. A null target (a screen without layout) gives null.
     */
    public static StateView bind(View target) {
        if (target == null) {
            return null;
        }
        Context context = target.getContext();
        if (target instanceof ViewStub) {
            ViewStub stub = (ViewStub) target;
            ViewGroup parent = (ViewGroup) stub.getParent();
            StateView stateView = new StateView(context);
            // Takes the stub's inflated id when one is set, so a lookup by that id finds this
            // view; otherwise it takes the stub's own id.
            stateView.setId(stub.getInflatedId() != NO_ID ? stub.getInflatedId() : stub.getId());
            int index = parent.indexOfChild(stub);
            // The stub is removed and this view is inserted at the same index with the stub's
            // params, so it takes the stub's exact place in the parent.
            parent.removeViewAt(index);
            parent.addView(stateView, index, stub.getLayoutParams());
            return stateView;
        }
        if (target instanceof FrameLayout || target instanceof RelativeLayout) {
            ViewGroup group = (ViewGroup) target;
            // Returns the first StateView already present, so binding the same container twice
            // does not stack a second one.
            for (int i = 0; i < group.getChildCount(); i++) {
                if (group.getChildAt(i) instanceof StateView) {
                    return (StateView) group.getChildAt(i);
                }
            }
            StateView stateView = new StateView(context);
            // Added last and at full size, so it draws over the container's earlier children.
            group.addView(stateView, new ViewGroup.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
            return stateView;
        }
        StateView stateView = new StateView(context);
        if (target.getParent() instanceof ViewGroup) {
            ViewGroup parent = (ViewGroup) target.getParent();
            int index = parent.indexOfChild(target);
            // The target's params are read before removal so that the wrapper takes over the
            // target's place and size in the parent.
            ViewGroup.LayoutParams params = target.getLayoutParams();
            parent.removeViewAt(index);
            FrameLayout wrapper = new FrameLayout(context);
            wrapper.addView(target, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
            // Added after the target, so the state view lies on top of it inside the wrapper.
            wrapper.addView(stateView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
            parent.addView(wrapper, index, params);
        } else if (target instanceof ViewGroup) {
            // This container cannot overlay its children, so the state view is appended and the
            // other children are hidden while a state shows.
            stateView.hideSiblings = true;
            ((ViewGroup) target).addView(stateView, new ViewGroup.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        }
        // A target that is neither a container nor attached to a parent gets a StateView that is
        // not attached anywhere.
        return stateView;
    }

    public void showLoading() {
        switchState(STATE_LOADING);
    }

    public void showEmpty() {
        switchState(STATE_EMPTY);
    }

    public void showError() {
        switchState(STATE_ERROR);
    }

    public void showContent() {
        switchState(STATE_CONTENT);
    }

    private void switchState(@State int newState) {
        // Set first, because updateHint reads the new state.
        state = newState;
        if (newState == STATE_CONTENT) {
            setVisibility(GONE);
            for (View sibling : hiddenSiblings) {
                sibling.setVisibility(VISIBLE);
            }
            // Cleared so that a later content switch does not show these views again.
            hiddenSiblings.clear();
        } else {
            progressBar.setVisibility(newState == STATE_LOADING ? VISIBLE : GONE);
            hintLayout.setVisibility(newState == STATE_LOADING ? GONE : VISIBLE);
            updateHint();
            // Only currently visible siblings are hidden and recorded. Going from loading to error
            // therefore adds no duplicates, because the siblings are already GONE.
            if (hideSiblings && getParent() instanceof ViewGroup) {
                ViewGroup parent = (ViewGroup) getParent();
                for (int i = 0; i < parent.getChildCount(); i++) {
                    View child = parent.getChildAt(i);
                    if (child != this && child.getVisibility() == VISIBLE) {
                        child.setVisibility(GONE);
                        hiddenSiblings.add(child);
                    }
                }
            }
            setVisibility(VISIBLE);
            // In a LinearLayout, bringToFront would move this view to the end of the child order
            // and shift the layout. Elsewhere it raises the view above its siblings.
            if (!(getParent() instanceof LinearLayout)) {
                bringToFront();
            }
        }
        // Called on every switch, even when the state does not change.
        if (stateChangedListener != null) {
            stateChangedListener.onStateChanged(newState);
        }
    }

    /**
     * Loading and content leave the hint unchanged.
     */
    private void updateHint() {
        if (state == STATE_EMPTY) {
            hintText.setText(emptyText);
            setHintImage(emptyImage);
        } else if (state == STATE_ERROR) {
            hintText.setText(errorText);
            setHintImage(errorImage);
        }
    }

    private void setHintImage(int resId) {
        if (resId == 0) {
            hintImage.setVisibility(GONE);
        } else {
            hintImage.setImageResource(resId);
            hintImage.setVisibility(VISIBLE);
        }
    }

    public void setEmptyViewStyle(String text, @DrawableRes int imageRes) {
        emptyText = text;
        emptyImage = imageRes;
        // The new style shows at once only if the empty state is currently showing; otherwise it
        // is used at the next switch to empty.
        updateHint();
    }

    public void setEmptyViewStyle(@StringRes int textRes, @DrawableRes int imageRes) {
        setEmptyViewStyle(getContext().getString(textRes), imageRes);
    }

    public void setEmptyViewText(String text) {
        emptyText = text;
        updateHint();
    }

    public void setErrorViewStyle(String text, @DrawableRes int imageRes) {
        errorText = text;
        errorImage = imageRes;
        updateHint();
    }

    public void setOnRetryClickListener(OnRetryClickListener listener) {
        this.retryClickListener = listener;
    }

    public void setStateChangeListener(OnStateChangedListener listener) {
        this.stateChangedListener = listener;
    }

    /**
     * Leaves the top 44 dp (the height of a toolbar) uncovered.
     */
    public void setTopMargin() {
        // Has effect only once the view has margin-capable layout params from its parent;
        // otherwise nothing changes.
        ViewGroup.LayoutParams params = getLayoutParams();
        if (params instanceof MarginLayoutParams) {
            ((MarginLayoutParams) params).topMargin = CommonUtil.dpToPx(getContext(), 44);
            // Setting the params again requests a layout so that the new margin takes effect.
            setLayoutParams(params);
        }
    }
}
