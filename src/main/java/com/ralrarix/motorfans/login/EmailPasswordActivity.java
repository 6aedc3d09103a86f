/*
 * Completes an email password reset: the user enters a received code and a new password twice. The
 * username and email sent with them come from MyApplication.userInfo, not from the form. initView
 * sets up three space-stripping fields, their clear icons, and a contact button that opens a web
 * page. onClick validates the inputs and posts the request. On a 0 reply the server's user data is
 * stored and the activity returns RESULT_OK (-1) with a "finish" extra before closing.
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
import android.widget.TextView;
import android.widget.Toast;

import com.ralrarix.motorfans.BaseActiviy;
import com.ralrarix.motorfans.MyApplication;
import com.ralrarix.motorfans.R;
import com.ralrarix.motorfans.common.ui.CustomToast;
import com.ralrarix.motorfans.common.ui.StringUtil;
import com.ralrarix.motorfans.entity.UserInfoEntity;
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

public class EmailPasswordActivity extends BaseActiviy implements View.OnClickListener {

    private static String logTag = "jdd@Forget";
    private ImageView backIv;
    /**
     * btnNext is a TextView used as the contact button, and tv_msg2 shows the server's error
     * message.
     */
    private TextView tvTitle, tv_msg2,btnNext;
    private EditText codeEditText, passEt, repassEt;
    private ImageView codeCancelIV, passCancelIV, repassCancelIV;
    private Button btnSure;
    /**
     * username and email are read from MyApplication.userInfo when confirm is pressed. code, pass
     * and repass come from the three fields at that moment.
     */
    private String username, email, code, pass, repass;

    /**
     * Removes every space and newline from the incoming span, so a pasted "a b\n" becomes "ab" and
     * an all-space span becomes "". Returning null accepts spans that contain neither character.
     */
    private InputFilter inputfilter = new InputFilter() {
        @Override
        public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
            String text = source.subSequence(start, end).toString();
            if (text.contains(" ") || text.contains("\n"))
                return text.replace(" ", "").replace("\n", "");
            return null;
        }

    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_forget_password_email);
        initView();
    }

    private void initView() {
        codeEditText = findViewById(R.id.et_code);
        codeEditText.setFilters(new InputFilter[]{inputfilter});
        passEt = findViewById(R.id.et_pass);
        passEt.setFilters(new InputFilter[]{inputfilter});
        repassEt = findViewById(R.id.et_repass);
        repassEt.setFilters(new InputFilter[]{inputfilter});
        btnSure = findViewById(R.id.btn_sure);

        // Replaces the layout's label on the shared confirm button.
        btnSure.setText("确认");

        btnSure.setOnClickListener(this);
        backIv = findViewById(R.id.id_back);
        backIv.setVisibility(View.VISIBLE);
        backIv.setOnClickListener(this);
        tvTitle = findViewById(R.id.id_title);
        tvTitle.setText(R.string.findpasss);
        tv_msg2 = findViewById(R.id.tv_msg2);

        codeCancelIV = findViewById(R.id.img_cancel2);
        codeCancelIV.setOnClickListener(this);
        passCancelIV = findViewById(R.id.img_cancel3);
        passCancelIV.setOnClickListener(this);
        repassCancelIV = findViewById(R.id.img_cancel4);
        repassCancelIV.setOnClickListener(this);

        // btnNext has its own listener, so it never reaches the switch in onClick.
        btnNext = findViewById(R.id.btn_reset);
        btnNext.setVisibility(View.VISIBLE);
        btnNext.setText("联系我们");
        btnNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                WebActivity.startActivity(EmailPasswordActivity.this,
                        "https://wap.app.example/contactUs?client=true", "联系我们");
            }
        });

        // Each of the three watchers shows its field's clear icon only while that field has text.
        // The icons map to the img_cancel2, img_cancel3 and img_cancel4 cases in onClick.
        codeEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }
            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                if (charSequence.length() > 0) {
                    codeCancelIV.setVisibility(View.VISIBLE);
                } else {
                    codeCancelIV.setVisibility(View.INVISIBLE);
                }
            }
            @Override
            public void afterTextChanged(Editable editable) {
            }
        });
        passEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }
            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                if (charSequence.length() > 0) {
                    passCancelIV.setVisibility(View.VISIBLE);
                } else {
                    passCancelIV.setVisibility(View.INVISIBLE);
                }
            }
            @Override
            public void afterTextChanged(Editable editable) {
            }
        });
        repassEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }
            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                if (charSequence.length() > 0) {
                    repassCancelIV.setVisibility(View.VISIBLE);
                } else {
                    repassCancelIV.setVisibility(View.INVISIBLE);
                }
            }
            @Override
            public void afterTextChanged(Editable editable) {
            }
        });
    }


    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.id_back:
                finish();
                break;
            case R.id.img_cancel2:
                codeEditText.setText("");
                break;
            case R.id.img_cancel3:
                passEt.setText("");
                break;
            case R.id.img_cancel4:
                repassEt.setText("");
                break;
            case R.id.btn_sure:
                username = MyApplication.userInfo.getUsername();
                email = MyApplication.userInfo.getEmail();
                code = codeEditText.getText().toString();
                pass = passEt.getText().toString();
                repass = repassEt.getText().toString();

                Log.i(logTag, "(pass)----" + username);
                Log.i(logTag, "(pass)----" + email);
                Log.i(logTag, "(pass)----" + code);
                // Checks run in order: empty code, then empty password, then mismatch, and only
                // the first failure is reported. An empty repass needs no separate check, because
                // it cannot equal a non-empty pass.
                if (code.isEmpty()) {
                    CustomToast.makeText(this, R.string.verifycode, Toast.LENGTH_LONG).show();
                } else if (pass.isEmpty()) {
                    CustomToast.makeText(this, "密码不能为空", Toast.LENGTH_LONG).show();
                } else if (!pass.equals(repass)) {
                    CustomToast.makeText(this, "两次密码不一致,请重新输入", Toast.LENGTH_LONG).show();
                } else {
                    Map<String, String> map = new HashMap<>();
                    map.put("username", username);
                    map.put("email", email);
                    map.put("code", code);
                    map.put("password", StringUtil.getMD5(pass));

                    // Only StringUtil.getMD5 of the password is sent, together with username,
                    // email and code as form params.
                    OkHttpUtils
                            .post()
                            .url(HttpHost.modifyPassEamil)
                            .addParams("username", username)
                            .addParams("email", email)
                            .addParams("code", code)
                            .addParams("password", StringUtil.getMD5(pass))
                            .build()
                            .execute(new StringCallback() {
                                @Override
                                public void onResponse(String response, int id) {
                                    handleModifyResponse(response, id);
                                }

                                @Override
                                public void onError(Call call, Exception e, int id) {
                                    StringUtil.Error(EmailPasswordActivity.this, e);
                                }

                                // Parses the reply's "code". 1003 clears the shared userInfo,
                                // posts TokenErrorEntity on the default EventBus and toasts msg
                                // through the application context, leaving this screen open. Any
                                // other non-zero status shows msg both in tv_msg2 and as a toast.
                                // JSON errors are only printed.
                                public void handleModifyResponse(String response, int id) {
                                    Log.i(logTag, "modifyPassEamil---");
                                    try {
                                        JSONObject object = new JSONObject(new String(response));
                                        int status = object.getInt("code");
                                        if (status == 0) {
                                            CustomToast.makeText(EmailPasswordActivity.this, "修改密码成功", Toast.LENGTH_LONG).show();
                                            // The "data" string from the reply replaces the fields
                                            // of the shared MyApplication.userInfo before the
                                            // result is returned.
                                            UserInfoEntity.setUserInfo(MyApplication.userInfo, object.getString("data"));

                                            Intent intentData = new Intent();
                                            intentData.putExtra("finish", "finish");
                                            // -1 equals Activity.RESULT_OK, which the caller
                                            // checks before reading the "finish" extra.
                                            setResult(-1, intentData);
                                            finish();
                                        }
                                        else if (status == 1003){ // token expired
                                            UserInfoEntity.clearUserInfo(MyApplication.userInfo);
                                            EventBus.getDefault().post(new TokenErrorEntity());
                                            CustomToast.makeText(MyApplication.getInstance(),
                                                    object.getString("msg"), Toast.LENGTH_SHORT).show();
                                        }
                                        else {
                                            tv_msg2.setText(object.getString("msg"));
                                            CustomToast.makeText(EmailPasswordActivity.this,
                                                    object.getString("msg"), Toast.LENGTH_LONG).show();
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

}
