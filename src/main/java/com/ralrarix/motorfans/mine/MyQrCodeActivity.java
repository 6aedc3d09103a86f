/*
 * Shows the logged-in user's profile card with a QR code for their homepage link, and shares a
 * picture of the card. A logged-out user is finished at once. Otherwise ButterKnife binds the
 * views, and the name, avatar, join date and QR code are filled in. The QR image is written to a
 * file named after the uid and then loaded into the image view. Each share button captures the
 * root view into shareBitmap, with the back icon and share bar hidden, and hands it to ShareUtil
 * with a target platform.
 */
package com.ralrarix.motorfans.mine;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ralrarix.motorfans.MyApplication;
import com.ralrarix.motorfans.R;
import com.ralrarix.motorfans.common.MotorGenderView;
import com.ralrarix.motorfans.common.ui.selectimg.FileUtils;
import com.ralrarix.motorfans.common.ui.share.ShareUtil;
import com.ralrarix.motorfans.common.utils.ImageLoader;
import com.ralrarix.motorfans.common.utils.Utility;
import com.ralrarix.motorfans.entity.UserInfoEntity;
import com.ralrarix.motorfans.util.QrCodeUtil;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.io.File;

public class MyQrCodeActivity extends Activity {

    /**
     * A format string whose %1$s is filled with the user's uid in bindUserInfo.
     */
    public final String SHARE_URL = "https://wap.app.example/myhomepage?id=%1$s&share=true";
    public final String SHARE_IMAG_NAME = "myQrcodeShare";

    @BindView(R.id.tv_name)
    TextView mTextName;

    @BindView(R.id.iv_qr_code)
    ImageView mImageQrCode;

    @BindView(R.id.iv_back)
    ImageView mImageBack;

    @BindView(R.id.tv_join_time)
    TextView mTextJoinTime;

    @BindView(R.id.layout_share)
    View mViewShare;

    @BindView(R.id.rl_root_qr)
    View mRoot;

    @BindView(R.id.mine_qrcode_avatar_bg)
    MotorGenderView avatarView;

    /**
     * Captured on the first share and reused after that, so every later share sends that same
     * picture. It is recycled in onDestroy.
     */
    private Bitmap shareBitmap;

    public static void startActivity(Context context) {
        context.startActivity(new Intent(context, MyQrCodeActivity.class));
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (!Utility.checkHasLogin()) {
            finish();
        } else {
            setContentView(R.layout.activity_my_qr_code);
            ButterKnife.bind(this);
            bindUserInfo();
        }
    }

    private void bindUserInfo() {
        UserInfoEntity userInfo = MyApplication.userInfo;
        avatarView.setData(userInfo.getGender(), userInfo.getAvatar());
        mTextName.setText(userInfo.getUsername());
        // The join line is the account creation date followed by a suffix from string resources.
        mTextJoinTime.setText(userInfo.getCreateDate() + getString(R.string.join_motor_fan));
        generateQrCode(String.format(SHARE_URL, MyApplication.userInfo.getUid()));
    }

    private void generateQrCode(String shareUrl) {
        // This runs posted so the image view has been laid out. Before layout its width would be
        // 0. The width is used for both sides, so the code is square.
        mImageQrCode.post(new Runnable() {
            @Override
            public void run() {
                // The path is the storage root plus "/MQ" plus the uid, so each opening of the
                // screen rewrites the same file before it is loaded.
                String f = FileUtils.getStorageRootPath(MyQrCodeActivity.this) + "/MQ" + MyApplication.userInfo.getUid();

                QrCodeUtil.createQRImage(shareUrl, mImageQrCode.getWidth(), mImageQrCode.getWidth(), f);
                ImageLoader.Factory.with(MyQrCodeActivity.this).file(mImageQrCode, new File(f));
            }
        });
    }

    @OnClick(R.id.iv_back)
    void onBackClick() {
        onBackPressed();
    }

    @Override
    protected void onDestroy() {
        // Frees the captured bitmap's pixel memory when the screen is destroyed, if a share ever
        // created it.
        if (shareBitmap != null) shareBitmap.recycle();
        super.onDestroy();
    }

    private void captureShareImage() {
        //生成分享图片
        if (shareBitmap == null) {
            // The steps run in order: enable the cache, hide the controls, build the cache, copy
            // it, restore the controls, disable the cache. The copy from createBitmap is needed
            // because disabling the drawing cache releases the cached bitmap.
            mRoot.setDrawingCacheEnabled(true);

            setShareViewsVisible(false);

            mRoot.buildDrawingCache();
            shareBitmap = Bitmap.createBitmap(mRoot.getDrawingCache());

            setShareViewsVisible(true);
            mRoot.setDrawingCacheEnabled(false);
        }
    }


    //截图时隐藏返回键和分享栏,防止出现在分享出去的图片中
    private void setShareViewsVisible(boolean show) {
        if (show) {
            mImageBack.setVisibility(View.VISIBLE);
            mViewShare.setVisibility(View.VISIBLE);
        } else {
            mImageBack.setVisibility(View.GONE);
            mViewShare.setVisibility(View.GONE);
        }
    }

    @OnClick(R.id.iv_share_wechat)
    void onShareWechatClick() {
        // Every share handler captures first, so shareBitmap is set before ShareUtil receives it.
        captureShareImage();
        ShareUtil.startShare(this, SHARE_MEDIA.WEIXIN, "", "", shareBitmap, "");
    }

    @OnClick(R.id.iv_share_wechat_group)
    void onShareWechatGroupClick() {
        captureShareImage();
        ShareUtil.startShare(this, SHARE_MEDIA.WEIXIN_CIRCLE, "", "", shareBitmap, "");
    }

    @OnClick(R.id.iv_share_weibo)
    void onShareWeiboClick() {
        captureShareImage();
        ShareUtil.startShare(this, SHARE_MEDIA.SINA, "", "", shareBitmap, "");
    }

    @OnClick(R.id.iv_share_qq)
    void onShareQQClick() {
        captureShareImage();
        ShareUtil.startShare(this, SHARE_MEDIA.QQ, "", "", shareBitmap, "");
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwards results to UMShareAPI so the share library receives what the share apps return.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);

    }
}
