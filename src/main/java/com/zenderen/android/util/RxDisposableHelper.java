package com.zenderen.android.util;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

/**
 * Collects subscriptions so they can be cancelled together. The helper stays usable after
 * dispose(): later additions are kept again.
 */
public class RxDisposableHelper {

    private final CompositeDisposable disposables = new CompositeDisposable();

    public void addDisposable(Disposable disposable) {
        disposables.add(disposable);
    }

    /**
     * Cancels every subscription added so far.
     */
    public void dispose() {
        disposables.clear();
    }
}
