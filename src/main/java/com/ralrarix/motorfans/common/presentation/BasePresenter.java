/*
 * Lifecycle contract for presenters: bindView attaches a view, and start through destroy follow
 * the screen's lifecycle.
 */
package com.ralrarix.motorfans.common.presentation;

import com.ralrarix.motorfans.common.presentation.view.IBaseInteractView;

public interface BasePresenter<V extends IBaseInteractView> {

    void bindView(V view);

    void start();

    void resume();
    void pause();
    void stop();

    void destroy();

}
