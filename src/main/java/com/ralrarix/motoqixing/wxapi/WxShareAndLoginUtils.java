/*
 * Wraps the app-wide WeChat API for OAuth login and for sharing text, images and web pages. Every
 * send method first passes checkWxReady, then stamps its request with a transaction string from
 * one shared counter and sends it. Replies come back through onResp: login replies go to a
 * callback registered under their transaction, and all other replies go to share handling. The
 * callback map and the counter are static and guarded by the class lock, so registration, delivery
 * and unregistration can happen on different threads. getUserInfo then turns a login code into a
 * user profile with two chained HTTP requests.
 */
package com.ralrarix.motoqixing.wxapi;

import android.graphics.Bitmap;
import android.support.annotation.NonNull;
import android.support.annotation.StringDef;
import android.text.TextUtils;
import android.widget.Toast;

import com.ralrarix.motorfans.MyApplication;
import com.ralrarix.motorfans.common.ui.CustomToast;
import com.ralrarix.motorfans.common.ui.OrangeToast;
import com.ralrarix.motorfans.common.utils.Debug;
import com.ralrarix.motorfans.common.utils.Utility;
import com.ralrarix.motorfans.entity.WeChatInfo;
import com.ralrarix.motorfans.event.ShareEvent;
import com.ralrarix.motorfans.http.MyCallBack;
import com.ralrarix.motorfans.http.MyHttpUtils;
import com.ralrarix.motorfans.http.WebApi;
import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.modelmsg.SendAuth;
import com.tencent.mm.sdk.modelmsg.SendMessageToWX;
import com.tencent.mm.sdk.modelmsg.WXImageObject;
import com.tencent.mm.sdk.modelmsg.WXMediaMessage;
import com.tencent.mm.sdk.modelmsg.WXTextObject;
import com.tencent.mm.sdk.modelmsg.WXWebpageObject;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

public class WxShareAndLoginUtils implements IWXAPIEventHandler{
    public static final String WX_TRANSACTION_OAUTH="wx_oauth";
    public static final String WX_TRANSACTION_SHARE="wx_share";

    private static final String TAG = "WechatXXXUtil";

    private static WxShareAndLoginUtils instance = null;
    /**
     * Maps a transaction string to its login callback. Weak references stop this static map from
     * keeping a registered callback, often a screen, alive. An entry leaves the map when its
     * result is delivered or when it is unregistered, and the map is only touched under the class
     * lock.
     */
    private static final Map<String, WeakReference<WechatOAuthCallback>> callbacks = new HashMap<>();
    /**
     * Both transaction kinds share this counter, so their numbers interleave: a login followed by
     * a text share gives "wx_oauth_0" and then "wx_share_1".
     */
    private static final AtomicInteger transactionCounter = new AtomicInteger(0);

    // 微信的朋友和朋友圈
    public static int WECHAT_FRIEND = 0;
    /**
     * These values are meant for the judge parameter of the share methods, which copy it into
     * req.scene.
     */
    public static int WECHAT_MOMENT = 1;

    /**
     * 解注册：下一次将无法收到微信回调
     * @param key
     * @return
     */
    public static boolean unregisterCallback(String key) {
    	boolean res = false;
    	synchronized (WxShareAndLoginUtils.class) {
    		if (!TextUtils.isEmpty(key) && callbacks.containsKey(key)) {
    			WeakReference<WechatOAuthCallback> callbackWeakReference = callbacks.remove(key);
    			callbackWeakReference.clear();
    			res = true;
    		}
		}
    	return res;
    }

    
    private WxShareAndLoginUtils() {
    }


    /**
     * Lazily creates the single handler instance. The second null check inside the lock stops two
     * threads that both saw null from each creating one.
     */
    public static WxShareAndLoginUtils getInstance() {
        if (instance == null) {
            synchronized (WxShareAndLoginUtils.class) {
                if (instance == null) {
                    instance = new WxShareAndLoginUtils();
                }
            }
        }
        return instance;
    }

    @Override
    public void onReq(BaseReq baseReq) {
        try {
            Debug.d(TAG,"BaseReq:"+ Utility.getGson().toJson(baseReq));
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    @Override
    public void onResp(BaseResp baseResp) {
        try {
            Debug.d(TAG,"BaseResp:"+Utility.getGson().toJson(baseResp));
        }catch (Exception e){
            e.printStackTrace();
        }
        // 1: 授权登录的回应
        if (baseResp.getType() == 1) {
            handleAuthResponse(baseResp);
        }
        else {
            handleShareResponse(baseResp);
        }
    }

    /**
     * Only a successful login is acted on; denied or cancelled login replies fall through the
     * switch and are ignored. The cast relies on onResp sending only type-1 replies here.
     */
    private void handleAuthResponse(BaseResp baseResp) {
        SendAuth.Resp resp = (SendAuth.Resp) baseResp;
        switch (resp.errCode) {
            case BaseResp.ErrCode.ERR_OK:
                // String.valueOf turns a null code into the text "null" rather than null.
                String code = String.valueOf(resp.code);
                String transaction = baseResp.transaction;
                // Transactions made by newTransaction look like "wx_oauth_3". Any other
                // transaction is logged as an error and its code is not delivered.
                if (!TextUtils.isEmpty(transaction) && transaction.contains(WX_TRANSACTION_OAUTH)) { // 来自自己的
                    deliverOAuthResult(code, transaction);
                } else {
                    Debug.e("微信transaction有误");
                }
                break;
        }

    }

    /**
     * Removes the entry before calling back, so each registered callback receives at most one
     * code. A missing entry (never registered, as with the no-argument WxLogin, or already
     * unregistered) or a callback that was garbage-collected is only logged. The callback runs
     * while the class lock is held, but Java locks are reentrant, so it can still call
     * unregisterCallback or WxLogin on the same thread.
     */
    private void deliverOAuthResult(String code, String transaction) {
        // 分发授权结果
        synchronized (WxShareAndLoginUtils.class) {
            if (!callbacks.containsKey(transaction)) {
                Debug.d(TAG, "callback has removed: " + transaction);
                return;
            }

            WeakReference<WechatOAuthCallback> ref = callbacks.remove(transaction);
            if (ref == null) {
                Debug.e(TAG, "wtf! you put a null for: " + transaction);
                return;
            }

            WechatOAuthCallback callback = ref.get();
            if (callback == null) {
                Debug.d(TAG, "callback has gc: " + transaction);
                return;
            }

            callback.onOAuthSuccess(code);
            ref.clear();//移除此引用
        }

    }

    /**
     * A successful share is reported to the server with an empty callback, shown as a toast, and
     * posted on the default EventBus as a ShareEvent marked successful with the WeChat label.
     * Denied and cancelled shares only show a toast; other error codes produce nothing.
     */
    private void handleShareResponse(BaseResp baseResp) {
        switch (baseResp.errCode) {
            case BaseResp.ErrCode.ERR_AUTH_DENIED:
                OrangeToast.showToast("分享拒绝");
                break;
            case BaseResp.ErrCode.ERR_OK:
                WebApi.commitShare(new MyCallBack.Empty());
                OrangeToast.showToast("分享成功");

                ShareEvent event=new ShareEvent();
                event.isSuccess=true;
                event.infoType="微信";
                EventBus.getDefault().post(event);
                break;
            case BaseResp.ErrCode.ERR_USER_CANCEL: // "发送取消"
                OrangeToast.showToast("分享取消");
                break;
        }

    }

    /**
     * onTransactionSet gives the caller its transaction key before the request is sent, and that
     * is the key to pass to unregisterCallback. onOAuthSuccess receives the login code at most
     * once.
     */
    public interface WechatOAuthCallback {
        void onTransactionSet(String transaction);
        void onOAuthSuccess(String code);
    }

    /**
     * Source-only set of constants that lets lint restrict newTransaction's argument to the two
     * transaction prefixes; it has no runtime effect.
     */
    @Retention(RetentionPolicy.SOURCE)
    @StringDef({WX_TRANSACTION_OAUTH, WX_TRANSACTION_SHARE})
    public @interface WxTransaction {}


    public void getUserInfo(String code, @NonNull final MyHttpUtils.ResultCallback<WeChatInfo> callback) {
        // Makes two requests in a row. First the code is exchanged for access_token and openid,
        // then those two fetch the user profile. callback receives the second response, or a
        // failure when the first reply lacks the token or openid. If the first request fails, a
        // toast is shown and callback is never called.
        String url = "https://api.weixin.qq.com/sns/oauth2/access_token?appid="
                + MyApplication.WX_APP_ID
                + "&secret="
                + MyApplication.WX_APP_SERECET
                + "&code="
                + code
                + "&grant_type=authorization_code";
        MyHttpUtils.get(url, new MyHttpUtils.ResultCallback<String>() {
            @Override
            public void onSuccess(String result) {
                requestUserInfo(result);
            }

            @Override
            public void onFailure(Exception e) {
                CustomToast.makeText(MyApplication.getInstance(), "微信授权失败", Toast.LENGTH_SHORT).show();
            }

            public void requestUserInfo(String result) {
                String openId = null;
                String access_token = null;
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    // Besides a reply missing either key, a body that is not JSON at all also
                    // throws here and ends in callback.onFailure.
                    access_token = jsonObject.getString("access_token");
                    openId = jsonObject.getString("openid");

                } catch (JSONException e) {
                    e.printStackTrace();
                    callback.onFailure(e);
                    return;
                }
                String url = "https://api.weixin.qq.com/sns/userinfo?access_token="+access_token+"&openid="+openId+"&lang=zh_CN";
                Debug.i(TAG, "getUserInfo````openid=" + openId);
                // The profile reply goes straight to the caller's callback, so both its parsing
                // into WeChatInfo and any failure of this second request are reported there.
                MyHttpUtils.get(url, callback);
            }
        });
    }

    /**
     * Produces "<prefix>_<counter>", for example "wx_share_7". getAndIncrement wraps to negative
     * numbers after Integer.MAX_VALUE calls.
     */
    private static String newTransaction(@NonNull @WxTransaction String from) {
        synchronized (WxShareAndLoginUtils.class) {
            return from + "_" + transactionCounter.getAndIncrement();
        }
    }

    /**
     * Fetched from MyApplication on every call rather than cached here.
     */
    private static IWXAPI api() {
        return MyApplication.getWXAPI();
    }

    // 微信登录
    public static void WxLogin() {
        if (checkWxReady()) {
            SendAuth.Req req = new SendAuth.Req();
            req.scope = "snsapi_userinfo";
            req.state = "test_login";
            req.transaction = newTransaction(WX_TRANSACTION_OAUTH);

            api().sendReq(req);
        }
    }

    /**
     * 微信登录并获取授权
     * @param callback 授权成功后的回调
     */
    public static void WxLogin(@NonNull WechatOAuthCallback callback) {
        // The callback learns its transaction and is registered before sendReq, so the entry
        // already exists whenever the reply arrives. If checkWxReady fails, nothing is registered
        // and onTransactionSet is never called.
        if (checkWxReady()) {
            // 回调分发
            SendAuth.Req req = new SendAuth.Req();
            req.scope = "snsapi_userinfo";
            req.state = "test_login";
            req.transaction = newTransaction(WX_TRANSACTION_OAUTH);


            callback.onTransactionSet(req.transaction);
            // 通过识别 transaction来自己的
            synchronized (WxShareAndLoginUtils.class) {
                callbacks.put(req.transaction, new WeakReference<>(callback));
            }

            api().sendReq(req);
        }
    }

    /**
     * 传入分享到微信好友或朋友圈需要的信息。
     *
     * @param text 文本信息。
     * @param judge 判断是分享到朋友还是朋友圈。
     */
    public static void WxTextShare(String text, int judge) {
        if (checkWxReady()) {
            // 初始化一个WXTextObject对象
            WXTextObject textObj = new WXTextObject();
            // The same text serves both as the object body and as the message description.
            textObj.text = text;

            // 用WXTextObject对象初始化一个WXMediaMessage对象
            WXMediaMessage msg = new WXMediaMessage();
            msg.mediaObject = textObj;
            msg.description = text;

            // 构造一个Req
            SendMessageToWX.Req req = new SendMessageToWX.Req();
            req.transaction = WxShareAndLoginUtils.newTransaction(WX_TRANSACTION_SHARE);
            req.message = msg;
            req.scene = judge;

            // 调用api接口发送数据到微信。
            api().sendReq(req);
        }
    }

    /**
     * 传入需要分享图片的内容。
     *
     * @param bmp 图片数据。
     * @param judge 判断是分享到朋友还是朋友圈。
     */
    public static void WxBitmapShare(Bitmap bmp, int judge) {
        if (checkWxReady()) {
            // 初始化一个WXImageObject
            WXImageObject imgObj = new WXImageObject(bmp);

            WXMediaMessage msg = new WXMediaMessage();
            msg.mediaObject = imgObj;

            // 设置缩略图，图标，好友列表上显示的缩略图
            Bitmap thumbBmp = Bitmap.createScaledBitmap(bmp, 50, 50, true);
            bmp.recycle();
            msg.thumbData = Util.bmpToByteArray(thumbBmp, true); // 设置缩略图

            // 构造一个Req
            SendMessageToWX.Req req = new SendMessageToWX.Req();
            req.transaction = WxShareAndLoginUtils.newTransaction(WX_TRANSACTION_SHARE);
            req.message = msg;
            req.scene = judge;

            // 调用api接口发送数据到微信
            api().sendReq(req);
        }
    }

    /**
     * 传入分享到微信好友或朋友圈需要的信息。
     *
     * @param url 点击图片之后需要跳转的界面链接
     * @param title 标题
     * @param content 内容
     * @param bmp 待分享的图片
     * @param judge 判断是分享到朋友还是朋友圈
     */
    public static void WxUrlShare(String url, String title, String content, Bitmap bmp, int judge) {
        if (checkWxReady()) {
            // 初始化一个WXWebpageObject，填写url
            WXWebpageObject webpage = new WXWebpageObject();
            webpage.webpageUrl = url;

            // 用 WXWebpageObject 对象初始化一个 WXMediaMessage 对象
            WXMediaMessage msg = new WXMediaMessage(webpage);
            msg.title = title;
            msg.description = content;

            // 设置缩略图
            Bitmap thumbBmp = Bitmap.createScaledBitmap(bmp, 50, 50, true);
            bmp.recycle();
            msg.thumbData = Util.bmpToByteArray(thumbBmp, true); // 设置缩略图

            // 构造一个Req
            SendMessageToWX.Req req = new SendMessageToWX.Req();
            req.transaction = WxShareAndLoginUtils.newTransaction(WX_TRANSACTION_SHARE);
            req.message = msg;
            req.scene = judge;
            // 调用api接口发送数据到微信
            api().sendReq(req);
        }
    }

    /**
     * Gate for every send method. It shows a toast and returns false when WeChat is not installed,
     * or when the installed version does not support the API.
     */
    private static boolean checkWxReady() {
        if (!api().isWXAppInstalled()) {
            CustomToast.makeText(MyApplication.getInstance(), "请先安装微信应用", Toast.LENGTH_SHORT).show();
            return false;
        }
        if (!api().isWXAppSupportAPI()) {
            CustomToast.makeText(MyApplication.getInstance(), "请先更新微信应用", Toast.LENGTH_SHORT).show();
            return false;
        }
        return true;
    }
}
