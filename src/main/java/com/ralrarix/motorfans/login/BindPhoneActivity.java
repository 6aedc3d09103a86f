/*
 * Links a phone number to the signed-in account using a verification code. getcode sends the
 * AES-encrypted number through WebApi, and countDownTimer then locks the code button for 60
 * seconds. bindPhone posts the number, the code and the uid from MyApplication.userInfo to one of
 * two endpoints, chosen by from_wx. On a 0 reply the server's user data replaces the shared
 * MyApplication.userInfo, and its token and uid are saved through SharePrefrenceUtil before the
 * screen closes. That same shared userInfo is cleared on a 1003 reply, and on back press when it
 * holds neither a username nor a mobile.
 */
package com.ralrarix.motorfans.login;

import android.app.Activity;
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

import com.ralrarix.motorfans.MTMainActivity;
import com.ralrarix.motorfans.MyApplication;
import com.ralrarix.motorfans.R;
import com.ralrarix.motorfans.common.ui.CustomToast;
import com.ralrarix.motorfans.common.ui.StringUtil;
import com.ralrarix.motorfans.common.utils.AESUtils;
import com.ralrarix.motorfans.common.utils.Debug;
import com.ralrarix.motorfans.common.utils.SharePrefrenceUtil;
import com.ralrarix.motorfans.entity.UserInfoEntity;
import com.ralrarix.motorfans.event.TokenErrorEntity;
import com.ralrarix.motorfans.http.HttpHost;
import com.ralrarix.motorfans.http.MyCallBack;
import com.ralrarix.motorfans.http.WebApi;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

public class BindPhoneActivity extends Activity implements View.OnClickListener {

    private static String TAG = "jdd@BindPhoneActivity";

    /**
     * Intent extra key: a true boolean under it makes bindPhone post to HttpHost.WX_BIND_PHONE
     * instead of HttpHost.BIND_PHONE.
     */
    public static final String BINDPHONE_FROM_WX = "BINDPHONE_FROM_WX";


    private ImageView backIv;
    private TextView tvTitle;
    private EditText accountEditText;
    private ImageView accountCancelIV;
    private EditText codeEditText;
    private Button btnGetcode;
    private Button btnBind;
    private TextView msg;
    /**
     * Set once in onCreate and stays false when the extra is absent, since Bundle.getBoolean
     * defaults to false.
     */
    public boolean from_wx;

    /**
     * phoneNum and code are read again from the inputs on every button press. forget comes from
     * the "forget" string extra; when it equals "2", a successful bind only closes this screen
     * instead of opening MTMainActivity.
     */
    private String phoneNum, code, forget;

    /**
     * Rejects an input span that is exactly one space or one newline by returning an empty
     * replacement, and returning null keeps anything else unchanged. A pasted "1 2" therefore
     * keeps its space, because the source is not equal to " ".
     */
    private InputFilter inputfilter = new InputFilter() {
        @Override
        public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
            if (source.toString().equals(" ") || source.toString().contentEquals("\n"))
                return "";
            return null;
        }

    };
    /**
     * Runs for 60 s with 1 s ticks. Each tick disables the button and shows whole seconds left, so
     * l = 42999 ms shows 42. onFinish re-enables the button and restores its label. onDestroy
     * cancels the timer so no later tick touches the button.
     */
    CountDownTimer countDownTimer = new CountDownTimer(60000, 1000) {
        @Override
        public void onTick(long l) {
            btnGetcode.setEnabled(false);
            btnGetcode.setText(l / 1000 + "秒");
        }

        @Override
        public void onFinish() {
            btnGetcode.setEnabled(true);
            btnGetcode.setText(R.string.getverifycode);
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bindphone);
        // getExtras() returns null when the starting intent carried no extras, and this guard
        // keeps from_wx false in that case.
        if (getIntent().getExtras() != null) {
            this.from_wx = getIntent().getExtras().getBoolean(BINDPHONE_FROM_WX);
        }
        Debug.i(TAG, "from_wx = " + from_wx);
        initView();
        forget = getIntent().getStringExtra("forget");
    }
    private void initView() {
        accountEditText = (EditText) findViewById(R.id.et_account);
        codeEditText = (EditText) findViewById(R.id.et_code);
        accountEditText.setFilters(new InputFilter[]{inputfilter});
        codeEditText.setFilters(new InputFilter[]{inputfilter});
        btnBind = (Button) findViewById(R.id.btn_bind);
        btnBind.setOnClickListener(this);
        backIv = (ImageView) findViewById(R.id.id_back);
        backIv.setVisibility(View.VISIBLE);
        backIv.setOnClickListener(this);
        tvTitle = (TextView) findViewById(R.id.id_title);
        tvTitle.setText(R.string.bindphone);
        btnGetcode = (Button) findViewById(R.id.btn_getcode);
        btnGetcode.setOnClickListener(this);

        accountCancelIV = findViewById(R.id.img_cancel);
        accountCancelIV.setOnClickListener(this);

        msg = findViewById(R.id.tv_msg);

        // Shows the clear icon only while the phone field has text; tapping it empties the field
        // through the img_cancel case in onClick.
        accountEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }
            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                if (charSequence.length() > 0) {
                    accountCancelIV.setVisibility(View.VISIBLE);
                } else {
                    accountCancelIV.setVisibility(View.INVISIBLE);
                }
            }
            @Override
            public void afterTextChanged(Editable editable) {
            }
        });
    }
    @Override
    public void onBackPressed() {
        // super.onBackPressed() finishes the activity, but finishing only schedules the close, so
        // the userInfo check below still runs.
        super.onBackPressed();
        // 当绑定进行到一半时, 点击返回, 需清除本地的用户信息
        boolean hasUserName = !MyApplication.userInfo.getUsername().contains("null") && !TextUtils.isEmpty(
                MyApplication.userInfo.getUsername());
        boolean hasMobile = !MyApplication.userInfo.getMobile().contains("null") && !TextUtils.isEmpty(
                MyApplication.userInfo.getMobile());
        // Username and mobile each count as present only when non-empty and free of the text
        // "null". userInfo is cleared only when neither is present.
        if (!hasUserName && !hasMobile) {
            UserInfoEntity.clearUserInfo(MyApplication.userInfo);
        }
    }
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.id_back:
                onBackPressed();
                break;
            case R.id.img_cancel:
                accountEditText.setText("");
                break;
            case R.id.btn_getcode:
                phoneNum = accountEditText.getText().toString();
                // A code is requested only for a non-empty number that StringUtil.isMobileNO
                // accepts. The timer starts as soon as the request is sent, without waiting for
                // the reply.
                if (phoneNum.isEmpty()) {
                    CustomToast.makeText(this, R.string.account_phone, Toast.LENGTH_LONG).show();
                } else if (!StringUtil.isMobileNO(phoneNum)) {
                    CustomToast.makeText(this, R.string.erroe_phone, Toast.LENGTH_LONG).show();
                } else {
                    getcode(phoneNum);
                    countDownTimer.start();
                }
                break;
            case R.id.btn_bind:
                phoneNum = accountEditText.getText().toString();
                code = codeEditText.getText().toString();
                // Binding requires only that both fields are non-empty; the number format is
                // checked only in the get-code branch.
                if (phoneNum.isEmpty()) {
                    CustomToast.makeText(this, R.string.account_phone, Toast.LENGTH_LONG).show();
                } else if (code.isEmpty()) {
                    CustomToast.makeText(this, getString(R.string.verifycode), Toast.LENGTH_LONG).show();
                } else {
                    bindPhone(phoneNum, code);
                }
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        countDownTimer.cancel();
    }

    /**
     * A reply whose "code" is 0 shows a success toast, and any other value shows the server's
     * "msg". A body that is not JSON, or that lacks "code", is only printed as a stack trace.
     * Network failures go to StringUtil.Error.
     */
    public void getcode(String s) {
        WebApi.getTeleCode(AESUtils.encrypt(s), new MyCallBack() {
            @Override
            public void onSuccess(String result) {
                try {
                    JSONObject object = new JSONObject(new String(result));
                    int status = object.getInt("code");
                    if (status == 0) {
                        CustomToast.makeText(BindPhoneActivity.this, "获取验证码成功", Toast.LENGTH_LONG).show();
                    } else {
                        CustomToast.makeText(BindPhoneActivity.this, object.getString("msg"), Toast.LENGTH_LONG).show();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Call call, Exception e, int i) {
                StringUtil.Error(BindPhoneActivity.this, e);
            }

        });

    }

    /**
     * Sends mobile AES-encrypted, the code as typed and the uid as form params. The URL depends on
     * from_wx, and the reply is handled in handleBindResponse.
     */
    private void bindPhone(String mobile, String code) {
        String url = this.from_wx ? HttpHost.WX_BIND_PHONE : HttpHost.BIND_PHONE;
        String encrypt = AESUtils.encrypt(mobile);
        Map<String, String> map = new HashMap<>();
        map.put("mobile", encrypt);
        map.put("code", code);
        map.put("uid", "" + MyApplication.userInfo.getUid());
        OkHttpUtils.post()
                .url(url)
                .addParams("mobile", AESUtils.encrypt(mobile))
                .addParams("code", code)
                .addParams("uid", "" + MyApplication.userInfo.getUid())
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onResponse(String response, int id) {
                        handleBindResponse(response, id);
                    }

                    @Override
                    public void onError(Call call, Exception e, int i) {
                        StringUtil.Error(BindPhoneActivity.this, e);
                    }

                    public void handleBindResponse(String response, int id) {
                        Log.i(TAG, "onResponse---");
                        try {
                            JSONObject object = new JSONObject(new String(response));
                            int status = object.getInt("code");
                            if (status == 0) {
                                CustomToast.makeText(BindPhoneActivity.this, "绑定成功", Toast.LENGTH_LONG).show();
                                // setUserInfo must run before the two keep calls, because they
                                // read the new token and uid back from userInfo to persist the
                                // session.
                                UserInfoEntity.setUserInfo(MyApplication.userInfo, object.getString("data"));
                                SharePrefrenceUtil.getInstance().keep("token", MyApplication.userInfo.getToken());
                                SharePrefrenceUtil.getInstance().keep("uid", MyApplication.userInfo.getUid());
                               // forget equal to "2" means only this screen is closed. Otherwise
                               // MTMainActivity is started before finishing, so the user lands on
                               // the main screen.
                               if (forget != null && forget.equals("2")) {
                                    finish();
                                } else {
                                    Intent intent = new Intent(BindPhoneActivity.this, MTMainActivity.class);
                                    startActivity(intent);
                                    finish();
                                }
                            } else if (status == 1003){ // token expired
                                UserInfoEntity.clearUserInfo(MyApplication.userInfo);
                                EventBus.getDefault().post(new TokenErrorEntity());
                                CustomToast.makeText(MyApplication.getInstance(),
                                        object.getString("msg"), Toast.LENGTH_SHORT).show();
                                msg.setText(object.getString("msg"));
                            } else {
                                CustomToast.makeText(BindPhoneActivity.this, object.getString("msg"), Toast.LENGTH_LONG).show();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });

    }
}
