/*
 * Installs LeakCanary leak watching when the application starts and exposes the resulting
 * RefWatcher through a static lookup.
 */
package com.ralrarix.motorfans;

import android.app.Application;
import android.content.Context;

import com.squareup.leakcanary.LeakCanary;
import com.squareup.leakcanary.RefWatcher;

public  class  LeakApplication extends Application {
    public RefWatcher refWatcher;


    @Override public void onCreate() {
        super.onCreate();
        refWatcher = setupRefWatcher();
    }

    /**
     * 在分析进程中返回禁用的 RefWatcher，否则安装 LeakCanary
     *
     * @return RefWatcher
     */
    private RefWatcher setupRefWatcher() {
        if (LeakCanary.isInAnalyzerProcess(this)) {
            return RefWatcher.DISABLED;
        }
        return LeakCanary.install(this);
    }

    /**
     * 通过context拿到Application
     *
     * @param context 上下文
     *
     * @return RefWatcher
     */
    public static RefWatcher getRefWatcher(Context context) {
        // The cast fails unless the application class is LeakApplication or a subclass; refWatcher
        // is null if this is called before onCreate.
        LeakApplication leakApplication = (LeakApplication) context.getApplicationContext();
        return leakApplication.refWatcher;
    }
}
