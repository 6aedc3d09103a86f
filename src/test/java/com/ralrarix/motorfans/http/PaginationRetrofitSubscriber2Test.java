/*
 * Checks what a paginating subscriber shows on an ICommonView when the first page comes back with
 * a server error. A dynamic proxy stands in for the view and records the name of each method
 * called on it. A PublishProcessor feeds in one Result and then completes.
 */
package com.ralrarix.motorfans.http;

import static org.junit.Assert.assertEquals;

import com.ralrarix.motorfans.modules.global.OnRetryClickListener;
import com.zenderen.android.http.Result;
import com.zenderen.android.mvp.ICommonView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;

import io.reactivex.processors.PublishProcessor;

@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class PaginationRetrofitSubscriber2Test {

    @Test
    public void aServerErrorOnTheFirstPageReplacesTheLoadingView() {
        final List<String> shown = new ArrayList<>();
        // The handler returns null for every call, so the test holds only while the subscriber
        // calls view methods without primitive return types.
        ICommonView view = (ICommonView) Proxy.newProxyInstance(ICommonView.class.getClassLoader(),
                new Class<?>[]{ICommonView.class}, (proxy, method, args) -> {
                    shown.add(method.getName());
                    return null;
                });
        Result<List<String>> result = new Result<>();
        // A non-zero code string, together with a message, marks the reply as a server error.
        result.code = "5";
        result.msg = "服务器错误";

        PublishProcessor<Result<List<String>>> reply = PublishProcessor.create();
        // Page 1 is the first page; dispatchRetryListener is overridden to do nothing, so the
        // retry listener goes nowhere during the test.
        reply.subscribe(new PaginationRetrofitSubscriber2<List<String>>(view, 1, null) {
            @Override
            protected void dispatchRetryListener(OnRetryClickListener listener) {
            }
        });
        // Any view call beyond the two expected would show up in the list and break the exact
        // match below.
        reply.onNext(result);
        reply.onComplete();

        // The page ends on the error view (with its retry), not on the loading spinner.
        assertEquals("[showLoadingView, showErrorView]", shown.toString());
    }
}
