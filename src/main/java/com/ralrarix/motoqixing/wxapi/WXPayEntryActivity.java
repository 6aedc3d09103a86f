/*
 * Turns a WeChat payment result into a PayEvent broadcast on the default EventBus. onCreate builds
 * an IWXAPI for the app ID and feeds it the launch intent, and the SDK then calls onResp. onResp
 * maps the error code to PayEvent fields, posts the event only for payment responses, and finishes
 * the activity.
 */
package com.ralrarix.motoqixing.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.ralrarix.motorfans.MyApplication;
import com.ralrarix.motorfans.common.utils.Debug;
import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import org.greenrobot.eventbus.EventBus;

public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler{
	
	private static final String TAG = "MicroMsg.SDKSample.WXPayEntryActivity";
	
    private IWXAPI wxApi;
	
	@Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        wxApi = WXAPIFactory.createWXAPI(this, MyApplication.WX_APP_ID);
        wxApi.handleIntent(getIntent(), this);
    }

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		setIntent(intent);
        // Uses the wxApi created in onCreate, so onCreate must have run first on this instance.
        wxApi.handleIntent(intent, this);
	}

	@Override
	public void onReq(BaseReq req) {
	}

	@Override
	public void onResp(BaseResp resp) {
		Debug.i("onPayFinish, errCode = " + resp.errCode);

		PayEvent payEvent = new PayEvent();
		//5: 微信支付的回调类型
		if (resp.getType() == 5) {
			// Codes other than the three matched ones still post an event, with isSuccess false
			// and the other fields left at their defaults.
			switch (resp.errCode) {

				case BaseResp.ErrCode.ERR_OK:
					payEvent.isSuccess = true;
					payEvent.infoType = PayEvent.WX_PAY;
					payEvent.payResult = PayEvent.PAY_SUCCESS;
					payEvent.payInfo = "支付成功";
					break;
				case BaseResp.ErrCode.ERR_COMM:
					payEvent.isSuccess = false;
					payEvent.infoType = PayEvent.WX_PAY;
					payEvent.payResult = PayEvent.PAY_FAILD;
					payEvent.payInfo = "支付失败";
					break;
				case BaseResp.ErrCode.ERR_USER_CANCEL:
					payEvent.isSuccess = false;
					payEvent.infoType = PayEvent.WX_PAY;
					payEvent.payResult = PayEvent.PAY_CANCEL;
					payEvent.payInfo = "支付取消";
					break;
				default:

					break;
			}
			EventBus.getDefault().post(payEvent);
		}
		// Finishes for every response, including non-payment types that post nothing.
		finish();
	}
}
