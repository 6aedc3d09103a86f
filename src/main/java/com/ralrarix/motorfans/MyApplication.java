/*
 * Sets up each app process at startup: it records the cold-start time, publishes itself through a
 * static instance and ApplicationContext, then picks an initialization path by matching the
 * current process name against the main, channel and riding names. The main path wires up push,
 * WeChat, the saved account, HTTP, sharing, the install channel, crash reporting and analytics. It
 * defers channel lookup, crash setup, directory creation and a one-time draft conversion to
 * delayed IO workers. A lifecycle tracker counts started activities to detect foreground and
 * background switches, and on resume opens content from a link copied to the clipboard. The static
 * userInfo, buriedPoint, iwxapi and channelName fields are shared state; userInfo and buriedPoint
 * are created only in the main process.
 */
package com.ralrarix.motorfans;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.os.Bundle;
import android.support.multidex.MultiDex;
import android.text.TextUtils;
import android.util.Log;

import com.alibaba.sdk.android.push.CommonCallback;
import com.alibaba.sdk.android.push.noonesdk.PushServiceFactory;
import com.alibaba.sdk.android.push.register.HuaWeiRegister;
import com.alibaba.sdk.android.push.register.MiPushRegister;
import com.zenderen.android.http.RxSchedulers;
import com.zenderen.android.log.L;
import com.zenderen.android.util.AppUtil;
import com.zenderen.android.util.ApplicationContext;
import com.zenderen.android.util.GsonUtil;
import com.github.moduth.blockcanary.BlockCanary;
import com.google.gson.JsonSyntaxException;
import com.ralrarix.motorfans.common.base.MotorRunManager;
import com.ralrarix.motorfans.common.ui.selectimg.FileUtils;
import com.ralrarix.motorfans.common.ui.share.ShareUtil;
import com.ralrarix.motorfans.common.utils.BuriedPointUtil;
import com.ralrarix.motorfans.common.utils.SharePrefrenceUtil;
import com.ralrarix.motorfans.common.utils.Utility;
import com.ralrarix.motorfans.draft.DraftUtil;
import com.ralrarix.motorfans.entity.BuriedPointEntity;
import com.ralrarix.motorfans.entity.UserInfoEntity;
import com.ralrarix.motorfans.http.MotorHttpClient;
import com.ralrarix.motorfans.modules.detail.bean.ContentBean;
import com.ralrarix.motorfans.modules.log.MotorLogManager;
import com.ralrarix.motorfans.modules.mine.history.cache.ViewHistoryCache;
import com.ralrarix.motorfans.modules.splash.SplashActivity;
import com.ralrarix.motorfans.service.FetchBrandsService;
import com.ralrarix.motorfans.util.IntentUtil;
import com.meituan.android.walle.WalleChannelReader;
import com.squareup.leakcanary.RefWatcher;
import com.tencent.bugly.crashreport.CrashReport;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.umeng.analytics.AnalyticsConfig;
import com.umeng.socialize.PlatformConfig;

import io.reactivex.functions.Action;

import java.io.File;
import java.util.Date;
import java.util.concurrent.TimeUnit;

import org.litepal.LitePal;

public class MyApplication extends LeakApplication {
    private static final String TAG = MyApplication.class.getSimpleName();
    /**
     * Created and filled only by initMainProcess, so it stays null in the channel and riding
     * processes.
     */
    public static UserInfoEntity userInfo;
    public static BuriedPointEntity buriedPoint;
    public static String WX_APP_ID = "YOUR_WX_APP_ID";
    public static String WX_APP_SERECET = "YOUR_WX_APP_SECRET";
    public static IWXAPI iwxapi;//微信
    private static MyApplication instance;
    /**
     * Count of activities started but not yet stopped, changed only by ActivityLifecycleTracker;
     * zero means no activity of this process is visible.
     */
    private int startedActivityCount;
    /**
     * Wall-clock milliseconds taken at the start of onCreate.
     */
    public static long coldRunTime;//摩托骑行冷启动开始时间

    /**
     * onCreate compares the running process name with these three names; a process matching none
     * gets only the common setup in onCreate.
     */
    private static final String mainProcessName = "com.ralrarix.motoqixing";
    private static final String channelProcessName = mainProcessName + ":channel";
    /**
     * Stays "local" until the delayed initChannel task overwrites it, so initCrashReport uses
     * whichever value is present when its own task runs.
     */
    public static String channelName = "local";
    private static final String ridingProcessName = mainProcessName.concat(":riding");
    String processName;

    /**
     * Returns null until onCreate has run.
     */
    public static MyApplication getInstance() {
        return instance;
    }

    /**
     * 获取当前应用的RefWatcher
     */
    public static RefWatcher getRefWatcher(Context context) {
        // The cast holds here because this application class extends LeakApplication.
        LeakApplication application = (LeakApplication) context.getApplicationContext();
        return application.refWatcher;
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // Installed in attachBaseContext so classes from secondary dex files can load before
        // onCreate and any content providers run.
        MultiDex.install(this);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        coldRunTime = new Date().getTime();
        // Must be set before the init methods, because the push, crash and WeChat setup read the
        // context back through ApplicationContext and getInstance.
        ApplicationContext.application = this;
        ApplicationContext.context = this;

        AppUtil.syncDebuggable(this);
        processName = Utility.getProcessName();

        L.i("getProcessName--->" + processName);
        // 按进程分别初始化
        if (mainProcessName.equals(processName)) {
            initMainProcess();
        } else if (channelProcessName.equals(processName)) {
            initChannelProcess();
        } else if (ridingProcessName.equals(processName)) {
            initRidingProcess();
        }
    }

    /**
     * Order matters: userInfo is created before restoreUserInfo fills it, and ViewHistoryCache
     * reads the uid only after that restore. With no saved login it gets the entity's default uid.
     */
    private void initMainProcess() {
        BlockCanary.install(this, new AppBlockCanaryContext()).start();
        LitePal.initialize(this);
        registerActivityLifecycleCallbacks(new ActivityLifecycleTracker());
        initPush();
        initEmptyHook();
        // Creates and registers the WeChat API object right away instead of on first use.
        getWXAPI();
        userInfo = new UserInfoEntity();
        buriedPoint = new BuriedPointEntity();
        restoreUserInfo();
        MotorHttpClient.initOkHttp();
        ShareUtil.initialize(this);
        initChannel();
        initCrashReport();

        enableUmengEncrypt();
        startBrandFetch();
        PlatformConfig.setQQZone("YOUR_QQ_APP_ID", "YOUR_QQ_APP_KEY");
        PlatformConfig.setSinaWeibo("YOUR_WEIBO_APP_KEY", "YOUR_WEIBO_APP_SECRET");

        // Resets this stored flag to false on every main-process start.
        SharePrefrenceUtil.getInstance().keep("UPDATA",false);
        ViewHistoryCache.getInstance(userInfo.getUid());


        createProjectDirs();
        convertLegacyDrafts();
    }

    private void startBrandFetch() {
        FetchBrandsService.startFetchBrands(getApplicationContext());
    }

    private void initChannelProcess() {
        //do nothing.
    }

    /**
     * The riding process sets up only crash reporting and the LitePal database.
     */
    private void initRidingProcess() {
        initCrashReport();
        LitePal.initialize(this);
    }

    private void enableUmengEncrypt() {
        AnalyticsConfig.enableEncrypt(true);
    }

    private void initCrashReport() {
        // Runs on an IO worker after a short delay to keep the Bugly setup off the startup path;
        // the channel is attached only when channelName is non-empty.
        RxSchedulers.scheduleWorkerIo(new Action() {
            @Override
            public void run() throws Exception {
                // Bugly initialize.
                CrashReport.UserStrategy strategy = new CrashReport.UserStrategy(ApplicationContext.getApplicationContext());
                strategy.setAppPackageName("com.ralrarix.motoqixing");
                strategy.setEnableANRCrashMonitor(true);
                if (!TextUtils.isEmpty(channelName)) strategy.setAppChannel(channelName);
                strategy.setUploadProcess(true);
                CrashReport.initCrashReport(ApplicationContext.getApplicationContext(), "YOUR_BUGLY_APP_ID", false,
                        strategy);
                CrashReport.setIsDevelopmentDevice(ApplicationContext.getApplicationContext(), false);
            }
        }, 500, TimeUnit.MICROSECONDS);

    }

    private void initReserved() {

    }

    private void initPush() {
        // The push service must be initialized before register is called on it; the callbacks only
        // log the outcome.
        PushServiceFactory.init(ApplicationContext.getApplicationContext());
        PushServiceFactory.getCloudPushService().register(ApplicationContext.getApplicationContext(), new CommonCallback() {
            @Override
            public void onSuccess(String response) {
                Log.d("receiver", "init cloudchannel success");
            }

            @Override
            public void onFailed(String errorCode, String errorMessage) {
                Log.d("receiver", "init cloudchannel failed -- errorcode:" + errorCode + " -- errorMessage:" + errorMessage);
            }
        });
        // Xiaomi and Huawei push registration is deferred to a delayed IO worker.
        RxSchedulers.scheduleWorkerIo(new Action() {
            @Override
            public void run() throws Exception {
                MiPushRegister.register(ApplicationContext.getApplicationContext(), "YOUR_MIPUSH_APP_ID", "YOUR_MIPUSH_APP_KEY");
                HuaWeiRegister.register(ApplicationContext.getApplicationContext());
            }
        }, 500, TimeUnit.MICROSECONDS);
    }

    /**
     * The first call creates the API with WX_APP_ID and registers the app; later calls return the
     * cached object. It needs getInstance to be non-null, so it works only after onCreate has
     * started.
     */
    public static IWXAPI getWXAPI() {
        if (iwxapi == null) {
            iwxapi = WXAPIFactory.createWXAPI(MyApplication.getInstance(), WX_APP_ID, true);
            iwxapi.registerApp(WX_APP_ID);
        }
        return iwxapi;
    }


    private void initEmptyHook() {

    }

    /**
     * 恢复账户
     */
    private void restoreUserInfo() {
        // Restores the account only when the saved uid is above 0 and the saved token is
        // non-empty. For example, uid 0 or an empty token leaves userInfo at its defaults, and so
        // does a uid with no token.
        if (SharePrefrenceUtil.getInstance().read("uid", 0) != null &&
                (int) SharePrefrenceUtil.getInstance().read("uid", 0) > 0 &&
                !TextUtils.isEmpty((String) SharePrefrenceUtil.getInstance().read("token", ""))) {
            userInfo.setUid((int) SharePrefrenceUtil.getInstance().read("uid", 0));
            userInfo.setToken((String) SharePrefrenceUtil.getInstance().read("token", ""));
            userInfo.setUserInfoJsonString((String) SharePrefrenceUtil.getInstance().read("k_u_i_j", ""));
        }
    }


    private void initChannel() {
        RxSchedulers.scheduleWorkerIo(new Action() {
            @Override
            public void run() throws Exception {
                // Walle returns the channel written into the APK, or "local" when none is found;
                // the value then goes to Umeng, channelName and Bugly.
                String channel = WalleChannelReader.getChannel(getApplicationContext(), "local");
                System.out.println("channel--->" + channel);
                AnalyticsConfig.setChannel(channel);
                channelName = channel;
                //上传channel信息
                CrashReport.setAppChannel(getApplicationContext(), channel);
            }
        }, 500, TimeUnit.MICROSECONDS);
    }

    /**
     * 记录应用前后台切换，并在页面恢复时检查剪贴板中的链接
     */
    private class ActivityLifecycleTracker implements ActivityLifecycleCallbacks {
        @Override
        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {

        }

        @Override
        public void onActivityStarted(Activity activity) {
            // A count going from 0 to 1 marks entering the foreground, on first launch or on
            // return from background. For example, A starts (0 to 1, triggers), B starts (1 to 2),
            // A stops (2 to 1), and no switch is reported.
            if (startedActivityCount == 0) {
                MotorRunManager.doColdOrHotRun();
                L.d("MyApplication", ">>>>>>>>>>>>>>>>>>>App切到前台");

            }
            startedActivityCount++;
        }

        @Override
        public void onActivityResumed(Activity activity) {
            L.d("test", "onResume --" + activity.getClass().getName());
            // Index, splash and ad screens are skipped, so the clipboard is checked only on other
            // screens.
            if (activity instanceof IndexActivity || activity instanceof SplashActivity || activity instanceof AdActivity) {
            } else {
                handleClipboardLink(activity);
            }
        }

        @Override
        public void onActivityPaused(Activity activity) {

        }

        @Override
        public void onActivityStopped(Activity activity) {
            // Reaching zero after a stop means no activity is visible, so the background event is
            // logged and reported once per switch.
            startedActivityCount--;
            //如果应用已经对用户不可见了
            if (startedActivityCount == 0) {
                L.d("MyApplication", ">>>>>>>>>>>>>>>>>>>App切到后台");
                MotorLogManager.getInstance().updateLog(MotorRunManager.APP_RUN_BACK_JDD, null, null);
                BuriedPointUtil.upData(MotorRunManager.APP_RUN_BACK);
            }
        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

        }

        @Override
        public void onActivityDestroyed(Activity activity) {
        }
    }

    private void createProjectDirs() {
        RxSchedulers.scheduleWorkerIo(new Action() {
            @Override
            public void run() throws Exception {
                // Creates the project folder, with any missing parents, only if it does not exist
                // yet.
                File file = new File(FileUtils.getProjectFilePath());
                if (!file.exists()) {
                    file.mkdirs();
                }
            }
        }, 100, TimeUnit.MICROSECONDS);
    }

    private void convertLegacyDrafts() {
        RxSchedulers.scheduleWorkerIo(new Action() {
            @Override
            public void run() throws Exception {
                // Runs only while the stored "1_d_c" flag is false. It walks two levels: for each
                // subdirectory of the draft root, every entry inside is passed to the converter,
                // and plain files at the top level are ignored.
                if (!(Boolean) SharePrefrenceUtil.getInstance().read("1_d_c", false)) {
                    File motorsFansDraft = new File(DraftUtil.getMotorsDraftPath(MyApplication.this));
                    if (motorsFansDraft.exists() && motorsFansDraft.isDirectory()) {
                        File[] files = motorsFansDraft.listFiles();
                        if (files != null && files.length > 0) {
                            for (int i = 0; i < files.length; i++) {
                                File file = files[i];
                                if (file.isDirectory()) {
                                    File[] temp = file.listFiles();
                                    for (int j = 0; j < temp.length; j++) {
                                        DraftUtil.convertDraftForVersion150(temp[j]);
                                    }
                                }
                            }
                        }
                    }
                    // The flag is set even when the draft folder is missing or empty, so the
                    // conversion is never tried again.
                    SharePrefrenceUtil.getInstance().keep("1_d_c", true);
                }
            }
        }, 1000, TimeUnit.MICROSECONDS);
    }


    @Override
    public void onLowMemory() {
        super.onLowMemory();
    }

    /**
     * Delegates to FileUtils for the video preview cache location under this application context.
     */
    public String getVideoCachePath() {
        return FileUtils.getMotorVideoPreviewCachePath(this);
    }

    /**
     * 解绑阿里推送服务
     */
    public void unbindAliPush() {
        // Only a successful unbind clears the stored "bind_ali" flag; a failure is logged and
        // leaves it unchanged.
        PushServiceFactory.getCloudPushService().unbindAccount(new CommonCallback() {
            @Override
            public void onSuccess(String response) {
                Log.e(TAG, "解除绑定成功");
                SharePrefrenceUtil.getInstance().keep("bind_ali", false);
            }

            @Override
            public void onFailed(String errorCode, String errorMessage) {
                Log.e(TAG, "解除绑定失败·");
            }
        });
    }

    /**
     * Reads only the first clipboard item as text. If it contains the marker prefix, the text
     * after the first marker is parsed as a ContentBean and opened through IntentUtil.
     */
    private void handleClipboardLink(Activity activity) {
        ClipboardManager systemService = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
        ClipData primaryClip = systemService.getPrimaryClip();
        if (primaryClip != null && primaryClip.getItemCount() >= 1) {
            ClipData.Item item = primaryClip.getItemAt(0);
            CharSequence clip = item.getText();
            if (item != null && !TextUtils.isEmpty(clip)) {
                L.d("MyApplication", "clip = " + clip);
                if (clip.toString().contains("motor://com.ralrarix.fans/?params=")) {
                    // split takes a regex, hence the escaped question mark. If the marker ends the
                    // text, trailing empty parts are dropped, length is 1, and nothing opens.
                    String[] split = clip.toString().split("motor://com.ralrarix.fans/\\?params=");
                    if (split.length > 1) {
                        try {
                            IntentUtil.toIntent(activity, GsonUtil.fromJson(split[1], ContentBean.class));
                        } catch (JsonSyntaxException e) {
                            e.printStackTrace();
                        }

                    }
                    // The clipboard is cleared whenever the marker was found, even if parsing
                    // failed, so the same link is not handled again on the next resume.
                    systemService.setPrimaryClip(ClipData.newPlainText("empty", ""));
                }
            }
        }
    }

}
