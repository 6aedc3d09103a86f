/*
 * Registers a new account with a mobile number and an SMS code, and can log in to a number that is
 * already registered using the same code. getcode sends the code request, and the shared
 * countDownTimer limits how often the button can be pressed. registerWithCode sends the encrypted
 * number and code. On success it writes the response into MyApplication.userInfo, saves uid, token
 * and state through SharePrefrenceUtil, posts a LoginEvent and a newuser DialogEvent on EventBus,
 * and finishes with RESULT_OK. A server code of 101 opens a CommonDialog whose login button calls
 * loginWithCode. loginWithCode stores the session the same way, reports device details and binds
 * the push account once, tracked by the bind_ali preference.
 */
package com.ralrarix.motorfans.login;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.sdk.android.push.CommonCallback;
import com.alibaba.sdk.android.push.noonesdk.PushServiceFactory;
import com.ralrarix.motorfans.BaseActiviy;
import com.ralrarix.motorfans.MTMainActivity;
import com.ralrarix.motorfans.MyApplication;
import com.ralrarix.motorfans.R;
import com.ralrarix.motorfans.common.ui.CustomToast;
import com.ralrarix.motorfans.common.ui.StringUtil;
import com.ralrarix.motorfans.common.ui.dialog.CommonDialog;
import com.ralrarix.motorfans.common.utils.AESUtils;
import com.ralrarix.motorfans.common.utils.BuriedPointUtil;
import com.ralrarix.motorfans.common.utils.Debug;
import com.ralrarix.motorfans.common.utils.PhoneUtil;
import com.ralrarix.motorfans.common.utils.SharePrefrenceUtil;
import com.ralrarix.motorfans.entity.UserInfoEntity;
import com.ralrarix.motorfans.event.DialogEvent;
import com.ralrarix.motorfans.event.LoginEvent;
import com.ralrarix.motorfans.home.WebActivity;
import com.ralrarix.motorfans.http.MyCallBack;
import com.ralrarix.motorfans.http.WebApi;
import com.tencent.bugly.crashreport.CrashReport;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

public class RegistActivity extends BaseActiviy implements View.OnClickListener {

    /**
     * Set to this in onCreate and cleared in onDestroy. The registerWithCode callback checks it
     * before showing the already-registered dialog, so that dialog is skipped once the activity is
     * destroyed.
     */
    Context hostContext;

    /**
     * Starts the screen with a plain startActivity. When it is opened this way, the results set
     * before finish reach no caller.
     */
    public static void startActivity(Context context) {
        context.startActivity(new Intent(context, RegistActivity.class));
    }

    private String logTag = "ACME@RegistActivity";
    /**
     * Kept in a field so that the dialog's own second-button listener can dismiss it.
     */
    public CommonDialog dialog;
    private ImageView clearAccountIcon;

    private EditText accountInput;

    private EditText passwordInput;

    private Button getCodeButton;
    /**
     * Removes spaces and newlines from each inserted chunk. Returning null keeps the input
     * unchanged, so typing "13 8" leaves "138". The account field and the code field both use it.
     */
    private InputFilter spaceFilter = new InputFilter() {
        @Override
        public CharSequence filter(CharSequence source, int start,
                                   int end, Spanned dest, int dstart, int dend) {
            String text = source.subSequence(start, end).toString();
            if (text.contains(" ") || text.contains("\n"))
                return text.replace(" ", "").replace("\n", "");
            return null;
        }
    };

    private TextView accountTipView;
    // WebApi.registerByCode keeps only a weak reference to its callback: held here for the call.
    private MyCallBack registerCallback;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_regist);
        hostContext = this;
        initViews();
    }

    private void initViews() {
        Button loginBtn = (Button) findViewById(R.id.btn_login);
        loginBtn.setOnClickListener(this);
        clearAccountIcon = (ImageView) findViewById(R.id.img_cancel);
        clearAccountIcon.setOnClickListener(this);
        accountInput = (EditText) findViewById(R.id.et_account);
        passwordInput = (EditText) findViewById(R.id.et_password);
        getCodeButton = (Button) findViewById(R.id.btn_getcode);
        getCodeButton.setOnClickListener(this);
        accountInput.setFilters(new InputFilter[]{spaceFilter});
        passwordInput.setFilters(new InputFilter[]{spaceFilter});
        ImageView backButton = (ImageView) findViewById(R.id.id_back);


        accountTipView = (TextView) findViewById(R.id.tv_account);

        backButton.setOnClickListener(this);
        findViewById(R.id.btn_agree).setOnClickListener(this);
        // Shows the clear icon only while the account field has text. INVISIBLE, rather than GONE,
        // keeps the icon's layout space when the field is empty.
        accountInput.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {


                if (s.length() > 0) {
                    clearAccountIcon.setVisibility(View.VISIBLE);
                } else {
                    clearAccountIcon.setVisibility(View.INVISIBLE);
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.id_back:
                finish();
                break;
            case R.id.img_cancel:
                accountInput.setText("");

                break;
            case R.id.btn_login:

                // The second field's text is sent as the verification code. The checks run in
                // order: empty number, then StringUtil.isMobileNO, then empty code. Only the first
                // failure is shown.
                String phone2 = accountInput.getText().toString();
                String password = passwordInput.getText().toString();
                if (phone2.isEmpty()) {
                    CustomToast.makeText(this, "手机号码不能为空", Toast.LENGTH_LONG).show();
                } else if (!StringUtil.isMobileNO(phone2)) {
                    CustomToast.makeText(this, "非法手机号,请重新输入", Toast.LENGTH_LONG).show();
                } else if (password.isEmpty()) {
                    CustomToast.makeText(this, "验证码不能为空", Toast.LENGTH_LONG).show();
                } else {
                    registerWithCode(phone2, password);
                }
                break;
            case R.id.btn_getcode:
                String telphone = accountInput.getText().toString();
                if (telphone.isEmpty()) {
                    CustomToast.makeText(this, R.string.account_phone, Toast.LENGTH_LONG).show();
                } else if (!StringUtil.isMobileNO(telphone)) {
                    CustomToast.makeText(this, R.string.erroe_phone, Toast.LENGTH_LONG).show();
                } else {
                    // The cooldown starts only after the number passes validation, right after the
                    // request is sent, and it runs whatever the request's outcome.
                    getcode(telphone);
                    countDownTimer.start();
                }
                break;
            case R.id.btn_agree:
                BuriedPointUtil.upData(501019);
                WebActivity.startActivity(this, "\nhttps://wap.appsite.example/useragreement?client=true", "用户注册协议");
                break;
        }
    }

    CountDownTimer countDownTimer = new CountDownTimer(60000, 1000) {
        @Override
        public void onTick(long millisUntilFinished) {
            getCodeButton.setEnabled(false);
            getCodeButton.setText((millisUntilFinished / 1000) + "s");
        }

        @Override
        public void onFinish() {
            getCodeButton.setEnabled(true);
            getCodeButton.setText(R.string.getverifycode);
        }
    };

    @Override
    protected void onDestroy() {
        // Clearing hostContext tells a late registerWithCode callback not to show its dialog. The
        // timer is cancelled before it is dropped so that no tick touches getCodeButton
        // afterwards.
        hostContext = null;
        countDownTimer.cancel();
        countDownTimer = null;
        Debug.d("MotorFans", "registerActivity destroy");
        super.onDestroy();
    }

    /**
     * Sends only the SMS request; the caller starts the cooldown. The number is encrypted first. A
     * server code of 0 shows a success toast, any other code shows the server's msg, and network
     * errors go to StringUtil.Error.
     */
    public void getcode(String phone) {
        String telphone = AESUtils.encrypt(phone);
        BuriedPointUtil.upData(501010);
        WebApi.getTeleCode(telphone, new MyCallBack() {
            @Override
            public void onError(Call request, Exception e, int id) {
                StringUtil.Error(RegistActivity.this, e);

            }

            @Override
            public void onSuccess(String t) {
                try {
                    JSONObject jsonObject = new JSONObject(t);
                    if (jsonObject.getInt("code") == 0) {
                        CustomToast.makeText(RegistActivity.this, "获取验证码成功", Toast.LENGTH_LONG).show();
                    } else {
                        CustomToast.makeText(RegistActivity.this, jsonObject.getString("msg"), Toast.LENGTH_LONG).show();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Sends the encrypted number and the raw code. The response's code field picks one of three
     * outcomes: 0 means registered, 101 means already registered, and anything else shows the
     * server message.
     */
    private void registerWithCode(final String account, final String code) {
        BuriedPointUtil.upData(501015);
        WebApi.registerByCode(AESUtils.encrypt(account), code, registerCallback = new MyCallBack() {
            @Override
            public void onError(Call request, Exception e, int id) {
                StringUtil.Error(RegistActivity.this, e);

            }

            @Override
            public void onSuccess(String t) {
                try {
                    JSONObject jsonObject = new JSONObject(t);
                    int errorCode = jsonObject.getInt("code");
                    // Code 0: the data object replaces the fields of MyApplication.userInfo, and
                    // its uid, token and state are then saved through SharePrefrenceUtil. The
                    // saving has to come after setUserInfo, because it reads the updated userInfo.
                    if (errorCode == 0) {
                        CustomToast.makeText(RegistActivity.this, "绑定成功", Toast.LENGTH_LONG).show();
                        UserInfoEntity.setUserInfo(MyApplication.userInfo, jsonObject.getString("data"));
                        // An empty token after a successful register does not stop the flow. It is
                        // reported to CrashReport as a caught exception that includes the raw
                        // data, then saving and the events continue.
                        if (TextUtils.isEmpty(MyApplication.userInfo.getToken())) {
                            Throwable throwable = new Throwable("none token after register by code?  " + jsonObject.getString("data"));
                            CrashReport.postCatchedException(throwable);
                            throwable.printStackTrace();
                        }
                        SharePrefrenceUtil.getInstance().keep("uid", MyApplication.userInfo.getUid());
                        SharePrefrenceUtil.getInstance().keep("token", MyApplication.userInfo.getToken());
                        SharePrefrenceUtil.getInstance().keep("user_state", MyApplication.userInfo.getState());
                        EventBus.getDefault().post(new LoginEvent(true));
                        //弹窗事件
                        DialogEvent event = new DialogEvent();
                        event.type = "newuser";
                        EventBus.getDefault().post(event);
                        Intent intent = new Intent();
                        intent.putExtra("result", "yes");
                        // Returns RESULT_OK (-1) with result=yes, the same result the login path
                        // returns.
                        setResult(-1, intent);
                        finish();
                    } else if (errorCode == 101) {
                        if (hostContext != null) {
                            accountTipView.setText(jsonObject.getString("msg"));
                            accountTipView.setVisibility(View.VISIBLE);
                            dialog = new CommonDialog(RegistActivity.this, null, "该手机号已注册，登录该账号", "登录", "更换号码", new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    BuriedPointUtil.upData(501014);
                                    loginWithCode(account, code);
                                }
                            }, new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    BuriedPointUtil.upData(501020);
                                    dialog.dismiss();
                                }
                            });
                            dialog.showDialog();
                        }
                    } else {
                        accountTipView.setText(jsonObject.getString("msg"));
                        accountTipView.setVisibility(View.VISIBLE);
                        CustomToast.makeText(RegistActivity.this, jsonObject.getString("msg"), Toast.LENGTH_LONG).show();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    CrashReport.postCatchedException(e);
                }

            }
        });
    }

    /**
     * Logs in with the number and code the user entered for registration. On code 0 it stores the
     * session, reports the device, and then either returns a result or opens MTMainActivity,
     * depending on bind_ali and on the push bind outcome.
     */
    private void loginWithCode(final String account, final String code) {
        WebApi.codeLogin(AESUtils.encrypt(account), code, new MyCallBack() {
            @Override
            public void onError(Call request, Exception e, int id) {
                StringUtil.Error(RegistActivity.this, e);
            }

            @Override
            public void onSuccess(final String t) {
                Log.i(logTag, "onResponse---");
                try {
                    JSONObject jsonObject = new JSONObject(t);
                    if (jsonObject.getInt("code") == 0) {
                        CustomToast.makeText(RegistActivity.this, "登录成功", Toast.LENGTH_LONG).show();
                        UserInfoEntity.setUserInfo(MyApplication.userInfo, jsonObject.getString("data"));
                        //展示弹框
                        SharePrefrenceUtil.getInstance().keep("showdialog", true);
                        SharePrefrenceUtil.getInstance().keep("uid", MyApplication.userInfo.getUid());
                        SharePrefrenceUtil.getInstance().keep("token", MyApplication.userInfo.getToken());
                        SharePrefrenceUtil.getInstance().keep("user_state", MyApplication.userInfo.getState());
                        EventBus.getDefault().post(new LoginEvent(true));
                        Log.i(logTag, "bind_ali---1");
                        // Device details are sent without waiting. Both callbacks only log, and
                        // the flow below goes on before they return.
                        WebApi.updateDevice(MyApplication.userInfo.getUid(), PhoneUtil.getImei(RegistActivity.this), PhoneUtil.getSysMODEL(), PhoneUtil.getSysVersion(), PhoneUtil.GetNetype(RegistActivity.this), PhoneUtil.getAppVersionName(RegistActivity.this), MyApplication.channelName, new MyCallBack() {
                            @Override
                            public void onError(int errorState, String errorMsg) {
                                Log.i("ACMESS", errorMsg + "--onError--" + errorState);
                            }

                            @Override
                            public void onSuccess(String response) {
                                Log.i("ACMESS", response + "--");
                            }
                        });
                        // bind_ali records whether a push account bind has succeeded before, and
                        // read defaults it to false. When it is true the bind is skipped and the
                        // activity returns RESULT_OK with result=yes.
                        Boolean bind_ali = (Boolean) SharePrefrenceUtil.getInstance().read("bind_ali", false);
                        if (bind_ali != null && bind_ali) {
                            Intent intent = new Intent();
                            intent.putExtra("result", "yes");
                            setResult(-1, intent);
                            finish();
                        } else {

                            // First bind, keyed by the user's uid as a string. On success the flag
                            // is saved as true and MTMainActivity is started instead of returning
                            // a result. On failure the flag is saved as false, so the next login
                            // tries again, and RESULT_OK is returned.
                            PushServiceFactory.getCloudPushService().bindAccount(MyApplication.userInfo.getUid() + "", new CommonCallback() {
                                @Override
                                public void onSuccess(String s) {
                                    SharePrefrenceUtil.getInstance().keep("bind_ali", true);
                                    Intent intent = new Intent(RegistActivity.this, MTMainActivity.class);
                                    startActivity(intent);
                                    finish();
                                }

                                @Override
                                public void onFailed(String s, String s1) {
                                    SharePrefrenceUtil.getInstance().keep("bind_ali", false);
                                    Intent intent = new Intent();
                                    intent.putExtra("result", "yes");
                                    setResult(-1, intent);
                                    finish();
                                }
                            });
                        }
                    } else {
                        // Any nonzero code shows the server message under the account field and as
                        // a toast, and the activity stays open.
                        accountTipView.setText(jsonObject.getString("msg"));
                        accountTipView.setVisibility(View.VISIBLE);
                        CustomToast.makeText(RegistActivity.this, jsonObject.getString("msg"), Toast.LENGTH_LONG).show();
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }
}
