/*
 * A load-more UI handler that also reports whether the list has reached its end and whether a load
 * may start, with int footer states that the State annotation checks.
 */
package com.ralrarix.motorfans.common.ui.loadmore;

import android.support.annotation.IntDef;

import com.zentavan.lib.loadmore.LoadMoreUIHandler;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public interface ILoadMoreAdapter extends LoadMoreUIHandler {

    boolean hasReachEnd();

    boolean canLoading();

    @IntDef(value = {
            STATE_LOADING,
            STATE_NO_MORE,
            STATE_RESET,
            STATE_ERROR
    })
    @Retention(RetentionPolicy.CLASS)
    @interface State {

    }

    int STATE_LOADING = 1;
    int STATE_NO_MORE = 2;
    int STATE_RESET = 3;
    int STATE_ERROR = 4;


}
