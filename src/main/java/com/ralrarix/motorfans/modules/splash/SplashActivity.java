/*
 * Runs the launch screen. On create it fills device details into the shared analytics holder,
 * reports launch events, resends any analytics data left from a failed upload, records this
 * launch's time in preferences, and asks the presenter to start the ad and home-label fetches. On
 * start the presenter picks a destination and later calls one of the navigate methods; each opens
 * the next screen with a slide animation and finishes this one. The messaging and dialog callbacks
 * are empty, so this screen shows nothing to the user itself.
 */
package com.ralrarix.motorfans.modules.splash;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.ralrarix.motorfans.AdActivity;
import com.ralrarix.motorfans.IndexActivity;
import com.ralrarix.motorfans.MTMainActivity;
import com.ralrarix.motorfans.MyApplication;
import com.ralrarix.motorfans.R;
import com.ralrarix.motorfans.common.domain.executor.impl.ThreadExecutor;
import com.ralrarix.motorfans.common.threading.MainThreadImpl;
import com.ralrarix.motorfans.common.utils.BuriedPointUtil;
import com.ralrarix.motorfans.common.utils.PhoneUtil;
import com.ralrarix.motorfans.common.utils.SharePrefrenceUtil;
import com.ralrarix.motorfans.entity.AdEntity;
import com.ralrarix.motorfans.entity.BuriedPointEntity;
import com.ralrarix.motorfans.http.MyCallBack;
import com.ralrarix.motorfans.http.WebApi;
import com.ralrarix.motorfans.mine.MineMsgFactory;
import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class SplashActivity extends Activity implements Contact.View {

    /**
     * Set in initPresenter and stays null when onCreate exits early.
     */
    Contact.Presenter presenter;

    /*
    将需要上传的数据保存下来
     */
    List<BuriedPointEntity> buriedPoints = new ArrayList<BuriedPointEntity>();

    @Override
    protected void onResume() {
        super.onResume();
        // Paired with MobclickAgent.onPause in onPause, so the analytics SDK sees both the start
        // and the end of each visit.
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // When this activity is not the root of its task, it reports event 501003 and closes
        // instead of running the splash. Because finish is called inside onCreate, Android goes
        // straight to onDestroy, so onStart never reaches the unset presenter.
        if (!isTaskRoot()) {
            BuriedPointUtil.upData(501003, MyApplication.userInfo.getUid()
                    , "", "");
            finish();
            return;
        }
        // The presenter must exist before onStart calls start on it, which is why it is created
        // ahead of the rest of this setup.
        initPresenter();
        reportFirstOpen();
        //获取设备唯一标识
        MyApplication.buriedPoint.deviceId = PhoneUtil.getImei(this);
        //设备型号
        MyApplication.buriedPoint.model = PhoneUtil.getSysMODEL();
        //pkg为包信息
        MyApplication.buriedPoint.pkg = MyApplication.channelName;
        //netEnv为网络环境，如WI-FI、2G、3G、4G
        MyApplication.buriedPoint.netEnv = PhoneUtil.GetNetype(this);
        //client为版本信息，如v2.5.3
        MyApplication.buriedPoint.client = PhoneUtil.getAppVersionName(this);
        BuriedPointUtil.upData(501001, MyApplication.userInfo.getUid()
                , "", "");

        MineMsgFactory.getInstance().setMineMsgVaue("1");

        /**
         * 判断是否还存在上传失败的数据
         */
        String bf_data = (String) SharePrefrenceUtil.getInstance().read("BURIED_POINT", null);
        // Both null and an empty string mean nothing is pending. The stored value must be a JSON
        // array of BuriedPointEntity; an empty array sends nothing, and text Gson cannot parse
        // makes fromJson throw here.
        if (bf_data != null && !bf_data.equals("")) {
            //初始化Gson
            Type listType = new TypeToken<ArrayList<BuriedPointEntity>>() {
            }.getType();
            Gson gson = new Gson();
            buriedPoints = gson.fromJson(bf_data, listType);
            if (buriedPoints != null && buriedPoints.size() != 0) {
                BuriedPointUtil.upData(buriedPoints);
            }
        }

        /*
        获取当前的启动时间和启动时间段
         */
        Date date = new Date(System.currentTimeMillis());
        // The preference key is the text of Date.toString for this moment, which includes the time
        // down to the second. If that key already holds a value, ",<current millis>" is appended
        // to it, so a stored "T1" becomes "T1,T2".
        long time = System.currentTimeMillis();
        if (SharePrefrenceUtil.getInstance().read("" + date, null) == null) {
            //如果获取不到启动的时间，则认为当前是第一次启动app，将时间保存下来
            SharePrefrenceUtil.getInstance().keep("" + date, time);
        } else {
            //若能从手机中获取到时间，则就将保存的启动时长和当前的启动时长合并
            String record = SharePrefrenceUtil.getInstance().read("" + date, null) + "," + time;
            SharePrefrenceUtil.getInstance().keep("" + date, record);
        }

        // Both calls go through the presenter, which hands each fetch to a service start method.
        presenter.fetchAdvertisement(this);
        //获取首页标签
        presenter.fetchHomeLabelList(this);
    }

    private void reportFirstOpen() {
        // The empty callback means the result of this report is ignored.
        WebApi.Track.reportFirstOpenToday(MyApplication.userInfo.getUid(), new MyCallBack.Empty());
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Triggers the presenter's background launch counting and the delayed navigation.
        presenter.start();
    }

    /**
     * These IApiRequestView callbacks are left empty: the splash shows no messages or loading
     * dialog and always reports that no dialog is showing.
     */
    @Override
    public void showNetErrorMsg(String errorMsg) {
    }

    @Override
    public void showNetErrorMsg(int errorMsg) {
    }

    @Override
    public void showNoticeMsg(String msg, int isError) {
    }

    @Override
    public void showNoticeMsg(int msgRes, int isError) {
    }

    @Override
    public boolean isDialogShowing() {
        return false;
    }

    @Override
    public void showLoadingDialog() {
    }

    @Override
    public void showLoadingDialog(String s) {
    }

    @Override
    public void showLoadingDialog(boolean b) {
    }

    @Override
    public void showUnCancelableLoadingDialog(String s) {
    }

    @Override
    public void cancelLoadingDialog() {
    }

    /**
     * Left empty so Back does nothing on the splash; the screen only closes by navigating onward.
     */
    @Override
    public void onBackPressed() {
    }

    @Override
    public void startActivity(Intent intent) {
        super.startActivity(intent);
        // Adds the right-to-left slide transition to every startActivity call made through this
        // activity, including the guide and main page navigations.
        overridePendingTransition(R.anim.activity_in_from_right, R.anim.activity_out_to_left);
    }

    @Override
    public void navigate2GuidePage() {
        startActivity(new Intent(SplashActivity.this, IndexActivity.class));
        // Finishing after starting the next screen keeps the splash out of the back stack.
        SplashActivity.this.finish();
    }

    @Override
    public void navigate2MainPage() {
        startActivity(new Intent(SplashActivity.this, MTMainActivity.class));
        SplashActivity.this.finish();
    }

    @Override
    public void navigate2AdPage(AdEntity adEntity) {
        AdActivity.start(this, adEntity);
        SplashActivity.this.finish();
    }

    @Override
    public File filesDir() {
        // Gives the presenter the app-private files directory that it builds ad image paths under.
        return getFilesDir();
    }

    protected void initPresenter() {
        // Uses the shared background executor and main-thread poster; bindView attaches this
        // activity as the view that the navigation calls reach.
        presenter = new SplashPresenter(ThreadExecutor.getInstance(), MainThreadImpl.getInstance());
        presenter.bindView(this);
    }

}
