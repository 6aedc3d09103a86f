/*
 * Template base for activities. onCreate sets up system bar tint, reads intent data, builds the
 * content view (optionally under a 44dp toolbar) and binds views with ButterKnife, then calls
 * initToolbar, initView, initData and initListener in that order. Subclasses supply the layout id
 * and the three abstract init steps, and may override the hooks for the toolbar, root decoration
 * and intent parsing. A WeakHandler forwards messages to handleMessage only while the activity is
 * alive, and onDestroy marks it finished, drops queued messages, releases the context and unbinds
 * views. Resume and pause are reported to MobclickAgent, and activity results are passed to
 * UMShareAPI.
 */
package com.zenderen.android.framework;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.zenderen.android.log.L;
import com.zenderen.android.ui.CommonToolbar;
import com.zenderen.android.util.CommonUtil;
import com.zenderen.android.util.SystemBarTintManager;
import com.umeng.analytics.MobclickAgent;
import com.umeng.socialize.UMShareAPI;

import java.lang.ref.ReferenceQueue;
import java.lang.ref.WeakReference;

public abstract class BaseActivity extends AppCompatActivity {

    /**
     * Set to this in onCreate and cleared to null in onDestroy.
     */
    protected BaseActivity context;

    protected WeakHandler weakHandler;

    protected View rootView;

    protected View toolbar;

    /**
     * Set in onDestroy; WeakHandler checks it alongside isFinishing so that late messages are
     * dropped.
     */
    private boolean isFinished;

    protected SystemBarTintManager tintManager;
    private WeakReference<BaseActivity> weakContext;
    /**
     * 很少用到
     */
    final ReferenceQueue<BaseActivity> weakContextQueue = new ReferenceQueue<>();

    protected final String TAG = getClass().getSimpleName();

    protected Unbinder unbinder;

    /**
     * 设置activity布局的id 子类不需要调用setContentView()方法
     */
    @LayoutRes
    protected abstract int setContentViewId();

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Delegates to the final overload, so subclasses choose their layout through
        // setContentViewId and never call setContentView themselves.
        onCreate(savedInstanceState, setContentViewId());
        L.i(getClass().getSimpleName());
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent comes first so that getIntent returns the new intent when getIntentInfo parses
        // it again.
        setIntent(intent);
        getIntentInfo();
    }

    protected final void onCreate(Bundle savedInstanceState, @LayoutRes int layoutResID) {

        // Window setup runs before any content view is set.
        setWindowFeature();

        context = this;

        weakHandler = new WeakHandler(context);

        // Intent data is read before views are built, so initView and initData can use it.
        if (getIntent() != null) {
            getIntentInfo();
        }
        View contentView;
        if (needShowToolbar()) {
            // Content is inflated without a parent, so its root layout params are replaced by the
            // MATCH_PARENT params given below.
            contentView = View.inflate(this, layoutResID, null);
            LinearLayout rootView = new LinearLayout(context);
            rootView.setOrientation(LinearLayout.VERTICAL);
            toolbar = setCustomToolbar();
            if (toolbar == null) {
                toolbar = new CommonToolbar(context);
            }
            rootView.addView(toolbar, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    CommonUtil.dpToPx(getContext(), 44)));
            rootView.addView(contentView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
            // rootView holds the inflated content, not the wrapper LinearLayout, so decorRootView
            // receives only the subclass layout.
            this.rootView = contentView;
            setContentView(rootView);
        } else {
            // A layout id of -1 sets no content here and leaves rootView null, so decorRootView
            // then receives null.
            if (layoutResID != -1) {
                setContentView(layoutResID);
                this.rootView = getWindow().getDecorView();
            }
        }

        this.rootView = decorRootView(this.rootView);
        // Binding against the activity needs the content view to be set already, which is why it
        // follows setContentView.
        unbinder = ButterKnife.bind(this);
        initToolbar();
        initView();
        initData(savedInstanceState);
        initListener();
    }

    protected View decorRootView(View inflate) {
        return inflate;
    }

    protected View setCustomToolbar() {
        return null;
    }

    protected void setWindowFeature() {
        tintManager = new SystemBarTintManager(this);
        tintManager.getConfig();
        tintManager.setStatusBarTintEnabled(true);
        tintManager.setNavigationBarTintEnabled(true);
        tintManager.setStatusBarTintResource(android.R.color.transparent);
    }

    protected boolean needShowToolbar() {
        return false;
    }

    protected void getIntentInfo() {

    }

    protected void initToolbar() {

    }

    protected abstract void initView();

    protected abstract void initData(Bundle savedInstanceState);

    protected abstract void initListener();


    // 给activity使用
    protected static class WeakHandler extends Handler {
        /**
         * A weak reference, so queued messages do not keep a destroyed activity reachable; as a
         * static nested class, the handler holds no implicit outer reference.
         */
        WeakReference<BaseActivity> mReference = null;

        WeakHandler(BaseActivity baseActivity) {
            mReference = new WeakReference<>(baseActivity);
        }

        @Override
        public void handleMessage(Message msg) {
            BaseActivity baseActivity = mReference.get();
            // Messages that arrive after finish() or onDestroy are dropped rather than handled.
            if (baseActivity != null && !baseActivity.isFinishing() && !baseActivity.isFinished()) {
                baseActivity.handleMessage(msg);
            }
        }
    }

    protected void handleMessage(Message msg) {

    }

    /**
     * Returns the activity through a cached weak reference, rebuilding it from context when it is
     * empty. After onDestroy, context is null, so this returns null.
     */
    public BaseActivity getContext() {
        BaseActivity baseActivity;
        if ((weakContext == null) || (weakContext.get() == null)) {
            weakContext = new WeakReference<>(context);
            baseActivity = weakContext.get();
        } else {
            baseActivity = weakContext.get();
        }
        return baseActivity;
    }

    protected Activity getActivity() {
        return this;
    }

    @Override
    protected void onDestroy() {

        // Set first, so any message still being dispatched to WeakHandler is ignored.
        isFinished = true;

        releaseContext();

        if (weakHandler != null) {
            // A null token removes every pending callback and message.
            weakHandler.removeCallbacksAndMessages(null);
        }

        getWindow().setBackgroundDrawable(new ColorDrawable(0));

        if (unbinder != null) {
            // Views are unbound before super.onDestroy, so bound fields are released while the
            // activity still exists.
            unbinder.unbind();
        }

        super.onDestroy();
    }

    private void releaseContext() {
        if (weakContext != null) {
            weakContext.clear();
            weakContext.enqueue();
            weakContext = null;
        }
        if (weakContextQueue != null) {
            weakContextQueue.poll();
        }
        context = null;
        System.gc();
    }

    public boolean isFinished() {
        return isFinished;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Paired with onPause for MobclickAgent session tracking.
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 分享结果回调
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }
}
