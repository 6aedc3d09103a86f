/*
 * Shows a ride image loaded from the file path passed with start and offers sharing to WeChat
 * friends, WeChat Moments, Weibo and QQ. Each share button first renders the scroll view's full
 * content into one bitmap; it is made once and reused for later shares. WeChat friends go through
 * WxShareAndLoginUtils, the other targets through ShareUtil. Results of the share screens are
 * forwarded to UMShareAPI, and the bitmap is recycled when the activity is destroyed.
 */
package com.ralrarix.motorfans.map;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.ralrarix.motoqixing.wxapi.WxShareAndLoginUtils;
import com.ralrarix.motorfans.R;
import com.ralrarix.motorfans.common.ui.share.ShareUtil;
import com.ralrarix.motorfans.common.utils.ImageLoader;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.io.File;

public class RidingShareActivity extends Activity implements View.OnClickListener {
    /**
     * Intent extra key for the image file path; onCreate reads it back with the same key.
     */
    public static final String KEY_PATH = "p";


    Bitmap screenshot;
    ImageView closeButton;
    ImageView wechatButton;
    ImageView wechatMomentsButton;
    ImageView qqButton;
    ImageView weiboButton;
    ScrollView scrollView;
    ImageView dataImage;
    TextView moreHint;
    private String imagePath;

    /**
     * Starts the screen for an image already saved at filePath.
     */
    public static void start(Context context, String filePath) {
        Intent i = new Intent(context, RidingShareActivity.class);
        i.putExtra(KEY_PATH, filePath);
        context.startActivity(i);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.riding_share_activity);
        imagePath = getIntent().getStringExtra(KEY_PATH);
        moreHint = findViewById(R.id.tv_more_show);
        dataImage = findViewById(R.id.iv_data);
        scrollView = findViewById(R.id.share_scrollview);

        closeButton = findViewById(R.id.img_close);
        closeButton.setOnClickListener(this);

        wechatButton = findViewById(R.id.share_type_wx);
        wechatButton.setOnClickListener(this);

        wechatMomentsButton = findViewById(R.id.share_type_pyq);
        wechatMomentsButton.setOnClickListener(this);

        qqButton = findViewById(R.id.share_type_qq);
        qqButton.setOnClickListener(this);

        weiboButton = findViewById(R.id.share_type_wb);
        weiboButton.setOnClickListener(this);
        // Loads the image from the file path passed in the intent.
        ImageLoader.Factory.with(this).file(dataImage, new File(imagePath), true);
        scrollView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Hides the "more" hint once the content has scrolled more than 100 px. Returning
                // false lets the scroll view still handle the touch.
                if (scrollView.getScrollY() > 100) {
                    moreHint.setVisibility(View.GONE);
                }
                return false;
            }
        });

    }

    /**
     * Captures only when there is no bitmap yet or it was recycled, so later shares send the same
     * image without drawing the view again.
     */
    private void captureScreenshot() {
        if (screenshot == null || screenshot.isRecycled())
            screenshot = ScreenShot.getBitmapByView(scrollView);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.img_close:
                finish();
                break;
            case R.id.share_type_wx:
                captureScreenshot();
                // WeChat friends use the WeChat util directly; the other targets go through
                // ShareUtil with empty title, text and URL, so only the image is shared.
                WxShareAndLoginUtils.WxBitmapShare(screenshot, WxShareAndLoginUtils.WECHAT_FRIEND);
                break;
            case R.id.share_type_pyq:
                captureScreenshot();
                ShareUtil.startShare(this, SHARE_MEDIA.WEIXIN_CIRCLE, "", "", screenshot, "");
                break;
            case R.id.share_type_wb:
                captureScreenshot();
                ShareUtil.startShare(this, SHARE_MEDIA.SINA, "", "", screenshot, "");
                break;
            case R.id.share_type_qq:
                captureScreenshot();
                ShareUtil.startShare(this, SHARE_MEDIA.QQ, "", "", screenshot, "");
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwards the result so the Umeng share flow can finish and report its outcome.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onDestroy() {
        // Frees the screenshot's pixel memory before the activity goes away.
        if (screenshot != null && !screenshot.isRecycled())
            screenshot.recycle();
        super.onDestroy();
    }
}
