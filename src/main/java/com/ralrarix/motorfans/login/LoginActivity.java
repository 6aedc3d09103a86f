/*
 * Runs the login screen, which shows two stacked cards that cardTurnover swaps: one for account
 * and password, one for phone and SMS code, plus a WeChat OAuth entry. onClick sends each tapped
 * view, by id, to input checks and then to loginWithPassword, loginWithCode, getcode or an
 * activity launch. On success the network callbacks fill MyApplication.userInfo, save uid and
 * token to shared preferences, report the device, bind the push account once per device, and post
 * a LoginEvent. The activity is subscribed to EventBus from onCreate to onDestroy, so any posted
 * successful LoginEvent, including its own, closes it. loginWithCode and getcode skip their
 * request while the shared loggingIn flag is set.
 */
package com.ralrarix.motorfans.login;

import android.content.Context;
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
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.sdk.android.push.CommonCallback;
import com.alibaba.sdk.android.push.noonesdk.PushServiceFactory;
import com.zenderen.android.util.CommonUtil;
import com.ralrarix.motoqixing.wxapi.WxShareAndLoginUtils;
import com.ralrarix.motorfans.BaseActiviy;
import com.ralrarix.motorfans.MTMainActivity;
import com.ralrarix.motorfans.MyApplication;
import com.ralrarix.motorfans.R;
import com.ralrarix.motorfans.common.ui.CustomToast;
import com.ralrarix.motorfans.common.ui.OrangeToast;
import com.ralrarix.motorfans.common.ui.StringUtil;
import com.ralrarix.motorfans.common.ui.dialog.CommonDialog;
import com.ralrarix.motorfans.common.utils.AESUtils;
import com.ralrarix.motorfans.common.utils.BuriedPointUtil;
import com.ralrarix.motorfans.common.utils.Debug;
import com.ralrarix.motorfans.common.utils.PhoneUtil;
import com.ralrarix.motorfans.common.utils.SharePrefrenceUtil;
import com.ralrarix.motorfans.entity.UserInfoEntity;
import com.ralrarix.motorfans.entity.WeChatInfo;
import com.ralrarix.motorfans.event.DialogEvent;
import com.ralrarix.motorfans.event.LoginEvent;
import com.ralrarix.motorfans.http.HttpHost;
import com.ralrarix.motorfans.http.MyCallBack;
import com.ralrarix.motorfans.http.MyHttpUtils;
import com.ralrarix.motorfans.http.WebApi;
import com.tencent.bugly.crashreport.CrashReport;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

public class LoginActivity extends BaseActiviy implements View.OnClickListener {

	/**
	 * Launcher with no extras or flags, so the screen always starts in the state that initViews
	 * sets up.
	 */
	public static void startActivity(Context ctx){
		ctx.startActivity(new Intent(ctx, LoginActivity.class));
	}

	private ImageView ivBack;
	private LinearLayout backCard;
	private LinearLayout frontCard;
	/**
	 * Marks the registration screen's result in onActivityResult; the find-password screen uses
	 * the literal 100 instead.
	 */
	private static final int REQUEST_CODE = 1001;
	private String TAG = "JDD@LoginActivity";
	/**
	 * Assigned only when code login answers 111; the dialog's cancel listener dismisses it through
	 * this field.
	 */
	public CommonDialog dialog;
	// 登陆按钮
	private Button loginButton;
	/**
	 * Tracks which input type the password field currently has; the eye icon flips it together
	 * with the icon image.
	 */
	private Boolean passwordVisible = false;

	private Button getCodeButton;
	private Button phoneLoginButton;
	private LinearLayout switchLayout;
	// 忘记密码
	private TextView forgetPasswordText, loginTypeText,tipText;
	// 输入框
	private EditText accountEdit, phoneEdit,passwordEdit,codeEdit;

	// 文字变化
	private TextView titleText;

	// 切换密码可见
	private ImageView passwordVisibilityIcon;
	private LinearLayout wxLoginLayout;
	// 手机登陆还是账号登陆
	private String account, phone, password,code;


	private ImageView clearAccountIcon;
	private ImageView clearPhoneIcon;
	private TextView accountErrorText;
	private TextView flipText;
	private ImageView loginTypeIcon;
	/**
	 * True while the phone-code labels are shown. login_code and login_switch toggle it,
	 * tv_login_account forces it false, and only login_switch reads it to choose labels.
	 */
	private Boolean phoneLoginMode = false;
	// 不能输入空格
	private InputFilter spaceFilter = new InputFilter() {
		@Override
		public CharSequence filter(CharSequence source, int arg1, int arg2, Spanned arg3, int arg4, int arg5) {
			if (source.toString().equals(" ") || source.toString().contentEquals("\n")) {
				return "";
			}
			return null;
		}
	};


	/**
	 * Set by loginWithCode and loginWithPassword and cleared in their onError/onAfter; while it is
	 * set, loginWithCode and getcode do nothing.
	 */
	boolean loggingIn = false;
	/**
	 * Sixty-second cooldown that ticks once a second. Each tick disables the button and shows
	 * whole seconds left by integer division, e.g. 42350 ms left shows "42s". onFinish re-enables
	 * the button and restores its label. onDestroy cancels the timer.
	 */
	CountDownTimer countDownTimer = new CountDownTimer(60000, 1000) {
		@Override
		public void onFinish() {
			getCodeButton.setEnabled(true);
			getCodeButton.setText(R.string.getverifycode);
		}
		@Override
		public void onTick(long millisUntilFinished) {
			getCodeButton.setEnabled(false);
			getCodeButton.setText((millisUntilFinished / 1000) + "s");
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_login);
		
		initViews();

		// Paired with unregister in onDestroy; onLoginEvent only receives events while this
		// registration is active.
		EventBus.getDefault().register(this);
	}

	private void initViews() {
		backCard = (LinearLayout) findViewById(R.id.imageView_back1);
		frontCard = (LinearLayout) findViewById(R.id.imageView_front1);
		// The back card starts visible and the front card invisible, so the first cardTurnover
		// call shows the front card. Later swaps use GONE rather than INVISIBLE.
		backCard.setVisibility(View.VISIBLE);
		frontCard.setVisibility(View.INVISIBLE);

		accountEdit = (EditText) findViewById(R.id.et_account);
		passwordEdit = (EditText) findViewById(R.id.et_password);
		loginButton = (Button) findViewById(R.id.btn_login);
		loginButton.setOnClickListener(this);
		phoneLoginButton = (Button)findViewById(R.id.btn_login1);
		phoneLoginButton.setOnClickListener(this);
		codeEdit = (EditText)findViewById(R.id.et1_password);
		flipText = (TextView)findViewById(R.id.login_code);
		flipText.setOnClickListener(this);
		switchLayout =  (LinearLayout)findViewById(R.id.login_switch);
		switchLayout.setOnClickListener(this);
		wxLoginLayout = (LinearLayout)findViewById(R.id.login_wx);
		wxLoginLayout.setOnClickListener(this);
		getCodeButton = (Button)findViewById(R.id.btn_getcode);
		getCodeButton.setOnClickListener(this);

		// Only the account and password fields get the filter; the phone and code fields accept
		// spaces.
		accountEdit.setFilters(new InputFilter[] { spaceFilter });
		passwordEdit.setFilters(new InputFilter[] { spaceFilter });

		loginTypeText = (TextView)findViewById(R.id.tv_login);
		TextView btnRegist = (TextView) findViewById(R.id.btn_regist);
		accountErrorText = (TextView)findViewById(R.id.tv_account1);
		TextView findPassword = (TextView)findViewById(R.id.tv_login_account);
		findPassword.setOnClickListener(this);
		btnRegist.setOnClickListener(this);
		forgetPasswordText = (TextView) findViewById(R.id.fotgetpass);
		forgetPasswordText.setOnClickListener(this);
		tipText = (TextView)findViewById(R.id.tv_account);
		loginTypeIcon=(ImageView)findViewById(R.id.phone_moto);
		titleText = (TextView)findViewById(R.id.tv_title);
		passwordVisibilityIcon = (ImageView)findViewById(R.id.img_see);
		passwordVisibilityIcon.setOnClickListener(this);
		ivBack = (ImageView)findViewById(R.id.id_back);
		ivBack.setOnClickListener(this);
		clearAccountIcon = (ImageView)findViewById(R.id.img_cancel);
		clearAccountIcon.setOnClickListener(this);
		phoneEdit = (EditText) findViewById(R.id.et_account1);
		clearPhoneIcon = (ImageView)findViewById(R.id.img1_cancel);
		clearPhoneIcon.setOnClickListener(this);
		// The clear icon is visible only while the field has text. Tapping the icon calls
		// setText(""), which runs this watcher again and hides the icon.
		phoneEdit.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				if (s.length() > 0) {
					clearPhoneIcon.setVisibility(View.VISIBLE);
				} else {
					clearPhoneIcon.setVisibility(View.INVISIBLE);
				}
			}
			
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}
			
			@Override
			public void afterTextChanged(Editable s) {
			}
		});
			
		// Same show and hide rule for the account field's clear icon.
		accountEdit.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				if (s.length() > 0) {
					clearAccountIcon.setVisibility(View.VISIBLE);
				} else {
					clearAccountIcon.setVisibility(View.INVISIBLE);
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
			case R.id.id_back: // 返回
				closeActivity();
				break;
			case R.id.img_cancel:
				accountEdit.setText("");
				break;

			// Changing the input type can move the cursor, so it is put back at the end of the
			// text afterwards.
			case R.id.img_see: // 切换可见密码
				if (passwordVisible) {
					// 设置密码不可见
					passwordVisibilityIcon.setBackgroundResource(R.mipmap.login_eye_close);
					passwordEdit.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
					passwordVisible = false;
				} else {
					passwordVisibilityIcon.setBackgroundResource(R.mipmap.login_eye_open);
					passwordEdit.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
					passwordVisible = true;
				}
				if (passwordEdit.getText() != null) {
					passwordEdit.setSelection(passwordEdit.getText().length());
				}
				break;

			// Flips the cards and the mode flag without touching any labels, unlike login_switch.
			case R.id.login_code:
				BuriedPointUtil.upData(501005);
				cardTurnover();
				phoneLoginMode = !phoneLoginMode;
				break;

			case R.id.fotgetpass: //忘记密码
				BuriedPointUtil.upData(501006);
				Intent intent = new Intent(LoginActivity.this, FindPassWayActivity.class);
				startActivityForResult(intent, 100);
				break;
			// Checks run in order: an empty account first, then an empty password. Only when both
			// are non-empty does loginWithPassword run.
			case R.id.btn_login:
				account = accountEdit.getText().toString();
				password = passwordEdit.getText().toString();
				if (account.isEmpty()) {
					CustomToast.makeText(LoginActivity.this, "请输入用户名", Toast.LENGTH_LONG).show();
				} else if (password.isEmpty()) {
					CustomToast.makeText(LoginActivity.this, R.string.enter_password, Toast.LENGTH_LONG).show();
				} else {
					loginWithPassword(account, password);
				}
				break;

			case R.id.img1_cancel:
				phoneEdit.setText("");
				break;

			// The cooldown starts as soon as a well-formed number is submitted, before any reply
			// and even if getcode skips its request because a login is in flight.
			case R.id.btn_getcode:
				//获取验证码
				phone = phoneEdit.getText().toString();
				if (phone.isEmpty()){
					OrangeToast.showToast(R.string.account_phone);
				} else {
					if (!StringUtil.isMobileNO(phone)) {
						OrangeToast.showToast(R.string.erroe_phone);
					} else {
						getcode(phone);
						countDownTimer.start();
					}
				}
				break;

			// Always sets the account-mode labels and clears the mode flag, whatever the current
			// mode, while still flipping the card.
			case R.id.tv_login_account:
				cardTurnover();
				BuriedPointUtil.upData(501013);
				loginTypeText.setText(R.string.login_phone);
				titleText.setText(R.string.loginaccount);
				loginTypeIcon.setBackgroundResource(R.mipmap.iphone);
				phoneLoginMode = false;
				break;

			// Checks run in order: empty phone, then number format (the inner break leaves the
			// switch early), then empty code.
			case R.id.btn_login1:
				//手机号验证码登录
				phone = phoneEdit.getText().toString();
				code = codeEdit.getText().toString();
				if (phone.isEmpty()){
					CustomToast.makeText(LoginActivity.this,"手机号码不能为空",Toast.LENGTH_LONG).show();
				} else {
					if(!StringUtil.isMobileNO(phone)){
						CustomToast.makeText(LoginActivity.this,"非法手机号,请重新输入",Toast.LENGTH_LONG).show();
						break;
					}
					if (code.isEmpty()){
						CustomToast.makeText(LoginActivity.this,"验证码不能为空",Toast.LENGTH_LONG).show();
					} else {
						loginWithCode(phone, code);
					}
				}
				break;

			// After the swap, the title names the mode being entered and loginTypeText names the
			// other one. For example, leaving phone mode sets the title to loginaccount and the
			// switch text to login_phone.
			case R.id.login_switch:
				Debug.i(TAG, "手机 or 账号登录");
				cardTurnover();
				if (phoneLoginMode) {
					loginTypeText.setText(R.string.login_phone);
					titleText.setText(R.string.loginaccount);
					loginTypeIcon.setBackgroundResource(R.mipmap.iphone);
					phoneLoginMode = false;
				} else {
					titleText.setText(R.string.login_phone);
					loginTypeText.setText(R.string.loginaccount);
					loginTypeIcon.setBackgroundResource(R.mipmap.user);
					phoneLoginMode = true;
				}
				break;

			case R.id.btn_regist:
				BuriedPointUtil.upData(501004);
				Intent registIntent = new Intent(this, RegistActivity.class);
				startActivityForResult(registIntent, REQUEST_CODE);
				break;
			case R.id.login_wx:
				Debug.i(TAG, "微信登录");
				BuriedPointUtil.upData(501012);
				// Disabling the entry stops a second tap from starting another OAuth request;
				// onResume makes it clickable again when the screen returns.
				wxLoginLayout.setClickable(false);
				WxShareAndLoginUtils.WxLogin(wxOAuthCallback);
				break;
			default:
				break;
		}
	}

	/**
	 * Set by onTransactionSet and passed to unregisterCallback in onDestroy; stays "" if WeChat
	 * login was never started.
	 */
	private String transactionId="";
	// WebApi.registerByCode keeps only a weak reference to its callback: held here for the call.
	private MyCallBack registerCallback;
	/**
	 * Receives the transaction id first. On success it exchanges the OAuth code for the user
	 * profile, which arrives in wxUserInfoCallback.
	 */
	private final WxShareAndLoginUtils.WechatOAuthCallback wxOAuthCallback=new WxShareAndLoginUtils.WechatOAuthCallback() {

		@Override
		public void onTransactionSet(String transactionId) {
			LoginActivity.this.transactionId=transactionId;
		}

		@Override
		public void onOAuthSuccess(String oauthCode) {
			Debug.i("lmsg","wx code:"+oauthCode);
			WxShareAndLoginUtils.getInstance().getUserInfo(oauthCode, wxUserInfoCallback);
		}
	};


	
	/**
	 * Sends the encrypted phone number and the plain code. A reply code of 0 logs the user in, 111
	 * means the phone is not registered and offers registration, and any other code shows the
	 * server message inline and as a toast. loggingIn is cleared in both onError and onAfter.
	 */
	private void loginWithCode(final String account, final String code) {
		if(!loggingIn){
			loggingIn=true;
			showLoadingDialog("正在登录...");
			WebApi.codeLogin(AESUtils.encrypt(account), code, new MyCallBack() {
						@Override
						public void onSuccess(String response) {
							Log.i(TAG, "onResponse---");
							// The loading dialog is hidden before parsing, so it closes on every
							// reply, including malformed JSON.
							hideLoadingDialog();
							try {
								final JSONObject codeObject = new JSONObject(response);
								int codeLogin = codeObject.getInt("code");
								if (codeLogin == 0) {
									CustomToast.makeText(LoginActivity.this, "登录成功", Toast.LENGTH_LONG).show();
									// userInfo has to be filled first, because the preference
									// writes and updateDevice that follow read from it.
									UserInfoEntity.setUserInfo(MyApplication.userInfo, codeObject.getString("data"));
									SharePrefrenceUtil.getInstance().keep("uid", MyApplication.userInfo.getUid());
									SharePrefrenceUtil.getInstance().keep("token", MyApplication.userInfo.getToken());
									SharePrefrenceUtil.getInstance().keep("user_state", MyApplication.userInfo.getState());
									// Because this activity is itself subscribed, this post also
									// reaches onLoginEvent, which finishes the screen even apart
									// from the closeActivity calls below.
									EventBus.getDefault().post(new LoginEvent(true));
									Log.i(TAG, "bind_ali---1");
									WebApi.updateDevice(MyApplication.userInfo.getUid(), PhoneUtil.getImei(LoginActivity.this),
											PhoneUtil.getSysMODEL(), PhoneUtil.getSysVersion(), PhoneUtil.GetNetype(LoginActivity.this),
											PhoneUtil.getAppVersionName(LoginActivity.this), MyApplication.channelName, new MyCallBack() {
												@Override
												public void onSuccess(String response) {
													Log.i("JDDSS", response + "--");
												}

												@Override
												public void onError(int errorState, String errorMsg) {
													Log.i("JDDSS", errorMsg + "--onError--" + errorState);
												}
											});
									// The bind_ali preference records whether the push account has
									// been bound on this device. A missing value reads as false,
									// and the null check covers a null read. Either binding
									// outcome closes the screen on this path.
									Boolean aliBind = (Boolean) SharePrefrenceUtil.getInstance().read("bind_ali", false);
									if (aliBind != null && aliBind) {
										closeActivity();
									} else {
										PushServiceFactory.getCloudPushService().bindAccount(MyApplication.userInfo.getUid() + "", new CommonCallback() {
											@Override
											public void onSuccess(String response) {
												SharePrefrenceUtil.getInstance().keep("bind_ali", true);
												closeActivity();
											}

											@Override
											public void onFailed(String errorCode, String errorMessage) {
												SharePrefrenceUtil.getInstance().keep("bind_ali", false);
												closeActivity();
											}
										});
									}
								} else if (codeLogin == 111) {
									// Register retries with the same phone and code through
									// registerWithCode; Cancel only dismisses the dialog.
									dialog = new CommonDialog(LoginActivity.this, null, "该手机号未注册，是否注册一个新账号", "注册", "取消", new View.OnClickListener() {
										@Override
										public void onClick(View v) {
											BuriedPointUtil.upData(501015);
											registerWithCode(account, code);
										}
									}, new View.OnClickListener() {
										@Override
										public void onClick(View v) {
											BuriedPointUtil.upData(501016);
											dialog.dismiss();
										}
									});
									dialog.showDialog();
								} else {
									accountErrorText.setText(codeObject.getString("msg"));
									CustomToast.makeText(LoginActivity.this, codeObject.getString("msg"), Toast.LENGTH_LONG).show();
								}
							} catch (JSONException e) {
								e.printStackTrace();
							}
						}

						@Override
						public void onError(Call call, Exception e, int id) {
							super.onError(call, e, id);
							loggingIn = false;
							hideLoadingDialog();
						}

						@Override
						public void onAfter(int id) {
							super.onAfter(id);
							loggingIn=false;
						}
					}
			);
		}
	}

	@Override
	protected void onDestroy() {
		// Unregisters the OAuth callback, stops the cooldown so it no longer updates the button,
		// and leaves EventBus before the base teardown.
		WxShareAndLoginUtils.unregisterCallback(transactionId);
		countDownTimer.cancel();
		EventBus.getDefault().unregister(this);
		super.onDestroy();
	}

	// 获取验证码接口
	public void getcode(final String phone){
		// Does nothing while a login is in flight. The request carries only the encrypted phone
		// number. Reply code 0 moves focus to the code field; any other code shows the server
		// message inline and as a toast.
		if(!loggingIn) {
			Map<String, Object> params = new HashMap<>();
			params.put("mobile", phone);
			WebApi.getTeleCode(AESUtils.encrypt(phone), new MyCallBack() {
				@Override
				public void onSuccess(String response) {
					try {
						JSONObject getCode = new JSONObject(new String(response));
						if (getCode.getInt("code") == 0) {
							OrangeToast.showToast("获取验证码成功");
							codeEdit.requestFocus();
						} else {
							accountErrorText.setText(getCode.getString("msg"));
							OrangeToast.showToast(getCode.getString("msg"));
						}

					} catch (JSONException e) {
						e.printStackTrace();
					}
				}

				@Override
				public void onError(Call call, Exception e, int id) {
					StringUtil.Error(LoginActivity.this, e);
				}
			});
		}
	}



	/**
	 * Posts the username and the MD5 of the raw password to LOGIN_MOTO. Unlike loginWithCode, it
	 * does not check loggingIn first. onAfter clears the flag and hides the dialog after either
	 * outcome.
	 */
	private void loginWithPassword(final String username, final String rawPassword) {
		Log.i(TAG,username+"loginViaUsernameAndPwd");
		loggingIn=true;
		showLoadingDialog("正在登录...");
		BuriedPointUtil.upData(501007);
		Map<String, Object> params = new HashMap<>();
		params.put("username", username );
		params.put("password", password);

		OkHttpUtils.post().url(HttpHost.LOGIN_MOTO)
				.addParams("username", username)
				.addParams("password", StringUtil.getMD5(rawPassword)).build()
				.execute(new StringCallback() {
					@Override
					public void onError(Call call, Exception e, int id) {
						StringUtil.Error(LoginActivity.this, e);
					}

					@Override
					public void onResponse(String response, int id) {
						try {
							JSONObject object = new JSONObject(response);
							if (object.getInt("code") == 0) {
								CustomToast.makeText(LoginActivity.this, "登录成功", Toast.LENGTH_LONG).show();
								UserInfoEntity.setUserInfo(MyApplication.userInfo, object.getString("data"));
								EventBus.getDefault().post(new LoginEvent(true));
								// A mobile number counts as missing when it is null, empty or the
								// literal text "null". In that case a DialogEvent of type "mobile"
								// is posted for whichever subscriber shows the prompt.
								if (MyApplication.userInfo.getMobile() == null || MyApplication.userInfo.getMobile().equals("") || MyApplication.userInfo.getMobile().equals("null")) {
									BuriedPointUtil.upData(501008);
									DialogEvent event = new DialogEvent();
									event.type = "mobile";
									EventBus.getDefault().post(event);
								}
								SharePrefrenceUtil.getInstance().keep("uid", MyApplication.userInfo.getUid());
								SharePrefrenceUtil.getInstance().keep("token", MyApplication.userInfo.getToken());
								SharePrefrenceUtil.getInstance().keep("user_state", MyApplication.userInfo.getState());
								WebApi.updateDevice(MyApplication.userInfo.getUid(), PhoneUtil.getImei(LoginActivity.this),
										PhoneUtil.getSysMODEL(), PhoneUtil.getSysVersion(), PhoneUtil.GetNetype(LoginActivity.this),
										PhoneUtil.getAppVersionName(LoginActivity.this), MyApplication.channelName, new MyCallBack() {
											@Override
											public void onSuccess(String response) {
												Log.i(TAG, response + "--");
											}

											@Override
											public void onError(int errorState, String errorMsg) {
												Log.i(TAG, errorMsg + "--onError--" + errorState);
											}
										});
								// Here only a successful bind calls closeActivity; on failure the
								// flag is stored as false, and the screen is finished through the
								// LoginEvent posted above.
								Boolean aliBind = (Boolean) SharePrefrenceUtil.getInstance().read("bind_ali", false);
								if (aliBind != null && aliBind) {
									closeActivity();
								} else {
									PushServiceFactory.getCloudPushService().bindAccount(MyApplication.userInfo.getUid() + "", new CommonCallback() {
										@Override
										public void onSuccess(String response) {
											SharePrefrenceUtil.getInstance().keep("bind_ali", true);
											closeActivity();
										}

										@Override
										public void onFailed(String errorCode, String errorMessage) {
											SharePrefrenceUtil.getInstance().keep("bind_ali", false);
										}
									});
								}
							} else {
								// Non-zero codes show the server message in tipText only, with no
								// toast.
								tipText.setText(object.getString("msg"));
							}
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}

					@Override
					public void onAfter(int id) {
						super.onAfter(id);
						loggingIn = false;
						hideLoadingDialog();
					}
				});
	}

	// 关闭
	private void closeActivity() {
		// Forces the soft keyboard hidden before finish so it does not stay over the screen
		// underneath.
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
		CommonUtil.hideInputMethod(LoginActivity.this);
		finish();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		Log.i(TAG, "--onActivityResult--"+requestCode+"---resultCode--"+resultCode);
		if(resultCode == RESULT_OK){
			switch (requestCode) {

				case 100:
					if(data.getStringExtra("finish").equals("finish")){
						Log.i("finish", "findPass finish");
						Intent intent = new Intent();
						intent.putExtra("finish", "finish");
						setResult(RESULT_OK, intent);
						closeActivity();
					}
					break;
				case REQUEST_CODE:
					if (data.getStringExtra("result").equals("yes")) {
						closeActivity();
					}
					break;

				default:
					break;
			}
		}
	}

	/**
	 * Maps WeChat sex 1 to "1" and 2 to "2"; any other value, such as 0, sends "0". Null profile
	 * fields are sent as empty strings to LOGIN_OTHER. Toasts use the application context.
	 */
	private MyHttpUtils.ResultCallback<WeChatInfo> wxUserInfoCallback = new MyHttpUtils.ResultCallback<WeChatInfo>() {
		@Override
		public void onSuccess(WeChatInfo response) {
			int wechatSex=response.getSex();
			String sex="0";
			//微信返回的性别0：未知 1：男 2：女
			if (wechatSex == 2) {
				sex = "2"; // MoTo返回的性别0:未知  1:男 2:女
			} else if (wechatSex == 1) {
				sex = "1";
			}

			OkHttpUtils.post().url(HttpHost.LOGIN_OTHER)
					.addParams("gender", StringUtil.null2Empty(sex))
					.addParams("nickname", StringUtil.null2Empty(response.getNickname()))
					.addParams("avatar", StringUtil.null2Empty(response.getHeadimgurl()))
					.addParams("province", StringUtil.null2Empty(response.getProvince()))
					.addParams("wechat", StringUtil.null2Empty(response.getUnionid()))
					.addParams("openid", StringUtil.null2Empty(response.getOpenid()))
					.addParams("city", StringUtil.null2Empty(response.getcity()))
					.build()
					.execute(new StringCallback() {

						@Override
						public void onError(Call call, Exception e, int id) {
							StringUtil.Error(MyApplication.getInstance(), e);
						}

						@Override
						public void onResponse(String response, int id) {
							try {
								JSONObject object = new JSONObject(response);
								if (object.getInt("code") == 0) {
									Intent intent = new Intent();
									// When the server returns both mobile and username empty, the
									// user is stored and BindAccountActivity opens. No LoginEvent
									// is posted and no preferences are written on this branch, so
									// this screen stays open.
									if (object.getJSONObject("data").getString("mobile").equals("")
											&& object.getJSONObject("data").getString("username").equals("")) {
										UserInfoEntity.setUserInfo(MyApplication.userInfo,
												new JSONObject(object.getString("data")).toString());
										intent.setClass(MyApplication.getInstance(), BindAccountActivity.class);
										startActivity(intent);
									} else {
										BuriedPointUtil.upData(501021);
										CustomToast.makeText(MyApplication.getInstance(), "登录成功", Toast.LENGTH_LONG).show();
										UserInfoEntity.setUserInfo(MyApplication.userInfo, object.getString("data"));
										SharePrefrenceUtil.getInstance().keep("token", MyApplication.userInfo.getToken());
										SharePrefrenceUtil.getInstance().keep("uid", MyApplication.userInfo.getUid());
										// Posting this event reaches onLoginEvent, which closes
										// this screen.
										EventBus.getDefault().post(new LoginEvent(true));
									}
								} else {
									CustomToast.makeText(MyApplication.getInstance(), object.getString("msg"), Toast.LENGTH_LONG).show();
								}
							} catch (JSONException e) {
								e.printStackTrace();
							}

						}
					});
		}

		@Override
		public void onFailure(Exception e) {
			CustomToast.makeText(MyApplication.getInstance(), "API 验证失败", Toast.LENGTH_SHORT).show();
		}
	};

    /**
     * Swaps which card is visible, hiding the other with GONE. If neither card is visible, nothing
     * changes.
     */
    public void cardTurnover(){
		if (backCard.getVisibility() == View.VISIBLE){
			backCard.setVisibility(View.GONE);
			frontCard.setVisibility(View.VISIBLE);
			Log.i("DEMO", "------------2222");
		} else if (frontCard.getVisibility() == View.VISIBLE){
			backCard.setVisibility(View.VISIBLE);
			frontCard.setVisibility(View.GONE);
		}
	}

	/**
	 * Registers the phone with the code already entered. On success it posts a DialogEvent of type
	 * "newuser" and then a LoginEvent, saves only the uid, and reports the device. Every bind
	 * outcome then opens MTMainActivity before closing. Any exception while handling the reply is
	 * also reported to the crash reporter.
	 */
	private void registerWithCode(final String account, final String code) {
		WebApi.registerByCode(AESUtils.encrypt(account), code, registerCallback = new MyCallBack() {
			@Override
			public void onSuccess(String response) {
				Log.i("RegistActivity", "onResponse---");
				try {

					JSONObject object = new JSONObject(new String(response));
					if (object.getInt("code") == 0) {
						CustomToast.makeText(LoginActivity.this, "注册成功", Toast.LENGTH_LONG).show();
						UserInfoEntity.setUserInfo(MyApplication.userInfo, object.getString("data"));
						DialogEvent event = new DialogEvent();
						event.type = "newuser";
						EventBus.getDefault().post(event);
						LoginEvent loginEvent = new LoginEvent(true);
						EventBus.getDefault().post(loginEvent);
						SharePrefrenceUtil.getInstance().keep("uid", MyApplication.userInfo.getUid());
						WebApi.updateDevice(MyApplication.userInfo.getUid(), PhoneUtil.getImei(LoginActivity.this),
								PhoneUtil.getSysMODEL(), PhoneUtil.getSysVersion(), PhoneUtil.GetNetype(LoginActivity.this),
								PhoneUtil.getAppVersionName(LoginActivity.this), MyApplication.channelName, new MyCallBack() {
							@Override
							public void onSuccess(String response) {
								Log.i("JDDSS", response + "--");
							}

							@Override
							public void onError(int errorState, String errorMsg) {
								Log.i("JDDSS", errorMsg + "--onError--" + errorState);
							}
						});
						Boolean aliBind = (Boolean) SharePrefrenceUtil.getInstance().read("bind_ali", false);
						if (aliBind != null && aliBind) {
							Intent intent = new Intent(LoginActivity.this, MTMainActivity.class);
							startActivity(intent);
							closeActivity();
						} else {
							PushServiceFactory.getCloudPushService().bindAccount(MyApplication.userInfo.getUid() + "", new CommonCallback() {
								@Override
								public void onSuccess(String response) {
									SharePrefrenceUtil.getInstance().keep("bind_ali", true);
									Intent intent = new Intent(LoginActivity.this, MTMainActivity.class);
									startActivity(intent);
									closeActivity();
								}

								@Override
								public void onFailed(String errorCode, String errorMessage) {
									SharePrefrenceUtil.getInstance().keep("bind_ali", false);
									Intent intent = new Intent(LoginActivity.this, MTMainActivity.class);
									startActivity(intent);
									closeActivity();
								}
							});
						}
					} else {
						tipText.setText(object.getString("msg"));
						CustomToast.makeText(LoginActivity.this, object.getString("msg"), Toast.LENGTH_LONG).show();
					}
				} catch (Exception e) {
					e.printStackTrace();
					CrashReport.postCatchedException(e);
				}
			}

			@Override
			public void onError(Call call, Exception e, int id) {
				StringUtil.Error(LoginActivity.this, e);
			}
		});
	}
	/**
	 * Delivered on the main thread. Any event with hasLogin true closes the screen, including
	 * events this activity posts itself.
	 */
	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onLoginEvent( LoginEvent event){
		if (event.hasLogin){
			closeActivity();
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		wxLoginLayout.setClickable(true);
	}
}
