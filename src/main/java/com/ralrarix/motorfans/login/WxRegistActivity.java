/*
 * Runs a screen where the user enters a phone number and a verification code to link a phone to
 * the account held in MyApplication.userInfo. Tapping the code button validates the number, asks
 * the server to send a code and starts a 60-second countdown. Tapping the bind button tries to
 * register the phone as a new account with the current uid; if the server answers 101 (number
 * already registered), a dialog offers to bind that number instead. Either success path rebuilds
 * the shared userInfo from the response, saves uid, token and state to preferences, posts a
 * LoginEvent, returns RESULT_OK with "result"="yes" and closes the screen.
 */
package com.ralrarix.motorfans.login;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.preference.PreferenceManager;
import android.text.Editable;
import android.text.InputFilter;
import android.text.Spanned;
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
import com.zenderen.android.util.ApplicationContext;
import com.ralrarix.motorfans.BaseActiviy;
import com.ralrarix.motorfans.MyApplication;
import com.ralrarix.motorfans.R;
import com.ralrarix.motorfans.common.ui.CustomToast;
import com.ralrarix.motorfans.common.ui.StringUtil;
import com.ralrarix.motorfans.common.ui.dialog.CommonDialog;
import com.ralrarix.motorfans.common.utils.AESUtils;
import com.ralrarix.motorfans.common.utils.PhoneUtil;
import com.ralrarix.motorfans.common.utils.SharePrefrenceUtil;
import com.ralrarix.motorfans.entity.UserInfoEntity;
import com.ralrarix.motorfans.event.DialogEvent;
import com.ralrarix.motorfans.event.LoginEvent;
import com.ralrarix.motorfans.home.WebActivity;
import com.ralrarix.motorfans.http.HttpHost;
import com.ralrarix.motorfans.http.MyCallBack;
import com.ralrarix.motorfans.http.WebApi;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

public class WxRegistActivity extends BaseActiviy implements View.OnClickListener {
    TextView titleView;

    private EditText accountInput;
    private EditText passwordInput;
    private Button codeButton;
    private ImageView backIcon;
    private ImageView clearIcon;
    private Button loginButton;
    /**
     * Hold the most recent input values; each click on the bind or code button overwrites them
     * before use.
     */
    private String phone;
    private String code;
    private TextView accountHint;
    /**
     * Created only when registration returns code 101; its confirm handler calls bindPhone.
     */
    public CommonDialog dialog;
    private String lastAccount;
    /**
     * Log tag used by the binding flow only.
     */
    private String logTag="JDD@RegistActivity";

    // Drops typed spaces and line breaks.
    private InputFilter spaceFilter = new InputFilter() {
        // Returning null keeps the inserted text unchanged. Spaces and newlines are removed from
        // any insertion, a single typed one or pasted text with spaces in it.
        public CharSequence filter(CharSequence source, int start, int end,
                                   Spanned dest, int dstart, int dend) {
            // Only the inserted range is examined, so text already in the field is never
            // rewritten. For example, pasting "12 34\n" returns "1234", and typing a single space
            // returns "", which drops it.
            String text = source.subSequence(start, end).toString();
            if (text.contains(" ") || text.contains("\n"))
                return text.replace(" ", "").replace("\n", "");
            return null;
        }
    };

    /**
     * Countdown of 60 seconds that fires every second and locks the code button so another code
     * can't be requested at once.
     */
    CountDownTimer codeTimer = new CountDownTimer(60000, 1000) {

        @Override
        public void onTick(long millisUntilFinished) {
            codeButton.setEnabled(false);
            // Integer division truncates, so 59400 ms left shows "59s"; the button stays disabled
            // on every tick until onFinish.
            codeButton.setText(millisUntilFinished / 1000 + "s");

        }

        @Override
        public void onFinish() {
            // Re-enables the button and restores its label once the 60 seconds run out.
            codeButton.setEnabled(true);
            codeButton.setText(R.string.getverifycode);

        }

    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_regist);
        // Views and listeners must be bound here before any click can reach onClick.
        initViews();
    }

    private void initViews() {
        titleView = (TextView) findViewById(R.id.tv_content_title);
        // The registration layout is reused, and its title and main button text are replaced with
        // binding wording.
        titleView.setText("为您绑定新手机号");
        loginButton = (Button) findViewById(R.id.btn_login);
        loginButton.setOnClickListener(this);
        loginButton.setText("绑定");
        clearIcon = (ImageView) findViewById(R.id.img_cancel);
        clearIcon.setOnClickListener(this);
        accountInput = (EditText) findViewById(R.id.et_account);
        passwordInput = (EditText) findViewById(R.id.et_password);
        codeButton = (Button) findViewById(R.id.btn_getcode);
        codeButton.setOnClickListener(this);
        // setFilters replaces any filters from the layout, so only the space filter applies to
        // both fields.
        accountInput.setFilters(new InputFilter[]{spaceFilter});
        passwordInput.setFilters(new InputFilter[]{spaceFilter});
        backIcon = (ImageView) findViewById(R.id.id_back);
        accountHint = (TextView) findViewById(R.id.tv_account);
        backIcon.setOnClickListener(this);
        findViewById(R.id.btn_agree).setOnClickListener(this);
        // Shows the clear icon while the account field has text; INVISIBLE rather than GONE keeps
        // the layout from shifting.
        accountInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (s.length() > 0) {
                    clearIcon.setVisibility(View.VISIBLE);
                } else {
                    clearIcon.setVisibility(View.INVISIBLE);
                }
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
                WxRegistActivity.this.finish();
                break;
            case R.id.img_cancel:
                // Clearing fires onTextChanged with length 0, which hides the clear icon again.
                accountInput.setText("");
                break;

            case R.id.btn_login:
                // Checks run in order (empty phone, phone format, empty code), and only the first
                // failure is shown; the code is checked for emptiness only, not length or format.
                phone = accountInput.getText().toString();
                code = passwordInput.getText().toString();
                if (phone.isEmpty()) {
                    CustomToast.makeText(this, "手机号码不能为空", Toast.LENGTH_LONG)
                            .show();
                } else if (!StringUtil.isMobileNO(phone)) {
                    CustomToast.makeText(this, "非法手机号,请重新输入", Toast.LENGTH_LONG)
                            .show();
                } else if (code.isEmpty()) {
                    CustomToast.makeText(this, "验证码不能为空", Toast.LENGTH_LONG)
                            .show();
                } else {
                    registerNewAccount(phone,code);
                }
                break;

            case R.id.btn_getcode:
                phone = accountInput.getText().toString();
                if (phone.isEmpty()) {
                    // A duration of 1 equals Toast.LENGTH_LONG.
                    CustomToast.makeText(this, R.string.account_phone,
                            1).show();
                } else if (!StringUtil.isMobileNO(phone)) {
                    CustomToast.makeText(this, R.string.erroe_phone,
                            1).show();
                } else {
                    // The countdown starts as soon as the request is sent, without waiting for the
                    // server reply.
                    getcode(phone);
                    codeTimer.start();
                }
                break;
            case R.id.btn_agree:
                WebActivity.startActivity(WxRegistActivity.this,"https://wap.agreement.example/useragreement?client=true", "用户注册协议");
                break;
            default:
                break;
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling stops further ticks from touching the button once the activity is gone.
        codeTimer.cancel();
    }


    /**
     * Sends the phone encrypted with AESUtils and reports the outcome in a toast: code 0 means the
     * code was sent, and any other code shows the server's msg.
     */
    public void getcode(String phone) {
        WebApi.getTeleCode(AESUtils.encrypt(phone), new MyCallBack() {

            @Override
            public void onError(Call call, Exception e, int i) {
                StringUtil.Error(WxRegistActivity.this, e);

            }

            @Override
            public void onSuccess(String response) {

                JSONObject data;
                try {
                    data = new JSONObject(new String(response));
                    if (data.getInt("code") == 0) {
                        CustomToast.makeText(WxRegistActivity.this, "获取验证码成功",
                                1).show();
                    } else {
                        CustomToast.makeText(WxRegistActivity.this, data.getString("msg"),
                                1).show();
                    }
                } catch (JSONException e) {
                    // A reply that isn't valid JSON or lacks "code" only prints a stack trace; the
                    // user sees nothing.
                    e.printStackTrace();
                }

            }

        });
    }


    /**
     * Posts the encrypted phone, the plain code and the current uid, then branches on the reply
     * code: 0 finishes as logged in, 101 asks whether to bind the existing number, and anything
     * else shows msg. The parameters are final so the dialog's listener can pass them on to
     * bindPhone.
     */
    private void registerNewAccount(final String mobile, final String verifyCode) {
        OkHttpUtils
                .post()
                .url(HttpHost.LOGIN_WX_NEW_ACCOUNT)
                .addParams("mobile", AESUtils.encrypt(mobile))
                .addParams("code", verifyCode)
                .addParams("uid", ""+MyApplication.userInfo.getUid())
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        StringUtil.Error(WxRegistActivity.this, e);
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        Log.i("RegistActivity", "onResponse---");
                        JSONObject data;
                        try {
                            data = new JSONObject(response);
                            int code = data.getInt("code");
                            if (code == 0) {
                                CustomToast.makeText(WxRegistActivity.this, "注册成功",
                                        1).show();
                                // Must run before the next lines, which read uid, token and state
                                // from the refreshed shared userInfo.
                                UserInfoEntity.setUserInfo(MyApplication.userInfo, data.getString("data"));
                                SharePrefrenceUtil.getInstance().keep("uid", MyApplication.userInfo.getUid());
                                // The token is written to both the default shared preferences and
                                // the SharePrefrenceUtil store.
                                PreferenceManager.getDefaultSharedPreferences(ApplicationContext.getApplicationContext())
                                        .edit().putString("token",MyApplication.userInfo.getToken()).apply();
                                SharePrefrenceUtil.getInstance().keep("token", MyApplication.userInfo.getToken());
                                SharePrefrenceUtil.getInstance().keep("user_state", MyApplication.userInfo.getState());
                                EventBus.getDefault().post(new LoginEvent(true));
                                // A second event of type "newuser" follows the LoginEvent, so
                                // subscribers can tell a new registration apart from a bind.
                                DialogEvent event = new DialogEvent();
                                event.type = "newuser";
                                EventBus.getDefault().post(event);
                                // The caller receives RESULT_OK with "result"="yes" before the
                                // screen closes.
                                Intent intent = new Intent();
                                intent.putExtra("result", "yes");
                                WxRegistActivity.this.setResult(RESULT_OK, intent);
                                WxRegistActivity.this.finish();

                            } else if(code == 101){
                                // Phone already registered: offer to bind it instead
                                accountHint.setText(data.getString("msg"));
                                // The title is null; the "否" button just dismisses, and the "绑定"
                                // button reuses the same phone and verification code for bindPhone
                                // without a new code.
                                dialog=new CommonDialog(WxRegistActivity.this,null,"手机号已注册，是否直接绑定该号码","否","绑定",new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        dialog.dismiss();
                                    }
                                },  new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        bindPhone(mobile,verifyCode);
                                    }
                                });
                                dialog.showDialog();
                            }else {
                                // Any other code shows the server message both under the account
                                // field and in a toast.
                                accountHint.setText(data.getString("msg"));
                                CustomToast.makeText(WxRegistActivity.this, data.getString("msg"),
                                        1).show();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    /**
     * Posts the same encrypted phone, code and uid as registration plus type "0". On code 0 it
     * stores the user data, reports the device and binds the push account before closing. Unlike
     * registration success, it also stores "showdialog" true, but skips the default-preferences
     * token write and the "newuser" DialogEvent.
     */
    private void bindPhone(final String mobile, final String verifyCode) {
        OkHttpUtils
                .post()
                .url(HttpHost.LOGIN_WXPhone)
                .addParams("mobile", AESUtils.encrypt(mobile))
                .addParams("code", verifyCode)
                .addParams("uid", ""+MyApplication.userInfo.getUid())
                .addParams("type", "0")
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        StringUtil.Error(WxRegistActivity.this, e);
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        Log.i(logTag, "onResponse---");
                        JSONObject data;
                        try {
                            data = new JSONObject(new String(response));
                            if (data.getInt("code") == 0) {
                                CustomToast.makeText(WxRegistActivity.this, "绑定成功",
                                        1).show();
                                // Same order rule as in registration: userInfo is refreshed first
                                // so the keys below read the new values.
                                UserInfoEntity.setUserInfo(MyApplication.userInfo, data.getString("data"));
                                SharePrefrenceUtil.getInstance().keep("showdialog", true);
                                SharePrefrenceUtil.getInstance().keep("uid", MyApplication.userInfo.getUid());
                                SharePrefrenceUtil.getInstance().keep("token", MyApplication.userInfo.getToken());
                                SharePrefrenceUtil.getInstance().keep("user_state", MyApplication.userInfo.getState());
                                EventBus.getDefault().post(new LoginEvent(true));
                                Log.i(logTag,"bind_ali---1");
                                // The device report is sent without waiting for it; both callbacks
                                // are empty, so its result never affects the flow.
                                WebApi.updateDevice(MyApplication.userInfo.getUid(), PhoneUtil.getImei(WxRegistActivity.this), PhoneUtil.getSysMODEL(), PhoneUtil.getSysVersion(), PhoneUtil.GetNetype(WxRegistActivity.this), PhoneUtil.getAppVersionName(WxRegistActivity.this),MyApplication.channelName, new MyCallBack() {
                                    @Override
                                    public void onSuccess(String response) {

                                    }

                                    @Override
                                    public void onError(int errorState, String errorMsg) {

                                    }
                                });

                                // Bind the push account only once; the result closes the screen either way
                                Boolean b = (Boolean) SharePrefrenceUtil.getInstance().read("bind_ali", false);

                                // read returns an Object, so the null check guards the cast; the
                                // default false sends the first bind through the push service.
                                if (b != null && b) {
                                    Intent intent = new Intent();
                                    intent.putExtra("result", "yes");
                                    WxRegistActivity.this.setResult(RESULT_OK, intent);
                                    WxRegistActivity.this.finish();
                                } else {
                                    // The push account id is the uid as a string; both callbacks
                                    // end the screen with the same result.
                                    PushServiceFactory.getCloudPushService().bindAccount("" + MyApplication.userInfo.getUid(), new CommonCallback() {
                                        @Override
                                        public void onSuccess(String result) {
                                            // Recording true makes later binds skip the push call.
                                            SharePrefrenceUtil.getInstance().keep("bind_ali", true);

                                            Intent intent = new Intent();
                                            intent.putExtra("result", "yes");
                                            WxRegistActivity.this.setResult(RESULT_OK, intent);
                                            WxRegistActivity.this.finish();

                                        }

                                        @Override
                                        public void onFailed(String errorCode, String errorMessage) {
                                            // Recording false leaves the flag unset in effect, so
                                            // the next successful bind tries the push call again.
                                            SharePrefrenceUtil.getInstance().keep("bind_ali", false);
                                            Intent intent = new Intent();
                                            intent.putExtra("result", "yes");
                                            WxRegistActivity.this.setResult(RESULT_OK, intent);
                                            WxRegistActivity.this.finish();
                                        }
                                    });
                                }

                            } else  {
                                // A nonzero code leaves the screen open with the server message
                                // shown under the field and in a toast.
                                accountHint.setText(data.getString("msg"));
                                CustomToast.makeText(WxRegistActivity.this, data.getString("msg"),
                                        1).show();
                            }
                        } catch (JSONException e) {
                            // A malformed reply is only logged; nothing is saved and the screen
                            // stays open.
                            e.printStackTrace();
                        }
                    }
                    @Override
                    public void onAfter(int id) {
                        super.onAfter(id);
                    }

                });
    }





}
