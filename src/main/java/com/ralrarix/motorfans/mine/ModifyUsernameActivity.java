/*
 * Lets a logged-in user apply for a new username, which an administrator must approve. The text
 * field starts with the current username, is capped at 15 characters, and shows an "n/15" counter.
 * A user id of 0 counts as logged out, which opens the login screen and finishes this one. Commit
 * trims the text, rejects an empty value and sends it with the uid to WebApi.applyUserNmae.
 * Success shows a dialog that closes the screen, and failure shows the server's message in tvMsg.
 */
package com.ralrarix.motorfans.mine;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.Selection;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.ralrarix.motorfans.MyApplication;
import com.ralrarix.motorfans.R;
import com.ralrarix.motorfans.common.ui.CustomToast;
import com.ralrarix.motorfans.common.ui.dialog.ShowDialog;
import com.ralrarix.motorfans.common.utils.Utility;
import com.ralrarix.motorfans.entity.SimpleResult;
import com.ralrarix.motorfans.http.MyCallBack;
import com.ralrarix.motorfans.http.WebApi;
import com.ralrarix.motorfans.login.LoginActivity;

public class ModifyUsernameActivity extends Activity implements OnClickListener{
	private ImageView ivBack;
	private EditText etInfo;
	private Button btnCommit;
	private TextView tvCommit;
	private TextView tvMaxCount;
	private TextView tvMsg;
	/**
	 * Used only to log the raw field text at commit.
	 */
	private String logTag="JDD@FeedBackActivity";
	ShowDialog dialog;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_modify_username);
		initViews();
	}

	private void initViews() {
		ivBack = (ImageView) findViewById(R.id.id_back);
		ivBack.setVisibility(View.VISIBLE);
		ivBack.setOnClickListener(this);
		tvCommit = (TextView) findViewById(R.id.id_commit);
		tvCommit.setOnClickListener(this);
		tvMaxCount = (TextView) findViewById(R.id.tv_maxcount);
		etInfo = (EditText) findViewById(R.id.et_info);
		tvMsg = (TextView) findViewById(R.id.tv_msg);
		if(MyApplication.userInfo.getUid()==0) {
			startActivity(new Intent(this, LoginActivity.class));
            CustomToast.makeText(ModifyUsernameActivity.this, "请先登录", Toast.LENGTH_LONG).show();
			// finish() does not return from initViews, so the watcher and initial text below are
			// still set up for the closing screen.
			finish();
		}
		
		etInfo.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				// The watcher reads the field itself rather than s. Past 15 characters it keeps
				// the first 15 and clamps the cursor. With 14 characters, pasting 5 at the end
				// gives 19, which is cut to 15, and the old cursor position 19 becomes 15. The
				// setText call re-enters this method, but the length is then 15, so it stops
				// there.
				Editable editable = etInfo.getText();
				int len = editable.length();

				if(len > 15)
				{
					int selEndIndex = Selection.getSelectionEnd(editable);
					String str = editable.toString();
					//截取新字符串 
					String newStr = str.substring(0,15);
					etInfo.setText(newStr);
					editable = etInfo.getText();

					//新字符串的长度
					int newLen = editable.length();
					//旧光标位置超过字符串长度
					if(selEndIndex > newLen)
					{
						selEndIndex = editable.length();
					}
					//设置新光标所在的位置
					Selection.setSelection(editable, selEndIndex);
				}
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {
				Editable editable = etInfo.getText();
				int len = editable.length();
				// Runs after every change, including the truncation, so the counter never shows
				// more than 15, for example "12/15".
				tvMaxCount.setText(len+"/15");
			}
		});
		// The text is set after the watcher is attached, so the counter starts with the real
		// length and a username over 15 characters is cut. The cursor then moves to the end.
		etInfo.setText(MyApplication.userInfo.getUsername());
		etInfo.setSelection(etInfo.getText().length());
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.id_back:
			finish();
			break;
		case R.id.id_commit:
			Log.i(logTag, etInfo.getText().toString());
			// The trimmed value is both the one checked and the one sent, so whitespace-only input
			// is rejected. The log line above records the untrimmed text.
			String content=etInfo.getText().toString().trim();
            if(content.equals("")){
                CustomToast.makeText(ModifyUsernameActivity.this, "用户名不能为空", Toast.LENGTH_LONG).show();
            }else{
            WebApi.applyUserNmae(MyApplication.userInfo.getUid()+"", content, new MyCallBack() {
                @Override
                public void onSuccess(String result) {
                    // When processResult accepts the response, the error line is hidden and the
                    // dialog is shown. Otherwise the response is parsed as a SimpleResult and its
                    // message is displayed.
                    if (processResult(result, ModifyUsernameActivity.this, false)){
                        tvMsg.setVisibility(View.GONE);
                        dialog=new ShowDialog(ModifyUsernameActivity.this, "申请成功",
                                "修改用户名需要申请管理员审核，只可以修改一次，审核通过之后，用户名会自动更换，请留意系统通知", "", "知道了", new OnClickListener() {
                            @Override
                            public void onClick(View v) {
                            }
                        }, new OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                finish();
                            }
                        });
                        dialog.showDialog();
                    }else{
                        SimpleResult result1 = Utility.getGson().fromJson(result, SimpleResult.class);
                        tvMsg.setText(result1.getMessage());
                        tvMsg.setVisibility(View.VISIBLE);
                    }
                }
            });
            }
			break;
		default:
			break;
		}
	}
}
