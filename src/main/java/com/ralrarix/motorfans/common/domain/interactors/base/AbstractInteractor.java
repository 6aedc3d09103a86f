package com.ralrarix.motorfans.common.domain.interactors.base;

import com.ralrarix.motorfans.common.domain.executor.Executor;
import com.ralrarix.motorfans.common.domain.executor.MainThread;
import com.ralrarix.motorfans.common.domain.executor.impl.ThreadExecutor;
import com.ralrarix.motorfans.common.threading.MainThreadImpl;

/**
 * A unit of background work: {@link #run()} holds the work, {@link #execute()} hands it to its
 * executor. Results go back to the UI through the main thread it was given.
 */
public abstract class AbstractInteractor {

    protected Executor mThreadExecutor;
    protected MainThread mMainThread;

    protected volatile boolean mIsCanceled;
    protected volatile boolean mIsRunning;

    public AbstractInteractor(Executor threadExecutor, MainThread mainThread) {
        mThreadExecutor = threadExecutor;
        mMainThread = mainThread;
    }

    /** The work itself, run on a background thread when executed. */
    public abstract void run();

    public void cancel() {
        mIsCanceled = true;
        mIsRunning = false;
    }

    public boolean isRunning() {
        return mIsRunning;
    }

    public void onFinished() {
        mIsRunning = false;
        mIsCanceled = false;
    }

    public void execute() {
        this.mIsRunning = true;
        mThreadExecutor.execute(this);
    }

    /** An interactor on the app's thread pool and main thread. */
    public abstract static class NormalInteractor extends AbstractInteractor {
        public NormalInteractor() {
            super(ThreadExecutor.getInstance(), MainThreadImpl.getInstance());
        }
    }
}
