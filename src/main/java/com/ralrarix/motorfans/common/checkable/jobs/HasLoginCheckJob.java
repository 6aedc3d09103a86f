/*
 * Passes when Utility.checkHasLogin reports a logged-in user. On failure it runs the base handling
 * and then opens the login screen, unless the job was constructed with false. The context is held
 * through a weak reference so that a pending job does not keep it alive.
 */
package com.ralrarix.motorfans.common.checkable.jobs;

import android.content.Context;
import android.support.annotation.NonNull;

import com.ralrarix.motorfans.common.checkable.AbsCheckJob;
import com.ralrarix.motorfans.common.utils.Debug;
import com.ralrarix.motorfans.common.utils.Utility;

import java.lang.ref.WeakReference;

public class HasLoginCheckJob extends AbsCheckJob {

    private final WeakReference<Context> contextRef;
    private final boolean navigateToLogin;

    /**
     * @param navigate2Login 不合格时是否跳转到登录
     * */
    public HasLoginCheckJob(@NonNull Context context,boolean navigate2Login) {
        this.contextRef = new WeakReference<>(context);
        this.navigateToLogin = navigate2Login;
    }

    public HasLoginCheckJob(@NonNull Context context) {
        this(context,true);
    }

    @Override
    public boolean check() {
        return Utility.checkHasLogin();
    }

    /**
     * 该默认实现，可覆写
     * */
    @Override
    public void onCheckIllegal() {
        // The base handling runs first. A subclass that overrides this method keeps the login
        // navigation only if it calls super.
        super.onCheckIllegal();
        if (navigateToLogin){
            // If the context has already been garbage collected, navigation is skipped and only an
            // error is logged.
            Context context = contextRef.get();
            if (context != null){
                Utility.startLogin(context);
            }else Debug.e("context has been gc");
        }
    }
}
