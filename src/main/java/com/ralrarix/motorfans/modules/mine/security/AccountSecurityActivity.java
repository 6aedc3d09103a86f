/*
 * Shows the account and security screen: username, bound mobile number and WeChat binding state,
 * all read from the shared MyApplication.userInfo. Rows open the phone binding, password change
 * and username change screens, while the WeChat row is handed to a presenter that binds or unbinds
 * and calls back through Contact.View. onResume re-renders the mobile, WeChat and username views
 * so changes made in the child screens appear on return, and a password change that reports a
 * finish result closes this screen too.
 */
package com.ralrarix.motorfans.modules.mine.security;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenderen.android.framework.CommonActivity;
import com.ralrarix.motorfans.MyApplication;
import com.ralrarix.motorfans.R;
import com.ralrarix.motorfans.common.ui.dialog.CommonDialog;
import com.ralrarix.motorfans.common.ui.dialog.ShowDialog;
import com.ralrarix.motorfans.common.utils.Debug;
import com.ralrarix.motorfans.login.BindPhoneActivity;
import com.ralrarix.motorfans.mine.ModifyPasswordActivity;
import com.ralrarix.motorfans.mine.ModifyUsernameActivity;
import com.ralrarix.motorfans.view.bar.BarStyle1;

public class AccountSecurityActivity extends CommonActivity implements Contact.View {
    /**
     * Log tag for the activity-result trace below.
     */
    private static final String TAG = "JDD@UserCenter";

    /**
     * Starts this screen from any Context; no extras are needed because all data comes from
     * MyApplication.userInfo.
     */
    public static void startActivity(Context context) {
        context.startActivity(new Intent(context, AccountSecurityActivity.class));
    }

    private BarStyle1 barStyle1;
    private LinearLayout weChatLayout; // 用于接收点击事件
    private TextView mobileText, modifyMobileText, weChatText, usernameText;// 手机，修改/替换按钮，微信，用户名
    private ImageView accessUsernameImg;

    @Override
    protected int setContentViewId() {
        return R.layout.activity_account_center;
    }

    @Override
    public void initView() {
        barStyle1 = findViewById(R.id.account_security_toolbar);
        barStyle1.setTitle("账号与安全");
        barStyle1.displayLeft(R.drawable.ic_back, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        weChatLayout = findViewById(R.id.account_security_ll_wechat);
        mobileText = findViewById(R.id.account_security_tv_mobile);
        modifyMobileText = findViewById(R.id.account_security_tv_modify_mobile);
        weChatText = findViewById(R.id.account_security_tv_wechat);
        usernameText = findViewById(R.id.account_security_tv_username);
        accessUsernameImg = findViewById(R.id.account_security_img_access_username);

        // Set only here, not in onResume, so a renamed user is shown only after the activity is
        // recreated; MyApplication.userInfo must already be non-null.
        usernameText.setText(MyApplication.userInfo.getUsername());
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // The presenter is created here; the WeChat click handler and onDestroy both dereference
        // it.
        initPresenter();
    }


    // 微信是否已经绑定
    private boolean isWeChatBound() {
        // Treats null, an empty string and the literal text "null" as unbound.
        return MyApplication.userInfo.getWechat() != null && !MyApplication.userInfo.getWechat().equals("")
                && !MyApplication.userInfo.getWechat().equals("null");
    }

    @Override
    protected void initListener() {
        weChatLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The same row toggles: a bound account triggers unbinding, an unbound one
                // triggers binding.
                if (isWeChatBound()) {
                    presenter.unbindWeChat();
                } else {
                    presenter.bindWeChat();
                }
            }
        });

        findViewById(R.id.linear_username).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only status 1 reacts; any other value leaves the username row inert, matching
                // the icon that refreshUsernameIcon hides.
                if (MyApplication.userInfo.usernameStatus == 1) {
                    // Kept in a field so the cancel listener can reach it; the apply button opens
                    // ModifyUsernameActivity without dismissing the dialog here.
                    commonDialog = new CommonDialog(getActivity(), null, "修改用户名需要审核，只可申请一次", "取消", "申请", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            commonDialog.dismiss();
                        }
                    }, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent = new Intent(AccountSecurityActivity.this, ModifyUsernameActivity.class);
                            AccountSecurityActivity.this.startActivity(intent);
                        }
                    });
                    commonDialog.showDialog();
                }
            }
        });
        findViewById(R.id.linear_phone).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(AccountSecurityActivity.this, BindPhoneActivity.class);
                startActivity(intent);
            }
        });

        findViewById(R.id.linear_modifpass).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(AccountSecurityActivity.this, ModifyPasswordActivity.class);
                // Request code 99 is matched in onActivityResult to react to a finished password
                // change.
                startActivityForResult(intent, 99);
            }
        });
    }

    /**
     * 刷新显示
     */
    @Override
    protected void onResume() {
        super.onResume();

        // Re-rendered on each resume because the child screens opened from here can change the
        // mobile, WeChat or username status.
        refreshMobileText();
        refreshWeChatButton();
        refreshUsernameIcon();
    }

    /**
     * 更新微信绑定按钮
     */
    private void refreshWeChatButton() {
        if (isWeChatBound()) {
            weChatText.setText("已绑定");
            weChatText.setTextColor(ContextCompat.getColor(this, R.color.c999999));
            weChatText.setBackgroundDrawable(ContextCompat.getDrawable(this, R.drawable.bg_353538_radius_3));
        } else {
            weChatText.setText("绑定");
            weChatText.setTextColor(ContextCompat.getColor(this, R.color.c333333));
            weChatText.setBackgroundDrawable(ContextCompat.getDrawable(this, R.drawable.bg_btn_orange));
        }
    }

    /**
     * 刷新手机展示
     */
    private void refreshMobileText() {
        // A missing mobile, including the literal "null", shows a binding prompt and hides the
        // change-number label.
        if (TextUtils.isEmpty(MyApplication.userInfo.getMobile())
                || MyApplication.userInfo.getMobile().equals("null")) {
            mobileText.setText("为了您的账户安全，建议绑定手机号");
            modifyMobileText.setVisibility(View.GONE);
        } else {
            mobileText.setText(MyApplication.userInfo.getMobile());
            modifyMobileText.setText("更换绑定号码");
            modifyMobileText.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 更新用户名修改图标的显示
     */
    private void refreshUsernameIcon() {
        if (MyApplication.userInfo.usernameStatus == 1) {
            accessUsernameImg.setVisibility(View.VISIBLE);
        } else {
            accessUsernameImg.setVisibility(View.GONE);
        }


    }

    @Override
    protected void onActivityResult(int requestCode, int rescode, Intent data) {
        super.onActivityResult(requestCode, rescode, data);
        Debug.i(TAG, "onActivityResult;requestCode :" + requestCode + "; rescode:" + rescode);
        // Cancelled results are ignored; only RESULT_OK replies are inspected.
        if (rescode == RESULT_OK) {
            switch (requestCode) {
                case 99:
                    // A RESULT_OK reply to request 99 must include a "finish" extra, since it is
                    // dereferenced directly; the value "finish" closes this screen as well.
                    if (data.getStringExtra("finish").equals("finish")) {
                        finish();
                    }
                    break;
            }
        }
    }

    @Override
    public void initPresenter() {
        presenter = new WeChatBindPresenter(this);
    }

    private Contact.Presenter presenter;
    CommonDialog commonDialog;

    @Override
    protected void onDestroy() {
        // The presenter is released before the activity's own teardown runs.
        presenter.onDestroy();
        super.onDestroy();
    }

    @Override
    public void onWeChatStatusChanged() {
        // Only the WeChat button is redrawn; the mobile and username views wait for the next
        // resume.
        refreshWeChatButton();
    }

    @Override
    public void showAlertDialog(CharSequence title, CharSequence rightText) {
        ShowDialog d = new ShowDialog(this, title, rightText, null);
        d.showDialog();
    }

    @Override
    public void showDialog(CharSequence title, CharSequence rightText, CharSequence leftText, View.OnClickListener rightListener) {
        // ShowDialog receives leftText before rightText, the reverse of this method's parameter
        // order.
        ShowDialog d = new ShowDialog(this, title, leftText, rightText, rightListener);
        d.showDialog();
    }
}
