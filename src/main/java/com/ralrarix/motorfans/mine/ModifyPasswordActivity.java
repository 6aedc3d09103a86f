/*
 * Lets the logged-in user set a password or change the one they have. onCreate hides the
 * old-password row, its divider and the right-bar link when the shared user record has a zero
 * passwordFlg. The confirm button checks the fields, MD5-hashes the passwords with
 * StringUtil.getMD5 and sends them through WebApi.modifyPassword. When the server returns code 0,
 * the shared user info is refreshed from the response and the screen closes. The right-bar link
 * opens FindPassActivity with request code 99, and a matching "finish" result from it closes this
 * screen as well.
 */
package com.ralrarix.motorfans.mine;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.Spanned;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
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
import com.ralrarix.motorfans.entity.UserInfoEntity;
import com.ralrarix.motorfans.http.MyCallBack;
import com.ralrarix.motorfans.http.WebApi;

import org.json.JSONException;
import org.json.JSONObject;

public class ModifyPasswordActivity extends Activity implements OnClickListener {
	private ImageView iv_back;
	private TextView tv_title;
	/**
	 * Stays "0" for users with no password. The check before the request skips hashing for exactly
	 * this value, so the server receives "0" unhashed.
	 */
	private String oldPassword="0";
    private String newPassword,confirmPassword;
	private ImageView im_cancel,im_cancel1,im_cancel_old;
	private EditText et_pass,et_pass1,et_pass_old;
	private LinearLayout ll_pass_old;
	private View view_line;
	private TextView tvRightOp;

	//过滤空格和换行
	private InputFilter spaceFilter = new InputFilter() {
        @Override
        public CharSequence filter(CharSequence source, int start, int end,
                                   Spanned dest, int dstart, int dend) {
            // The filter receives the inserted range. Returning null keeps the input as typed, and
            // returning a string replaces the range with it. Pasting "ab c\n" inserts "abc". Only
            // ASCII spaces and newlines are stripped, so tabs pass through.
            String text = source.subSequence(start, end).toString();
            if (text.contains(" ") || text.contains("\n")){
                return text.replace(" ", "").replace("\n", "");
            }
            return null;
        }
    };
	private Button btn_sure;
	/**
	 * These track whether the new and confirm fields show plain text. Both start false, which
	 * means masked, and each is flipped by its eye icon in onClick.
	 */
	private Boolean pass=false,pass1=false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_modify_password);
		initViews();
		//此处判断是否已经输入过密码
		if (!hasPassword()) {
			// A user without a password is creating one, so there is no old password to ask for
			// and no forgotten-password link to offer.
			tvRightOp.setVisibility(View.GONE);
			ll_pass_old.setVisibility(View.GONE);
			view_line.setVisibility(View.GONE);
		}
	}

	/**
	 * Reads the shared MyApplication.userInfo, and any non-zero flag counts as having a password.
	 * onCreate and the submit path both call it, so both make the same decision.
	 */
	private boolean hasPassword() {
		return MyApplication.userInfo.passwordFlg != 0;
	}

	private void initViews() {
		iv_back = (ImageView) findViewById(R.id.id_back);
		iv_back.setVisibility(View.VISIBLE);
		iv_back.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		tv_title = (TextView) findViewById(R.id.tv_title);
		tv_title.setText("修改密码");

		tvRightOp = (TextView)findViewById(R.id.bar_tv_right_op);
		tvRightOp.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View view) {
				Intent intent=new Intent(ModifyPasswordActivity.this,FindPassActivity.class);
				// Request code 99 is the value onActivityResult checks before forwarding the
				// finish result.
				startActivityForResult(intent,99);
			}
		});

		et_pass_old=(EditText)findViewById(R.id.et_account1);
		et_pass=(EditText)findViewById(R.id.et_account);
		et_pass1=(EditText)findViewById(R.id.et_email);

		//过滤空格和换行
		et_pass.setFilters(new InputFilter[]{spaceFilter});
		// setFilters replaces whatever filters the layout set, and only the new and confirm fields
		// get the space filter, so the old-password field still accepts spaces.
		et_pass1.setFilters(new InputFilter[]{spaceFilter});

		view_line=findViewById(R.id.modify_pwd_divider_oldpwd);
		ll_pass_old=(LinearLayout)findViewById(R.id.modify_pwd_ll_oldpwd);
		btn_sure=(Button)findViewById(R.id.btn_sure);
		btn_sure.setOnClickListener(this);
		im_cancel1=(ImageView)findViewById(R.id.img_cancel1);
		im_cancel1.setOnClickListener(this);
		
		im_cancel_old=(ImageView)findViewById(R.id.img1_cancel);
		im_cancel_old.setOnClickListener(this);
		
		
		im_cancel=(ImageView)findViewById(R.id.img_cancel);
		im_cancel.setOnClickListener(this);
		
		// Shows the clear icon only while the old-password field has text. Tapping that icon
		// empties the field through the img1_cancel case.
		et_pass_old.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            	if(s.length()>0){
            		im_cancel_old.setVisibility(View.VISIBLE);
            	}else{
            		im_cancel_old.setVisibility(View.INVISIBLE);
            	}
            }
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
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
			// A plain-text field is switched back to masked text input with the closed-eye icon.
			// Otherwise it becomes a visible password with the open eye, and the flag records the
			// new state.
			if(pass){
				im_cancel.setBackgroundResource(R.mipmap.login_eye_close);
				et_pass.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);  
			    pass=false;	
			}else{
				im_cancel.setBackgroundResource(R.mipmap.login_eye_open);
				  et_pass.setInputType(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
			    pass=true;
			}
			break;
		case R.id.img1_cancel:
			et_pass_old.setText("");
			break;
		case R.id.img_cancel1:
			if(pass1){
				im_cancel1.setBackgroundResource(R.mipmap.login_eye_close);
				et_pass1.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);  
			    pass1=false;	
			}else{
				  im_cancel1.setBackgroundResource(R.mipmap.login_eye_open);
				  et_pass1.setInputType(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
			    pass1=true;
			}
			break;
		case R.id.btn_sure:
			//兼容以前输入过密码的用户,加上之前判断是否输入过密码
			if(hasPassword()){
				// The old password is required only from users who already have one. Everyone else
				// keeps the "0" default.
				oldPassword=et_pass_old.getText().toString();
				if(oldPassword.isEmpty()){
					CustomToast.makeText(ModifyPasswordActivity.this, "请输入旧密码", Toast.LENGTH_LONG).show();
					return;
				}
			}
			
			newPassword=et_pass.getText().toString();
			confirmPassword=et_pass1.getText().toString();
			if(newPassword.isEmpty()){
				CustomToast.makeText(ModifyPasswordActivity.this, "请输入新密码", Toast.LENGTH_LONG).show();
				return;
			}
			// 加个空格判定
			if(newPassword.trim().length()>5){
			if(confirmPassword.isEmpty()){
				CustomToast.makeText(ModifyPasswordActivity.this, "请再次输入新密码", Toast.LENGTH_LONG).show();
				return;
			}
			if(!confirmPassword.equals(newPassword)){
				CustomToast.makeText(ModifyPasswordActivity.this, "两次密码输入不一致", Toast.LENGTH_LONG).show();
				return;
			}
			}else{
				CustomToast.makeText(ModifyPasswordActivity.this, "新密码至少6位", Toast.LENGTH_LONG).show();
				return;
			}
			
			// Only a real old password is hashed. The "0" placeholder goes out as it is.
			if (!oldPassword.equals("0")) {
				oldPassword=StringUtil.getMD5(oldPassword);
			}
			
			// The new password is always sent hashed. In the callback, code 0 overwrites the
			// shared user info from the "data" string, shows success and closes the screen. Any
			// other code shows the server's "msg". A JSON parse error is only printed, so the user
			// sees no message.
			WebApi.modifyPassword(StringUtil.getMD5(newPassword),oldPassword , new MyCallBack(){
				@Override
				public void onSuccess(String result) {
				   Log.i("JSS", result+"---");
					try {
						JSONObject json=new JSONObject(new String(result));
						if(json.getInt("code")==0) {
							UserInfoEntity.setUserInfo(MyApplication.userInfo,json.getString("data"));
							CustomToast.makeText(ModifyPasswordActivity.this, "密码设置成功", Toast.LENGTH_LONG).show();
							finish();
						}else{
							CustomToast.makeText(ModifyPasswordActivity.this, json.getString("msg"),Toast.LENGTH_LONG).show();
						}
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
			});
			break;
		default:
			break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		Log.i("TAG", requestCode+"----resultCode====="+resultCode);
		// This runs only when FindPassActivity returns RESULT_OK for request 99 and expects a
		// "finish" extra. It passes the same extra to this screen's caller, so the caller can
		// close too.
		if(resultCode==RESULT_OK){
			if(requestCode==99){
				if (data.getStringExtra("finish").equals("finish")) {
					Log.i("TAG", "modifPass finish");
					Intent intent=new Intent();
					intent.putExtra("finish", "finish");
					setResult(RESULT_OK, intent);
					finish();
				}
			}
		}
	}

}
