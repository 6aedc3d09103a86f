/*
 * Edits one profile field at a time: the intent's "key" extra names the field, and the extra
 * stored under that name holds its current value. Gender is picked with radio buttons and sent as
 * a code; other fields are typed and checked on save. Saving sends a POST with uid and the field
 * as query parameters. On code 0 the server's returned profile is copied into
 * MyApplication.userInfo and the screen closes. On code 1003 the stored user info is cleared and a
 * TokenErrorEntity is posted.
 */
package com.ralrarix.motorfans.mine;

import android.os.Bundle;
import android.support.annotation.IdRes;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.ralrarix.motorfans.BaseActiviy;
import com.ralrarix.motorfans.MyApplication;
import com.ralrarix.motorfans.R;
import com.ralrarix.motorfans.common.ui.CustomToast;
import com.ralrarix.motorfans.common.ui.StringUtil;
import com.ralrarix.motorfans.common.ui.widget.ClearableEditText;
import com.ralrarix.motorfans.entity.UserInfoEntity;
import com.ralrarix.motorfans.event.TokenErrorEntity;
import com.ralrarix.motorfans.http.HttpHost;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 编辑个人 资料界面
 * <p>
 * 修改个人信息界面，如昵称、性别、签名等
 */
public class ModifyInfoActivity extends BaseActiviy implements View.OnClickListener {
    /**
     * Name of the field being edited; it is also the intent extra holding the start value and the
     * query parameter name sent on save.
     */
    private String editKey;
    /**
     * For gender this holds a code ("0", "1" or "2") rather than the displayed label.
     */
    private String editValue;
    private static String logTag = "JDD@ModifyInfo";
    private ClearableEditText editText;
    private RadioGroup genderGroup;
    private TextView nicknameView;
    private TextView nicknameView2;

    private RadioButton maleButton;
    private RadioButton femaleButton;
    private RadioButton unspecifiedButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_modify_info);
        editKey = getIntent().getStringExtra("key");
        // The start value is read from an extra named by editKey itself; for example, key
        // "nickname" reads the "nickname" extra.
        editValue = getIntent().getStringExtra(editKey);
        initViews();
        if (editKey.equals("gender")) {
            editText.setVisibility(View.GONE);
            genderGroup.setVisibility(View.VISIBLE);
            findViewById(R.id.linear_line).setVisibility(View.GONE);
            // The displayed label is turned into the code the server gets: 女 gives "2", 男 gives
            // "1", anything else "0". The matching button is checked as well.
            if (editValue.equals("女")) {
                femaleButton.setChecked(true);
                editValue = "2";
            } else if (editValue.equals("男")) {
                maleButton.setChecked(true);
                editValue = "1";
            } else {
                unspecifiedButton.setChecked(true);
                editValue = "0";
            }
        }


        // The placeholder string is always the hint. An existing signature is prefilled only when
        // it differs from that placeholder, so the placeholder text is never saved as a real
        // value.
        if (editKey.equals("signature")) {
            editValue = getIntent().getStringExtra("signature");
            if (editValue.equals(getString(R.string.empty_user_info))) {
                editText.setHint(getString(R.string.empty_user_info));
            } else {
                editText.setHint(getString(R.string.empty_user_info));
                editText.setText(editValue);
                /**
                 * 光标移到文件末尾
                 */
                editText.setSelection(editValue.length());
            }
        }
        if (editKey.equals("nickname")) {
            nicknameView.setVisibility(View.VISIBLE);
            nicknameView2.setVisibility(View.VISIBLE);
        }
    }

    private void initViews() {
        ImageView backView = (ImageView) findViewById(R.id.id_back);
        backView.setVisibility(View.VISIBLE);
        backView.setOnClickListener(this);
        TextView titleTextView = (TextView) findViewById(R.id.id_title);
        nicknameView = (TextView) findViewById(R.id.tv_nickshow);
        nicknameView2 = (TextView) findViewById(R.id.tv_nickshow1);
        titleTextView.setText(getIntent().getStringExtra("title"));

        TextView rightTitleView = (TextView) findViewById(R.id.id_right_title);
        rightTitleView.setText("保存");
        rightTitleView.setVisibility(View.VISIBLE);
        rightTitleView.setOnClickListener(this);
        editText = (ClearableEditText) findViewById(R.id.et_modify);
        genderGroup = (RadioGroup) findViewById(R.id.rg_sex);
        genderGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, @IdRes int checkedId) {
                switch (checkedId) {
                    case R.id.rb1:
                        editValue = "1";
                        break;
                    case R.id.rb2:
                        editValue = "2";
                        break;
                    case R.id.rb0:
                        editValue = "0";
                        break;
                }
            }
        });

        // onCreate uses these buttons right after initViews, so they must be looked up here.
        maleButton = (RadioButton) findViewById(R.id.rb1);
        femaleButton = (RadioButton) findViewById(R.id.rb2);
        unspecifiedButton = (RadioButton) findViewById(R.id.rb0);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.id_back:
                finish();
                break;
            case R.id.id_right_title:
                // Text fields take their value from the edit box. A value that is blank after
                // trimming shows a toast, and break leaves the switch without submitting.
                if (!editKey.equals("gender")) {
                    editValue = editText.getText().toString();
                    if (editValue.trim().equals("")) {
                        CustomToast.makeText(this, "请输入更改信息", Toast.LENGTH_LONG).show();
                        break;
                    }
                }

                if (editKey.equals("nickname")) {
                    // The length in UTF-16 chars of the untrimmed text must be 2 to 10: "A" (1) is
                    // rejected, "摩友" (2) passes.
                    if (editValue.length() > 10 || editValue.length() < 2) {
                        CustomToast.makeText(this, "昵称字数限制2-10字", Toast.LENGTH_LONG).show();
                        break;
                    }
                }
                if (editKey.equals("signature")) {
                    // Signatures may be 1 to 20 chars, counting spaces, since the untrimmed value
                    // is measured.
                    if (editValue.length() > 20 || editValue.length() == 0) {
                        CustomToast.makeText(this, "简介字数限制1-20字", Toast.LENGTH_LONG).show();
                        break;
                    }
                }

                submitModify();
                break;

        }
    }

    private void submitModify() {
        Map<String, String> params = new HashMap<>();
        params.put("uid", "" + MyApplication.userInfo.getUid());
        params.put("signature", editValue);
        // 用户输入需编码后再拼入查询串
        String encodedValue;
        try {
            // Encoding turns spaces into "+" and non-ASCII text into %XX bytes, so "a b" is sent
            // as "a+b". Gender codes pass unchanged. On UnsupportedEncodingException the raw value
            // is used.
            encodedValue = URLEncoder.encode(editValue, "UTF-8");
        } catch (UnsupportedEncodingException ex) {
            encodedValue = editValue;
        }
        // The edit goes in the URL query as modifyInfo?uid=<uid>&<editKey>=<encoded value>.
        OkHttpUtils.post()
                .url(HttpHost.modifyInfo + "?uid=" + MyApplication.userInfo.getUid() + "&" + editKey + "=" + encodedValue)
                .build()
                .execute(new StringCallback() {

                    @Override
                    public void onResponse(String o, int id) {
                        handleResponse(o, id);
                    }


                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // Network errors are handed to StringUtil.Error and the screen stays open
                        // for another try.
                        StringUtil.Error(ModifyInfoActivity.this, e);
                    }


                    public void handleResponse(String response, int id) {
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            int code = jsonObject.getInt("code");
                            // The whole returned profile, eight fields, is copied so userInfo
                            // matches what the server saved, then the screen closes. A
                            // JSONException here is only printed and the activity stays open.
                            if (code == 0) {
                                MyApplication.userInfo.setUsername(jsonObject.getJSONObject("data").getString("username"));
                                MyApplication.userInfo.setMobile(jsonObject.getJSONObject("data").getString("mobile"));
                                MyApplication.userInfo.setWechat(jsonObject.getJSONObject("data").getString("wechat"));
                                MyApplication.userInfo.setSignature(jsonObject.getJSONObject("data").getString("signature"));
                                MyApplication.userInfo.setCity(jsonObject.getJSONObject("data").getString("city"));
                                MyApplication.userInfo.setGender(jsonObject.getJSONObject("data").getString("gender"));
                                MyApplication.userInfo.setNickname(jsonObject.getJSONObject("data").getString("nickname"));
                                MyApplication.userInfo.setAvatar(jsonObject.getJSONObject("data").getString("avatar"));
                                CustomToast.makeText(ModifyInfoActivity.this, "修改成功", Toast.LENGTH_LONG).show();
                                finish();
                            } else if (code == 1003) {
                                UserInfoEntity.clearUserInfo(MyApplication.userInfo);
                                EventBus.getDefault().post(new TokenErrorEntity());
                                CustomToast.makeText(MyApplication.getInstance(), jsonObject.getString("msg"), Toast.LENGTH_SHORT).show();
                            } else {
                                // Any other code shows the server's msg and leaves the screen
                                // open.
                                CustomToast.makeText(ModifyInfoActivity.this, jsonObject.getString("msg"), Toast.LENGTH_LONG).show();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }
}
