/*
 * Lets a signed-in user start a password reset by email or by SMS, using the contact details held
 * in MyApplication.userInfo. Tapping either option opens a CommonDialog, and confirming it asks
 * the server for a verification code. Only a JSON reply with code 0 opens the email or phone
 * password screen, which is started for a result. When no phone number is bound, the dialog leads
 * to the phone binding screen instead. When a password screen comes back with RESULT_OK and a
 * finish extra of "finish", this activity passes the same result to its own caller and closes, so
 * the whole chain of screens ends together.
 */
package com.ralrarix.motorfans.mine;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.ralrarix.motorfans.BaseActiviy;
import com.ralrarix.motorfans.MyApplication;
import com.ralrarix.motorfans.R;
import com.ralrarix.motorfans.common.ui.CustomToast;
import com.ralrarix.motorfans.common.ui.StringUtil;
import com.ralrarix.motorfans.common.ui.dialog.CommonDialog;
import com.ralrarix.motorfans.common.utils.AESUtils;
import com.ralrarix.motorfans.http.HttpHost;
import com.ralrarix.motorfans.http.MyCallBack;
import com.ralrarix.motorfans.http.WebApi;
import com.ralrarix.motorfans.login.BindPhoneActivity;
import com.ralrarix.motorfans.login.EmailPasswordActivity;
import com.ralrarix.motorfans.login.PhonePasswordActivity;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

public class FindPassActivity extends BaseActiviy {

	/**
	 * Request codes that let onActivityResult tell returns from the phone and email password
	 * screens apart from any other result.
	 */
	private static final int REQUEST_PHONE_PASSWORD = 99;
    private static final int REQUEST_EMAIL_PASSWORD = 100;
	private ImageView backIcon;
	private TextView titleView;
	private LinearLayout viaEmailLayout;
	private LinearLayout viaPhoneLayout;

	/**
	 * Holds whichever dialog was built last. Each flow reassigns it just before calling
	 * showDialog, and the cancel handlers read it to dismiss that same dialog.
	 */
	private CommonDialog dialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_find_pass);
		initViews();
	}

	/**
	 * Wires the three touch targets: the back icon finishes this screen, and each row starts its
	 * own reset flow.
	 */
	private void initViews() {
		backIcon = (ImageView) findViewById(R.id.id_back);
		backIcon.setVisibility(View.VISIBLE);
		backIcon.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				FindPassActivity.this.finish();
			}
		});
		viaEmailLayout = (LinearLayout) findViewById(R.id.reset_pwd_ll_via_email);
		viaEmailLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				resetByEmail();
			}
		});
		viaPhoneLayout = (LinearLayout) findViewById(R.id.reset_pwd_ll_via_phone);
		viaPhoneLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				resetByPhone();
			}
		});

	}

	/**
	 * The email flow is offered only when the stored email is neither null nor empty; otherwise a
	 * toast points the user to another method.
	 */
	private void resetByEmail() {
		if (MyApplication.userInfo.getEmail() != null && !MyApplication.userInfo.getEmail().equals("")) {
			String msg = "已绑定邮箱：" + MyApplication.userInfo.getEmail() + ",通过邮箱验证码重置密码";
			dialog = new CommonDialog(this, null, msg, "取消", "发送验证码", new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if (dialog != null) 
						dialog.dismiss();
				}
			}, new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// Posts the stored username and email as form parameters. The reply is handled
					// in the callback below, so the dialog stays as it is until the callback runs.
					OkHttpUtils.post().url(HttpHost.getPassEamil)
							.addParams("username",MyApplication.userInfo.getUsername())
							.addParams("email",MyApplication.userInfo.getEmail())
							.build().execute(new StringCallback() {
						@Override
						public void onResponse(String response, int id) {
							handleResponse(response, id);
						}

						@Override
						public void onError(Call call, Exception e, int id) {
							StringUtil.Error(FindPassActivity.this, e);
						}

                        public void handleResponse(String response, int id) {
                            try {
                                // A reply whose code is 0 opens the email password screen and then
                                // shows a success toast. Any other code shows the server's msg
                                // text. Malformed JSON is only printed to the log, so the user
                                // sees no message.
                                JSONObject json = new JSONObject(new String(response));
                                if (json.getInt("code") == 0) {
                                    Intent intent = new Intent(FindPassActivity.this, EmailPasswordActivity.class);
                                    startActivityForResult(intent, REQUEST_EMAIL_PASSWORD);
                                    CustomToast.makeText(FindPassActivity.this, "获取验证码成功", Toast.LENGTH_LONG).show();
                                } else {
                                    CustomToast.makeText(FindPassActivity.this, json.getString("msg"), Toast.LENGTH_LONG).show();
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    });
				}

			});
			dialog.showDialog();
		} else {
			CustomToast.makeText(this, "未绑定邮箱，请通过其他方式找回", Toast.LENGTH_LONG).show();
		}
	}

	private void resetByPhone() {
		// Same null-or-empty check as the email flow, applied to the stored mobile number.
		if (MyApplication.userInfo.getMobile() != null && !MyApplication.userInfo.getMobile().equals("")) {
			String msg = "您的账号已经绑定手机号" + MyApplication.userInfo.getMobile() + ",可通过短信验证码找回密码";
			dialog = new CommonDialog(this, null, msg, "取消", "发送验证码", new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					dialog.dismiss();
				}
			}, new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					// The mobile number is passed through AESUtils.encrypt before
					// WebApi.getTeleCode sends it. The reply is handled the same way as in the
					// email flow.
					WebApi.getTeleCode(AESUtils.encrypt(MyApplication.userInfo.getMobile()), new MyCallBack() {
						@Override
						public void onSuccess(String response) {
							try {
								JSONObject json = new JSONObject(response);
								if (json.getInt("code") == 0) {
									Intent intent = new Intent(FindPassActivity.this, PhonePasswordActivity.class);
									// The forget extra is "1" on this path, while the binding path
									// below passes "2".
									intent.putExtra("forget", "1");
									startActivityForResult(intent, REQUEST_PHONE_PASSWORD);
									CustomToast.makeText(FindPassActivity.this, "获取验证码成功", Toast.LENGTH_LONG).show();
								} else {
									CustomToast.makeText(FindPassActivity.this, json.getString("msg"), Toast.LENGTH_LONG).show();
								}
							} catch (JSONException e) {
								e.printStackTrace();
							}
						}

						@Override
						public void onError(Call call, Exception e, int id) {
							StringUtil.Error(FindPassActivity.this, e);
						}
					});
				}
			});
			dialog.showDialog();

		} else {
			// 调起绑定手机号dialog
			dialog = new CommonDialog(this, null, "当前账号未绑定手机号，请先绑定手机号？", "取消", "绑定手机号", new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if (dialog != null) dialog.dismiss();
				
				}
			}, new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					// Started with startActivity, not for a result, so finishing the binding
					// screen never reaches onActivityResult here.
					Intent intent = new Intent(FindPassActivity.this, BindPhoneActivity.class);
					intent.putExtra("forget", "2");
					startActivity(intent);
				}
			});
			dialog.showDialog();

		}

	}


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        Log.i("TAG", requestCode + "----resultCode=====" + resultCode);
        // All three conditions must hold. For example, RESULT_OK for request 100 with finish set
        // to "finish" makes this activity set RESULT_OK with the same extra and close, which
        // relays the close to the screen that opened it.
        if (resultCode == RESULT_OK && (requestCode == REQUEST_EMAIL_PASSWORD || requestCode == REQUEST_PHONE_PASSWORD)
                && data.getStringExtra("finish").equals("finish")) {
            Log.i("finish", "findPass finish");

            Intent intent = new Intent();
            intent.putExtra("finish", "finish");
            setResult(RESULT_OK, intent);


            finish();

        }
    }
	
	

}
