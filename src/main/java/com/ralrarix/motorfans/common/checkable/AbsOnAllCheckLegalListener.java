/*
 * Base for callbacks that run after all checks pass. It carries one value passed at construction,
 * which subclasses read through getSavedParam inside onAllCheckLegal.
 */
package com.ralrarix.motorfans.common.checkable;

public abstract class AbsOnAllCheckLegalListener<T> implements CheckableJobs.OnAllCheckLegalListener {

    final T savedParam;

    /**
     * @param savedParam 检测依靠的参数，用于回调时需要
     * **/
    public AbsOnAllCheckLegalListener(T savedParam){
        this.savedParam = savedParam;
    }

    protected T getSavedParam(){
        return savedParam;
    }

}
