/*
 * Builds the settings screen. Most row clicks pass through one onClick switch that opens other
 * screens, web pages, the share sheet or dialogs. MyApplication.userInfo is the shared login
 * state: onResume shows the account row and exit button only when its uid is nonzero, and logout
 * replaces it and clears the stored login. The activity stays registered with EventBus from
 * onCreate to onDestroy, so an UpdateCheckEvent can close the loading dialog opened by the update
 * check. Repeated taps on the version row call FileUtils.copyDb2Sdcard.
 */
package com.ralrarix.motorfans.mine;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.zenderen.android.util.OrangeToast;
import com.ralrarix.motorfans.BaseActiviy;
import com.ralrarix.motorfans.MyApplication;
import com.ralrarix.motorfans.R;
import com.ralrarix.motorfans.common.MotorGenderView;
import com.ralrarix.motorfans.common.ui.CustomToast;
import com.ralrarix.motorfans.common.ui.selectimg.FileUtils;
import com.ralrarix.motorfans.common.ui.share.More;
import com.ralrarix.motorfans.common.utils.CleanCacheUtil;
import com.ralrarix.motorfans.common.utils.ConstantUtil;
import com.ralrarix.motorfans.common.utils.DialogUtils;
import com.ralrarix.motorfans.common.utils.SharePrefrenceUtil;
import com.ralrarix.motorfans.common.utils.UpdateManager;
import com.ralrarix.motorfans.common.utils.Utility;
import com.ralrarix.motorfans.entity.UserInfoEntity;
import com.ralrarix.motorfans.event.LoginEvent;
import com.ralrarix.motorfans.event.UpdateCheckEvent;
import com.ralrarix.motorfans.home.WebActivity;
import com.ralrarix.motorfans.map.ToastUtil;
import com.ralrarix.motorfans.modules.mine.security.AccountSecurityActivity;
import com.ralrarix.motorfans.view.bar.BarStyle1;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SettingActivity extends BaseActiviy implements View.OnClickListener{

    private String logTag = "APP@SettingActivity";

    //线上地址
    private static final String ABOUT_URL = "https://wap.app.example/aboutmotor?client=true";
    private static final String USER_AGREEMENT_URL = "https://wap.app.example/useragreement?client=true";
    private static final String CONTACT_US_URL = "https://wap.app.example/contactUs?client=true";

    private Button exitButton;
    private LinearLayout loginUserLayout;
    private TextView userNameView;
    private MotorGenderView userAvatarView;

    private int versionClickCount = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Paired with the unregister in onDestroy. While registered, EventBus holds a reference to
        // this activity.
        EventBus.getDefault().register(this);
        setContentView(R.layout.activity_setting);

        BarStyle1 setting_bar = (BarStyle1) findViewById(R.id.setting_bar);
        setting_bar.displayLeft(R.drawable.ic_back, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        setting_bar.setTitle("设置");

        findViewById(R.id.btn_clear).setOnClickListener(this);
        findViewById(R.id.linear_privacy).setOnClickListener(this);//隐私设置
        ((LinearLayout)findViewById(R.id.linear_share)).setOnClickListener(this);
        ((LinearLayout) findViewById(R.id.linear_safe)).setOnClickListener(this);
        ((LinearLayout) findViewById(R.id.linear_about)).setOnClickListener(this);
        ((LinearLayout) findViewById(R.id.linear_agree)).setOnClickListener(this);
        ((LinearLayout) findViewById(R.id.linear_start)).setOnClickListener(this);
        findViewById(R.id.linear_riding).setOnClickListener(this);
        loginUserLayout = (LinearLayout)findViewById(R.id.ll_login_user);
        userAvatarView = (MotorGenderView) findViewById(R.id.iv_user);
        userNameView = (TextView) findViewById(R.id.tv_name);
        //反馈
        findViewById(R.id.linear_feedback).setOnClickListener(this);

        //升级
        findViewById(R.id.linear_update).setOnClickListener(this);

        exitButton = (Button)findViewById(R.id.btn_exit);
        exitButton.setOnClickListener(this);

        findViewById(R.id.rl_user).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //跳转用户个人信息
                UserCenter.startActivity(SettingActivity.this);
            }
        });
        //收货地址
        findViewById(R.id.ll_addr).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                WebActivity.startActivity(SettingActivity.this,
                        "https://wap.app.example/my-address?type=reset", "我的收货地址");
            }
        });

        // Read once here and captured by the version-row listener for its toast.
        String versionName = Utility.getRawVersionName(this);
        ((TextView) findViewById(R.id.id_app_vername)).setText("摩托迷 Motorfans  V" + versionName);

        // Counts taps; taps 1 to 5 take the count from 0 to 5. The sixth tap finds the count
        // already at 5 and calls copyDb2Sdcard, which shows the version in a toast only if it
        // returns true. That tap resets the count whether or not the copy succeeded.
        findViewById(R.id.ll_version).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (versionClickCount == 5) {
                    boolean isSuccess = FileUtils.copyDb2Sdcard();
                    if (isSuccess) {
                        ToastUtil.show(SettingActivity.this, "当前版本号：" + versionName);
                    }
                    versionClickCount = 0;
                } else {
                    versionClickCount++;
                }
            }
        });
    }

    @Override
    protected void onResume() {
        // Runs on every resume, so the header and exit button follow logins and logouts made on
        // other screens. The code treats uid 0 as logged out.
        if(MyApplication.userInfo.getUid()==0){
            exitButton.setVisibility(View.GONE);
            loginUserLayout.setVisibility(View.GONE);
        }else{
            exitButton.setVisibility(View.VISIBLE);
            loginUserLayout.setVisibility(View.VISIBLE);
            userNameView.setText(MyApplication.userInfo.getUsername());
            userAvatarView.setData(MyApplication.userInfo.getGender(), MyApplication.userInfo.getAvatar());
        }
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    /**
     * Runs on the main thread whatever thread posted the event. Its only effect is to close the
     * dialog shown by the update row.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUpdateCheckEvent(UpdateCheckEvent updateCheckEvent){
        hideLoadingDialog();
    }


    /**
     * The in-memory user is replaced before LoginEvent(false) is posted, so subscribers reading
     * MyApplication.userInfo already see the empty entity. The stored uid is set to 0 to match the
     * check in onResume.
     */
    private void logout() {
        MyApplication.userInfo = new UserInfoEntity();
        SharePrefrenceUtil.getInstance().keep("uid", 0);
        SharePrefrenceUtil.getInstance().keep("token", null);
        // 已存储的个人资料数据
        SharePrefrenceUtil.getInstance().keep("k_u_i_j", "");
        EventBus.getDefault().post(new LoginEvent(false));
        MyApplication.getInstance().unbindAliPush();
        CustomToast.makeText(SettingActivity.this, "退出成功", Toast.LENGTH_LONG).show();
        finish();
    }


    @Override
    public void onClick(View view) {
        // Each case handles one row id, and ids not listed do nothing. The back button, user row,
        // address row and version row have their own listeners and never reach this method.
        switch (view.getId()) {
            case R.id.linear_safe://账号安全
                startActivity(new Intent(SettingActivity.this, AccountSecurityActivity.class));
                break;

            case R.id.linear_privacy: //隐私设置
                PositionShareSettingActivity.newInstance(this);
                break;

            case R.id.btn_clear:      //清除缓存
                // The user cannot dismiss this dialog. It closes after a fixed 1000 ms, however
                // long clearAllCache takes.
                showNoCancelLoadingDialog("正在清理...");
                CleanCacheUtil.clearAllCache(getApplicationContext());
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        hideLoadingDialog();
                        OrangeToast.showToast("清除缓存成功");
                    }
                }, 1000);
                break;
            case R.id.linear_riding://骑行指南
                WebActivity.startActivity(SettingActivity.this, "https://wap.app.example/desc/start-help", "");
                break;
            case R.id.linear_feedback: //意见反馈
                // onClickRepot opens FeedBackActivity and onClickEdit opens the common-problem web
                // page. The two labels and the final flag are passed through to DialogUtils.
                DialogUtils.getForumMoreDialogAndEdit(SettingActivity.this, new DialogUtils.OnForumMoreAndEditClickListener() {
                    @Override
                    public void onClickRepot() {
                        Intent intent = new Intent(SettingActivity.this,FeedBackActivity.class);
                        startActivity(intent);
                    }

                    @Override
                    public void onClickEdit() {
                        WebActivity.startActivity(SettingActivity.this, "https://wap.app.example/common-problem", "");
                    }
                },"吐槽反馈","常见问题",true).show();
                break;
            case R.id.linear_share: //分享给好友
                // Shares a fixed title, description, logo and download page through the More
                // sheet.
                More.of(new More.ShareConfig("摩托迷，摩托车爱好者的乐园",
                        "摩托迷，将摩旅进行到底！",
                        ConstantUtil.SHARE_LOGO_URL,
                        "https://wap.app.example/download")).show(this);
                break;
            case R.id.linear_start: //给应用一个赞

                // If no app handles the market: link, startActivity throws
                // ActivityNotFoundException, which lands in the catch and shows the toast.
                // NEW_TASK lets the store open in its own task.
                try {
                    Uri uri = Uri.parse("market://details?id=" + getPackageName());
                    Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(intent);
                } catch (Exception e) {
                    OrangeToast.showToast("您的手机没有安装Android应用市场");
                    e.printStackTrace();
                }
                break;
            case R.id.linear_update://检查更新
                // The dialog is closed only by onUpdateCheckEvent, so it depends on UpdateManager
                // posting an UpdateCheckEvent.
                showNoCancelLoadingDialog("正在检测更新...");
                UpdateManager updateManager = new UpdateManager(this);
                updateManager.checkUpdate(true);
                break;
            case R.id.linear_agree://用户协议
                WebActivity.startActivity(SettingActivity.this, USER_AGREEMENT_URL, "用户协议");
                break;
            case R.id.linear_about://关于摩托迷
                WebActivity.startActivity(SettingActivity.this, ABOUT_URL, "关于摩托迷");
                break;
            case R.id.btn_exit: //退出登录
                logout();
                break;
        }
    }

    /**
     * Plain launcher with no extras. The screen reads login state from MyApplication.userInfo in
     * onResume.
     */
    public static void startActivity(Context context) {
        context.startActivity(new Intent(context,SettingActivity.class));
    }

}
