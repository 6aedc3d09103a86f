/*
 * Lets a user whose mobile number is already held in MyApplication.userInfo set a new password in
 * two steps on one screen. In step one, WebApi.getTeleCode sends an SMS code and WebApi.checkCode
 * checks the typed code. Only a server code of 0 from checkCode sets inSecondStep and swaps
 * stepOneLayout for stepTwoLayout. In step two, the two password fields are checked, then
 * WebApi.retrievem receives the encrypted number, the code saved in step one and the digested
 * password. The confirm and back buttons both branch on inSecondStep, and one 60-second
 * countDownTimer limits how often the get-code button can be used.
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
import com.ralrarix.motorfans.entity.UserInfoEntity;
import com.ralrarix.motorfans.http.MyCallBack;
import com.ralrarix.motorfans.http.WebApi;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

public class PhonePasswordActivity extends Activity implements View.OnClickListener {
    private EditText extraInput;

    private EditText codeInput;  //验证码

    private EditText passwordInput;

    private EditText repeatPasswordInput;

    private Button getCodeButton;

    private Button confirmButton;

    private TextView messageView;

    private TextView secondMessageView;

    private ImageView backButton;

    private TextView titleView;
    /**
     * 手机号
     */
    private TextView accountView;
    private ImageView cancelIcon2;

    private ImageView cancelIcon1;

    private ImageView passwordEyeToggle;
    private ImageView repeatEyeToggle;

    private String pendingText1;
    private String pendingText2;
    private String newPassword;

    /**
     * verifyCode 本界面输入的验证码
     */
    private String verifyCode;

    private String repeatPassword;

    private LinearLayout stepTwoLayout;

    private LinearLayout stepOneLayout;
    /**
     * Which step is showing: false for code entry, true for password entry. It is set true only in
     * the checkCode success callback and set back to false by the back button.
     */
    private Boolean inSecondStep = false;

    /**
     * Removes spaces and newlines from each typed or pasted chunk. Under the InputFilter contract,
     * returning null keeps the input as typed and a returned string replaces it, so pasting "12
     * 34\n" inserts "1234". The code field and both password fields share this one instance.
     */
    private InputFilter spaceFilter = new InputFilter() {

        @Override
        public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
            String text = source.subSequence(start, end).toString();
            if (text.contains(" ") || text.contains("\n"))
                return text.replace(" ", "").replace("\n", "");
            return null;
        }
    };
    private String forgetFlag = "";
    /**
     * Whether passwordInput currently shows plain text. The img_cancel3 toggle flips it, and
     * repeatVisible does the same for the repeat field through img_cancel4.
     */
    private Boolean passwordVisible = false;
    private Boolean repeatVisible = false;
    private static String TAG = "acme@Forget";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_phone_password);
        initViews();
        forgetFlag = getIntent().getStringExtra("forget");
        // The cooldown starts as soon as the screen opens, so the get-code button is disabled for
        // its first 60 seconds.
        countDownTimer.start();
    }

    private void initViews() {
        accountView = (TextView) findViewById(R.id.et_account);
        codeInput = (EditText) findViewById(R.id.et_email);
        // The number comes from the user held in MyApplication.userInfo, not from input. Every
        // request on this screen takes the number from the same place.
        accountView.setText("+86   " + MyApplication.userInfo.getMobile());
        codeInput.setFilters(new InputFilter[]{spaceFilter});
        passwordInput = (EditText) findViewById(R.id.et_pass);
        passwordInput.setFilters(new InputFilter[]{spaceFilter});
        repeatPasswordInput = (EditText) findViewById(R.id.et_repass);
        repeatPasswordInput.setFilters(new InputFilter[]{spaceFilter});
        getCodeButton = (Button) findViewById(R.id.btn_getcode);
        getCodeButton.setOnClickListener(this);
        confirmButton = (Button) findViewById(R.id.btn_sure);
        confirmButton.setOnClickListener(this);
        messageView = (TextView) findViewById(R.id.tv_msg);
        backButton = (ImageView) findViewById(R.id.id_back);
        backButton.setVisibility(View.VISIBLE);
        backButton.setOnClickListener(this);
        titleView = (TextView) findViewById(R.id.id_title);
        titleView.setText("手机号验证");
        stepTwoLayout = (LinearLayout) findViewById(R.id.step_tow);
        stepOneLayout = (LinearLayout) findViewById(R.id.step_one);
        messageView = (TextView) findViewById(R.id.tv_msg);
        secondMessageView = (TextView) findViewById(R.id.tv_msg2);
        passwordEyeToggle = (ImageView) findViewById(R.id.img_cancel3);
        passwordEyeToggle.setOnClickListener(this);
        repeatEyeToggle = (ImageView) findViewById(R.id.img_cancel4);
        repeatEyeToggle.setOnClickListener(this);


    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.id_back:
                // In step two, back returns to step one instead of closing the screen. The saved
                // verifyCode stays as it is until the next step-one confirm reads the field again.
                if (inSecondStep) {
                    inSecondStep = false;
                    stepTwoLayout.setVisibility(View.GONE);
                    stepOneLayout.setVisibility(View.VISIBLE);
                    messageView.setVisibility(View.GONE);
                } else {
                    finish();
                }

                break;
            case R.id.btn_getcode: {
                /*
                * 获取验证码
                * */
                countDownTimer.start();
                // The cooldown is restarted just above, before the request goes out, so it runs
                // even when the request fails. The number goes through AESUtils.encrypt before it
                // is sent.
                String telphone = AESUtils.encrypt(MyApplication.userInfo.getMobile());
                WebApi.getTeleCode(telphone, new MyCallBack() {
                    @Override
                    public void onError(Call request, Exception e, int id) {
                        StringUtil.Error(PhonePasswordActivity.this, e);

                    }

                    @Override
                    public void onSuccess(String t) {
                        try {
                            JSONObject jsonObject = new JSONObject(new String(t));
                            // A code of 0 means the SMS was sent and shows the hint under the
                            // fields. Any other code shows the server's msg as a toast. A body
                            // that is not JSON, or that lacks these keys, only prints a stack
                            // trace.
                            if (jsonObject.getInt("code") == 0) {
                                messageView.setVisibility(View.VISIBLE);
                                messageView.setText("短信验证码已发送，请输入验证码");
                                CustomToast.makeText(PhonePasswordActivity.this, "获取验证码成功", Toast.LENGTH_LONG).show();

                            } else {
                                CustomToast.makeText(PhonePasswordActivity.this, jsonObject.getString("msg"), Toast.LENGTH_LONG).show();

                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
            }


            break;
            case R.id.img_cancel2:

                extraInput.setText("");
                break;
            case R.id.img_cancel3:
                // Switching between the password and visible-password input variations masks or
                // reveals the text. The icon and the flag change together so they stay in step.
                if (passwordVisible) {
                    passwordEyeToggle.setBackgroundResource(R.mipmap.login_eye_close);
                    passwordInput.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                    passwordVisible = false;
                } else {
                    passwordEyeToggle.setBackgroundResource(R.mipmap.login_eye_open);
                    passwordInput.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
                    passwordVisible = true;
                }
                break;
            case R.id.img_cancel4:

                if (repeatVisible) {
                    repeatEyeToggle.setBackgroundResource(R.mipmap.login_eye_close);
                    repeatPasswordInput.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                    repeatVisible = false;
                } else {
                    repeatEyeToggle.setBackgroundResource(R.mipmap.login_eye_open);
                    repeatPasswordInput.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
                    repeatVisible = true;
                }
                break;
            case R.id.btn_sure:
                // The same button does two jobs: in step two it submits the new password, and in
                // step one it checks the code.
                if (inSecondStep) {


                    newPassword = passwordInput.getText().toString();
                    ;
                    repeatPassword = repeatPasswordInput.getText().toString();
                    ;
                    if (newPassword.isEmpty()) {
                        CustomToast.makeText(this, "密码不能为空", Toast.LENGTH_LONG).show();
                    } else if (newPassword.trim().length() <= 5) {
                        CustomToast.makeText(this, "新密码至少6位", Toast.LENGTH_LONG).show();
                    } else if (repeatPassword.isEmpty()) {
                        CustomToast.makeText(this, "请再次输入新密码", Toast.LENGTH_LONG).show();
                    } else if (!newPassword.equals(repeatPassword)) {
                        CustomToast.makeText(this, "两次密码不一致,请重新输入", Toast.LENGTH_LONG).show();
                    } else {
                        // Sends the verifyCode saved in step one rather than rereading codeInput,
                        // which is hidden in this step. The new password passes through
                        // StringUtil.getMD5 before it is sent.
                        WebApi.retrievem(AESUtils.encrypt(MyApplication.userInfo.getMobile()), verifyCode, StringUtil.getMD5(newPassword), new MyCallBack() {
                            @Override
                            public void onSuccess(String response) {
                                Log.i(TAG, "(pass)----");
                                try {
                                    JSONObject jsonObject = new JSONObject(response);
                                    if (jsonObject.getInt("code") == 0) {
                                        CustomToast.makeText(PhonePasswordActivity.this, "修改密码成功", Toast.LENGTH_LONG).show();
                                        // On success, the response's data is written into the
                                        // shared MyApplication.userInfo. The screen then returns
                                        // RESULT_OK (-1) with the extra finish=finish to its
                                        // caller.
                                        UserInfoEntity.setUserInfo(MyApplication.userInfo, jsonObject.getString("data"));

                                        Intent data = new Intent();
                                        data.putExtra("finish", "finish");
                                        setResult(-1, data);
                                        finish();
                                    } else {
                                        // On failure the server message is shown both under the
                                        // fields and as a toast, and the screen stays in step two
                                        // so the user can retry.
                                        messageView.setVisibility(View.VISIBLE);


                                        messageView.setText(jsonObject.getString("msg"));
                                        CustomToast.makeText(PhonePasswordActivity.this, jsonObject.getString("msg"), Toast.LENGTH_LONG).show();

                                    }
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            }
                        });
                    }
                } else {

                    String phone = MyApplication.userInfo.getMobile();
                    // Kept in a field so that step two can send the same code to retrievem.
                    verifyCode = codeInput.getText().toString();
                    if (verifyCode.isEmpty()) {
                        CustomToast.makeText(this, "验证码不能为空", Toast.LENGTH_LONG).show();
                    } else {
                        // checkCode only checks the code. Moving to step two happens in the
                        // success callback, so nothing changes on screen until the server answers.
                        WebApi.checkCode(AESUtils.encrypt(phone), verifyCode, new MyCallBack() {
                            @Override
                            public void onSuccess(String response) {
                                try {
                                    JSONObject jsonObject = new JSONObject(response);
                                    if (jsonObject.getInt("code") == 0) {
                                        // This is the only place that moves the screen to step
                                        // two. The button label and the title change here to match
                                        // the new step.
                                        inSecondStep = true;
                                        confirmButton.setText("确定");
                                        titleView.setText("修改密码");
                                        stepTwoLayout.setVisibility(View.VISIBLE);
                                        stepOneLayout.setVisibility(View.GONE);
                                        messageView.setVisibility(View.GONE);


                                    } else {


                                        messageView.setVisibility(View.VISIBLE);
                                        messageView.setText(jsonObject.getString("msg"));
                                        CustomToast.makeText(PhonePasswordActivity.this, jsonObject.getString("msg"), Toast.LENGTH_LONG).show();


                                    }
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            }
                        });
                    }

                }
                break;
        }

    }

    /**
     * Counts down 60 s in 1 s ticks. Each tick disables the get-code button and shows whole
     * seconds left, so 45300 ms left shows "45s". onFinish enables the button again and restores
     * its normal label.
     */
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
        super.onDestroy();
        // Cancelling stops later ticks that would otherwise keep updating getCodeButton after the
        // screen is gone.
        countDownTimer.cancel();
    }
}
