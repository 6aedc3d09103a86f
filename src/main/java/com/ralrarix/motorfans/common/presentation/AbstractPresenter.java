package com.ralrarix.motorfans.common.presentation;

import android.support.annotation.NonNull;

import com.ralrarix.motorfans.common.domain.executor.Executor;
import com.ralrarix.motorfans.common.domain.executor.MainThread;
import com.ralrarix.motorfans.common.presentation.view.IBaseInteractView;
import com.ralrarix.motorfans.common.utils.Debug;

/**
 * The view is null before bindView and after destroy. Subclasses should check isAttached() before
 * using getViewInterface(), especially from executor callbacks.
 */
public abstract class AbstractPresenter<V extends IBaseInteractView> implements BasePresenter<V>{

    /**
     * executor in the thread pool
     */
    protected Executor mExecutor;

    /**
     * executor in the main thread
     */
    protected MainThread mMainThread;

    /**
     * the instance of view
     * the title said, when the system destroy the instance of view ,the instance of presenter will be destroy too
     * so, if the instance of pre is destroy ,the instance of pre.view must be destroy too
     */
    private V view;

    protected String getLogTag(){
        return this.getClass().getSimpleName();
    }

    /**
     * Instantiate the presenter
     *
     * @param mExecutor executor
     * @param mMainThread executor in the main thread
     */
    public AbstractPresenter(Executor mExecutor, MainThread mMainThread) {
        // Either executor may be null when the no-arg constructor is used.
        this.mExecutor = mExecutor;
        this.mMainThread = mMainThread;
    }

    /**
     * instantiate the presenter without executors
     */
    public AbstractPresenter(){}

    /**
     * Returns null when no view is bound.
     */
    protected V getViewInterface(){
        return this.view;
    }

    protected boolean isAttached(){
        return this.view != null;
    }

    @Override
    public void bindView(@NonNull V view) {
        this.view = view;
        Debug.d(getLogTag(),"bindView");
    }

    @Override
    public void start() {
        Debug.d(getLogTag(),"start");
    }

    @Override
    public void resume() {
        Debug.d(getLogTag(),"resume");
    }

    @Override
    public void pause() {
        Debug.d(getLogTag(),"pause");
    }

    @Override
    public void stop() {
        Debug.d(getLogTag(),"stop");
    }

    @Override
    public void destroy() {
        Debug.d(getLogTag(),"destroy");
        // Dropping the reference stops the presenter from keeping a destroyed view alive, and
        // isAttached() turns false.
        if (null != view){
            this.view = null;
        }
    }

}
