/*
 * Passes only when the input given at construction is non-null and non-empty. Whitespace-only
 * input such as " " still passes.
 */
package com.ralrarix.motorfans.common.checkable.jobs;

import android.text.TextUtils;

import com.ralrarix.motorfans.common.checkable.AbsCheckJob;

public class UnCompletedInputCheckJob extends AbsCheckJob {

    private final String input;

    public UnCompletedInputCheckJob(String input) {
        this.input = input;
    }

    @Override
    public boolean check() {
        return ! TextUtils.isEmpty(input);
    }
}
