/*
 * Base activity that sets a per-screen theme and status bar colour at creation, reports resume and
 * pause to the Umeng analytics agent, and forwards activity results to the Umeng share API. It
 * also shows notice messages by interaction type, using a static table of showers keyed by type.
 * That table is filled once when the class loads and is shared by every subclass: key 0 shows a
 * ToastUtil toast and key 1 an OrangeToast. Each instance takes the shared thread-pool and
 * main-thread executors in its constructor, and subclasses supply initPresenter and initView.
 */
package com.ralrarix.motorfans.common.presentation;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.annotation.StringRes;
import android.support.v4.app.FragmentActivity;
import android.support.v4.content.ContextCompat;
import android.util.SparseArray;
import android.view.Window;
import android.view.WindowManager;

import com.ralrarix.motorfans.R;
import com.ralrarix.motorfans.common.domain.executor.Executor;
import com.ralrarix.motorfans.common.domain.executor.MainThread;
import com.ralrarix.motorfans.common.domain.executor.impl.ThreadExecutor;
import com.ralrarix.motorfans.common.presentation.view.IBaseInteractView;
import com.ralrarix.motorfans.common.threading.MainThreadImpl;
import com.ralrarix.motorfans.common.ui.OrangeToast;
import com.ralrarix.motorfans.map.ToastUtil;
import com.umeng.analytics.MobclickAgent;
import com.umeng.socialize.UMShareAPI;

public abstract class MtBaseActivity extends FragmentActivity{

    /**
     * Static registry read by getNoticeShower, so all activities share the same two showers.
     */
    private static final SparseArray<NoticeShower> noticeShowers = new SparseArray<>();

    static {
        noticeShowers.append(0, new BaseNoticeShower() {
            @Override
            public void show(Context context, String msg) {
                ToastUtil.show(context,msg);
            }

            @Override
            public void show(Context context, int stringRes) {
                ToastUtil.show(context,stringRes);
            }
        });
        noticeShowers.append(1, new BaseNoticeShower() {
            @Override
            public void show(Context context, String msg) {
                OrangeToast.showToast(msg);
            }

            @Override
            public void show(Context context, int stringRes) {
                OrangeToast.showToast(stringRes);
            }
        });
    }

    public String getLogTag(){
        return this.getClass().getSimpleName();
    }

    /**
     * executor in the thread pool
     */
    protected Executor executor;

    /**
     * executor in the main thread
     */
    protected MainThread mainThread;

    /**
     * Both executors are process-wide singletons, so every activity shares the same instances.
     */
    public MtBaseActivity() {
        this.executor = ThreadExecutor.getInstance();
        this.mainThread = MainThreadImpl.getInstance();
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // The theme is set before super.onCreate runs, because Android applies a theme to the
        // window only if it is set before the content is built. A failure is printed and the
        // default theme is kept.
        try {
            if(overrideTheme()!=0){
                setTheme(overrideTheme());
            }
        }catch (Exception e){
            e.printStackTrace();
        }
        super.onCreate(savedInstanceState);

        // Zero means no custom colour. The default override returns black, so the status bar is
        // recoloured unless a subclass returns 0.
        if(overrideCustomStatusBarColor() != 0){
            applyStatusBarColor(overrideCustomStatusBarColor());
        }
    }

    /**
     * 覆盖当前页面的主题
     */
    protected int overrideTheme() {
        return 0;
    }

    /**
     * Returns a colour resource id, not a colour value; return 0 to keep the theme's own status
     * bar colour.
     */
    protected int overrideCustomStatusBarColor() {
        return R.color.black;
    }

    private void applyStatusBarColor(int colorRes) {
        try {
            // setStatusBarColor exists only from API 21, so older devices are left unchanged. The
            // draws-system-bar-backgrounds flag must be added for the window to paint the colour.
            if(Build.VERSION.SDK_INT>=21) {
                Window window = getWindow();
                window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                window.setStatusBarColor(ContextCompat.getColor(this,colorRes));
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }
    /**
     * this method provide to initialize the presenter for the activity
     */
    protected abstract void initPresenter();

    /**
     * this method provide to initialize the view
     */
    protected abstract void initView();

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        // The analytics pause is reported before super.onPause, mirroring onResume, where it is
        // reported after super.onResume.
        MobclickAgent.onPause(this);
        super.onPause();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Runs after the base handling so that Umeng share and login flows receive their results.
        UMShareAPI.get(this).onActivityResult(requestCode,resultCode,data);
    }

    protected void showNoticeMsg(String msg,@IBaseInteractView.InteractType int interactType) {
        getNoticeShower(interactType).show(this,msg);
    }

    protected void showNoticeMsg(@StringRes int stringRes,@IBaseInteractView.InteractType int interactType) {
        getNoticeShower(interactType).show(this,stringRes);
    }

    // falls back to the toast shower when the type has none registered
    protected NoticeShower getNoticeShower(@IBaseInteractView.InteractType int interactType){
        // A type with a registered entry, such as 1, gets its own shower (OrangeToast); any key
        // with no entry falls back to entry 0.
        return noticeShowers.get(interactType) != null
                ? noticeShowers.get(interactType)
                : noticeShowers.get(0);
    }

    public static abstract class NoticeShower {
        public abstract void show(Context context, String msg);
        public abstract void show(Context context, @StringRes int stringRes);
    }

    private static abstract class BaseNoticeShower extends NoticeShower{}
}
