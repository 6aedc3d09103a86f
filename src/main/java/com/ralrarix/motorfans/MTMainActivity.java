/*
 * Hosts the main screen: two tab fragments switched from a bottom bar, plus startup work
 * (riding-state check, user-info refresh, update check, a one-shot location request, the log
 * service and an analytics event). It subscribes to EventBus dialog events. A "newuser" event
 * opens a nickname and avatar dialog. Its avatar path runs camera or gallery, then
 * onActivityResult, an optional UCrop crop, and finally uploadAvatar. Its nickname path calls
 * updateNickname. Jump keys arriving through onNewIntent or a REQUEST_ENERGY result go through
 * handleJumpTarget. The EventBus registration made in initViews is paired with the unregistration
 * in onDestroy.
 */
package com.ralrarix.motorfans;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Point;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.annotation.IntRange;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;

import com.amap.api.location.AMapLocation;
import com.bumptech.glide.Glide;
import com.zenderen.android.framework.CommonFragment;
import com.zenderen.android.log.L;
import com.google.gson.Gson;
import com.ralrarix.motorfans.common.exit.IDoubleBackExit;
import com.ralrarix.motorfans.common.threading.MainThreadImpl;
import com.ralrarix.motorfans.common.ui.CustomToast;
import com.ralrarix.motorfans.common.ui.HomeBottomView;
import com.ralrarix.motorfans.common.ui.OrangeToast;
import com.ralrarix.motorfans.common.ui.StringUtil;
import com.ralrarix.motorfans.common.ui.selectimg.FileUtils;
import com.ralrarix.motorfans.common.ui.selectimg.SelectImageClipActivity;
import com.ralrarix.motorfans.common.ui.widget.PhotoAndNickDialog;
import com.ralrarix.motorfans.common.utils.ActivityCollector;
import com.ralrarix.motorfans.common.utils.BuriedPointUtil;
import com.ralrarix.motorfans.common.utils.Debug;
import com.ralrarix.motorfans.common.utils.DialogUtils;
import com.ralrarix.motorfans.common.utils.SharePrefrenceUtil;
import com.ralrarix.motorfans.common.utils.UpdateManager;
import com.ralrarix.motorfans.entity.UploadFileEntity;
import com.ralrarix.motorfans.entity.UserInfoEntity;
import com.ralrarix.motorfans.event.DialogEvent;
import com.ralrarix.motorfans.event.EnergyMainPageEvent;
import com.ralrarix.motorfans.event.TokenErrorEntity;
import com.ralrarix.motorfans.http.HttpHost;
import com.ralrarix.motorfans.http.MyCallBack;
import com.ralrarix.motorfans.http.WebApi;
import com.ralrarix.motorfans.map.RidingMemoryCache;
import com.ralrarix.motorfans.modules.home.center.HomeCenterFragment;
import com.ralrarix.motorfans.modules.log.MotorLogManager;
import com.ralrarix.motorfans.modules.log.UpdateLogService;
import com.ralrarix.motorfans.modules.mine.index.MineFragment;
import com.ralrarix.motorfans.util.LocationManager;
import com.ralrarix.motorfans.util.callback.GetLocationListener;
import com.umeng.analytics.MobclickAgent;
import com.yalantis.ucrop.UCrop;
import com.yalantis.ucrop.UCropActivity;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.io.File;
import java.util.HashMap;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

public class MTMainActivity extends BaseActiviy implements HomeBottomView.IOnClickListener{

    /**
     * Fragment positions used by switchPage and in the "tab:N" fragment tags. Bottom bar index 1
     * maps to PAGE_INDEX_MY (0) and index 2 maps to PAGE_INDEX_MINE (1).
     */
    public static final int PAGE_INDEX_MY = 0;
    private final int REQUEST_CAMERA = 101; // 打开相机拍照标识
    public static final int PAGE_INDEX_MINE = 1;
    private final int REQUEST_AVATAR_SELECT = 102; // 选择头像
    private final int REQUEST_AVATAR_CROP = 103; // 裁剪头像
    /**
     * Assigned by openCamera just before the camera is launched and read when the REQUEST_CAMERA
     * result comes back. It is deleted if the capture is not confirmed.
     */
    private File tempImageFile; //临时图片文件 用以存储拍照之后的图片

    private HomeBottomView bottomBar;

    private IDoubleBackExit backExitHandler;
    /**
     * When an activity started with this request code returns RESULT_OK, its ENERGY_ACTION extra
     * is routed to handleJumpTarget. ENERGY_ACTION is also the extra key read in onNewIntent.
     */
    public static final int REQUEST_ENERGY = 104;
    public static final String ENERGY_ACTION = "e_a";


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mtmain);
        // The same riding-state check runs again in onNewIntent, so both a fresh launch and a
        // relaunch into the existing instance are covered.
        RidingMemoryCache.getInstance().checkNeedStartRiding();
        initViews();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, including the first one right after onCreate.
        RidingMemoryCache.getInstance().correctTime();
    }

    @Override
    protected boolean clearFragmentStateWhenReCreate() {
        return true;
    }

    private void initViews(){
        // The listener is attached before the first switchPage call. switchPage does not update
        // currentPage, so currentPage stays -1 after startup. A first tap on tab 1 therefore still
        // reaches showPageFragment, which finds the existing "tab:0" fragment and simply shows it
        // again.
        this.backExitHandler = IDoubleBackExit.Factory.create(this);
        this.bottomBar = (HomeBottomView) findViewById(R.id.main_bottom_tab_container);

        this.bottomBar.setIOnClickListener(this);

        ActivityCollector.addActivity(this, this.getClass());
        switchPage(PAGE_INDEX_MY, null);

        refreshUserInfo();

        // 检查版本更新
        mUpdateManager = new UpdateManager(this);
        mUpdateManager.checkUpdate(false);

        // Registration must happen before any DialogEvent is posted for onDialogEvent to receive
        // it. It is undone in onDestroy.
        EventBus.getDefault().register(this);
        // Location is requested once with an empty listener, so the result is not used by this
        // activity.
        LocationManager.getInstance().getLocationOnce(new GetLocationListener() {
            @Override
            public void onLocationResult(AMapLocation location) {

            }
        });
        UpdateLogService.startUpdateLogService(this);
        // Sends the "open_app" analytics event with the current time string as its single map
        // entry.
        HashMap<String, String> map = new HashMap<String, String>();
        map.put("启动", StringUtil.getTime());
        MobclickAgent.onEvent(this, "open_app", map);
    }

    /**
     * 刷新用户信息
     */
    private void refreshUserInfo(){
        // The request is skipped when there is no uid and no token. For example, uid 0 with an
        // empty token sends nothing and leaves userInfo unchanged.
        if (MyApplication.userInfo.getUid() != 0 || !TextUtils.isEmpty(MyApplication.userInfo.getToken())) {
            Debug.i(getLogTag(), "userInfo id=" + MyApplication.userInfo.getUid()
                    + "  token=" + MyApplication.userInfo.getToken());
            OkHttpUtils
                    .post()
                    .url(HttpHost.USER_INFO)
                    .addHeader("token", MyApplication.userInfo.getToken())
                    .addParams("uid", String.valueOf(MyApplication.userInfo.getUid()))
                    .build()
                    .execute(new StringCallback() {
                        // Network failures are ignored here, and the cached userInfo stays as it
                        // was.
                        @Override
                        public void onError(Call call, Exception e, int i) {

                        }

                        @Override
                        public void onResponse(String response, int id) {
                            parseResponse(response, id);
                        }

                        // Code 0 copies the "data" string into the shared MyApplication.userInfo.
                        // Code 1003 clears userInfo and posts TokenErrorEntity so subscribers can
                        // react to the invalid login. Any other code is ignored. Malformed JSON is
                        // caught and only printed.
                        public void parseResponse(String response, int id) {
                            try {
                                JSONObject jobj = new JSONObject(response);
                                int code = jobj.getInt("code");
                                String data = "";
                                if (code == 0) {
                                    data = jobj.getString("data");
                                    UserInfoEntity.setUserInfo(MyApplication.userInfo, data);
                                } else if (code == 1003) {
                                    UserInfoEntity.clearUserInfo(MyApplication.userInfo);
                                    EventBus.getDefault().post(new TokenErrorEntity());
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    });
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        ActivityCollector.removeActivity(this);
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void iOnClick(int index) {
        // Indices other than 1 and 2 fall through the switch without any effect. Each tab records
        // its own log or buried-point event, and currentPage is set only after the switch.
        switch (index){
            case 1:
            {
                switchPage(PAGE_INDEX_MY, null);
                MotorLogManager.getInstance().updateLog("A_300840193", null, null);
                currentPage = PAGE_INDEX_MY;
                break;
            }
            case 2:
            {
                switchPage(PAGE_INDEX_MINE, null);
                BuriedPointUtil.upData(500000, MyApplication.userInfo.getUid(), "", "");
                currentPage = PAGE_INDEX_MINE;
                break;
            }
        }
    }

    /**
     * Starts at -1 so that the first switchPage call is never skipped by the same-page check.
     */
    private int currentPage = -1;

    public void switchPage(int pageIndex, Bundle bundle) {
        // Repeated taps on the tab that is already showing cause no fragment transaction.
        if (currentPage == pageIndex) {
            Debug.i(getLogTag(), "page index is not changed, do nothing");
            return;
        }
        // Only indices 0 and 1 pass this check; for example, -1 or 2 logs a message and returns.
        if (pageIndex < PAGE_INDEX_MY
                || pageIndex >= 2) {
            Debug.i(getLogTag(), "page index does not exists");
            return;
        }
        if (pageIndex == 2) {
            SharePrefrenceUtil.getInstance().keep("refresh",true);
        }
        showPageFragment(pageIndex, bundle);
    }

    /**
     * Handles both positions in a single transaction. The target fragment is shown, or created and
     * added under its tag, and every other existing fragment is hidden with its menu and
     * user-visible hint turned off. Fragments are never removed, so each tab keeps its state
     * across switches.
     */
    private void showPageFragment(int pageIndex, Bundle bundle) {
        FragmentManager supportFM = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = supportFM.beginTransaction();
        for(int position = 0; position < 2; position++) {
            Fragment pageFragment=null;
            boolean isFragmentExists = false;
            pageFragment = supportFM.findFragmentByTag(tabTag(position));
            if (pageFragment != null) {
                isFragmentExists = true;
            }

            if(position == pageIndex) {
                if (isFragmentExists) {
                    fragmentTransaction.show(pageFragment);
                } else {
                    pageFragment = createPageFragment(pageIndex);
                    Log.e("lmsg","new:"+pageFragment.getClass().getSimpleName());
                    fragmentTransaction.add(R.id.fragment_container, pageFragment, tabTag(pageIndex));
                }
                // Arguments are applied only to a fragment that is not yet added. An
                // already-existing fragment keeps the bundle it was created with, and any new
                // bundle is dropped.
                if (!pageFragment.isAdded()) {
                    pageFragment.setArguments(bundle);
                }
                pageFragment.setMenuVisibility(true);
                pageFragment.setUserVisibleHint(true);
            } else {
                if (isFragmentExists) {
                    fragmentTransaction.hide(pageFragment);
                    pageFragment.setMenuVisibility(false);
                    pageFragment.setUserVisibleHint(false);
                }
            }
        }
        // Allowing state loss lets the switch go through even after onSaveInstanceState. The
        // trade-off is that the change may be missing if the activity is later restored.
        fragmentTransaction.commitAllowingStateLoss();
    }
    private String tabTag(int pageIndex){

        // For example, page 1 gives the tag "tab:1", which findFragmentByTag uses to reuse the
        // fragment.
        return "tab:"+pageIndex;
    }
    /**
     * Returns null for an unknown index. showPageFragment only reaches this after switchPage has
     * limited the index to 0 or 1.
     */
    private Fragment createPageFragment(int pageIndex) {
        CommonFragment fragment = null;
        switch (pageIndex) {
            case PAGE_INDEX_MY:
                fragment = HomeCenterFragment.newInstance();
                break;
            case PAGE_INDEX_MINE: // 我的
                fragment = MineFragment.newInstance();
                break;
            default:
                Debug.i(getLogTag(), "unknown page index, do nothing");
                break;
        }
        return fragment;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is handed to backExitHandler, and super.onKeyDown is not called for it, so the
        // activity's default back handling is not started from here.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            backExitHandler.onBackPressed();
            return false;
        }

        return super.onKeyDown(keyCode, event);
    }

    // 头像与昵称设置对话框
    public PhotoAndNickDialog pad;

    /**
     * Runs on the main thread because it shows dialogs. An event with a null type is ignored,
     * "mobile" shows the phone-binding dialog, and "newuser" builds and stores the avatar and
     * nickname dialog in pad.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDialogEvent(DialogEvent dialogEvent) {
        if (dialogEvent.type == null) {
            return;
        } else if (dialogEvent.type.equals("mobile")) {
            Dialog dialog = DialogUtils.BindPhoneDialog(MTMainActivity.this,
                    null, null);
            dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                }
            });
            dialog.show();
        }else if(dialogEvent.type.equals("newuser")){
            //检查用户昵称
            pad = new PhotoAndNickDialog(this, MyApplication.userInfo.getNickname(), new PhotoAndNickDialog.OnTopicReplayClickListener() {
                @Override
                public void onClickReplay() {

                    // Opens the camera or gallery choice; the outcome returns through
                    // onActivityResult and uploadAvatar.
                    showAvatarChooser();
                }
            }, new PhotoAndNickDialog.ModifyClickListener() {
                @Override
                public void onModify(String userNick) {
                    // Submitting exactly this fixed literal closes the dialog without sending a
                    // request. Any other text is sent to the server.
                    if(userNick.equals("1q2w3e4r5t6y7u8i9o")){
                        pad.dismiss();
                    }else {
                        updateNickname(userNick);
                    }
                }});
            pad.show();
        }
    }

    /**
     * 修改用户名
     * @param userNick 用户昵称
     */
    private void updateNickname(final String userNick) {
        // uid and the URL-encoded nickname travel in the query string. For example, "a b" is sent
        // as "a%20b".
        OkHttpUtils.post().url(HttpHost.setupUsername + "?uid=" + MyApplication.userInfo.getUid() + "&nickname="+Uri.encode(userNick)).build()
                .execute(new StringCallback() {

                    @Override
                    public void onError(Call call, Exception e, int i) {
                        StringUtil.Error(MTMainActivity.this, e);
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        parseResponse(response, id);

                    }

                    // Code 0 stores the returned user data, shows a toast, closes pad and posts a
                    // DialogEvent carrying the new username. Code 1003 clears the login, posts
                    // TokenErrorEntity, shows the server message and closes pad. Other codes show
                    // the message both as a toast and inside pad, leaving the dialog open for
                    // another try. pad is the dialog stored by onDialogEvent.
                    public void parseResponse(String response, int id) {
                        try {
                            JSONObject jobj = new JSONObject(response);
                            int code = jobj.getInt("code");
                            if (code == 0) {
                                UserInfoEntity.setUserInfo(MyApplication.userInfo,
                                        jobj.getString("data"));
                                OrangeToast.showToast("用户名修改成功");
                                pad.dismiss();
                                DialogEvent dialogEvent = new DialogEvent();
                                dialogEvent.username = userNick;
                                EventBus.getDefault().post(dialogEvent);

                            } else if (code == 1003) {
                                UserInfoEntity.clearUserInfo(MyApplication.userInfo);
                                EventBus.getDefault().post(new TokenErrorEntity());
                                CustomToast.makeText(MyApplication.getInstance(), jobj.getString("msg"),
                                        0).show();
                                pad.dismiss();
                            } else {
                                OrangeToast.showToast(jobj.getString("msg"));
                                pad.SetMsg(jobj.getString("msg"));
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }


    //跳转
    @Override
    protected void onNewIntent(Intent intent) {
        // Runs before super.onNewIntent, matching the check made in onCreate.
        RidingMemoryCache.getInstance().checkNeedStartRiding();
        super.onNewIntent(intent);
        if (intent != null) {
            // A missing or empty ENERGY_ACTION extra leaves the screen unchanged.
            String jumpKey = intent.getStringExtra(ENERGY_ACTION);
            if (!TextUtils.isEmpty(jumpKey)) {
                handleJumpTarget(jumpKey);
            }
        }
    }

    /**
     * Maps a jump key to a tab via selectTab, which has an empty body. Keys for moments,
     * replyMoment and follow post EnergyMainPageEvent("type_0"). Reply, praise and similar keys
     * post an event carrying the key itself. Both events are posted 200 ms later on the main
     * thread instead of immediately. Keys not listed have no effect.
     */
    private void handleJumpTarget(final String jumpKey) {
        if (TextUtils.isEmpty(jumpKey))
            return;
        // The empty check above also guarantees jumpKey is non-null, which a switch on a String
        // requires to avoid a NullPointerException.
        switch (jumpKey) {
            case "lbs":
                selectTab(3);
                break;
            case "threads":
            case "posts":
                selectTab(2);
                break;
            case "replyCarport":
                selectTab(4);
                break;
            case "moments":
            case "replyMoment":
            case "follow":
                selectTab(1);
                MainThreadImpl.getInstance().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        EventBus.getDefault().post(new EnergyMainPageEvent("type_0"));
                    }
                }, 200);
                break;
            case "replies":
            case "praise":
            case "opnions":
            case "topics":
            case "share":
            case "replyInfo":
            case "replyTravel":
                selectTab(1);
                MainThreadImpl.getInstance().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        EventBus.getDefault().post(new EnergyMainPageEvent(jumpKey));
                    }
                }, 200);
                break;
            default:
                break;
        }
    }

    // 当前不切换底部标签
    private void selectTab(@IntRange(from = 1) int index) {
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case REQUEST_CAMERA: {
                // With RESULT_OK, the photo is cropped by UCrop into the clip temp path. The crop
                // is a 1:1 square, at most 300x300, with scaling as the only gesture and the
                // bottom controls hidden. The crop result returns as REQUEST_AVATAR_CROP.
                if (resultCode == Activity.RESULT_OK) {
                    // start crop
                    if (tempImageFile != null) {
                        UCrop.Options options = new UCrop.Options();
                        options.setAllowedGestures(UCropActivity.SCALE, UCropActivity.NONE,
                                UCropActivity.NONE);
                        options.setHideBottomControls(true);
                        UCrop.of(Uri.fromFile(tempImageFile), Uri.fromFile(new File(FileUtils.getClipTempFilePath(this))))
                                .withAspectRatio(1, 1)
                                .withMaxResultSize(300, 300)
                                .withOptions(options)
                                .start(this, REQUEST_AVATAR_CROP);
                    }
                } else {
                    // A cancelled or failed capture deletes the temporary file so it does not
                    // accumulate on storage.
                    if (tempImageFile != null && tempImageFile.exists()) {
                        tempImageFile.delete();
                    }
                }
            }
            break;
            case REQUEST_AVATAR_SELECT: {
                // The selector returns the chosen path in the "k_i" extra. That path is uploaded
                // directly because the selector was opened with a 300x300 clip size.
                if (resultCode == Activity.RESULT_OK && data != null && !TextUtils.isEmpty(data.getStringExtra(
                        "k_i"))) {
                    String path = data.getStringExtra("k_i");
                    uploadAvatar(path);
                }
            }
            break;
            case REQUEST_AVATAR_CROP: {
                if (resultCode == Activity.RESULT_OK && data != null) {
                    // UCrop.getOutput gives the Uri of the cropped file, and its local path is
                    // uploaded.
                    uploadAvatar(UCrop.getOutput(data).getPath());
                }
            }
            break;
            // After handling, control falls into default, which only breaks.
            case REQUEST_ENERGY:
                if (resultCode == Activity.RESULT_OK && data != null) {
                    String jumpKey = data.getStringExtra(ENERGY_ACTION);
                    if (!TextUtils.isEmpty(jumpKey)) {
                        handleJumpTarget(jumpKey);
                    }
                }
            default: {
                break;
            }
        }
    }

    /**
     * 上传头像
     *
     * @param path 图片本地路径
     */
    private void uploadAvatar(final String path) {
        // processResult decides success. On success, the "data" field of the parsed
        // UploadFileEntity becomes the stored avatar, and an open pad shows the local file at path
        // rather than the server value. A failed result shows a toast.
        WebApi.uploadAvatar(path, new File(path), new MyCallBack() {
            @Override
            public void onSuccess(String rspNetData) {
                if (processResult(rspNetData, MyApplication.getInstance(), true)) {
                    Debug.i("UPLOAD", "ssss getAvatar : " + MyApplication.userInfo.getAvatar());
                    UploadFileEntity ue = new Gson().fromJson(rspNetData, UploadFileEntity.class);
                    Debug.i("UPLOAD", "ssss : " + ue.data);
                    MyApplication.userInfo.setAvatar(ue.data);
                    if (pad != null && pad.isShowing()) {
                        pad.setImage(path);
                    }
                } else {
                    OrangeToast.showToast("上传头像失败");
                }
            }
        });
    }

    /**
     * 显示头像选择项
     */
    private void showAvatarChooser() {
        // Two options are offered: the first ("拍照") opens the camera and the second ("相册选择") opens
        // the image selector.
        DialogUtils.getForumMoreDialogAndEdit(this, new DialogUtils.OnForumMoreAndEditClickListener() {

            @Override
            public void onClickRepot() {
                openCamera();
            }

            @Override
            public void onClickEdit() {
                openImageSelector();
            }
        }, "拍照", "相册选择", true).show();
    }

    private void openImageSelector() {
        SelectImageClipActivity.startActivityForResult(this, REQUEST_AVATAR_SELECT, "选择一张头像", new Point(300, 300));
    }

    private void openCamera() {
        Intent takePictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // Without an app that can handle the capture intent, a toast is shown instead of calling
        // startActivityForResult, which would otherwise throw ActivityNotFoundException.
        if (takePictureIntent.resolveActivity(getPackageManager()) != null) {
            tempImageFile = FileUtils.createTmpImageFile(this, "jpg");
            // EXTRA_OUTPUT makes the camera write the full image into tempImageFile. The
            // REQUEST_CAMERA branch therefore reads that file and does not use the returned
            // intent.
            takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(tempImageFile));
            startActivityForResult(takePictureIntent, REQUEST_CAMERA);
        } else {
            OrangeToast.showToast(R.string.msg_no_camera);
        }
    }

    @Override
    public void onTrimMemory(int level) {
        // At TRIM_MEMORY_MODERATE or above, Glide's whole memory cache is cleared. trimMemory is
        // then called for every level so Glide can scale its own trimming.
        if (level >= TRIM_MEMORY_MODERATE) {
            // Clear the Glide memory cache
            Glide.get(this).clearMemory();
        }
        Glide.get(this).trimMemory(level);
        super.onTrimMemory(level);
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
        L.d("onLowMemory");
        Glide.get(this).clearMemory();
    }

    protected UpdateManager mUpdateManager;

    /**
     * Toggles the dot on the bottom bar. It does nothing if called before initViews has assigned
     * bottomBar.
     */
    public void showMineDote(boolean isShow) {
        if (bottomBar != null) {
            bottomBar.setDotVisible(isShow);
        }
    }
}
