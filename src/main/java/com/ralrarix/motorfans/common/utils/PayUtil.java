/*
 * Starts a WeChat payment in two steps. doWXPay asks the server through WebApi for prepay data and
 * reads the fields under "data". wechatPay builds a PayReq from those fields and sends it with the
 * app's WeChat API. A failed request or an unparsable response is reported by posting a failed
 * PayEvent on the default EventBus.
 */
package com.ralrarix.motorfans.common.utils;

import com.ralrarix.motoqixing.wxapi.PayEvent;
import com.ralrarix.motorfans.MyApplication;
import com.ralrarix.motorfans.http.MyCallBack;
import com.ralrarix.motorfans.http.WebApi;
import com.tencent.mm.sdk.modelpay.PayReq;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

public class PayUtil {

    public static void wechatPay(String prepay_id ,String partnerId ,String timeStamp ,String sign,String nonceStr){
        PayReq req = new PayReq();
        req.appId = MyApplication.WX_APP_ID;
        req.partnerId = partnerId;
        req.prepayId = prepay_id;
        // The package value is the fixed string "Sign=WXPay"; the other fields come from the
        // server's response.
        req.packageValue = "Sign=WXPay";
        req.timeStamp = timeStamp;
        req.sign = sign;
        req.nonceStr = nonceStr;
        MyApplication.getWXAPI().sendReq(req);
    }

    public static void doWXPay(String orderId,String autherid){
        WebApi.getWXPayPreperId(orderId ,autherid ,"WXPay" ,new MyCallBack() {
            @Override
            public void onSuccess(String json) {
                try {
                    Debug.i("doWXPay :" + json);
                    // Any field missing from "data" throws JSONException, so nothing is sent to
                    // WeChat and a failure event is posted instead.
                    JSONObject data = new JSONObject(json).getJSONObject("data");
                    String prepay_id = data.getString("prepay_id");
                    String partnerid = data.getString("partnerid");
                    String timeStamp = data.getString("timeStamp");
                    String sign = data.getString("sign");
                    String noncestr = data.getString("nonceStr");

                    wechatPay(prepay_id, partnerid, timeStamp, sign,noncestr);

                } catch (JSONException e) {
                    e.printStackTrace();
                    // A failed payment is signalled by isSuccess false, infoType "wx" and
                    // payResult -3. This matches the onError path, and the two differ only in
                    // payInfo: one message says the response could not be parsed, the other that
                    // the request failed.
                    PayEvent payEvent = new PayEvent();
                    payEvent.isSuccess = false;
                    payEvent.infoType = "wx";
                    payEvent.payResult = -3;
                    payEvent.payInfo = "服务器返回数据解析异常";
                    EventBus.getDefault().post(payEvent);
                }

            }

            @Override
            public void onError(Call call, Exception e, int id) {
                super.onError(call, e, id);
                PayEvent payEvent = new PayEvent();
                payEvent.isSuccess = false;
                payEvent.infoType = "wx";
                payEvent.payResult = -3;
                payEvent.payInfo = "服务器请求异常";
                EventBus.getDefault().post(payEvent);
            }
        });
    }

}
