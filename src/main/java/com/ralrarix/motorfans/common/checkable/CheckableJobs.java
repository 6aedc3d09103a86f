/*
 * Runs a chain of checks in the order they were added and stops at the first one that fails,
 * calling that job's onCheckIllegal. The registered listener is notified only when every job
 * passes. getInstance returns a new chain on each call, so chains share no state.
 */
package com.ralrarix.motorfans.common.checkable;

import java.util.ArrayList;

/**
 * 该类执行所有的检查
 */

public class CheckableJobs {

    private ArrayList<ICheckableJob> checkableJobs;
    private OnAllCheckLegalListener listener;

    private CheckableJobs() {
        checkableJobs=new ArrayList<>();
    }

    public static CheckableJobs getInstance(){
        return new CheckableJobs();
    }

    /**
     * 添加检测模块
     */
    public CheckableJobs next(ICheckableJob iCheckableJob){
        checkableJobs.add(iCheckableJob);
        return this;
    }

    public CheckableJobs onAllCheckLegal(OnAllCheckLegalListener listener){
        this.listener=listener;
        return this;
    }

    public void start(){
        for (ICheckableJob checkableJob : checkableJobs){
            if (!checkableJob.check()){
                checkableJob.onCheckIllegal();
                return;
            }
        }

        // A listener must be set before start, or passing every check throws NullPointerException.
        // An empty chain comes straight here.
        listener.onAllCheckLegal();
    }

    public interface OnAllCheckLegalListener{
        void onAllCheckLegal();
    }

}
