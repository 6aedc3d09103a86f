/*
 * Extends CommonRetrofitSubscriber so that a view's loading, error and empty states are driven
 * only while the first page loads; subclasses decide what counts as the first page. On the first
 * page, a network failure, a server error code, or empty data shows a state view and sets a flag.
 * onComplete dismisses the state view unless that flag was set, then clears the flag. On later
 * pages the superclass handling runs unchanged and onComplete just calls dismissStateView.
 */
package com.ralrarix.motorfans.http;

import android.support.annotation.CallSuper;

import com.zenderen.android.http.Result;
import com.zenderen.android.http.RetrofitException;
import com.zenderen.android.mvp.ICommonView;
import com.zenderen.android.ui.StateView;
import com.zenderen.android.util.OrangeToast;

import java.util.Collection;

public abstract class PaginationRetrofitSubscriber<T>
        extends CommonRetrofitSubscriber<T> {

    private ICommonView view;
    /**
     * Set when an error or empty view was shown during this request, so that onComplete leaves it
     * on screen.
     */
    private boolean stateViewShown = false; // false，未被view显示
    /**
     * Stays null with the one-argument constructor and is then passed to showErrorView as null.
     */
    private StateView.OnRetryClickListener retryListener;

    public PaginationRetrofitSubscriber(ICommonView view){
        this.view = view;
    }

    public PaginationRetrofitSubscriber(ICommonView view,
                                        StateView.OnRetryClickListener retryListener){
        this.view = view;
        this.retryListener = retryListener;
    }

    private void markStateShown(){
        this.stateViewShown = true;
    }

    @CallSuper
    @Override
    protected void onStart() {
        super.onStart();
        // isFirstPage is asked again in every callback, so its answer has to stay the same for one
        // request, or a loading view may be left without a matching error or empty view.
        if (isFirstPage()){
            view.showLoadingView();
        }
    }

    protected abstract boolean isFirstPage();

    /**
     * 网络异常（断网，请求失败），友好显示错误
     */
    @Override
    public void onFailure(RetrofitException exception) {
        super.onFailure(exception);
        if (isFirstPage()){
            view.showErrorView(retryListener);
            markStateShown();
        }
    }

    /**
     * 服务器返回错误码
     */
    @Override
    protected void onFailureCode(int resultCode, Result result) {
        super.onFailureCode(resultCode, result);
        if (isFirstPage()){
            view.showErrorView(retryListener);
            markStateShown();
        }
    }

    @Override
    public void onComplete() {
        super.onComplete();
        // When nothing was marked (data present, or any later page), the loading view shown in
        // onStart is removed here.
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
            // Null data or an empty Collection counts as empty; a non-null object that is not a
            // Collection never does. For example, an empty list on the first page shows the empty
            // view, while the same list on page 2 changes nothing.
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
        // Shows a toast in addition to whatever the superclass does on an invalid token.
        OrangeToast.showToast("用户登录已失效");
    }
}
