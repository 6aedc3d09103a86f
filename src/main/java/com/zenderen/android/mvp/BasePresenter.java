/*
 * Base for presenters: it keeps the view reference and collects Rx subscriptions in one helper.
 * The lifecycle hooks are empty so subclasses can override them.
 */
package com.zenderen.android.mvp;

import com.zenderen.android.util.RxDisposableHelper;

import io.reactivex.disposables.Disposable;

/**
 * Holds the view and the presenter's subscriptions. onDestroy cancels the subscriptions and
 * drops the view, so view is null afterwards.
 */
public abstract class BasePresenter<V extends IBaseView> implements IBasePresenter<V> {

    protected V view;

    protected final RxDisposableHelper disposableHelper = new RxDisposableHelper();

    public BasePresenter(V view) {
        this.view = view;
    }

    protected V viewInterface() {
        return view;
    }

    /**
     * Register each subscription here so that onDestroy cancels it.
     */
    protected void addDisposable(Disposable disposable) {
        disposableHelper.addDisposable(disposable);
    }

    @Override
    public void attachView(V view) {
        // Replaces whatever view was given to the constructor.
        this.view = view;
    }

    @Override
    public void detachView() {
        this.view = null;
    }

    @Override
    public void onStart() {
    }

    @Override
    public void onStop() {
    }

    @Override
    public void onResume() {
    }

    @Override
    public void onPause() {
    }

    @Override
    public void onDestroy() {
        // A subclass that overrides onDestroy must call super, or its subscriptions stay live and
        // the view is kept.
        disposableHelper.dispose();
        detachView();
    }
}
