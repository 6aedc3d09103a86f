/*
 * Presenter contract that binds and unbinds a view and follows host lifecycle callbacks.
 */
package com.zenderen.android.mvp;

public interface IBasePresenter<V extends IBaseView> {
    void attachView(V view);

    void detachView();

    void onStart();

    void onStop();

    void onResume();

    void onPause();

    void onDestroy();
}
