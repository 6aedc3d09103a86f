/*
 * Gives the same first-page loading, error and empty handling as PaginationRetrofitSubscriber, but
 * the page is fixed at construction and only page 1 counts as the first page. The constructor
 * hands the page to the retry listener. Subclasses implement dispatchRetryListener, which is
 * called before any error view is shown. A network failure dispatches on every page, whereas a
 * server error code dispatches only on page 1.
 */
package com.ralrarix.motorfans.http;

import android.support.annotation.CallSuper;
import android.support.annotation.IntRange;

import com.zenderen.android.http.Result;
import com.zenderen.android.http.RetrofitException;
import com.zenderen.android.mvp.ICommonView;
import com.zenderen.android.util.OrangeToast;
import com.ralrarix.motorfans.modules.global.OnRetryClickListener;

import java.util.Collection;

public abstract class PaginationRetrofitSubscriber2<T>
        extends CommonRetrofitSubscriber<T> {

    private ICommonView view;
    /**
     * 1-based; isFirstPage is true only when this equals 1.
     */
    @IntRange(from = 1) protected final int page;
    protected final OnRetryClickListener listener;
    private boolean stateViewShown = false; // false，未被view显示

    public PaginationRetrofitSubscriber2(ICommonView view, int page, OnRetryClickListener listener) {
        this.view = view;
        this.page = page;
        this.listener = listener;
        // The listener is given the page before any callback runs. A null listener is skipped here
        // but still reaches dispatchRetryListener and showErrorView.
        if (listener != null) {
            listener.setPage(page);
        }
    }

    protected boolean isFirstPage() {
        return this.page == 1;
    }

    private void markStateShown(){
        this.stateViewShown = true;
    }

    @CallSuper
    @Override
    protected void onStart() {
        super.onStart();
        if (isFirstPage()){
            view.showLoadingView();
        }
    }

    /**
     * 网络异常（断网，请求失败），友好显示错误
     */
    @Override
    public void onFailure(RetrofitException exception) {
        super.onFailure(exception);
        // Runs on every page, before the first-page check, unlike in onFailureCode.
        dispatchRetryListener(listener);
        // 首页才会提示错误界面
        if (isFirstPage()){
            view.showErrorView(listener);
            markStateShown();
        }
    }

    /**
     * 服务器返回错误码
     */
    @Override
    protected void onFailureCode(int resultCode, Result result) {
        super.onFailureCode(resultCode, result);

        // On page 1 the error view is shown and the state marked as shown, so onComplete leaves
        // the error view as it is. A server error on later pages does nothing here beyond the
        // superclass.
        if (isFirstPage()){
            dispatchRetryListener(listener);
            view.showErrorView(listener);
            markStateShown();
        }
    }

    @Override
    public void onComplete() {
        super.onComplete();
        // Dismisses the loading view unless an error or empty view was marked; then the flag is
        // cleared for the next request.
        if (!stateViewShown){
            view.dismissStateView();
        }
        stateViewShown = false; // reset
    }

    /**
     * 请求成功（友好显示空数据）
     */
    @Override
    public void onSuccess(T t) {
        super.onSuccess(t);
        if (isFirstPage()){
            // Empty means null or an empty Collection. On page 1 either one shows the empty view
            // and keeps it there through onComplete.
            if (t == null){
                view.showEmptyView();
                markStateShown();
            }else if (t instanceof Collection && ((Collection)t).isEmpty()){
                view.showEmptyView();
                markStateShown();
            }
        }
    }

    @Override
    public void onTokenInvalid() {
        super.onTokenInvalid();
        OrangeToast.showToast("用户登录已失效");
    }

    /**
     * May receive a null listener. It is called from onFailure on any page, but from onFailureCode
     * only on page 1.
     */
    protected abstract void dispatchRetryListener(OnRetryClickListener listener);
}
