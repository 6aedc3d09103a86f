/*
 * Receives WeChat share and login callbacks: the shared API from MyApplication parses each
 * incoming intent and calls back onReq or onResp, which hand the object to the
 * WxShareAndLoginUtils singleton and then close the activity.
 */
package com.ralrarix.motoqixing.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.ralrarix.motorfans.MyApplication;
import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;

//微信分享与登录回调类
public class WXEntryActivity extends Activity implements IWXAPIEventHandler {

	private static final String TAG = "JDD@WXEntryActivity";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		MyApplication.getWXAPI().handleIntent(getIntent(), this);
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// Replaces the stored intent so later getIntent calls see this callback rather than the
		// one that started the activity.
		setIntent(intent);
		MyApplication.getWXAPI().handleIntent(intent, this);
	}

	@Override
	public void onReq(BaseReq baseReq) {
		WxShareAndLoginUtils.getInstance().onReq(baseReq);
		finish();
	}

	@Override
	public void onResp(BaseResp baseResp) {
		//交给WxShareAndLoginUtils处理回调信息
		WxShareAndLoginUtils.getInstance().onResp(baseResp);
		finish();
	}
}
