/*
 * Starts third-party shares through the Umeng social SDK. The String, Bitmap and File overloads
 * each turn the icon into a UMImage and call the UMImage overload, which checks that the activity
 * is alive and the target client is installed, then builds and fires a ShareAction. A successful
 * share is reported to the server through WebApi, shown as a toast and posted as a ShareEvent on
 * EventBus. initialize sets the WeChat app credentials and turns off the SDK's own toasts.
 */
package com.ralrarix.motorfans.common.ui.share;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.graphics.Bitmap;
import android.os.Build;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.ralrarix.motorfans.MyApplication;
import com.ralrarix.motorfans.R;
import com.ralrarix.motorfans.common.ui.OrangeToast;
import com.ralrarix.motorfans.common.utils.Debug;
import com.ralrarix.motorfans.event.ShareEvent;
import com.ralrarix.motorfans.http.MyCallBack;
import com.ralrarix.motorfans.http.WebApi;
import com.umeng.socialize.Config;
import com.umeng.socialize.PlatformConfig;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;

import java.io.File;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class ShareUtil {
    //微信包名
    public static final String APP_WEIXIN = "com.tencent.mm";
    //QQ包名
    public static final String APP_QQ = "com.tencent.mobileqq";
    //微博
    public static final String APP_WEIBO = "com.sina.weibo";

    public static   void initialize(Context context){
        PlatformConfig.setWeixin(MyApplication.WX_APP_ID, MyApplication.WX_APP_SERECET);
        Config.IsToastTip = false; // 去掉分享的toast提示
    }

    /**
     * isDestroyed exists only from API 17, so older versions rely on isFinishing alone.
     */
    private static boolean isActivityGone(Activity activity) {
        return activity == null
                || activity.isFinishing()
                || (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1 && activity.isDestroyed());
    }

    /**
     * Scans every installed package for an exact name match; a null list counts as not installed.
     */
    public static boolean isAppInstalled(@NonNull Context context, @NonNull String packageName) {
        boolean result = false;
        List<PackageInfo> packageInfoList = context.getPackageManager().getInstalledPackages(0);
        if (null == packageInfoList) {
            return false;
        }

        for (int i = 0; i < packageInfoList.size(); i++) {
            String pn = packageInfoList.get(i).packageName;
            if (pn.equals(packageName)) {
                result = true;
                break;
            }
        }

        return result;
    }


    public static void startShare(Activity act, SHARE_MEDIA shareMedia,
                                  String shareTitle, String shareContent, String shareIcon , String shareTarget) {
        // shareIcon must not be null; text starting with http is treated as a remote image and
        // anything else as a local file path, and a missing file shows a toast and shares nothing.
        if(shareIcon.startsWith("http")){
            startShare(act, shareMedia, shareTitle, shareContent, new UMImage(act, shareIcon), shareTarget);
        }else{
            Debug.i("test","local imageUrl = " + shareIcon);
            File f = new File(shareIcon);
            if(f.exists()){
                startShare(act, shareMedia, shareTitle, shareContent, f, shareTarget);
            }else{
                OrangeToast.showToast("无法找到分享的图片");
            }
        }
    }

    public static void startShare(Activity act, SHARE_MEDIA shareMedia,
                                  String shareTitle, String shareContent, Bitmap shareIcon , String shareTarget) {
        startShare(act, shareMedia, shareTitle, shareContent, new UMImage(act, shareIcon), shareTarget);
    }

    public static void startShare(Activity act, SHARE_MEDIA shareMedia,
                                  String shareTitle, String shareContent, File shareIcon , String shareTarget) {
        startShare(act, shareMedia, shareTitle, shareContent, new UMImage(act, shareIcon), shareTarget);
    }


    public static void startShare(Activity act, SHARE_MEDIA shareMedia,
                                   String shareTitle, String shareContent, UMImage shareIcon , String shareTarget) {


        // A share from a finishing or destroyed activity is dropped without any message.
        if (isActivityGone(act)) {
            return;
        }

        // Each of these platforms needs its client: Weibo for SINA, QQ for QQ, and WeChat for both
        // WEIXIN and WEIXIN_CIRCLE; a missing client shows a toast and stops the share. Other
        // platforms skip these checks.
        if (shareMedia == SHARE_MEDIA.SINA && !isAppInstalled(act, APP_WEIBO)) {
            OrangeToast.showToast(R.string.share_weibo_client_inavailable);
            return;
        }
        // For Weibo, the caller's content is replaced with fixed text.
        if (shareMedia == SHARE_MEDIA.SINA && isAppInstalled(act, APP_WEIBO)) {
            // 分享到微博时替换分享文案
            shareContent = "我分享了:";
        }

        if (shareMedia == SHARE_MEDIA.QQ && !isAppInstalled(act, APP_QQ)) {
            OrangeToast.showToast(R.string.share_qq_client_inavailable);
            return;
        }

        if ((shareMedia == SHARE_MEDIA.WEIXIN || shareMedia == SHARE_MEDIA.WEIXIN_CIRCLE)
                && !isAppInstalled(act, APP_WEIXIN)) {
            OrangeToast.showToast(R.string.share_wechat_client_inavailable);
            return;
        }

        ShareAction shareAction = new ShareAction(act)
            .setPlatform(shareMedia)
            .setCallback(new UMShareListener() {
                // Only a successful share is reported to the server, and the response is only
                // logged; the toast and the event go out without waiting for it.
                @Override
                public void onResult(SHARE_MEDIA share_media) {
                    // 分享成功，上报给后台
                    WebApi.commitShare(new MyCallBack(){
                        @Override
                        public void onSuccess(String json) {
                            Debug.i("test","share energy commit res: " + json);
                        }
                    });
                    OrangeToast.showToast("分享成功");

                    // 发送分享成功事件
                    ShareEvent event = new ShareEvent();
                    event.isSuccess = true;
                    // infoType is set only for QQ and Weibo; a WeChat success posts the event with
                    // infoType left at its default.
                    if(share_media == SHARE_MEDIA.QQ) {
                        event.infoType = "QQ";
                    } else if(share_media == SHARE_MEDIA.SINA){
                        event.infoType = "新浪";
                    }
                    EventBus.getDefault().post(event);
                }
                @Override
                public void onError(SHARE_MEDIA share_media, Throwable throwable) {
                    OrangeToast.showToast("分享失败");
                }
                // Cancelling shows nothing and posts no event.
                @Override
                public void onCancel(SHARE_MEDIA share_media) {

                }
            });

        // An empty title, text or target URL is left off rather than set as an empty value, and a
        // null image is skipped too.
        if (!TextUtils.isEmpty(shareTitle)) {
            shareAction.withTitle(shareTitle);
        }
        if (!TextUtils.isEmpty(shareContent)) {
            shareAction.withText(shareContent);
        }
        if(!TextUtils.isEmpty(shareTarget)){
            shareAction.withTargetUrl(shareTarget);
        }
        if(shareIcon!=null){
            shareAction.withMedia(shareIcon);
        }
        shareAction.share();
    }
}
