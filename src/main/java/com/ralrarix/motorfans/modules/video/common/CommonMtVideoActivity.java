/*
 * Plays one video from a URL passed as an intent extra. initView wires a portrait toolbar, a
 * landscape bar and an MTVideoView wrapped by MtVideoViewHelper, then initData loads the URL and
 * starts playback, asking first when not on Wi-Fi. The rotation listener is where the layout
 * really changes: it records mOrientation, resizes the view through layoutHelper, rotates via
 * ScreenOrientationHelper, swaps the bars and toggles fullscreen. onOrientationChanged and the
 * back key only ask the video view to switch mode. onResume, onPause and onDestroy forward to the
 * helpers created in initView.
 */
package com.ralrarix.motorfans.modules.video.common;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.ralrarix.motorfans.MyApplication;
import com.ralrarix.motorfans.R;
import com.ralrarix.motorfans.common.ui.StringUtil;
import com.ralrarix.motorfans.common.ui.dialog.CommonDialog;
import com.ralrarix.motorfans.common.utils.DisplayUtils;
import com.ralrarix.motorfans.modules.video.AbsVideoInteractActivity;
import com.ralrarix.motorfans.view.bar.BarStyle1;
import com.ralrarix.mtvideo.AbsLifecycleDelegate;
import com.ralrarix.mtvideo.MTVideoView;
import com.ralrarix.mtvideo.MtVideoViewHelper;
import com.ralrarix.mtvideo.external.ScreenOrientationHelper;
import com.ralrarix.mtvideo.res.StringUrlRes;
import com.tencent.rtmp.TXVodPlayConfig;
import com.tencent.rtmp.TXVodPlayer;

public class CommonMtVideoActivity extends AbsVideoInteractActivity {
    public static final String BUNDLE_STR_URL = "bundle_str_url";
    private String videoUrl;
    private BarStyle1 toolbar;
    private FrameLayout landscapeBar;
    private ImageView backImage;

    private MTVideoView videoView;
    private MtVideoViewHelper videoViewHelper;
    private RelativeLayout rootLayout;

    // 屏幕方向助手
    private ScreenOrientationHelper orientationHelper;
    private CommonDialog networkDialog;

    /**
     * Supplies the params the helper applies to the video view inside the RelativeLayout
     * rootLayout: full screen in landscape, and full width by 180 dp, centred, in portrait.
     */
    private MtVideoViewHelper.IVideoViewAttacherLayoutHelper layoutHelper = new MtVideoViewHelper.IVideoViewAttacherLayoutHelper() {
        @Override
        public ViewGroup.LayoutParams fullLandscapeLayoutParam() {
            return new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT);
        }

        @Override
        public ViewGroup.LayoutParams fitPortraitLayoutParam() {
            // The 180 dp height is converted to pixels for this activity's display.
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DisplayUtils.convertDpToPx(CommonMtVideoActivity.this, 180.0F));
            layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
            return layoutParams;
        }
    };

    /**
     * The URL travels as the BUNDLE_STR_URL extra that initData reads back.
     */
    public static void startActivity(Context context, @NonNull String videoUrl) {
        Intent intent = new Intent(context, CommonMtVideoActivity.class);
        intent.putExtra(BUNDLE_STR_URL, videoUrl);
        context.startActivity(intent);
    }

    @Override
    protected int setContentViewId() {
        return R.layout.app_activity_common_mt_video;
    }

    @Override
    protected void initView() {
        toolbar = findViewById(R.id.common_video_toolbar1);
        toolbar.displayLeft(R.drawable.ic_back, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        landscapeBar = findViewById(R.id.common_video_bar2);
        backImage = findViewById(R.id.common_img_back_2);
        backImage.setImageResource(R.drawable.ic_back);
        backImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        // Hidden at start because the screen opens in portrait, where the toolbar is shown
        // instead.
        landscapeBar.setVisibility(View.GONE);

        // 初始化视频播放View
        videoView = findViewById(R.id.common_video_view);
        rootLayout = findViewById(R.id.common_video_root);
        // The pause and resume hooks do nothing here. The helper gets the activity lifecycle from
        // the onResume, onPause and onDestroy overrides below.
        videoViewHelper = MtVideoViewHelper.build(videoView, new AbsLifecycleDelegate() {
            @Override
            protected void onContextPause(Context mContext, TXVodPlayer player) {

            }

            @Override
            protected void onContextResume(Context mContext, TXVodPlayer player) {

            }
        }, layoutHelper, rootLayout);

        // 设置播放相关属性
        TXVodPlayConfig config = new TXVodPlayConfig();
        // Lets the player cache video data under the app's video cache path.
        config.setCacheFolderPath(MyApplication.getInstance().getVideoCachePath());
        videoView.setConfig(config);
        videoView.setRotationChangedListener(new MTVideoView.OnRenderRotationChangedListener() {

            @Override
            public void onChanged2Landscape() {
                // Recording the orientation here means onBackPressed and the saved instance state
                // reflect the mode actually rendered.
                mOrientation = Configuration.ORIENTATION_LANDSCAPE;
                videoViewHelper.helpOnFullLandscape();
                orientationHelper.landscape();
                landscapeBar.setVisibility(View.VISIBLE);
                toolbar.setVisibility(View.GONE);

                // Below API 16 fullscreen is a window flag; from 16 on, SYSTEM_UI_FLAG_FULLSCREEN
                // on the decor view hides the status bar.
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
                    getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
                } else {
                    View decorView = getWindow().getDecorView();
                    int uiOptions = View.SYSTEM_UI_FLAG_FULLSCREEN;
                    decorView.setSystemUiVisibility(uiOptions);
                }
                if (getSupportActionBar() != null) {
                    getSupportActionBar().hide();
                }
            }

            @Override
            public void onChanged2Portrait() {
                mOrientation = Configuration.ORIENTATION_PORTRAIT;
                videoViewHelper.helpOnFitPortrait();
                orientationHelper.portrait();
                landscapeBar.setVisibility(View.GONE);
                toolbar.setVisibility(View.VISIBLE);

                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
                    getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
                } else {
                    View decorView = getWindow().getDecorView();
                    // SYSTEM_UI_FLAG_VISIBLE is 0, so this replaces every system UI flag set
                    // earlier, not only the fullscreen one.
                    int uiOptions = View.SYSTEM_UI_FLAG_VISIBLE;
                    decorView.setSystemUiVisibility(uiOptions);
                }

                if (getSupportActionBar() != null) {
                    getSupportActionBar().show();
                }
            }
        });
        orientationHelper = new ScreenOrientationHelper(this);
        // Starts in the portrait layout, matching the visible toolbar and hidden landscape bar.
        videoView.asFitPortrait();
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // Read from the extra set by startActivity; the resource is set before
        // playWithNetworkCheck may start playback.
        videoUrl = getIntent().getStringExtra(BUNDLE_STR_URL);
        videoView.setVideoRes(new StringUrlRes(videoUrl));

        playWithNetworkCheck();
    }

    @Override
    protected void initListener() {

    }

    /**
     * Acts only when the value differs. For example, in landscape the back key passes
     * ORIENTATION_PORTRAIT, which differs, so mOrientation is updated and asFitPortrait runs. The
     * base onResume passes mOrientation itself, so there it does nothing. Any value other than
     * portrait selects the landscape mode.
     */
    @Override
    protected void onOrientationChanged(int orientationValue) {
        if (mOrientation != orientationValue) {
            mOrientation = orientationValue;
            if (mOrientation == Configuration.ORIENTATION_PORTRAIT) {
                videoView.asFitPortrait();
            } else {
                videoView.asFullLandscape();
            }
        }
    }

    @Override
    protected void onResume() {
        // super runs first so the base class resets ignoreConfigChange and replays the orientation
        // before the helpers resume.
        super.onResume();
        orientationHelper.postOnResume();
        videoViewHelper.onResume(this);
    }

    @Override
    protected void onPause() {
        // The helpers pause before super.onPause, the reverse of the resume order.
        orientationHelper.postOnPause();
        videoViewHelper.onPause(this);
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        videoViewHelper.onDestroy(this);
        super.onDestroy();
    }

    /**
     * On Wi-Fi playback starts at once. Otherwise a dialog asks whether to spend mobile data:
     * cancel only dismisses it, and continue starts playback.
     */
    private void playWithNetworkCheck() {
        if (StringUtil.isWifi(this)) {
            videoView.startPlay();
        } else {
            // The message warns that playing on a non-Wi-Fi network uses mobile data and asks
            // whether to continue.
            networkDialog = new CommonDialog(this, null,
                    "非Wi-Fi网络下，播放视频会消耗数据流量，是否继续？", "取消", "继续播放",
                    new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            networkDialog.dismiss();
                        }
                    }, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    videoView.startPlay();
                }
            });
            networkDialog.showDialog();
        }

    }

    /**
     * In landscape, back returns to portrait instead of leaving the screen; a second press in
     * portrait finishes normally.
     */
    @Override
    public void onBackPressed() {
        if (mOrientation == Configuration.ORIENTATION_LANDSCAPE) {
            onOrientationChanged(Configuration.ORIENTATION_PORTRAIT);
            return;
        }
        super.onBackPressed();
    }

    @Override
    public void initPresenter() {

    }
}
