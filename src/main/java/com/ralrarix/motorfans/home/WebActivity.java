/*
 * Shows a web page in a WebView and lets that page call back into the app through a JavaScript
 * bridge named NativeCall, served by the inner AndroidInterface class. Calls from the page flow
 * one way: AndroidInterface sets shared fields (share data, backStep, carData) or starts screens,
 * and later button taps and back presses read those fields. Results flow the other way through
 * evaluateJavascript, which calls functions on the page's bridge object. Those calls answer
 * location requests and the EventBus events this screen subscribes to (pay, share, sign-in). The
 * bridge is attached or removed before each navigation, depending on whether the target shares the
 * host of the URL the screen was opened with. Screens should be opened through startSelf or
 * startActivity so the URL, title and jump-link extras are set.
 */
package com.ralrarix.motorfans.home;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Keep;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.webkit.WebBackForwardList;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.amap.api.location.AMapLocation;
import com.zenderen.android.log.L;
import com.zenderen.android.util.AppUtil;
import com.zenderen.android.util.GsonUtil;
import com.zenderen.android.util.OrangeToast;
import com.ralrarix.motoqixing.wxapi.PayEvent;
import com.ralrarix.motorfans.MTMainActivity;
import com.ralrarix.motorfans.MyApplication;
import com.ralrarix.motorfans.R;
import com.ralrarix.motorfans.common.ui.share.More;
import com.ralrarix.motorfans.common.ui.widget.ImageActivity;
import com.ralrarix.motorfans.common.utils.ActivityCollector;
import com.ralrarix.motorfans.common.utils.Debug;
import com.ralrarix.motorfans.common.utils.PayUtil;
import com.ralrarix.motorfans.common.utils.PhoneUtil;
import com.ralrarix.motorfans.common.utils.Utility;
import com.ralrarix.motorfans.edit.QuickPublishActivity;
import com.ralrarix.motorfans.edit.po.ActivityPublishData;
import com.ralrarix.motorfans.edit.po.MotionPublishData;
import com.ralrarix.motorfans.edit.po.MotorPublishData;
import com.ralrarix.motorfans.edit.po.PublishResultEvent;
import com.ralrarix.motorfans.entity.UserInfoEntity;
import com.ralrarix.motorfans.event.LoginEvent;
import com.ralrarix.motorfans.event.ShareEvent;
import com.ralrarix.motorfans.event.TokenErrorEntity;
import com.ralrarix.motorfans.home.jsi.NavigateByEnergyCmd;
import com.ralrarix.motorfans.home.jsi.NavigateByEnergyDelegate;
import com.ralrarix.motorfans.http.MyCallBack;
import com.ralrarix.motorfans.login.RegistActivity;
import com.ralrarix.motorfans.mine.event.SignSuccessEvent;
import com.ralrarix.motorfans.modules.detail.bean.ContentBean;
import com.ralrarix.motorfans.util.Check;
import com.ralrarix.motorfans.util.IntentUtil;
import com.ralrarix.motorfans.util.LocationManager;
import com.ralrarix.motorfans.util.Transformation;
import com.ralrarix.motorfans.util.callback.GetLocationListener;
import com.umeng.socialize.UMShareAPI;
import com.zhy.http.okhttp.OkHttpUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * A full-screen host for one web page, with a title bar, back and share buttons, an optional
 * right-hand link and an error tip that reloads the page when tapped.
 */
public class WebActivity extends Activity implements OnClickListener {
    private TextView titleView;
    private ImageView backButton;
    /**
     * Base address for car pages: onCreate appends the car id to the launch URL when the car flag
     * is set, and the car share link is built from this constant plus the id and "?share=true".
     */
    private static final String vehicleDetailsUrl = "https://wap.vendor.example/vehicle-details/";

    /**
     * Opens the screen without a jump link, so the right-hand text link stays hidden.
     */
    public static void startActivity(Context context, String url, String title) {
        startSelf(context, url, title, "");
    }

    /**
     * An empty URL only shows a toast and starts nothing. The jump URL travels under the "j_u"
     * extra and becomes a tappable right-hand link only if it begins with "http".
     */
    public static void startSelf(Context context, String url, String title, String jumpUrl) {
        if (TextUtils.isEmpty(url)) {
            OrangeToast.showToast("抱歉，当前地址已失效！");
            return;
        }
        Intent intent = new Intent(context, WebActivity.class);
        intent.putExtra("URL", url);
        intent.putExtra("title", title);
        intent.putExtra("j_u", jumpUrl);
        context.startActivity(intent);
    }

    private WebView webView;

    /**
     * Request code 105 is matched in onActivityResult, where the page is reloaded only when the
     * returned result code is 69.
     */
    private final int reloadRequestCode=105;
    private TextView errorTipView;
    private String  pageTitle;
    private String carId;
    private String carIcon;

    private RelativeLayout titleLayout;
    //h5地址
    private String currentUrl = vehicleDetailsUrl;
    private final String jsBridgeName = "NativeCall";
    private String logTag = "App@WebViewActivity";
    /**
     * Steps for the next back press, set by the page through back(). Zero means a plain one-step
     * back. Any other value is handed to goBackOrForward, so a negative number goes back and a
     * positive one goes forward.
     */
    private int backStep;

    private TextView rightTextView;

    /**
     * Share data the page supplies through share(). The four fields are cleared to empty strings
     * by resetShareConfig and read by shareWithFallback and buildShareUrl.
     */
    private String shareTitle;
    private String shareDesc;
    private String shareImage;
    private String shareUrl;
    /**
     * When above zero, the share dialog content is downloaded from a per-activity JSON file
     * instead of coming from the page.
     */
    private int shareActivityId;

    private MyWebChromeClient chromeClient;
    public static final String EXTRA_URL = "URL";
    public static final String EXTRA_TITLE = "title";
    public static final String URL_JUMP = "j_u";

    public static final String EXTRA_CAR_ID = "id";
    public static final String EXTRA_CAR_ICON = "icon";
    public static final String EXTRA_BOOL_CAR = "car";
    private static final String userAgentSuffix = " motor/android";

    /**
     * Raw JSON the page sends through carDetail. "brandId" is read from it for the brand action,
     * and "id" for the car linked to a new post.
     */
    private String carData;
    private boolean isCarPage;
    private ImageView shareButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Read before the URL is adjusted, because car pages get the car id appended to the URL
        // further down.
        isCarPage = getIntent().getBooleanExtra(EXTRA_BOOL_CAR, false);

        setContentView(R.layout.activity_web_view);
        pageTitle = getIntent().getStringExtra(EXTRA_TITLE);
        currentUrl = getIntent().getStringExtra(EXTRA_URL);

        if (TextUtils.isEmpty(currentUrl) && getIntent().getExtras() != null) {
            try {
                String extraMap = getIntent().getStringExtra("extraMap");
                if (TextUtils.isEmpty(extraMap)) {
                    // Leaving here skips all view and WebView setup, so webView stays null.
                    // onDestroy checks for that before touching it.
                    return;
                }
                JSONObject jsonObject = new JSONObject(extraMap);
                // getString throws when "linkUrl" is absent; the exception is caught and
                // currentUrl keeps its empty value.
                currentUrl = jsonObject.getString("linkUrl");
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        backButton = (ImageView) findViewById(R.id.id_back);
        backButton.setOnClickListener(this);

        shareButton = (ImageView) findViewById(R.id.id_share);
        shareButton.setOnClickListener(this);
        shareButton.setImageResource(R.drawable.icon_share);
        // Car pages show the share button and build the address by plain concatenation. For
        // example, URL ".../vehicle-details/" with id "123" gives ".../vehicle-details/123".
        if(isCarPage){
            shareButton.setVisibility(View.VISIBLE);
            carId = getIntent().getStringExtra(EXTRA_CAR_ID);
            carIcon = getIntent().getStringExtra(EXTRA_CAR_ICON);
            currentUrl = currentUrl + carId;
        }else {
            shareButton.setVisibility(View.GONE);
        }


        final String jumpUrl = getIntent().getStringExtra(URL_JUMP);

        if (!TextUtils.isEmpty(jumpUrl) && jumpUrl.startsWith("http")) {
            rightTextView = (TextView) findViewById(R.id.tv_right);
            rightTextView.setVisibility(View.VISIBLE);
            rightTextView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Opens the jump link in a new instance of this screen with an empty title.
                    startActivity(WebActivity.this, jumpUrl, "");
                }
            });
        }

        titleLayout = findViewById(R.id.ishow_title);
        titleView = (TextView) findViewById(R.id.id_title);

        // Tapping the title closes the screen directly and skips the history-based back handling.
        titleView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // The title from the intent is shown only for pages outside that host. Pages on it set
        // their own title through the setTitle bridge call.
        if (TextUtils.isEmpty(currentUrl) || !currentUrl.contains("wap.vendor.example")) {  //判断url是否是我们的网站
            titleView.setText(pageTitle);
        }
        Log.i(logTag,"id_title=="+pageTitle+"----url"+currentUrl);
        // The WebView must be configured, with the bridge registered, before the client is
        // installed and the first URL is loaded.
        initWebView();

        errorTipView = (TextView) findViewById(R.id.web_error_tip);

        setupWebViewClient();

        // Retry after an error: history is cleared and the bridge is re-attached for currentUrl
        // before reloading. The host always matches itself, so the bridge is always present on the
        // retry.
        errorTipView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                webView.clearHistory();
                attachBridgeFor(currentUrl);
                webView.loadUrl(currentUrl);
            }
        });
        Debug.i("loadUrl = ", currentUrl);
        webView.loadUrl(currentUrl);

        // Registered last, after webView exists, because every subscriber method uses it.
        EventBus.getDefault().register(this);

    }

    @SuppressLint({"SetJavaScriptEnabled", "AddJavascriptInterface"})
    private void initWebView() {
        webView = findViewById(R.id.webView);

        // Remote debugging of web contents is available only on API 19 and up, and only in
        // debuggable builds.
        if (Build.VERSION.SDK_INT >= 19 && AppUtil.isDebuggable()) {
            WebView.setWebContentsDebuggingEnabled(true);
        }

        //将webView的背景色设置为黑色
        webView.setBackgroundColor(getResources().getColor(android.R.color.black));
        //将背景设置为透明
        if (webView.getBackground() != null) {
            // mutate gives this view its own copy of the drawable, so making it transparent does
            // not change other views that share the same background state.
            webView.getBackground().mutate().setAlpha(0);
        }

        WebSettings webSettings = webView.getSettings();
        // Together with the wide viewport and an initial scale of 1, the page's own viewport
        // settings decide the layout, and the page is not fitted to the overview width.
        webSettings.setLoadWithOverviewMode(false);
        webSettings.setSaveFormData(true);

        webSettings.setSupportZoom(true);
        webSettings.setBuiltInZoomControls(true);
        webSettings.setDisplayZoomControls(false);

        webSettings.setAppCacheEnabled(true);
        webSettings.setCacheMode(WebSettings.LOAD_DEFAULT);

        webSettings.setUseWideViewPort(true);
        webView.setInitialScale(1);

        // 打开js支持
        webSettings.setJavaScriptEnabled(true);

        webSettings.setBlockNetworkImage(false);

        // 开启DomStorage缓存
        webSettings.setDomStorageEnabled(true);

        webSettings.setDatabaseEnabled(true);

        // An app-private directory, created if needed, that holds the geolocation permission
        // database set just below.
        String dir = getApplicationContext().getDir("database", MODE_PRIVATE).getPath();

        webSettings.setGeolocationEnabled(true);
        // 定位的数据库路径
        webSettings.setGeolocationDatabasePath(dir);

        // 设置自适应屏幕
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
        webSettings.setSupportMultipleWindows(true);

        // 支持https和http请求混在一个页面中
        if (Build.VERSION.SDK_INT >= 21) {
            // On API 21 and up, the page may mix http and https resources under the WebView's
            // compatibility mode.
            webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }
        // Holds text at 100 percent, so the system font size setting does not rescale page text.
        webSettings.setTextZoom(100);
        // Appends " motor/android version=<app version name>" to the default user agent, so pages
        // can tell they are running inside the app.
        webSettings.setUserAgentString(webSettings.getUserAgentString() + userAgentSuffix + " version=" + Utility.getRawVersionName(this));

        // The bridge name NativeCall registered here is the same name that attachBridgeFor later
        // adds or removes.
        webView.addJavascriptInterface(new AndroidInterface(), jsBridgeName);
    }

    /**
     * Before a page loads: the native bridge is attached for a page on the host this screen was
     * opened with and taken off for a page on any other host.
     */
    private void attachBridgeFor(String url) {
        if (TextUtils.equals(Uri.parse(url).getHost(), Uri.parse(currentUrl).getHost())) {
            webView.addJavascriptInterface(new AndroidInterface(), jsBridgeName);
        } else {
            webView.removeJavascriptInterface(jsBridgeName);
        }
    }

    /**
     * Looks up the history entry that is steps away from the current one. The caller must first
     * check canGoBackOrForward, because an index outside the list yields no item and the getUrl
     * call then fails.
     */
    private String historyUrl(int steps) {
        WebBackForwardList list = webView.copyBackForwardList();
        return list.getItemAtIndex(list.getCurrentIndex() + steps).getUrl();
    }

    private void setupWebViewClient() {
        webView.setWebViewClient(new WebViewClient() {

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String str) {
                // http and https links load in this same WebView after the bridge check. tel:
                // links open the dialer.
                if (str.startsWith("http")) {
                    attachBridgeFor(str);
                    view.loadUrl(str);
                } else if (str.startsWith("tel:")) {
                    Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse(str));
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(intent);
                }
                // Returning true in every case means the WebView never handles a link itself, so
                // links that are neither http nor tel: are dropped.
                return true;
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                // Each new load hides any error tip left from an earlier failure.
                errorTipView.setVisibility(View.GONE);
            }

            @Override
            public void onPageFinished(WebView view, String url) {

            }


            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {

                // The tip becomes visible for every reported error code, host lookup failure
                // included. Tapping it reloads currentUrl.
                if (errorCode == ERROR_HOST_LOOKUP) { //url主机没找到 -2
                    errorTipView.setVisibility(View.VISIBLE);
                }
                errorTipView.setVisibility(View.VISIBLE);

            }
        });

        // Kept in a field so onActivityResult can pass file-chooser results back to it.
        chromeClient = new MyWebChromeClient(this);
        webView.setWebChromeClient(chromeClient);
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (webView != null) {
            // resumeTimers and pauseTimers act on all WebViews in the process, not just this one.
            webView.resumeTimers();
            webView.onResume();
        }

    }

    @Override
    protected void onPause() {
        super.onPause();
        if (webView != null) {
            webView.pauseTimers();
            webView.onPause();
        }
    }

    @Override
    public void onDestroy() {
        // Unregistered first, so no event handler can reach the WebView while it is being torn
        // down.
        EventBus.getDefault().unregister(this);

        if (webView != null) {
            // The WebView is removed from its parent before destroy and then cleared, which makes
            // later null checks such as the one in evaluateJavascript skip it.
            webView.removeAllViews();
            ViewGroup parent = (ViewGroup) webView.getParent();
            parent.removeView(webView);
            webView.destroy();
            webView = null;
        }

        super.onDestroy();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLoginEvent(LoginEvent loginEvent) {
        L.i("TAG", "LoginEvent  " + loginEvent.hasLogin);
        if (loginEvent.hasLogin) {
            // A reload after sign-in lets the page fetch the new user data through getUserData.
            webView.reload();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onShareEvent(ShareEvent shareEvent) {
        if (shareEvent.isSuccess) {
            // Passes infoType to the page's shareSuccess inside single quotes.
            evaluateJavascript("javascript:bridge.shareSuccess('" + shareEvent.infoType + "')");
        } else {
            // On failure, the share button is shown again only when the event's infoType is
            // "userInfoJsonString"; other failures change nothing.
            if (shareEvent.infoType.equals("userInfoJsonString")) {
                shareButton.setVisibility(View.VISIBLE);
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPublishMomentEntity(PublishResultEvent eventEntity) {
        // Only publish results of these three types refresh the page; any other type is ignored.
        if ("activity".equals(eventEntity.getType()) ||
                "moment_detail".equals(eventEntity.getType()) ||
                "car_detail".equals(eventEntity.getType())) {
            webView.reload();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPayEvent(PayEvent payEvent) {
        try {
            JSONObject object = new JSONObject();
            object.put("code", payEvent.payResult);
            object.put("msg", payEvent.payInfo);
            // The payment result is sent as JSON inside single quotes, for example
            // payCallback('{"code":...,"msg":...}').
            evaluateJavascript("javascript:bridge.payCallback('" + object.toString() + "')");
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSignSuccessEvent(SignSuccessEvent signSuccessEvent) {
        try {
            JSONObject object = new JSONObject();
            object.put("type", "my_energy");
            object.put("code", "0");
            // Tells the page that sign-in succeeded by sending {"type":"my_energy","code":"0"} to
            // navigateRelease.
            evaluateJavascript("javascript:bridge.navigateRelease('" + object.toString() + "')");
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onBackPressed() {
        handleBack();
    }

    private void handleBack() {
        // Zero means the page never set a step or set it to 0, so one normal back step applies.
        if (backStep == 0) { //为0时，h5没有回调方法，或者返回了0
            L.i(logTag, "back step = 0");
            goBackOrFinish();
        } else {
            if (webView.canGoBackOrForward(backStep)) {  //是否可以按照步数返回
                L.i(logTag, "back step " + backStep +" go on");
                // The bridge is set for the destination page before moving. Example: at history
                // index 5 with backStep -2, the entry at index 3 decides.
                attachBridgeFor(historyUrl(backStep));
                webView.goBackOrForward(backStep); //前进或返回backStep
            } else {
                L.i(logTag, "back step " + backStep +" can not");
                goBackOrFinish();  //无法后退时直接结束
            }
        }
    }

    /**
     * Goes back one page while history allows it. Otherwise it closes the screen and first opens
     * the main screen if that is not already running, so leaving does not end the app.
     */
    private void goBackOrFinish() {
        if (webView != null && webView.canGoBack()) {
            attachBridgeFor(historyUrl(-1));
            webView.goBack();
        } else {
            if (ActivityCollector.isActivityExist(MTMainActivity.class)) {
                finish();
            } else {
                startActivity(new Intent(this, MTMainActivity.class));
                finish();
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.id_back: {
                handleBack();
                break;
            }

            case R.id.id_share: {
                // The share button passes true, so car pages also offer the brand action. The
                // page's openShareLayer passes false.
                showShareDialog(true);
                break;
            }
        }
    }

    /**
     * Car pages share a fixed message with the car icon. Other pages use the share data the page
     * supplied, through shareWithFallback.
     */
    private void showShareDialog(boolean showBrand) {
        if(isCarPage){
            More more = More.of(new More.ShareConfig(pageTitle,
                    "据说点进去的人都买了这辆车！",
                    carIcon, vehicleDetailsUrl +carId + "?share=true"));
            if(showBrand){
                more.addAction(new More.ActionConfig(R.drawable.icon_brand, "查看品牌", new More.ActionClickListener() {
                    @Override
                    public void onClick() {
                        if(TextUtils.isEmpty(carData)){
                            return;
                        }
                        try {
                            JSONObject jsonObject = new JSONObject(carData);
                            int brandId = jsonObject.optInt("brandId", 0);
                            // Only a positive "brandId" in the carDetail JSON opens that brand's
                            // story page. A missing id reads as 0 and does nothing.
                            if(brandId > 0){
                        // $host/brand-story/brandId
                                WebActivity.startActivity(WebActivity.this, "https://wap.vendor.example/brand-story/" + brandId, "品牌故事");
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }));
            }
            more.show(this);

        }else {
            shareWithFallback();
        }
    }

    private void shareWithFallback() {
        // The concatenation is non-empty when any one of the four share fields has text, so a
        // single field is enough to show the dialog right away.
        String string = (shareTitle == null ? "" : shareTitle) + (shareDesc == null ? "" : shareDesc)
                + (shareImage == null ? "" : shareImage) + (shareUrl == null ? "" : shareUrl);
        if (!TextUtils.isEmpty(string)) {
            More more = More.of(new More.ShareConfig(shareTitle, shareDesc, shareImage, buildShareUrl()));
            more.show(this);
        } else if (shareActivityId > 0) {
            // The id fills the %1$s slot, so id 7 requests .../activityShare/7/activityShare.json.
            OkHttpUtils.get().url(String.format("http://res.vendor.example/oss/clientconfig/activityShare/%1$s/activityShare.json", shareActivityId)).build().execute(new MyCallBack() {

                @Override
                public void onSuccess(String response) {
                    try {
                        JSONObject jsonObject = new JSONObject(response);
                        JSONObject defaultObject = jsonObject.getJSONObject("default");
                        shareImage = defaultObject.getString("image");
                        shareTitle = defaultObject.getString("title");
                        shareUrl = defaultObject.getString("url");
                        shareDesc = defaultObject.getString("desc");
                        // The downloaded values are stored in the share fields, so later taps find
                        // them non-empty and show the dialog without downloading again.
                        More more = More.of(new More.ShareConfig(shareTitle, shareDesc, shareImage, buildShareUrl()));
                        more.show(WebActivity.this);
                    } catch (Exception e) {
                        // A missing "default" object or key, or bad JSON, is only logged, and no
                        // dialog appears.
                        L.e(logTag, e.getMessage());
                    }
                }

                @Override
                public void onError(int errorState, String errorMsg) {
                    super.onError(errorState, errorMsg);
                    L.i("share", "onError === " + errorMsg);
                }
            });
        } else {
            // With neither share data nor an activity id, only a toast is shown.
            OrangeToast.showToast("当前页面无法分享！");
        }
    }

    private String buildShareUrl() {
        if (TextUtils.isEmpty(shareUrl)) {
            return "";
        }
        return shareUrl.contains("?") ? shareUrl + "&share=true" : shareUrl + "?share=true";
    }

    /**
     * Hands the banner type, parameter and URL to Transformation to open the matching screen.
     */
    void jumpBannerPage(String type, String param, String url) {
        Transformation.jumpBannerNextPage(this, type, param, url);
    }

    /**
     * Keys are read in a fixed order, and the first missing one stops parsing. Since share()
     * clears the fields first, a payload without "url" keeps title, desc and image and leaves url
     * as "".
     */
    private void parseShareConfig(String dataStr) {
        try {
            JSONObject jsonObject = new JSONObject(dataStr);
            shareTitle = jsonObject.getString("title");
            shareDesc = jsonObject.getString("desc");
            shareImage = jsonObject.getString("image");
            shareUrl = jsonObject.getString("url");
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Fields are cleared to empty strings, not null, and the activity id to 0, so old data cannot
     * leak into the next share.
     */
    private void resetShareConfig() {
        shareTitle = "";
        shareDesc = "";
        shareImage = "";
        shareUrl = "";
        shareActivityId = 0;
    }

    /**
     * On API 19 and up the script runs asynchronously and its result is ignored. Older versions
     * run it as a javascript: URL. In the first case the "javascript:" prefix used by callers is
     * parsed as a statement label, so the same string works both ways.
     */
    public void evaluateJavascript(String script) {
        if (webView != null) {
            if (Build.VERSION.SDK_INT >= 19) {
                webView.evaluateJavascript(script, null);
            } else {
                webView.loadUrl(script);
            }
        }
    }
    @Keep
    public class AndroidInterface {
        /**
         * attachBridgeFor creates a new bridge object each time it attaches, so each one also
         * holds its own delegate.
         */
        private NavigateByEnergyDelegate navigateByEnergyDelegate = new NavigateByEnergyDelegate(WebActivity.this);

        @JavascriptInterface
        public void hideTitle(final boolean hide) {
            L.i(logTag, "hideTitle === " + hide);
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (hide) {
                        titleView.setText("");
                    }
                }
            });
        }

        @JavascriptInterface
        public void close() {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    finish();
                }
            });

        }

        @JavascriptInterface
        public void open(final String url, final String title) {

            L.i(logTag, "open === " + url);
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (TextUtils.isEmpty(url)) {
                        OrangeToast.showToast("无效的url地址！");
                        return;
                    }
                    startActivity(WebActivity.this, url, title);
                }
            });

        }

        @JavascriptInterface
        public void navigate(String jsonStr) {
            L.i(logTag, "navigate: " + jsonStr);
            try {
                final ContentBean baseBean = GsonUtil.fromJson(jsonStr, ContentBean.class);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        IntentUtil.toIntent(WebActivity.this, baseBean);
                    }
                });

            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @JavascriptInterface
        public void carDetail(String jsonStr){
            L.i(logTag, "carDetail: " + jsonStr);
            carData = jsonStr;
        }

        @JavascriptInterface
        public void openShareLayer(String str){
            L.i(logTag, "openShareLayer");
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    showShareDialog(false);
                }
            });
        }

        @JavascriptInterface
        public void back(int step) {
            L.i(logTag, "back === " + step);
            backStep = step;
        }

        @JavascriptInterface
        public void share(final String data) {
            L.i(logTag, "share ===== " + data);
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    try {
                        JSONObject jsonObject = new JSONObject(data);
                        boolean show = jsonObject.getBoolean("show");
                        if (show) {
                            resetShareConfig();
                            parseShareConfig(data);
                            shareButton.setVisibility(View.VISIBLE);
                        } else {
                            resetShareConfig();
                            shareButton.setVisibility(View.GONE);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            });
        }

        @JavascriptInterface
        public void shareActivity(final int activityId) {
            L.i(logTag, "shareActivity ===== " + activityId);
            resetShareConfig();
            shareActivityId = activityId;
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (shareActivityId > 0) {
                        shareButton.setVisibility(View.VISIBLE);
                    } else {
                        shareButton.setVisibility(View.GONE);
                    }
                }
            });
        }

        @JavascriptInterface
        public void login() {
            L.i(logTag, "login === ");
            UserInfoEntity.clearUserInfo(MyApplication.userInfo);
            EventBus.getDefault().post(new TokenErrorEntity());
            EventBus.getDefault().post(new LoginEvent(false));
            Utility.startLogin(WebActivity.this);
        }

        @JavascriptInterface
        public void register() {
            L.i(logTag, "register === ");
            Intent intent = new Intent(WebActivity.this, RegistActivity.class);
            startActivityForResult(intent, 1001);
        }

        @JavascriptInterface
        public void alert(String info) {
            L.i(logTag, "alert === " + info);
            if (!TextUtils.isEmpty(info)) {
                OrangeToast.showToast(info);
            }
        }

        @JavascriptInterface
        public String getDeviceData() {
            L.i(logTag, "getDeviceData === ");
            String result = "";
            try {
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("network", PhoneUtil.GetH5Netype(WebActivity.this));
                jsonObject.put("deviceId", PhoneUtil.getImei(WebActivity.this));
                jsonObject.put("version", PhoneUtil.getH5SysVersion());
                result = jsonObject.toString();
            } catch (JSONException e) {
                e.printStackTrace();
            }
            return result;
        }

        @JavascriptInterface
        public String getUserData() {
            L.i("uuuinfo", "===== getUserData");
            String userDataStr = MyApplication.userInfo.getUserInfoJsonString();
            L.i(logTag, "userInfo ==== " + userDataStr);
            return TextUtils.isEmpty(userDataStr) ? "" : userDataStr;
        }

        @JavascriptInterface
        public void newCircle(final String data) {
            L.i(logTag, "newCircle data: " + data);
            if (Utility.checkHasLogin()) { //登录了
                try {
                    JSONObject jsonObject = new JSONObject(data);
                    final String name = jsonObject.optString("name", "");
                    final String type = jsonObject.optString("type", "");
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {

                            if ("activity".equals(type)) {
                                ActivityPublishData publishData = new ActivityPublishData(data);
                                QuickPublishActivity.newActivityPublish(WebActivity.this, publishData);

                            } else {
                                // A non-empty name becomes a topic tag, so "Track Day" gives
                                // "#Track Day#".
                                String topic = TextUtils.isEmpty(name) ? "" : ("#" + name + "#");
                                int carInt = 0;
                                // A null or non-numeric carId throws NumberFormatException, which
                                // is caught and leaves carInt at 0. An "id" in carData then
                                // overrides it, and a carData without "id" sets it back to 0.
                                try{
                                    carInt = Integer.parseInt(carId);
                                }catch (NumberFormatException e) {
                                    e.printStackTrace();
                                }
                                if(!TextUtils.isEmpty(carData)){
                                    try {
                                        JSONObject jsonObject = new JSONObject(carData);
                                        carInt = jsonObject.optInt("id", 0);
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    }
                                }
                                // A car post needs type "moto" and a positive car id. Example:
                                // type "moto" with carData {"id":42} gives a car post for "42".
                                // Type "moto" with no id gives a general post.
                                if(!"moto".equals(type) || carInt <= 0){
                                    MotionPublishData publishData = new MotionPublishData(topic, null);
                                    QuickPublishActivity.newMotionPublish(WebActivity.this, publishData);
                                } else {
                                    MotorPublishData publishData = new MotorPublishData(name, String.valueOf(carInt), carIcon);
                                    QuickPublishActivity.newMotorPublish(WebActivity.this, publishData);
                                }
                            }
                        }
                    });
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }  else {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Utility.startLogin(WebActivity.this);
                    }
                });
            }
        }


        @JavascriptInterface
        public void seeImageViewer(String data) {
            L.i(logTag, "seeImageViewer data: " + data);
            try {
                JSONObject jsonObject = new JSONObject(data);
                JSONArray imageArr = jsonObject.getJSONArray("img");
                if (imageArr != null && imageArr.length() > 0) {
                    int startPosition = jsonObject.optInt("index", 0);
                    final ArrayList<String> imageUrls = new ArrayList<String>();
                    for (int i = 0; i < imageArr.length(); i++) {
                        JSONObject imageObject = imageArr.getJSONObject(i);
                        String imageUrl = imageObject.optString("imgOrgUrl", "");
                        if (!TextUtils.isEmpty(imageUrl)) {
                            imageUrls.add(imageUrl);//加入集合
                        }
                    }
                    if (imageUrls.size() > 0) {
                        // 超出范围时定位到最后一张
                        if (startPosition >= imageUrls.size()) {
                            startPosition = imageUrls.size() - 1;
                        }
                        final int finalStartPosition = startPosition;
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                Intent intent = new Intent(WebActivity.this, ImageActivity.class);
                                intent.putExtra("URLS", imageUrls);
                                intent.putExtra("POSITION", finalStartPosition);
                                startActivity(intent);
                            }
                        });

                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        @JavascriptInterface
        public void setTitle(final String title) {
            L.i(logTag, "setTitle: " + title);
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    titleView.setText(title);
                }
            });
        }

        @JavascriptInterface
        public void pay(String data) {
            L.i(logTag, "pay data: " + data);
            try {
                JSONObject jsonObject = new JSONObject(data);
                jsonObject.optString("method");
                final String orderId = jsonObject.optString("orderId");
                final String uid = jsonObject.optString("uid");
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        PayUtil.doWXPay(orderId, uid);
                    }
                });
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        @JavascriptInterface
        public void getLocation() {  //获取位置
            L.i(logTag, "====== getLocation");
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (Check.checkGpsOpenAndPermission(WebActivity.this, "请打开GPS定位服务, 并设置最高GPS精确度")) {
                        LocationManager.getInstance().getLocationOnce(new GetLocationListener() {
                            @Override
                            public void onLocationResult(AMapLocation location) {
                                L.i(logTag, "location type = " + location.getLocationType());
                                try {
                                    JSONObject object = new JSONObject();
                                    object.put("code", 0);
                                    object.put("lng", location.getLongitude());
                                    object.put("lat", location.getLatitude());
                                    object.put("country", location.getCountry());
                                    object.put("provinces", location.getProvince());
                                    object.put("city", location.getCity());
                                    object.put("district", location.getDistrict());
                                    object.put("address", location.getAddress());
                                    L.i(logTag, "location data = " + object.toString());
                                    evaluateJavascript("javascript:bridge.getLocationCallback('" + object.toString() + "')");
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            }

                            @Override
                            public void onFailed(int retLocation) { //retLocation 错误类型
                                try {
                                    JSONObject object = new JSONObject();
                                    object.put("code", retLocation);
                                    L.i(logTag, "location data failed = " + object.toString());
                                    evaluateJavascript("javascript:bridge.getLocationCallback('" + object.toString() + "')");
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        });
                    } else {
                        try {
                            // -1表示需要打开权限
                            JSONObject object = new JSONObject();
                            object.put("code", -1);
                            L.i(logTag, "location data = " + object.toString());
                            evaluateJavascript("javascript:bridge.getLocationCallback('" + object.toString() + "')");
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                }
            });


        }

        @JavascriptInterface
        public void navigateByEnergy(String cmd) {
            if (TextUtils.isEmpty(cmd)) {
                L.e("navigateByEnergy cmd is null or empty");
                return;
            }
            NavigateByEnergyCmd navigateByEnergyCmd =
                    Utility.getGson().fromJson(cmd, NavigateByEnergyCmd.class);
            if (navigateByEnergyCmd == null ||
                    TextUtils.isEmpty(navigateByEnergyCmd.type)) {
                L.e("navigateByEnergy cmd is illegal:" + cmd);
                return;
            }
            navigateByEnergyDelegate.navigate(navigateByEnergyCmd.type);
        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Log.i("UMSHARE", resultCode + "--requestCode--" + requestCode);
        // Code 103 returns picked photos. The file paths under "k_p" become file URIs for the
        // chrome client, and a cancel or an empty list sends null, so the page's pending chooser
        // call is not left waiting.
        switch (requestCode) {
            case 103:
                if (resultCode == RESULT_OK && data != null) {

                    if (data.getStringArrayListExtra("k_p") != null) {
                        List<String> photoPaths = data.getStringArrayListExtra("k_p");
                        if (!Utility.isEmpty(photoPaths)) {
                            Uri[] uploadUris = new Uri[photoPaths.size()];
                            for (int i = 0; i < photoPaths.size(); i++) {
                                File file = new File(photoPaths.get(i));
                                Uri uri = Uri.fromFile(file);
                                uploadUris[i] = uri;
                            }
                            chromeClient.onActivityCallBack(uploadUris);
                        } else {
                            chromeClient.onActivityCallBack(null);
                        }
                    }
                } else {
                    chromeClient.onActivityCallBack(null);
                }
                break;
            // The page reloads only when the called screen returns result code 69.
            case reloadRequestCode:
                if (resultCode == 69) {
                    webView.reload();
                }
                break;
            default:
                // All other request codes, 1001 from register() included, go to the Umeng share
                // SDK, which needs activity results to finish its sharing flows.
                UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
        }


    }
}
