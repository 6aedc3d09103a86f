/*
 * Binds the user id held in MyApplication.userInfo to an account, either with a username and
 * password or with a phone number and SMS code, and can register a new account when the server
 * reports the phone as unknown. Two panels swap visibility to switch between the password form and
 * the code form. Each successful response fills MyApplication.userInfo from its "data" field,
 * saves uid, token and state to shared preferences, posts a LoginEvent, uploads device info and
 * binds the uid to the cloud push service unless the "bind_ali" preference is already true, then
 * finishes. The requesting flag is shared across the request paths, and leaving by the back icon
 * or back key resets the uid to 0.
 */
package com.ralrarix.motorfans.login;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.Spanned;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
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
import com.ralrarix.motorfans.common.utils.PhoneUtil;
import com.ralrarix.motorfans.common.utils.SharePrefrenceUtil;
import com.ralrarix.motorfans.entity.UserInfoEntity;
import com.ralrarix.motorfans.event.DialogEvent;
import com.ralrarix.motorfans.event.LoginEvent;
import com.ralrarix.motorfans.http.HttpHost;
import com.ralrarix.motorfans.http.MyCallBack;
import com.ralrarix.motorfans.http.WebApi;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

public class BindAccountActivity extends BaseActiviy implements View.OnClickListener {
    private String logTag = "JDD@BindAccount";
    /**
     * Built anew each time a code login answers with code 111, and the cancel listener dismisses
     * through this field, so it always refers to the dialog created last.
     */
    public CommonDialog dialog;
    private EditText accountInput;
    private EditText passwordInput;
    private EditText phoneInput;
    private EditText codeInput;
    private Button loginButton;
    private Button getCodeButton;
    private Button codeLoginButton;
    private LinearLayout loginSwitch;
    private TextView loginErrorText;
    private TextView loginTab;
    private TextView accountErrorText;
    private TextView passwordErrorText;
    private TextView errorTip;
    private TextView accountLoginTab;
    private TextView hintText;
    private TextView flipToCodeButton;
    private TextView forgotPasswordText;
    private ImageView passwordToggle;
    private ImageView backIcon;
    private ImageView clearAccountButton;
    private ImageView clearPhoneButton;
    private ImageView phoneIcon;
    private String account;
    private String phone;
    /**
     * Starts false, so the first tap on the eye icon switches the password field to visible text
     * and the open-eye icon.
     */
    private Boolean passwordVisible = false;
    private RelativeLayout cardRoot;
    private String verifyCode;
    private String password;
    private Boolean codeMode = false;
    private LinearLayout cardBack, cardFront;

    /**
     * Returning "" drops the inserted text and returning null keeps it unchanged. Only an
     * insertion that is exactly one space or one newline is dropped, so pasted text such as "a b"
     * passes through with its space.
     */
    private InputFilter spaceFilter = new InputFilter() {
        @Override
        public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
            if (source.toString().equals(" ") || source.toString().contentEquals("\n"))
                return "";
            else
                return null;
        }
    };
    /**
     * Checked before a code login and before a code fetch, set true when a code or password login
     * starts, and cleared in those requests' onAfter callbacks.
     */
    boolean requesting = false;
    /**
     * Counts 60 seconds in one-second ticks and shows the whole seconds left; for example, 42500
     * ms left gives 42500 / 1000 = 42, shown as "42s". Disabling on every tick keeps the button
     * from being tapped during the countdown, and onFinish re-enables it and restores its label.
     */
    CountDownTimer codeTimer = new CountDownTimer(60000, 1000) {
        @Override
        public void onTick(long millisUntilFinished) {
            getCodeButton.setEnabled(false);
            getCodeButton.setText(millisUntilFinished / 1000 + "s");
        }

        @Override
        public void onFinish() {
            getCodeButton.setEnabled(true);
            getCodeButton.setText(R.string.getverifycode);
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before initViews, because every findViewById there looks up views
        // in this layout.
        setContentView(R.layout.activity_bind_account);
        initViews();
    }

    private void initViews() {
        cardRoot = (RelativeLayout) findViewById(R.id.rl_card_root);
        cardBack = (LinearLayout) findViewById(R.id.imageView_back1);
        cardFront = (LinearLayout) findViewById(R.id.imageView_front1);
        // The password panel starts visible and the code panel hidden; cardTurnover picks its
        // direction from which one is VISIBLE, so exactly one must be visible when it runs.
        cardBack.setVisibility(View.VISIBLE);
        cardFront.setVisibility(View.INVISIBLE);

        accountInput = (EditText) findViewById(R.id.et_account);
        passwordInput = (EditText) findViewById(R.id.et_password);
        loginButton = (Button) findViewById(R.id.btn_login);
        loginButton.setOnClickListener(this);

        codeLoginButton = (Button) findViewById(R.id.btn_login1);
        codeLoginButton.setOnClickListener(this);
        codeInput = (EditText) findViewById(R.id.et1_password);
        flipToCodeButton = (TextView) findViewById(R.id.login_code);
        flipToCodeButton.setOnClickListener(this);
        loginSwitch = (LinearLayout) findViewById(R.id.login_switch);
        loginSwitch.setOnClickListener(this);
        getCodeButton = (Button) findViewById(R.id.btn_getcode);
        getCodeButton.setOnClickListener(this);

        // Only the account and password fields get the space filter; the phone and code fields
        // accept spaces.
        accountInput.setFilters(new InputFilter[]{spaceFilter});
        passwordInput.setFilters(new InputFilter[]{spaceFilter});

        loginTab = (TextView) findViewById(R.id.tv_login);
        loginTab.setOnClickListener(this);
        loginErrorText = (TextView) findViewById(R.id.tv_account1);
        accountLoginTab = (TextView) findViewById(R.id.tv_login_account);
        accountLoginTab.setOnClickListener(this);

        forgotPasswordText = (TextView) findViewById(R.id.fotgetpass);
        forgotPasswordText.setOnClickListener(this);
        accountErrorText = (TextView) findViewById(R.id.tv_account);
        passwordErrorText = (TextView) findViewById(R.id.tv_pass);

        phoneIcon = (ImageView) findViewById(R.id.phone_moto);
        passwordToggle = (ImageView) findViewById(R.id.img_see);
        passwordToggle.setOnClickListener(this);
        backIcon = (ImageView) findViewById(R.id.id_back);
        backIcon.setOnClickListener(this);
        clearAccountButton = (ImageView) findViewById(R.id.img_cancel);
        clearAccountButton.setOnClickListener(this);
        phoneInput = (EditText) findViewById(R.id.et_account1);

        clearPhoneButton = (ImageView) findViewById(R.id.img1_cancel);
        clearPhoneButton.setOnClickListener(this);
        //手机号输入框有内容时显示清除按钮
        phoneInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                int constant = s.length();
                if (constant > 0) {
                    clearPhoneButton.setVisibility(View.VISIBLE);
                } else {
                    clearPhoneButton.setVisibility(View.INVISIBLE);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        // Clearing the field through its clear icon sets empty text, which fires this watcher and
        // hides the icon again.
        accountInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                int constant = s.length();
                if (constant > 0) {
                    clearAccountButton.setVisibility(View.VISIBLE);
                } else {
                    clearAccountButton.setVisibility(View.INVISIBLE);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.id_back:
                // Resets the pending uid to 0 before closing, the same reset onBackPressed does.
                MyApplication.userInfo.setUid(0);
                finish();
                break;
            case R.id.img_cancel://清除按钮
                accountInput.setText("");
                break;
            case R.id.img_see://显示密码按钮
                // Switches the input type between the password and visible-password variations and
                // swaps the eye icon, keeping passwordVisible in step with what the field shows.
                if (passwordVisible) {
                    passwordToggle.setBackgroundResource(R.mipmap.login_eye_close);
                    passwordInput.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                    passwordVisible = false;
                } else {
                    passwordToggle.setBackgroundResource(R.mipmap.login_eye_open);
                    passwordInput.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
                    passwordVisible = true;
                }
                break;
            case R.id.login_code:
                //JDD埋点
                BuriedPointUtil.upData(501005);
                cardTurnover();//翻牌子
                codeMode = true;
                break;
            case R.id.fotgetpass:
                //JDD埋点
                BuriedPointUtil.upData(501006);
                // The result for request code 100 is handled in onActivityResult, which can close
                // this activity as well.
                startActivityForResult(new Intent(BindAccountActivity.this, FindPassWayActivity.class), 100);
                break;
            case R.id.btn_login:
                //JDD埋点
                BuriedPointUtil.upData(501007);
                account = accountInput.getText().toString();
                password = passwordInput.getText().toString();
                // An empty username or password shows a toast and returns before any request is
                // sent.
                if (account.isEmpty()) {
                    CustomToast.makeText(BindAccountActivity.this, "请输入用户名", Toast.LENGTH_LONG).show();
                    return;
                } else if (password.isEmpty()) {
                    CustomToast.makeText(BindAccountActivity.this, R.string.enter_password, Toast.LENGTH_LONG).show();
                    return;
                }
                loginWithPassword(account, password);
                break;
            case R.id.img1_cancel:
                phoneInput.setText("");
                break;
            case R.id.btn_getcode:
                phone = phoneInput.getText().toString();
                if (phone.isEmpty()) {
                    CustomToast.makeText(BindAccountActivity.this, R.string.account_phone, Toast.LENGTH_LONG).show();
                    return;
                } else if (!StringUtil.isMobileNO(phone)) {
                    CustomToast.makeText(BindAccountActivity.this, R.string.erroe_phone, Toast.LENGTH_LONG).show();
                    return;
                }
                // Returns before fetching or starting the countdown while a login request is in
                // flight.
                if (requesting) return;
                getcode(phone);
                // The countdown starts as soon as the fetch is sent and does not wait for the
                // server's answer.
                codeTimer.start();
                break;
            case R.id.tv_login_account:
                cardTurnover();
                codeMode = false;
                break;
            // Validates in order: phone not empty, phone well formed, code not empty; only then is
            // the code login sent.
            case R.id.btn_login1:

                phone = phoneInput.getText().toString();
                verifyCode = codeInput.getText().toString();
                if (phone.isEmpty()) {
                    CustomToast.makeText(BindAccountActivity.this, "手机号码不能为空", Toast.LENGTH_LONG).show();
                    return;
                } else if (!StringUtil.isMobileNO(phone)) {
                    CustomToast.makeText(BindAccountActivity.this, "非法手机号,请重新输入", Toast.LENGTH_LONG).show();
                    return;
                }
                if (verifyCode.isEmpty()) {
                    CustomToast.makeText(BindAccountActivity.this, "验证码不能为空", Toast.LENGTH_LONG).show();
                    return;
                } else {
                    loginWithCode(phone, verifyCode);
                }
                break;
            case R.id.login_switch:
                //JDD埋点
                BuriedPointUtil.upData(501012);
                Intent intent = new Intent(BindAccountActivity.this, WxRegistActivity.class);
                // The result for request code 88 reaches the shared "result" check at the end of
                // onActivityResult.
                startActivityForResult(intent, 88);
                break;
            default:
                break;
        }
    }

    /**
     * Posts the phone number encrypted by AESUtils, the plain SMS code, the current uid and type
     * "0". Response code 0 completes the bind, code 111 offers to register the phone as a new
     * account, and any other code shows the server's "msg" in loginErrorText and a toast. The
     * whole request is skipped while requesting is true, which blocks a second tap from sending a
     * duplicate.
     */
    private void loginWithCode(final String mobile, final String smsCode) {

        if (!requesting) {
            requesting = true;


            Log.i(logTag, MyApplication.userInfo.getUid() + "----UID");
            Log.i(logTag, mobile + "----mobile");
            Log.i(logTag, MyApplication.userInfo.getUid() + "----UID");
            OkHttpUtils
                    .post()
                    .url(HttpHost.LOGIN_WXPhone)
                    .addParams("mobile", AESUtils.encrypt(mobile))
                    .addParams("code", smsCode)
                    .addParams("uid", "" + MyApplication.userInfo.getUid())
                    .addParams("type", "0")
                    .build()
                    .execute(new StringCallback() {
                        @Override
                        public void onResponse(String response, int id) {
                            try {
                                // A body that is not JSON or has no "code" raises JSONException,
                                // which is only printed; requesting is still cleared in onAfter.
                                JSONObject reader = new JSONObject(response);
                                int code = reader.getInt("code");
                                if (code == 0) {
                                    CustomToast.makeText(BindAccountActivity.this, "绑定成功", Toast.LENGTH_LONG).show();
                                    // Must run before the preference writes below, because they
                                    // read uid, token and state from the userInfo it fills.
                                    UserInfoEntity.setUserInfo(MyApplication.userInfo, reader.getString("data"));
                                    //保存本地
                                    SharePrefrenceUtil.getInstance().keep("uid", MyApplication.userInfo.getUid());
                                    SharePrefrenceUtil.getInstance().keep("token", MyApplication.userInfo.getToken());
                                    SharePrefrenceUtil.getInstance().keep("user_state", MyApplication.userInfo.getState());
                                    EventBus.getDefault().post(new LoginEvent(true));
                                    Log.i(logTag, "bind_ali---1");
                                    // Uploads the device details with MyCallBack.Empty, so its
                                    // outcome does not affect the bind flow.
                                    WebApi.updateDevice(MyApplication.userInfo.getUid(), PhoneUtil.getImei(BindAccountActivity.this), PhoneUtil.getSysMODEL(), PhoneUtil.getSysVersion(),
                                            PhoneUtil.GetNetype(BindAccountActivity.this), PhoneUtil.getAppVersionName(BindAccountActivity.this), MyApplication.channelName, new MyCallBack.Empty());

                                    // read returns an Object cast to Boolean, and the null check
                                    // covers a missing value. Both push callbacks finish the
                                    // activity, so closing waits for the push bind to answer; a
                                    // failure stores false so the next successful login tries the
                                    // bind again.
                                    Boolean state = (Boolean) SharePrefrenceUtil.getInstance().read("bind_ali", false);
                                    if (state == null || !state) {
                                        PushServiceFactory.getCloudPushService().bindAccount("" + MyApplication.userInfo.getUid(), new CommonCallback() {
                                            @Override
                                            public void onSuccess(String response) {
                                                SharePrefrenceUtil.getInstance().keep("bind_ali", true);
                                                finish();
                                            }

                                            @Override
                                            public void onFailed(String errorCode, String errorMessage) {
                                                SharePrefrenceUtil.getInstance().keep("bind_ali", false);
                                                finish();
                                            }
                                        });
                                    } else {
                                        finish();
                                    }

                                } else if (code == 111) {
                                    // The confirm button registers with the same phone number and
                                    // SMS code used for this attempt, and the cancel button only
                                    // dismisses the dialog.
                                    dialog = new CommonDialog(BindAccountActivity.this, null, "该手机号未注册，是否注册一个新账号", "注册", "取消",
                                            new View.OnClickListener() {
                                                @Override
                                                public void onClick(View v) {
                                                    registerNewAccount(mobile, smsCode);
                                                }
                                            },
                                            new View.OnClickListener() {
                                                @Override
                                                public void onClick(View v) {
                                                    dialog.dismiss();
                                                }
                                            });

                                    dialog.showDialog();
                                } else {
                                    loginErrorText.setText(reader.getString("msg"));
                                    CustomToast.makeText(BindAccountActivity.this, reader.getString("msg"), Toast.LENGTH_LONG).show();
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }

                        @Override
                        public void onError(Call call, Exception e, int id) {
                            StringUtil.Error(BindAccountActivity.this, e);
                        }

                        @Override
                        public void onAfter(int id) {
                            // onAfter follows both onResponse and onError, so the guard is
                            // released whatever the outcome.
                            super.onAfter(id);
                            requesting = false;
                            hideLoadingDialog();
                        }

                    });
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling stops further ticks from touching getCodeButton after the activity is
        // destroyed.
        codeTimer.cancel();
    }

    /**
     * Sends the AES-encrypted phone number to WebApi.getTeleCode. Code 0 shows a success toast and
     * clears loginErrorText; any other code shows the server's "msg" there and in a toast. It only
     * checks requesting and leaves it unchanged.
     */
    public void getcode(String phone) {
        if (requesting) return;
        WebApi.getTeleCode(AESUtils.encrypt(phone), new MyCallBack() {
            @Override
            public void onSuccess(String response) {
                try {
                    JSONObject reader = new JSONObject(new String(response));
                    int code = reader.getInt("code");
                    if (code == 0) {
                        CustomToast.makeText(BindAccountActivity.this, "获取验证码成功", Toast.LENGTH_LONG).show();
                        loginErrorText.setText("");
                    } else {
                        loginErrorText.setText(reader.getString("msg"));
                        CustomToast.makeText(BindAccountActivity.this, reader.getString("msg"), Toast.LENGTH_LONG).show();
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                StringUtil.Error(BindAccountActivity.this, e);
            }
        });
    }

    /**
     * Posts the username as typed, the MD5 hash of the password from StringUtil.getMD5, the
     * current uid and type "0", with a loading dialog shown until onAfter. On code 0 it fills
     * userInfo, posts LoginEvent, asks for phone binding when the account has no mobile, saves the
     * session, uploads device info and binds push before finishing. Any other code shows the
     * server's "msg" under the account field only, with no toast.
     */
    private void loginWithPassword(final String account, final String password) {
        requesting = true;
        showLoadingDialog("正在登录...");
        OkHttpUtils
                .post()
                .url(HttpHost.LOGIN_WXLT)
                .addParams("username", account)
                .addParams("password", StringUtil.getMD5(password))
                .addParams("uid", "" + MyApplication.userInfo.getUid())
                .addParams("type", "0")
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onResponse(String response, int id) {
                        try {
                            JSONObject reader = new JSONObject(new String(response));
                            if (reader.getInt("code") == 0) {
                                CustomToast.makeText(BindAccountActivity.this, "绑定成功", Toast.LENGTH_LONG).show();
                                UserInfoEntity.setUserInfo(MyApplication.userInfo, reader.getString("data"));
                                EventBus.getDefault().post(new LoginEvent(true));
                                // The mobile counts as missing when it is null, empty or the
                                // literal text "null".
                                if (MyApplication.userInfo.getMobile() == null || MyApplication.userInfo.getMobile().equals("") || MyApplication.userInfo.getMobile().equals("null")) {
                                    //弹出绑定手机，弹窗模式
                                    DialogEvent event = new DialogEvent();
                                    event.type = "mobile";
                                    EventBus.getDefault().post(event);
                                }
                                //保存本地
                                SharePrefrenceUtil.getInstance().keep("uid", MyApplication.userInfo.getUid());
                                SharePrefrenceUtil.getInstance().keep("token", MyApplication.userInfo.getToken());
                                SharePrefrenceUtil.getInstance().keep("user_state", MyApplication.userInfo.getState());
                                // This device upload only logs its result or error and does not
                                // affect finishing.
                                WebApi.updateDevice(MyApplication.userInfo.getUid(), PhoneUtil.getImei(BindAccountActivity.this), PhoneUtil.getSysMODEL(), PhoneUtil.getSysVersion(),
                                        PhoneUtil.GetNetype(BindAccountActivity.this), PhoneUtil.getAppVersionName(BindAccountActivity.this), MyApplication.channelName, new MyCallBack() {
                                            @Override
                                            public void onSuccess(String response) {
                                                Log.i(logTag, response + "--");
                                            }

                                            @Override
                                            public void onError(int errorState, String errorMsg) {
                                                Log.i(logTag, errorMsg + "--onError--" + errorState);
                                            }
                                        });
                                // Same push-bind rule as the code login: the bind runs unless the
                                // "bind_ali" preference is true, and the activity finishes after
                                // either callback.
                                Boolean state = (Boolean) SharePrefrenceUtil.getInstance().read("bind_ali", false);
                                if (state == null || !state) {
                                    PushServiceFactory.getCloudPushService().bindAccount("" + MyApplication.userInfo.getUid(), new CommonCallback() {
                                        @Override
                                        public void onSuccess(String response) {
                                            SharePrefrenceUtil.getInstance().keep("bind_ali", true);
                                            finish();
                                        }

                                        @Override
                                        public void onFailed(String errorCode, String errorMessage) {
                                            SharePrefrenceUtil.getInstance().keep("bind_ali", false);
                                            finish();
                                        }
                                    });
                                } else {
                                    finish();
                                }
                            } else {
                                accountErrorText.setText(reader.getString("msg"));
                            }

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onAfter(int id) {
                        super.onAfter(id);
                        requesting = false;
                        hideLoadingDialog();
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        StringUtil.Error(BindAccountActivity.this, e);
                    }
                });


    }

    /**
     * Only RESULT_OK results are handled. Request 100 returns inside its case, so it never reaches
     * the shared check below. Requests 88 and 1001 break out of the switch to the check on the
     * "result" extra, and any other request code returns without action.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Log.i(logTag, "--onActivityResult--" + requestCode + "---resultCode--" + resultCode);
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 88:
                    break;
                case 100:
                    // The password-recovery screen closes this activity only when it returns a
                    // "finish" extra equal to "finish"; that same extra is then passed on with
                    // RESULT_OK to whichever screen started this one.
                    if (data.getStringExtra("finish").equals("finish")) {
                        Log.i("finish", "findPass finish");
                        Intent intent = new Intent();
                        intent.putExtra("finish", "finish");
                        setResult(RESULT_OK, intent);
                        finish();
                    }
                    return;
                case 1001:
                    // For request 1001, a "yes" result calls finish here and, after the break, the
                    // shared check below also posts a LoginEvent.
                    if (data.getStringExtra("result").equals("yes")) {
                        finish();
                    }
                    break;
                default:
                    return;
            }
            //88和1001返回成功后通知登录
            if (data.getStringExtra("result").equals("yes")) {
                LoginEvent loginEvent = new LoginEvent(true);
                EventBus.getDefault().post(loginEvent);
                finish();
            }
        }
    }

    //卡片翻转效果
    public void cardTurnover() {

        // Swaps the two panels: with the back panel visible, the first call makes it GONE and the
        // front VISIBLE, and the next call reverses that. If neither panel is VISIBLE, nothing
        // changes.
        if (cardBack.getVisibility() == View.VISIBLE) { //背面可见时，翻到正面
            cardBack.setVisibility(View.GONE); //背面不可视
            cardFront.setVisibility(View.VISIBLE);  //正面可视
            Log.i("DEMO", "------------2222");
        } else if (cardFront.getVisibility() == View.VISIBLE) { //正面可见时，翻回背面
            cardBack.setVisibility(View.VISIBLE); //背面可视
            cardFront.setVisibility(View.GONE); //正面不可视
        }
    }

    //注册新账号
    //手机号未注册时，注册新账号并绑定
    private void registerNewAccount(String mobile, String code) {

        // Called from the registration dialog with the phone number and SMS code of the failed
        // code login. Posts the AES-encrypted phone number, the code and the current uid, without
        // a type parameter and without touching requesting or the loading dialog. Code 0 fills
        // userInfo, posts a "newuser" DialogEvent and a LoginEvent, saves the session, uploads
        // device info and binds push. Code 101 means the phone already has an account, and any
        // other code shows the server's "msg".
        Log.i("JDDSS", " ---" + mobile);
        Log.i("JDDSS", " ---" + MyApplication.userInfo.getUid());

        OkHttpUtils
                .post()
                .url(HttpHost.LOGIN_WX_NEW_ACCOUNT)
                .addParams("mobile", AESUtils.encrypt(mobile))
                .addParams("code", code)
                .addParams("uid", "" + MyApplication.userInfo.getUid())
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onResponse(String response, int id) {
                        Log.i("RegistActivity", "onResponse---");
                        try {
                            JSONObject reader = new JSONObject(new String(response));
                            int code = reader.getInt("code");
                            if (code == 0) {
                                CustomToast.makeText(BindAccountActivity.this, "绑定成功", Toast.LENGTH_LONG).show();

                                //保存user信息
                                UserInfoEntity.setUserInfo(MyApplication.userInfo, reader.getString("data"));

                                // The "newuser" DialogEvent is posted before the LoginEvent, so
                                // subscribers get the new-user notice first.
                                DialogEvent event1 = new DialogEvent();
                                event1.type = "newuser";
                                EventBus.getDefault().post(event1);
                                //EventBus通知更新数据
                                LoginEvent event = new LoginEvent(true);
                                EventBus.getDefault().post(event);
                                //保存本地
                                SharePrefrenceUtil.getInstance().keep("uid", MyApplication.userInfo.getUid());
                                SharePrefrenceUtil.getInstance().keep("token", MyApplication.userInfo.getToken());
                                SharePrefrenceUtil.getInstance().keep("user_state", MyApplication.userInfo.getState());

                                //上传设备信息
                                WebApi.updateDevice(MyApplication.userInfo.getUid(), PhoneUtil.getImei(BindAccountActivity.this), PhoneUtil.getSysMODEL(), PhoneUtil.getSysVersion(),
                                        PhoneUtil.GetNetype(BindAccountActivity.this), PhoneUtil.getAppVersionName(BindAccountActivity.this), MyApplication.channelName, new MyCallBack() {
                                            @Override
                                            public void onSuccess(String response) {
                                                Log.i("JDDSS", response + "--");
                                            }

                                            @Override
                                            public void onError(int errorState, String errorMsg) {
                                                Log.i("JDDSS", errorMsg + "--onError--" + errorState);
                                            }
                                        });

                                // When the push bind runs, the activity just finishes; when push
                                // is already bound, MTMainActivity is opened first and then this
                                // activity finishes.
                                Boolean state = (Boolean) SharePrefrenceUtil.getInstance().read("bind_ali", false);
                                if (state == null || !state) {
                                    PushServiceFactory.getCloudPushService().bindAccount("" + MyApplication.userInfo.getUid(), new CommonCallback() {
                                        @Override
                                        public void onSuccess(String response) {
                                            SharePrefrenceUtil.getInstance().keep("bind_ali", true);
                                            finish();
                                        }

                                        @Override
                                        public void onFailed(String errorCode, String errorMessage) {
                                            SharePrefrenceUtil.getInstance().keep("bind_ali", false);
                                            finish();
                                        }
                                    });
                                } else {
                                    Intent intent = new Intent(BindAccountActivity.this, MTMainActivity.class);
                                    startActivity(intent);
                                    finish();
                                }
                            } else if (code == 101) {
                                // This toast uses the application context and LENGTH_SHORT, unlike
                                // the other messages in this class.
                                CustomToast.makeText(MyApplication.getInstance(), "手机号已注册论坛账号,请重新获取验证码绑定", Toast.LENGTH_SHORT).show();
                            } else {
                                accountErrorText.setText(reader.getString("msg"));
                                CustomToast.makeText(BindAccountActivity.this, reader.getString("msg"), Toast.LENGTH_LONG).show();
                            }

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        StringUtil.Error(BindAccountActivity.this, e);
                    }

                });


    }


    @Override
    public void onBackPressed() {
        //返回时重置uid
        MyApplication.userInfo.setUid(0);
        // The default back handling closes the activity after the uid has been reset to 0.
        super.onBackPressed();
    }
}
