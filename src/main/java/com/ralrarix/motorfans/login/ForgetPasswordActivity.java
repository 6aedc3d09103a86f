/*
 * Runs a two-step password reset by email. In step one the account name and email are checked
 * locally and posted to the getPassEamil endpoint; a JSON reply with code 0 sets stepTwoShown and
 * swaps stepOneLayout for stepTwoLayout. In step two the emailed code and the new password (typed
 * twice) are posted with the account and email kept from step one. On success the returned user
 * data is stored, uid, token and state are persisted, a LoginEvent is posted and the screen
 * finishes with RESULT_OK. Both the back icon and the confirm button branch on stepTwoShown, so
 * that flag decides which step the screen is in.
 */
package com.ralrarix.motorfans.login;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.ralrarix.motorfans.BaseActiviy;
import com.ralrarix.motorfans.MyApplication;
import com.ralrarix.motorfans.R;
import com.ralrarix.motorfans.common.ui.CustomToast;
import com.ralrarix.motorfans.common.ui.StringUtil;
import com.ralrarix.motorfans.common.utils.SharePrefrenceUtil;
import com.ralrarix.motorfans.entity.UserInfoEntity;
import com.ralrarix.motorfans.event.LoginEvent;
import com.ralrarix.motorfans.event.TokenErrorEntity;
import com.ralrarix.motorfans.home.WebActivity;
import com.ralrarix.motorfans.http.HttpHost;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * One onClick switch serves the back icon, the five clear icons and the confirm button; the
 * contact link has its own listener.
 */
public class ForgetPasswordActivity extends BaseActiviy implements View.OnClickListener {
    private static String TAG = "jdd@Forget";

    /**
     * The five inputs in screen order: the account and email belong to step one, and the code and
     * the two passwords belong to step two.
     */
    private EditText accountEdit, emailEdit, codeEdit, passEdit, repassEdit;

    /**
     * cancelImage through cancelImage4 pair in order with accountEdit, emailEdit, codeEdit,
     * passEdit and repassEdit, each clearing its own field.
     */
    private ImageView backImage, cancelImage, cancelImage1, cancelImage2, cancelImage3, cancelImage4, extraImage;
    private TextView titleText, infoText;
    private TextView msgText, msgText2, resetText;
    private Button sureButton;
    /**
     * accountName and emailAddress are read only when step one is submitted and are reused
     * unchanged by the step-two request, so step two never re-reads the step-one fields.
     */
    private String accountName, emailAddress, verifyCode, password, confirmPassword;
    private LinearLayout stepTwoLayout, stepOneLayout;
    /**
     * Starts false, meaning step one; it turns true only after a successful step-one reply and
     * false again on back.
     */
    private Boolean stepTwoShown = false;
    /**
     * Removes spaces and newlines from each inserted chunk, so pasting "a b\n" inserts "ab";
     * returning null accepts the input as typed. It keeps no state, so one instance is shared by
     * all five fields.
     */
    private InputFilter spaceFilter = new InputFilter() {
        public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
            String text = source.subSequence(start, end).toString();
            if (text.contains(" ") || text.contains("\n")) return text.replace(" ", "").replace("\n", "");
            else return null;
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_forget_password);

        // initViews looks up views by id, so it must run after setContentView has inflated the
        // layout.
        initViews();
    }

    /**
     * Binds the views, applies the space filter to every input, forces step one to be visible and
     * wires each clear icon to appear only while its field has text.
     */
    private void initViews() {
        accountEdit = (EditText) findViewById(R.id.et_account);
        emailEdit = (EditText) findViewById(R.id.et_email);
        accountEdit.setFilters(new InputFilter[]{spaceFilter});
        emailEdit.setFilters(new InputFilter[]{spaceFilter});
        codeEdit = (EditText) findViewById(R.id.et_code);
        codeEdit.setFilters(new InputFilter[]{spaceFilter});
        passEdit = (EditText) findViewById(R.id.et_pass);
        passEdit.setFilters(new InputFilter[]{spaceFilter});
        repassEdit = (EditText) findViewById(R.id.et_repass);
        repassEdit.setFilters(new InputFilter[]{spaceFilter});
        infoText = (TextView) findViewById(R.id.tv_info);
        sureButton = (Button) findViewById(R.id.btn_sure);
        sureButton.setOnClickListener(this);
        msgText = (TextView) findViewById(R.id.tv_msg);
        backImage = (ImageView) findViewById(R.id.id_back);
        backImage.setVisibility(View.VISIBLE);
        backImage.setOnClickListener(this);
        titleText = (TextView) findViewById(R.id.id_title);
        titleText.setText(R.string.findpasss);
        stepTwoLayout = (LinearLayout) findViewById(R.id.step_tow);
        stepOneLayout = (LinearLayout) findViewById(R.id.step_one);
        // Hidden at start to match stepTwoShown being false.
        stepTwoLayout.setVisibility(View.GONE);
        msgText = (TextView) findViewById(R.id.tv_msg);
        msgText2 = (TextView) findViewById(R.id.tv_msg2);

        // resetText is reused as a contact link that opens WebActivity; onClick shows it on
        // entering step two and hides it again on back.
        resetText = (TextView) findViewById(R.id.btn_reset);
        resetText.setText("联系我们");
        resetText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                WebActivity.startActivity(ForgetPasswordActivity.this, "https://wap.example/contactUs?client=true", "联系我们");
            }
        });

        cancelImage = (ImageView) findViewById(R.id.img_cancel);
        cancelImage.setOnClickListener(this);
        cancelImage1 = (ImageView) findViewById(R.id.img_cancel1);
        cancelImage1.setOnClickListener(this);
        cancelImage2 = (ImageView) findViewById(R.id.img_cancel2);
        cancelImage2.setOnClickListener(this);
        cancelImage3 = (ImageView) findViewById(R.id.img_cancel3);
        cancelImage3.setOnClickListener(this);
        cancelImage4 = (ImageView) findViewById(R.id.img_cancel4);
        cancelImage4.setOnClickListener(this);

        // Each of the five watchers works the same way: the matching clear icon is VISIBLE when
        // the text length is above 0 and INVISIBLE (still taking space) when it is 0. A clear tap
        // calls setText(""), which fires the watcher and hides the icon again.
        accountEdit.addTextChangedListener(
                new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                    }

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {
                        if (s.length() > 0) {
                            cancelImage.setVisibility(View.VISIBLE);
                        } else {

                            cancelImage.setVisibility(View.INVISIBLE);
                        }
                    }

                    @Override
                    public void afterTextChanged(Editable s) {

                    }
                }
        );
        emailEdit.addTextChangedListener(
                new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                    }

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {
                        if (s.length() > 0) {
                            cancelImage1.setVisibility(View.VISIBLE);
                        } else {

                            cancelImage1.setVisibility(View.INVISIBLE);
                        }
                    }

                    @Override
                    public void afterTextChanged(Editable s) {

                    }
                }
        );
        codeEdit.addTextChangedListener(
                new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                    }

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {
                        if (s.length() > 0) {
                            cancelImage2.setVisibility(View.VISIBLE);
                        } else {

                            cancelImage2.setVisibility(View.INVISIBLE);
                        }
                    }

                    @Override
                    public void afterTextChanged(Editable s) {

                    }
                }
        );
        passEdit.addTextChangedListener(
                new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                    }

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {
                        if (s.length() > 0) {
                            cancelImage3.setVisibility(View.VISIBLE);
                        } else {

                            cancelImage3.setVisibility(View.INVISIBLE);
                        }
                    }

                    @Override
                    public void afterTextChanged(Editable s) {

                    }
                }
        );
        repassEdit.addTextChangedListener(
                new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                    }

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {
                        if (s.length() > 0) {
                            cancelImage4.setVisibility(View.VISIBLE);
                        } else {

                            cancelImage4.setVisibility(View.INVISIBLE);
                        }
                    }

                    @Override
                    public void afterTextChanged(Editable s) {

                    }
                }
        );
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.id_back:
                // From step two, back returns to step one instead of closing the screen; the typed
                // text stays, and accountName and emailAddress keep their values until step one is
                // submitted again.
                if (stepTwoShown) {
                    stepTwoShown = false;
                    stepTwoLayout.setVisibility(View.GONE);
                    resetText.setVisibility(View.GONE);
                    infoText.setVisibility(View.GONE);
                    stepOneLayout.setVisibility(View.VISIBLE);
                } else finish();
                break;

            // 编辑框清空按钮
            case R.id.img_cancel:
                // Emptying the field fires its watcher, which hides this icon.
                accountEdit.setText("");
                break;
            case R.id.img_cancel1:
                emailEdit.setText("");
                break;
            case R.id.img_cancel2:
                codeEdit.setText("");
                break;
            case R.id.img_cancel3:
                passEdit.setText("");
                break;
            case R.id.img_cancel4:
                repassEdit.setText("");
                break;

            case R.id.btn_sure:
                // Step two: the new password is sent together with the account and email stored
                // when step one succeeded.
                if (stepTwoShown) {
                    verifyCode = codeEdit.getText().toString();
                    password = passEdit.getText().toString();
                    confirmPassword = repassEdit.getText().toString();

                    // Checks run in this order: empty code, then empty password, then a confirm
                    // value that differs. The first failure shows a toast and returns before any
                    // request is sent.
                    if (verifyCode.isEmpty()) {
                        CustomToast.makeText(this, R.string.verifycode, Toast.LENGTH_LONG).show();
                        return;
                    }
                    if (password.isEmpty()) {
                        CustomToast.makeText(this, "密码不能为空", Toast.LENGTH_LONG).show();
                        return;
                    } else if (!password.equals(confirmPassword)) {
                        CustomToast.makeText(this, "两次密码不一致,请重新输入", Toast.LENGTH_LONG).show();
                        return;
                    }
                    Map<String, String> param = new HashMap<>();
                    param.put("username", accountName);
                    param.put("email", emailAddress);
                    param.put("code", verifyCode);
                    param.put("password", StringUtil.getMD5(password));
                    // The form carries username, email, code and an MD5 hash from
                    // StringUtil.getMD5; only the hash of the password is sent, not the typed
                    // text.
                    OkHttpUtils.post().url(HttpHost.modifyPassEamil).addParams("username", accountName)
                            .addParams("email", emailAddress)
                            .addParams("code", verifyCode)
                            .addParams("password", StringUtil.getMD5(password))
                            .build()
                            .execute(new StringCallback() {
                                @Override
                                public void onError(Call call, Exception e, int i) {
                                    // Network failures go to StringUtil.Error; the screen stays on
                                    // step two so the user can tap again.
                                    StringUtil.Error(ForgetPasswordActivity.this, e);
                                }

                                @Override
                                public void onResponse(String o, int i) {
                                    handleResponse(o, i);
                                }

                                // The reply must be a JSON object with an int "code": 0 is
                                // success, 1003 is a token error, and any other value shows "msg".
                                // A missing key or a non-JSON body throws JSONException and goes
                                // to the catch.
                                public void handleResponse(String response, int id) {
                                    Log.i(TAG, "modifyPassEamil---");
                                    try {
                                        JSONObject ret = new JSONObject(new String(response));
                                        int code = ret.getInt("code");
                                        if (code == 0) {
                                            CustomToast.makeText(ForgetPasswordActivity.this, "修改密码成功", Toast.LENGTH_LONG).show();

                                            // Parses the "data" string into the shared
                                            // MyApplication.userInfo; the three keep calls below
                                            // read from that object, so they must come after it.
                                            UserInfoEntity.setUserInfo(MyApplication.userInfo, ret.getString("data"));

                                            SharePrefrenceUtil.getInstance().keep("uid", MyApplication.userInfo.getUid());
                                            SharePrefrenceUtil.getInstance().keep("token", MyApplication.userInfo.getToken());
                                            SharePrefrenceUtil.getInstance().keep("user_state", MyApplication.userInfo.getState());
                                            // Tells EventBus subscribers the user is now logged
                                            // in, before this screen closes.
                                            EventBus.getDefault().post(new LoginEvent(true));
                                            Intent intent = new Intent();
                                            // The "finish" extra together with RESULT_OK lets the
                                            // caller learn that the reset succeeded.
                                            intent.putExtra("finish", "finish");
                                            setResult(RESULT_OK, intent);
                                            finish();
                                        } else if (code == 1003) {
                                            // Code 1003 clears the shared user info and posts
                                            // TokenErrorEntity; the toast is shown through the
                                            // application instance, and the screen stays on step
                                            // two.
                                            UserInfoEntity.clearUserInfo(MyApplication.userInfo);
                                            EventBus.getDefault().post(new TokenErrorEntity());
                                            CustomToast.makeText(MyApplication.getInstance(), ret.getString("msg"), Toast.LENGTH_SHORT).show();
                                        } else {
                                            // Any other code shows the server "msg" both under the
                                            // step-two fields and as a toast.
                                            msgText2.setText(ret.getString("msg"));
                                            CustomToast.makeText(ForgetPasswordActivity.this, ret.getString("msg"), Toast.LENGTH_LONG).show();
                                        }
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                        StringUtil.Error(ForgetPasswordActivity.this, e);

                                    }
                                }
                            });
                } else {
                    // Step one: the values saved here are the ones step two will send.
                    accountName = accountEdit.getText().toString();
                    emailAddress = emailEdit.getText().toString();
                    if (accountName.isEmpty()) {
                        CustomToast.makeText(this, R.string.account, Toast.LENGTH_LONG).show();
                        return;
                    }
                    if (emailAddress.isEmpty()) {
                        CustomToast.makeText(this, "请输入邮箱", Toast.LENGTH_LONG).show();
                        return;
                    }
                    // Only the presence of "@" is checked, so "a@" passes and "ab.com" is
                    // rejected.
                    if (!emailAddress.contains("@")) {
                        CustomToast.makeText(this, R.string.error_mail, Toast.LENGTH_LONG).show();
                        return;
                    }
                    Map<String, String> param = new HashMap<>();
                    param.put("username", accountName);
                    param.put("email", emailAddress);

                    // Posts username and email; the reply decides whether step two opens.
                    OkHttpUtils.post().url(HttpHost.getPassEamil).addParams("username", accountName).addParams("email", emailAddress).build()
                            .execute(new StringCallback() {
                                @Override
                                public void onError(Call call, Exception e, int i) {
                                    StringUtil.Error(ForgetPasswordActivity.this, e);
                                }

                                @Override
                                public void onResponse(String o, int i) {
                                    handleResponse(o, i);
                                }

                                public void handleResponse(String response, int id) {
                                    Log.i(TAG, "onResponse---" + response);
                                    try {
                                        JSONObject ret = new JSONObject(response);
                                        int code = ret.getInt("code");
                                        // Code 0 moves to step two and also shows resetText and
                                        // infoText, which the back branch hides again.
                                        if (code == 0) {
                                            msgText.setText(R.string.sent_eamil);
                                            CustomToast.makeText(ForgetPasswordActivity.this, R.string.sent_eamil, Toast.LENGTH_LONG).show();
                                            stepTwoShown = true;
                                            stepTwoLayout.setVisibility(View.VISIBLE);
                                            resetText.setVisibility(View.VISIBLE);
                                            infoText.setVisibility(View.VISIBLE);
                                            stepOneLayout.setVisibility(View.GONE);
                                        } else {
                                            // On failure the screen stays in step one and the
                                            // server message appears in msgText and a toast.
                                            msgText.setText(ret.getString("msg"));
                                            CustomToast.makeText(ForgetPasswordActivity.this, ret.getString("msg"), Toast.LENGTH_LONG).show();
                                        }
                                    } catch (JSONException e) {
                                        // A reply that is not valid JSON, or has no int "code", is
                                        // printed and passed to StringUtil.Error.
                                        e.printStackTrace();
                                        StringUtil.Error(ForgetPasswordActivity.this, e);

                                    }
                                }
                            });
                }
                break;
        }
    }

}
