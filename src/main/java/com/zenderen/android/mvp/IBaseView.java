/*
 * View contract that creates its presenter and exposes a context that may be null.
 */
package com.zenderen.android.mvp;

import android.content.Context;
import android.support.annotation.Nullable;

public interface IBaseView {
    void initPresenter();

    @Nullable
    Context getAttachedContext();
}
