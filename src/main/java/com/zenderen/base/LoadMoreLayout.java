/*
 * A paging footer view that shows a loading indicator, a "no more data" notice, a tap-to-retry
 * message or nothing, chosen by a single state value. Each constructor inflates the shared layout
 * into this frame and then requests the reset state. switchState hides the other views and
 * inflates the view for the new state from its ViewStub the first time that state is entered,
 * keeping it in a field for reuse. Tapping the error text switches back to loading and then calls
 * whatever listener setOnRetryClickListener stored at that moment.
 */
package com.zenderen.base;

import android.content.Context;
import android.support.annotation.IntDef;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewStub;
import android.widget.FrameLayout;
import android.widget.TextView;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * 分页加载自定义组件
 *
 */
public class LoadMoreLayout extends FrameLayout {

    /** 正常初始状态 */
    public static final int STATE_RESET = 21;
    /** 自动加载中 */
    public static final int STATE_LOADING = 894;
    /** 没有更多数据需要加载 */
    public static final int STATE_NO_MORE = 643;
    /** 错误发生，用户手动点击加载更多 */
    public static final int STATE_ERROR = 607;
    /** 暂时不显示任何界面 */
    public static final int STATE_HIDE = 158;

    /**
     * Source retention means the annotation only lets tools check that switchState receives one of
     * the five constants; nothing of it remains at runtime.
     */
    @IntDef({STATE_RESET, STATE_LOADING, STATE_NO_MORE, STATE_ERROR, STATE_HIDE})
    @Retention(RetentionPolicy.SOURCE)
    public @interface State {}

    /**
     * Starting at STATE_RESET makes the constructors' switchState(STATE_RESET) call a repeat, so
     * construction inflates none of the stubs.
     */
    private int state = STATE_RESET;
    private OnRetryClickListener retryListener;

    /**
     * Each of these stays null until its state is first entered, which is why every branch of
     * switchState null-checks the views it hides.
     */
    private View loadingView;
    private View noMoreView;
    private View errorView;

    public LoadMoreLayout(Context context) {
        super(context);
        initView();
    }

    public LoadMoreLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public LoadMoreLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void initView() {
        // attachToRoot is true, so the layout's children, including the three stubs looked up by
        // id later, become children of this frame.
        LayoutInflater.from(getContext()).inflate(R.layout.item_layout_load_more, this, true);
        switchState(STATE_RESET);
    }

    /**
     * 切换状态
     */
    public void switchState(@State int state) {
        // Defaults needShow to true, so the new state's view becomes visible.
        switchState(state, true);
    }

    /**
     * 切换状态 (是否要显示)
     */
    public void switchState(@State int state, boolean needShow){
        // A repeated state only reapplies needShow to the view of that state, if it exists.
        if (this.state == state){
            // RESET and HIDE have no view of their own, so they map to null and a repeat of them
            // changes nothing.
            final View current = state == STATE_LOADING ? loadingView
                    : state == STATE_NO_MORE ? noMoreView
                    : state == STATE_ERROR ? errorView : null;
            if (current != null){
                current.setVisibility(needShow ? VISIBLE : GONE);
            }
            return;
        }
        //更新状态
        this.state = state;
        switch (this.state){
            case STATE_RESET:
                setOnClickListener(null);
                if (loadingView != null){
                    loadingView.setVisibility(GONE);
                }
                if (noMoreView != null){
                    noMoreView.setVisibility(GONE);
                }
                if (errorView != null){
                    errorView.setVisibility(GONE);
                }
                break;
            case STATE_LOADING:
                setOnClickListener(null);
                if (noMoreView != null){
                    noMoreView.setVisibility(GONE);
                }
                if (errorView != null){
                    errorView.setVisibility(GONE);
                }
                // A ViewStub can be inflated only once and is replaced in the hierarchy, so the
                // inflated view is cached and the stub is never looked up again.
                if (loadingView == null){
                    final ViewStub stub_loading = (ViewStub) findViewById(R.id.stub_loading);
                    loadingView = stub_loading.inflate();
                }
                // With needShow false the state is still recorded as loading, but its view stays
                // hidden.
                loadingView.setVisibility(needShow ? VISIBLE : GONE);
                break;
            case STATE_NO_MORE:
                setOnClickListener(null);
                if (loadingView != null){
                    loadingView.setVisibility(GONE);
                }
                if (errorView != null){
                    errorView.setVisibility(GONE);
                }
                if (noMoreView == null){
                    final ViewStub stub_no_more = (ViewStub) findViewById(R.id.stub_no_more);
                    noMoreView = stub_no_more.inflate();
                }
                noMoreView.setVisibility(needShow ? VISIBLE : GONE);
                break;
            case STATE_ERROR:
                if (loadingView != null){
                    loadingView.setVisibility(GONE);
                }
                if (noMoreView != null){
                    noMoreView.setVisibility(GONE);
                }
                if (errorView == null){
                    final ViewStub stub_error = (ViewStub) findViewById(R.id.stub_error);
                    errorView = stub_error.inflate();
                    // The error layout reuses the txt_no_more id; its text is replaced and the
                    // click handler is attached once, at first inflation.
                    final TextView txt_no_more = (TextView) errorView.findViewById(R.id.txt_no_more);
                    txt_no_more.setText("点击重试");
                    txt_no_more.setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Switching to loading first hides the error view; if the retry
                            // listener then changes state again, that later state wins.
                            switchState(STATE_LOADING);
                            if (retryListener != null){
                                retryListener.onRetryClick();
                            }
                        }
                    });
                }
                errorView.setVisibility(needShow ? VISIBLE : GONE);
                break;
            // Same visible result as RESET, but the recorded state differs, so a later
            // switchState(STATE_RESET) is applied as a real change.
            case STATE_HIDE:
            default:
                setOnClickListener(null);
                if (loadingView != null){
                    loadingView.setVisibility(GONE);
                }
                if (noMoreView != null){
                    noMoreView.setVisibility(GONE);
                }
                if (errorView != null){
                    errorView.setVisibility(GONE);
                }
                break;
        }
    }

    /**
     * 设置重试点击监听
     */
    public void setOnRetryClickListener(OnRetryClickListener listener){
        // Replacing the listener takes effect on the next tap, since the click handler reads the
        // field each time; with null, a tap still switches to loading.
        this.retryListener = listener;
    }

    /** 重试hander */
    public interface OnRetryClickListener extends com.zenderen.android.ui.StateView.OnRetryClickListener{
        void onRetryClick();
    }
}
