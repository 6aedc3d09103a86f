package com.ralrarix.motorfans.common.checkable;

/**
 * One check in a {@link CheckableJobs} chain.
 */
public interface ICheckableJob {

    boolean check();

    /** Called when {@link #check()} failed. */
    void onCheckIllegal();
}
