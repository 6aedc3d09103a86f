/*
 * Runs a camera barcode scanner that accepts only links on one fixed web host and routes them
 * inside the app. Each resume restarts the camera and asks for a single decode. barcodeCallback
 * opens a user profile for homepage links or a web page for any other accepted link, then
 * finishes. An empty or foreign result shows a toast and queues another single decode. Two
 * animators move the scan-line image in an endless loop; they are created once and cancelled on
 * destroy.
 */
package com.ralrarix.motorfans.mine;

import android.Manifest;
import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.zxing.ResultPoint;
import com.ralrarix.motorfans.R;
import com.ralrarix.motorfans.common.ui.OrangeToast;
import com.ralrarix.motorfans.common.utils.Debug;
import com.ralrarix.motorfans.common.utils.Utility;
import com.ralrarix.motorfans.home.WebActivity;
import com.ralrarix.motorfans.util.Check;
import com.journeyapps.barcodescanner.BarcodeCallback;
import com.journeyapps.barcodescanner.BarcodeResult;
import com.journeyapps.barcodescanner.DecoratedBarcodeView;

import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ScanActivity extends Activity {

    private final static int REQUEST_CODE_CAMERA = 0x0000003B;

    @BindView(R.id.view_scan)
    DecoratedBarcodeView mScanView;

    @BindView(R.id.iv_scan_line)
    ImageView mImageScan;

    public static void startSelf(Fragment fragment) {
        Intent intent = new Intent(fragment.getActivity(), ScanActivity.class);
        fragment.startActivity(intent);
    }

    /**
     * Launches only when Check.cameraIsCanUse reports the camera usable. Otherwise nothing happens
     * and the caller gets no signal.
     */
    public static void startActivity(Context context) {
        boolean cameraIsCanUse = Check.cameraIsCanUse();
        if (cameraIsCanUse) {
            Intent intent = new Intent(context, ScanActivity.class);
            context.startActivity(intent);
        }
    }

    /**
     * Receives the one result of each decodeSingle call. Every path therefore either finishes the
     * activity or calls onScanFailed, which starts a new decode.
     */
    private BarcodeCallback barcodeCallback = new BarcodeCallback() {
        @Override
        public void barcodeResult(BarcodeResult result) {

            if (TextUtils.isEmpty(result.getText())) {
                onScanFailed();
                return;
            }
            String urlStr = result.getText();
            Debug.i("test", "code url = " + urlStr);

            if (!isAppHostUrl(urlStr)) {
                onScanFailed();
                return;
            }

            // A profile link goes to the author page with the id parsed from it, which is 0 when
            // the id cannot be read.
            if (urlStr.contains("myhomepage?id=")) {
                AuthorDataActivity.startActivity(ScanActivity.this, parseUserId(urlStr));
            } else {
                WebActivity.startActivity(ScanActivity.this, urlStr, "摩托迷");
            }
            finish();
        }

        @Override
        public void possibleResultPoints(List<ResultPoint> resultPoints) {

        }
    };

    /**
     * Accepts a link only when the scheme is http or https, the host equals the fixed app host,
     * and the raw authority contains neither '@' nor a backslash. For example, an authority of
     * user@ followed by the app host is refused because of the '@'.
     */
    private static boolean isAppHostUrl(String urlStr) {
        Uri uri = Uri.parse(urlStr);
        String scheme = uri.getScheme();
        String authority = uri.getEncodedAuthority();
        return ("http".equals(scheme) || "https".equals(scheme))
                && "wap.app.example".equals(uri.getHost())
                && authority != null
                && authority.indexOf('@') < 0
                && authority.indexOf('\\') < 0;
    }

    /**
     * Takes the text from the first 'id=' that has an '&share' after it, using a lazy match,
     * strips both markers, trims it and parses it as an int. For example,
     * 'myhomepage?id=1024&share=1' gives the group 'id=1024&share' and then 1024. The method
     * returns 0 in three cases: no '&share' follows, the text is empty, or it is not a number. A
     * parse failure is only printed.
     */
    private int parseUserId(String urlStr) {
        String uidStr;
        int uid = 0;
        String regExp = "id=(.*?)&share";
        Pattern p = Pattern.compile(regExp);
        Matcher m = p.matcher(urlStr);
        if (m.find()) {
            uidStr = m.group();
            uidStr = uidStr.replace("id=", "");
            uidStr = uidStr.replace("&share", "");
            uidStr = uidStr.trim();
            if (!TextUtils.isEmpty(uidStr)) {
                try {
                    uid = Integer.parseInt(uidStr);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        return uid;
    }

    ObjectAnimator downAnimator;
    ObjectAnimator upAnimator;
    private int scanLineDistance;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_scan);

        ButterKnife.bind(this);

        mScanView.getStatusView().setText("");
        scanLineDistance = Utility.dip2px(251f);

        View myQrCodeNav = findViewById(R.id.scan_qrcode_nav_myqrcode);
        myQrCodeNav.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MyQrCodeActivity.startActivity(ScanActivity.this);
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        startScanAnimation();
    }

    /**
     * Called from every onResume. The camera and a fresh single decode restart each time, but the
     * animators are built only on the first call, so repeated resumes do not start extra loops.
     */
    private void startScanAnimation() {
        mScanView.resume();
        decodeOnce();

        if (downAnimator == null) {
            // With one target value, each animator starts from the image's current translation.
            // The 2500 ms pass moves down to +distance and the 10 ms pass jumps to -distance, so
            // after the first cycle each downward sweep covers twice the distance.
            downAnimator = ObjectAnimator.ofFloat(mImageScan, "translationY", scanLineDistance);
            downAnimator.setDuration(2500);
            upAnimator = ObjectAnimator.ofFloat(mImageScan, "translationY", -scanLineDistance);
            upAnimator.setDuration(10);
            //扫描向下动画执行完后，开始向上的动画
            downAnimator.addListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animation) {

                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    upAnimator.start();
                }

                @Override
                public void onAnimationCancel(Animator animation) {

                }

                @Override
                public void onAnimationRepeat(Animator animation) {

                }
            });
            //扫描向上动画执行完后，开始向下的动画
            upAnimator.addListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animation) {

                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    downAnimator.start();
                }

                @Override
                public void onAnimationCancel(Animator animation) {

                }

                @Override
                public void onAnimationRepeat(Animator animation) {

                }
            });
            // The two end listeners start each other, so this single start keeps the line moving
            // until onDestroy stops it.
            downAnimator.start();
        }
    }

    private boolean hasCameraPermission() {
        return ContextCompat.checkSelfPermission(this,
                Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED;
    }

    private void requestCameraPermission() {
        ActivityCompat.requestPermissions(this,
                new String[]{Manifest.permission.CAMERA},
                REQUEST_CODE_CAMERA);
    }


    @Override
    protected void onPause() {
        super.onPause();

        mScanView.pause();
    }

    @Override
    protected void onDestroy() {
        // Listeners are removed before cancel because cancel also ends a running animator. Its end
        // listener would otherwise start the other animator again.
        if (downAnimator != null) {
            downAnimator.removeAllListeners();
            upAnimator.removeAllListeners();
            downAnimator.cancel();
            upAnimator.cancel();
        }
        super.onDestroy();
    }

    @OnClick(R.id.iv_back)
    void onBackClick() {
        onBackPressed();
    }


    /**
     * Posting to the view defers the new decode until the current callback has returned.
     */
    private void restartDecoding() {
        mScanView.post(new Runnable() {
            @Override
            public void run() {
                decodeOnce();
            }
        });
    }

    private void decodeOnce() {
        mScanView.decodeSingle(barcodeCallback);
    }

    private void onScanFailed() {
        OrangeToast.showToast("内容无法识别，请重试！");
        restartDecoding();
    }


}
