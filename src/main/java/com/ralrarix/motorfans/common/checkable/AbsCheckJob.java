package com.ralrarix.motorfans.common.checkable;

/**
 * A check that does nothing more when it fails, unless a subclass says so.
 */
public abstract class AbsCheckJob implements ICheckableJob {

    @Override
    public void onCheckIllegal() {
    }
}
