/*
 * Tracks the page of a request without touching any view: no loading, error or empty view is
 * shown. The page is fixed at construction, page 1 counts as the first page, and the retry
 * listener is given the page. Both network failures and server error codes call
 * dispatchRetryListener on every page. Null or empty data on page 1 calls onAlwaysEmpty, which the
 * subclass supplies.
 */
package com.ralrarix.motorfans.http;

import android.support.annotation.CallSuper;
import android.support.annotation.IntRange;

import com.zenderen.android.http.Result;
import com.zenderen.android.http.RetrofitException;
import com.zenderen.android.util.OrangeToast;
import com.ralrarix.motorfans.modules.global.OnRetryClickListener;

import java.util.Collection;

public abstract class PaginationRetrofitSubscriber3<T>
        extends CommonRetrofitSubscriber<T> {

    @IntRange(from = 1) protected final int page;
    protected final OnRetryClickListener listener;

    public PaginationRetrofitSubscriber3(int page, OnRetryClickListener listener) {
        this.page = page;
        this.listener = listener;
        if (listener != null) {
            listener.setPage(page);
        }
    }

    protected boolean isFirstPage() {
        return this.page == 1;
    }

    @CallSuper
    @Override
    protected void onStart() {
        // Only delegates. The @CallSuper mark still requires subclasses that override onStart to
        // call this method.
        super.onStart();
    }

    /**
     * 网络异常（断网，请求失败）
     */
    @Override
    public void onFailure(RetrofitException exception) {
        super.onFailure(exception);
        dispatchRetryListener(listener);
    }

    /**
     * 服务器返回错误码
     */
    @Override
    protected void onFailureCode(int resultCode, Result result) {
        super.onFailureCode(resultCode, result);
        dispatchRetryListener(listener);
    }

    /**
     * 请求成功（首页数据为空时回调onAlwaysEmpty）
     */
    @Override
    public void onSuccess(T t) {
        super.onSuccess(t);
        if (isFirstPage()){
            if (t == null){
                // For example, an empty list on page 1 triggers onAlwaysEmpty, while on page 3 it
                // does not; a non-null value that is not a Collection never does.
                onAlwaysEmpty();
            }else if (t instanceof Collection && ((Collection)t).isEmpty()){
                onAlwaysEmpty();
            }
        }
    }

    @Override
    public void onTokenInvalid() {
        super.onTokenInvalid();
        OrangeToast.showToast("用户登录已失效");
    }

    protected abstract void dispatchRetryListener(OnRetryClickListener listener);

    /**
     * Called at most once per onSuccess, and only for page 1.
     */
    protected abstract void onAlwaysEmpty();
}
