/*
 * Runs a phone-based password reset in two steps. Tapping get-code checks the number, starts a
 * 60-second lock on the button through codeTimer and asks for an SMS code, sending the number
 * AES-encrypted. Confirm in step one checks the number and the typed code with WebApi.checkCode,
 * and code 0 switches to step two. Confirm in step two sends the encrypted number, the code kept
 * from step one and an MD5 of the new password to WebApi.retrievem; success stores user info,
 * persists uid, token and state, posts LoginEvent and finishes with RESULT_OK. stepTwoShown
 * decides what back and confirm do, and two eye icons toggle password masking.
 */
package com.ralrarix.motorfans.login;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.InputFilter;
import android.text.InputType;
import android.text.Spanned;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.ralrarix.motorfans.MyApplication;
import com.ralrarix.motorfans.R;
import com.ralrarix.motorfans.common.ui.CustomToast;
import com.ralrarix.motorfans.common.ui.StringUtil;
import com.ralrarix.motorfans.common.utils.AESUtils;
import com.ralrarix.motorfans.common.utils.SharePrefrenceUtil;
import com.ralrarix.motorfans.entity.UserInfoEntity;
import com.ralrarix.motorfans.event.LoginEvent;
import com.ralrarix.motorfans.http.MyCallBack;
import com.ralrarix.motorfans.http.WebApi;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Extends Activity directly and handles the back icon, get-code, the two eye icons and confirm in
 * one onClick switch.
 */
public class PassPhoneActivity extends Activity implements View.OnClickListener {
    private static String TAG = "jdd@Forget";

    /**
     * accountEdit takes the phone number and, unlike the other three fields, has no space filter;
     * emailEdit holds the SMS verification code on this screen.
     */
    private EditText accountEdit, emailEdit, passEdit, repassEdit;

    /**
     * eyeImage1 and eyeImage2 are bound to the img_cancel3 and img_cancel4 ids but act as
     * show/hide toggles for passEdit and repassEdit.
     */
    private ImageView backImage, eyeImage1, eyeImage2;
    private TextView titleText;
    private TextView msgText, msgText2;
    private Button sureButton;
    /**
     * verifyCode is captured when step one is submitted and reused by the step-two request;
     * phoneNumber and phone are read from the same field.
     */
    private String phoneNumber, verifyCode, unusedText, newPassword, confirmPassword;
    private LinearLayout stepTwoLayout, stepOneLayout;
    private Button getCodeButton;
    /**
     * Holds the AES-encrypted number after a get-code tap, but a step-one confirm overwrites it
     * with the plain text, which the step-two request encrypts.
     */
    private String phone;
    private Boolean stepTwoShown = false;
    /**
     * Drops spaces and newlines from each inserted chunk, so typing "12 34" yields "1234";
     * returning null keeps input unchanged.
     */
    private InputFilter spaceFilter = new InputFilter() {
        public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
            String text = source.subSequence(start, end).toString();
            if (text.contains(" ") || text.contains("\n")) return text.replace(" ", "").replace("\n", "");
            else return null;
        }
    };
    /**
     * Whether each password field currently shows its text; every tap on the matching eye icon
     * flips the value.
     */
    private Boolean passwordVisible = false, repassVisible = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_password_phone);

        initViews();
    }

    /**
     * No text watchers are attached and neither step layout is hidden here, so which step shows at
     * start depends on the layout file.
     */
    private void initViews() {
        accountEdit = (EditText) findViewById(R.id.et_account);
        emailEdit = (EditText) findViewById(R.id.et_email);
        emailEdit.setFilters(new InputFilter[]{spaceFilter});
        passEdit = (EditText) findViewById(R.id.et_pass);
        passEdit.setFilters(new InputFilter[]{spaceFilter});
        repassEdit = (EditText) findViewById(R.id.et_repass);
        repassEdit.setFilters(new InputFilter[]{spaceFilter});
        getCodeButton = (Button) findViewById(R.id.btn_getcode);
        getCodeButton.setOnClickListener(this);
        sureButton = (Button) findViewById(R.id.btn_sure);
        sureButton.setOnClickListener(this);
        msgText = (TextView) findViewById(R.id.tv_msg);
        backImage = (ImageView) findViewById(R.id.id_back);
        backImage.setVisibility(View.VISIBLE);
        backImage.setOnClickListener(this);
        titleText = (TextView) findViewById(R.id.id_title);
        titleText.setText("手机号验证");

        stepTwoLayout = (LinearLayout) findViewById(R.id.step_tow);
        stepOneLayout = (LinearLayout) findViewById(R.id.step_one);
        msgText = (TextView) findViewById(R.id.tv_msg);
        msgText2 = (TextView) findViewById(R.id.tv_msg2);

        eyeImage1 = (ImageView) findViewById(R.id.img_cancel3);
        eyeImage1.setOnClickListener(this);
        eyeImage2 = (ImageView) findViewById(R.id.img_cancel4);
        eyeImage2.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.id_back:
                // Back from step two shows step one again and hides the status text; the typed
                // fields and verifyCode keep their values.
                if (stepTwoShown) {
                    stepTwoShown = false;
                    stepTwoLayout.setVisibility(View.GONE);
                    stepOneLayout.setVisibility(View.VISIBLE);
                    msgText.setVisibility(View.GONE);
                } else finish();
                break;
            case R.id.btn_getcode:
                // Get-code only checks and sends the number; it does not change stepTwoShown.
                phone = accountEdit.getText().toString();
                if (phone.isEmpty()) {
                    CustomToast.makeText(PassPhoneActivity.this, R.string.account_phone, Toast.LENGTH_LONG).show();
                    return;
                }
                // 检查输入的是否为正确手机号，再用Aes加密
                if (!StringUtil.isMobileNO(phone)) {
                    CustomToast.makeText(PassPhoneActivity.this, R.string.erroe_phone, Toast.LENGTH_LONG).show();
                    return;
                }
                // 按钮倒计时
                codeTimer.start();
                // 加密手机号
                phone = AESUtils.encrypt(phone);
                // By this point the countdown has started and phone holds the encrypted number, so
                // a failed request still leaves the button locked until the timer ends.
                WebApi.getTeleCode(phone, new MyCallBack() {
                    @Override
                    public void onSuccess(String response) {
                        try {
                            JSONObject ret = new JSONObject(response);
                            int code = ret.getInt("code");
                            if (code == 0) {
                                msgText.setVisibility(View.VISIBLE);
                                msgText.setText("短信验证码已发送，请输入验证码");
                                CustomToast.makeText(PassPhoneActivity.this, "获取验证码成功", Toast.LENGTH_LONG).show();
                            } else {
                                CustomToast.makeText(PassPhoneActivity.this, ret.getString("msg"), Toast.LENGTH_LONG).show();
                            }
                        } catch (JSONException e) {
                            // A reply that is not valid JSON is only printed; no message reaches
                            // the user.
                            e.printStackTrace();

                        }
                    }

                    @Override
                    public void onError(okhttp3.Call call, Exception e, int id) {
                        StringUtil.Error(PassPhoneActivity.this, e);
                    }
                });
                break;

            case R.id.img_cancel3:
                // Changing the input type masks or reveals the text, and the eye icon is swapped
                // to match the new state.
                if (passwordVisible) {
                    eyeImage1.setBackgroundResource(R.mipmap.login_eye_close);
                    passEdit.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                    passwordVisible = false;
                } else {
                    eyeImage1.setBackgroundResource(R.mipmap.login_eye_open);
                    passEdit.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
                    passwordVisible = true;
                }
                break;
            case R.id.img_cancel4:
                if (repassVisible) {
                    eyeImage2.setBackgroundResource(R.mipmap.login_eye_close);
                    repassEdit.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                    repassVisible = false;
                } else {
                    eyeImage2.setBackgroundResource(R.mipmap.login_eye_open);
                    repassEdit.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
                    repassVisible = true;
                }
                break;

            case R.id.btn_sure:
                // Step two: the new password is sent with the phone and code that step one
                // validated.
                if (stepTwoShown) {
                    /**
                     * 验证成功，输入新密码
                     */
                    newPassword = passEdit.getText().toString();
                    confirmPassword = repassEdit.getText().toString();

                    // Checks run in order: empty password, trimmed length of 5 or less (so "12345"
                    // is rejected and "123456" passes), empty confirm value, then a mismatch; each
                    // failure shows a toast and returns before any request.
                    if (newPassword.isEmpty()) {
                        CustomToast.makeText(this, "密码不能为空", Toast.LENGTH_LONG).show();
                        return;
                    } else if (newPassword.trim().length() <= 5) {
                        CustomToast.makeText(this, "新密码至少6位", Toast.LENGTH_LONG).show();
                        return;
                    } else if (confirmPassword.isEmpty()) {
                        CustomToast.makeText(this, "请再次输入新密码", Toast.LENGTH_LONG).show();
                        return;
                    } else if (!newPassword.equals(confirmPassword)) {
                        CustomToast.makeText(this, "两次密码不一致,请重新输入", Toast.LENGTH_LONG).show();
                        return;
                    }
                    // phone holds the plain number from step one here and is encrypted for the
                    // call; the password is sent only as its MD5 hash.
                    WebApi.retrievem(AESUtils.encrypt(phone), verifyCode, StringUtil.getMD5(newPassword), new MyCallBack() {
                        @Override
                        public void onSuccess(String response) {
                            Log.i(TAG, "(pass)----");
                            try {
                                JSONObject ret = new JSONObject(response);
                                int code = ret.getInt("code");
                                if (code == 0) {
                                    CustomToast.makeText(PassPhoneActivity.this, "修改密码成功", Toast.LENGTH_LONG).show();

                                    // Parses "data" into the shared MyApplication.userInfo, which
                                    // the following keep calls read from, so this order must stay.
                                    UserInfoEntity.setUserInfo(MyApplication.userInfo, ret.getString("data"));

                                    SharePrefrenceUtil.getInstance().keep("uid", MyApplication.userInfo.getUid());
                                    SharePrefrenceUtil.getInstance().keep("token", MyApplication.userInfo.getToken());
                                    SharePrefrenceUtil.getInstance().keep("user_state", MyApplication.userInfo.getState());
                                    EventBus.getDefault().post(new LoginEvent(true));
                                    Intent intent = new Intent();
                                    intent.putExtra("finish", "finish");
                                    setResult(RESULT_OK, intent);
                                    finish();
                                } else {
                                    // On a non-zero code the screen stays in step two and shows
                                    // the server message.
                                    msgText.setVisibility(View.VISIBLE);
                                    msgText.setText(ret.getString("msg"));
                                    CustomToast.makeText(PassPhoneActivity.this, ret.getString("msg"), Toast.LENGTH_LONG).show();
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();

                            }
                        }
                    });

                } else {
                    // phoneNumber and phone get the same text: the empty check uses phone and the
                    // format check uses phoneNumber.
                    phoneNumber = accountEdit.getText().toString();
                    phone = accountEdit.getText().toString();
                    if (phone.isEmpty()) {
                        CustomToast.makeText(this, R.string.account_phone, Toast.LENGTH_LONG).show();
                        return;
                    }
                    if (!StringUtil.isMobileNO(phoneNumber)) {
                        CustomToast.makeText(this, R.string.erroe_phone, Toast.LENGTH_LONG).show();
                        return;
                    }
                    // The code comes from emailEdit and is stored so that step two can send it
                    // again.
                    verifyCode = emailEdit.getText().toString();
                    if (verifyCode.isEmpty()) {
                        CustomToast.makeText(this, "验证码不能为空", Toast.LENGTH_LONG).show();
                        return;
                    }
                    // 检查验证码
                    WebApi.checkCode(AESUtils.encrypt(phone), verifyCode,
                            new MyCallBack() {
                                @Override
                                public void onSuccess(String response) {
                                    try {
                                        JSONObject ret = new JSONObject(response);
                                        int code = ret.getInt("code");
                                        // Code 0 sets stepTwoShown, relabels the button and title
                                        // and swaps the layouts.
                                        if (code == 0) {
                                            stepTwoShown = true;

                                            sureButton.setText("确定");
                                            titleText.setText("修改密码");
                                            stepTwoLayout.setVisibility(View.VISIBLE);
                                            stepOneLayout.setVisibility(View.GONE);
                                            msgText.setVisibility(View.GONE);
                                        } else {
                                            // On failure the screen stays in step one with the
                                            // server message visible.
                                            msgText.setVisibility(View.VISIBLE);
                                            msgText.setText(ret.getString("msg"));
                                            CustomToast.makeText(PassPhoneActivity.this, ret.getString("msg"), Toast.LENGTH_LONG).show();
                                        }
                                    } catch (JSONException e) {
                                        e.printStackTrace();

                                    }
                                }
                            });
                }

                break;


        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling stops further ticks from touching getCodeButton after the screen is
        // destroyed.
        codeTimer.cancel();
    }

    /**
     * 获取验证码60s倒计时
     */
    CountDownTimer codeTimer = new CountDownTimer(60 * 1000, 1000) {

        // Shows the whole seconds left, so 59000 ms remaining reads "59s", and keeps the button
        // disabled on each tick.
        @Override
        public void onTick(long millisUntilFinished) {
            getCodeButton.setEnabled(false);
            getCodeButton.setText(millisUntilFinished / 1000 + "s");
        }

        @Override
        public void onFinish() {
            // After 60 seconds the button is enabled again and shows its original label, allowing
            // a new request.
            getCodeButton.setEnabled(true);
            getCodeButton.setText(R.string.getverifycode);
        }
    };
}
