/*
 * Shows the signed-in user's profile from the shared MyApplication.userInfo and lets the user
 * change the avatar, gender, signature, city and username. onResume copies userInfo into the views
 * each time the screen returns, and clicks open other screens with request codes. onActivityResult
 * routes each code onward: camera capture goes to a UCrop square crop and then to
 * uploadAvatarFile, gallery picks go straight to uploadAvatarFile, city picks go to
 * handleCityResult, and codes 1 and 2 upload a photo and then call updateAvatar. A one-shot
 * location lookup started in onCreate fills currentCity for the city chooser. Server replies with
 * code 0 count as success, and code 1003 clears the user info and posts a TokenErrorEntity.
 */
package com.ralrarix.motorfans.mine;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Point;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.amap.api.location.AMapLocation;
import com.zenderen.android.log.L;
import com.google.gson.Gson;
import com.ralrarix.motorfans.ChooseProvinceFragment;
import com.ralrarix.motorfans.MyApplication;
import com.ralrarix.motorfans.R;
import com.ralrarix.motorfans.cars.FragmentContainerActivity;
import com.ralrarix.motorfans.common.ui.CustomToast;
import com.ralrarix.motorfans.common.ui.OrangeToast;
import com.ralrarix.motorfans.common.ui.StringUtil;
import com.ralrarix.motorfans.common.ui.dialog.CommonDialog;
import com.ralrarix.motorfans.common.ui.selectimg.FileUtils;
import com.ralrarix.motorfans.common.ui.selectimg.SelectImageClipActivity;
import com.ralrarix.motorfans.common.utils.Debug;
import com.ralrarix.motorfans.common.utils.DialogUtils;
import com.ralrarix.motorfans.common.utils.ImageLoader;
import com.ralrarix.motorfans.entity.UploadFileEntity;
import com.ralrarix.motorfans.entity.UserInfoEntity;
import com.ralrarix.motorfans.event.TokenErrorEntity;
import com.ralrarix.motorfans.http.HttpHost;
import com.ralrarix.motorfans.http.MyCallBack;
import com.ralrarix.motorfans.http.WebApi;
import com.ralrarix.motorfans.util.Check;
import com.ralrarix.motorfans.util.LocationManager;
import com.ralrarix.motorfans.util.ProvinceCityManager;
import com.ralrarix.motorfans.util.callback.GetLocationListener;
import com.yalantis.ucrop.UCrop;
import com.yalantis.ucrop.UCropActivity;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 用户中心
 */
public class UserCenter extends Activity implements View.OnClickListener {
    /**
     * 0x67 to 0x69 are 103 to 105, so together with 106 and the literal codes 1, 2 and 99 every
     * case in onActivityResult has its own request code.
     */
    private static final int REQUEST_SELECT_AVATAR = 0x67;//选择头像
    private static final int REQUEST_CAMERA = 0x68;//拍照
    private static final int REQUEST_CROP = 0x69;//裁切
    private static final int REQUEST_CHOOSE_CITY = 106;
    
    private TextView usernameView;
    private TextView cityView;
    private ImageView avatarView;
    private TextView sexView;
    private TextView signView;
    private View sexLayout;
    private View signLayout;
    private View cityLayout;
    private LinearLayout photoLayout;

    /**
     * Made visible in onResume only when userInfo.usernameStatus is 1.
     */
    private ImageView usernameStatusView;//用户名已申请修改提示

    /**
     * Set in result case 1 to the JPEG written under external storage, then read back for the
     * upload.
     */
    private String photoPath;
    private TextView createTimeView;

    //修改用户名
    private FrameLayout usernameLayout;

    /**
     * Kept as a field so the anonymous cancel listener can reach and dismiss it.
     */
    CommonDialog dialog;
    private String TAG = "JDD@UserCenter";

    /**
     * Filled later by the startLbs location callback, so it can still be null when chooseProvince
     * runs.
     */
    private String currentCity;
    /**
     * Camera output file: takePhoto creates it, the REQUEST_CAMERA result crops it, and it is
     * deleted when the capture returns anything other than RESULT_OK.
     */
    private File tempFile;

    public static void startActivity(Context context) {
        Intent intent = new Intent(context, UserCenter.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_center);
        ProvinceCityManager.getInstance();
        // The location arrives on a later callback; until then currentCity stays null.
        startLbs(this);
        initViews();
    }

    /**
     * Binds views and click listeners. The username text is set only here and not in onResume, so
     * a new name appears only after the activity is created again.
     */
    private void initViews() {
        ImageView back = (ImageView) findViewById(R.id.id_back);
        back.setVisibility(View.VISIBLE);
        back.setOnClickListener(this);
        TextView title = findViewById(R.id.id_title);
        title.setText(R.string.motor_user_data);
        photoLayout = findViewById(R.id.linear_photo);
        photoLayout.setOnClickListener(this);
        cityView = (TextView) findViewById(R.id.tv_city);
        signLayout = findViewById(R.id.linear_sign);
        signLayout.setOnClickListener(this);
        sexLayout = findViewById(R.id.linear_sex);
        sexLayout.setOnClickListener(this);
        avatarView = (ImageView) findViewById(R.id.image_user);
        sexView = (TextView) findViewById(R.id.tv_sex);
        signView = (TextView) findViewById(R.id.tv_sign);
        cityLayout = findViewById(R.id.linear_city);
        cityLayout.setOnClickListener(this);
        usernameView = (TextView) findViewById(R.id.tv_user);
        usernameView.setText(MyApplication.userInfo.getUsername());

        createTimeView = findViewById(R.id.tv_create_time);
        usernameStatusView = findViewById(R.id.tv_user_show);
        usernameLayout = findViewById(R.id.linear_username);
        usernameLayout.setOnClickListener(this);

    }

    @Override
    protected void onResume() {
        super.onResume();
        //取出用户信息
        if (MyApplication.userInfo.getSignature() != null && !MyApplication.userInfo.getSignature().equals("null") && !MyApplication.userInfo.getSignature().equals("")) {
            signView.setTag("");
            signView.setHint("");
            signView.setText(MyApplication.userInfo.getSignature());
        } else {
            signView.setText("");
            signView.setHint("TA太快了，说什么都听不清！");
            signView.setTag("0");
        }
        // Only "1" and "2" map to a named gender. Any other value, null included, shows 保密,
        // because "1".equals(null) is false.
        if ("1".equals(MyApplication.userInfo.getGender())) {
            sexView.setText("男");
        } else if ("2".equals(MyApplication.userInfo.getGender())) {
            sexView.setText("女");
        } else {
            sexView.setText("保密");
        }
        if (MyApplication.userInfo.getCity() != null && !MyApplication.userInfo.getCity().equals("null") && !MyApplication.userInfo.getCity().equals("")) {
            cityView.setText(MyApplication.userInfo.getCity());
        } else {
            cityView.setText("");
        }
        if (MyApplication.userInfo.usernameStatus == 1) {//已申请用户名修改
            usernameStatusView.setVisibility(View.VISIBLE);
        } else {
            usernameStatusView.setVisibility(View.GONE);
        }
        createTimeView.setText(MyApplication.userInfo.getCreateDate());

        //加载头像
        ImageLoader.Factory.with(this).netAvatar(avatarView, MyApplication.userInfo.getAvatar(), R.drawable.avatar, false);
    }

    //选择城市
    private void chooseProvince() {
        // The current city is sent as an empty string when location has not arrived yet. The
        // chosen city comes back through onActivityResult under REQUEST_CHOOSE_CITY.
        Bundle args = new Bundle();
        args.putString("ARGS_CURRENT_CITY", TextUtils.isEmpty(currentCity) ? "" : currentCity);
        args.putBoolean("ARGS_PROVINCE_NEED_HEADER", true);
        args.putBoolean("ARGS_CITY_NEED_HEADER", false);
        FragmentContainerActivity.startFragmentForResult(this,ChooseProvinceFragment.class,args,REQUEST_CHOOSE_CITY);
    }

    @Override
    public void onClick(View v) {
        Intent intent;
        // The shared intent local is used only by the branches that start a screen directly.
        switch (v.getId()) {
            case R.id.linear_username://修改用户名
                // The dialog is built only when usernameStatus is 1; for any other status a click
                // on the username row does nothing.
                if (MyApplication.userInfo.usernameStatus == 1) {
                    dialog = new CommonDialog(this, null, "修改用户名需要审核，只可申请一次",
                            "取消", "申请", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dialog.dismiss();
                        }
                    }, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent = new Intent(UserCenter.this, ModifyUsernameActivity.class);
                            startActivity(intent);
                        }
                    });
                    dialog.showDialog();
                }
                break;
            // The result under code 99 is read in onActivityResult, and a "finish" extra there
            // closes this screen too.
            case R.id.linear_modifpass:
                intent = new Intent(this, ModifyPasswordActivity.class);
                startActivityForResult(intent, 99);
                break;
            case R.id.id_back:
                finish();
                break;
            case R.id.linear_photo:
                showAvatarPicker();
                break;
            case R.id.linear_sex:
                //性别
                intent = new Intent(this, ModifyInfoActivity.class);
                intent.putExtra("title", "修改性别");
                intent.putExtra("key", "gender");
                // Sends the displayed text (男, 女 or 保密), not the stored gender code.
                intent.putExtra("gender", sexView.getText());
                // No case handles code 102 in onActivityResult, so the new value reaches the
                // screen through the onResume refresh.
                startActivityForResult(intent, 102);
                break;
            case R.id.linear_city:
                chooseProvince();
                break;
            case R.id.linear_sign:
                //签名
                intent = new Intent(this, ModifyInfoActivity.class);
                intent.putExtra("title", "修改简介");
                intent.putExtra("key", "signature");
                // onResume sets the tag before any click can arrive; "0" means the hint is
                // showing, so the hint text is passed in place of a stored signature.
                if (signView.getTag().equals("0")) {
                    intent.putExtra("signature", "TA太快了，说什么都听不清！");
                } else {
                    intent.putExtra("signature", MyApplication.userInfo.getSignature());
                }
                startActivityForResult(intent, 102);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Debug.i(TAG, "onActivityResult : " + resultCode);
        // Apart from removing the camera temp file after a cancelled capture, every branch below
        // runs only when resultCode is RESULT_OK; other cancelled or failed results skip the
        // whole switch.
        if (requestCode == REQUEST_CAMERA && resultCode != RESULT_OK && tempFile != null && tempFile.exists()) {
            tempFile.delete();
        }
        if (resultCode == RESULT_OK) {
            Bitmap bitmap;
            Debug.i(TAG, requestCode + "<requestCode==========resultCode >" + requestCode);
            switch (requestCode) {
                // Treats the returned content URI as a media image: it reads its DATA column to
                // get a file path, shows a local preview, uploads the file, and passes the
                // uploaded URL to updateAvatar.
                case 2:
                    Uri uri = data.getData();
                    Log.i("tag", uri.toString());
                    String[] proj = new String[]{MediaStore.Images.Media.DATA};
                    //查询媒体库中所选图片
                    Cursor cursor = getContentResolver().query(uri, proj, null, null, null);
                    // Only the first row is read, since the query targets the single item the URI
                    // names.
                    cursor.moveToFirst();
                    //最后根据索引值获取图片路径
                    String path = cursor.getString(cursor.getColumnIndex(proj[0]));
                    cursor.close();
                    Log.i("tag", path);
                    avatarView.setImageBitmap(BitmapFactory.decodeFile(path));

                    WebApi.uploadPhotos(path, new File(path), true, "user_detail", new MyCallBack() {
                        @Override
                        public void onSuccess(String response) {
                            // processResult gates the parse. Only when it returns true is the JSON
                            // mapped to UploadFileEntity, and only code 0 goes on to updateAvatar.
                            if (processResult(response, MyApplication.getInstance(), true)) {
                                UploadFileEntity uploadFileEntity = new Gson().fromJson(response, UploadFileEntity.class);
                                Debug.i(TAG, "UPLOAD-success : " + uploadFileEntity.data);
                                if (uploadFileEntity.getCode() == 0) {
                                    updateAvatar(uploadFileEntity.data);
                                } else {
                                    CustomToast.makeText(UserCenter.this, "上传失败", Toast.LENGTH_SHORT).show();
                                }
                            }
                        }
                    });
                    break;
                case 1:
                    // Reads the small bitmap that a capture puts in the "data" extra, previews it,
                    // and saves it to a file before uploading.
                    bitmap = (Bitmap) data.getExtras().get("data");
                    avatarView.setImageBitmap(bitmap);
                    // The pattern gives a 14-digit stamp, so files are named like <14 digits>.jpg
                    // under dong/image.
                    SimpleDateFormat formatter = new SimpleDateFormat("yyyyMMddhhmmss");
                    Date curDate = new Date(System.currentTimeMillis());//获取当前时间
                    String str = formatter.format(curDate);
                    photoPath = android.os.Environment.getExternalStorageDirectory().toString() + File.separator + "dong/image/" + str + ".jpg";
                    Log.i("tag", photoPath);
                    File file = new File(photoPath);
                    try {
                        // The file is written only when external storage is mounted; the missing
                        // parent folders are created first and the JPEG is written at quality 80.
                        // Each failure path returns before the upload.
                        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
                            if (!file.getParentFile().exists()) {
                                file.getParentFile().mkdirs();
                            }
                            BufferedOutputStream bos = new BufferedOutputStream(new FileOutputStream(file));
                            bitmap.compress(Bitmap.CompressFormat.JPEG, 80, bos);
                            bos.flush();
                            bos.close();
                        } else {
                            CustomToast.makeText(this, "保存失败，SD卡无效", Toast.LENGTH_SHORT).show();
                            return;
                        }
                    } catch (FileNotFoundException e) {
                        e.printStackTrace();
                        return;
                    } catch (IOException e) {
                        e.printStackTrace();
                        return;
                    }
                    // The upload runs after the try block only when the save succeeded. On
                    // code 0 the returned URL is shown at once and then sent through updateAvatar.
                    WebApi.uploadPhotos(photoPath, new File(photoPath), true, "user_detail", new MyCallBack() {
                        @Override
                        public void onSuccess(String response) {
                            if (processResult(response, MyApplication.getInstance(), true)) {
                                UploadFileEntity uploadFileEntity = new Gson().fromJson(response, UploadFileEntity.class);
                                Debug.i(UserCenter.this.TAG, "UPLOAD-success2 : " + uploadFileEntity.data);
                                if (uploadFileEntity.getCode() == 0) {
                                    ImageLoader.Factory.with(UserCenter.this).netAvatar(avatarView, uploadFileEntity.data, R.drawable.avatar, false);
                                    updateAvatar(uploadFileEntity.data);
                                } else {
                                    CustomToast.makeText(UserCenter.this, "上传失败", Toast.LENGTH_SHORT).show();
                                }
                            }
                        }
                    });
                    break;
                case 99:
                    // Compares the "finish" extra from the password screen; a match ends this
                    // activity as well.
                    String flag = data.getStringExtra("finish");
                    if (flag.equals("finish")) {//修改密码完成，退出
                        Log.i("finish", "USER finish");
                        finish();
                    }
                    break;
                // Crops the full-size capture in tempFile into the clip temp path as a 1:1 image
                // of at most 300 by 300, with a REQUEST_CROP result.
                case REQUEST_CAMERA://拍照结束回调
                    if (resultCode!=RESULT_OK){
                        if (tempFile!=null&&tempFile.exists()){
                            tempFile.delete();
                        }

                    }else {
                        if (tempFile!=null){
                            android.net.Uri destinationUri = android.net.Uri.fromFile(new File(FileUtils.getClipTempFilePath(this)));
                            UCrop.Options options=new UCrop.Options();
                            options
                                    .setAllowedGestures(UCropActivity.SCALE, UCropActivity.NONE, UCropActivity.NONE);
                            options.setHideBottomControls(true);
                            UCrop.of( android.net.Uri.fromFile(tempFile), destinationUri)
                                    .withAspectRatio(1,1)
                                    .withMaxResultSize(300,300)
                                    .withOptions(options).start(this,REQUEST_CROP);
                        }
                    }
                    break;
                case REQUEST_SELECT_AVATAR://头像选择回调
                    // The picker returns the chosen file path under the "k_i" extra; an empty path
                    // uploads nothing.
                    if (resultCode == Activity.RESULT_OK && data != null && !TextUtils.isEmpty(data.getStringExtra("k_i"))) {
                        final String avatarFilePath = data.getStringExtra("k_i");
                        uploadAvatarFile(avatarFilePath);
                    }
                    break;
                case REQUEST_CROP: {//裁切结束回调
                    if (resultCode == Activity.RESULT_OK && data != null) {
                        // UCrop.getOutput returns the destination URI given in the REQUEST_CAMERA
                        // case, so this is the clip temp file path.
                        final String avatarFilePath = UCrop.getOutput(data).getPath();
                        uploadAvatarFile(avatarFilePath);
                    }
                    break;
                }
                case REQUEST_CHOOSE_CITY:
                    handleCityResult(data);
                    break;
            }
        }
    }

    /**
     * Saves the city picked in ChooseProvinceFragment. A result with no city or an empty lat sends
     * nothing. On code 0 the city the server echoes back is stored in userInfo and shown, using
     * the same null, "null" or empty rule as onResume.
     */
    private void handleCityResult(Intent data) {
        if (data!=null){
            ProvinceCityManager.City choosedCity=data.getParcelableExtra("ARGS_RESULT_ITEM_CITY");
            if (choosedCity!=null&& !TextUtils.isEmpty(choosedCity.lat)){

                L.d("Choose City : " + choosedCity.name+",lat:"+choosedCity.lat+",lon:"+choosedCity.lon);

                Map<String, String> map = new HashMap<>();
                map.put("uid", MyApplication.userInfo.getUid() + "");
                map.put("city", choosedCity.name);
                //执行修改用户信息的包求
                OkHttpUtils.post()
                        .url(HttpHost.modifyInfo + "?uid=" + MyApplication.userInfo.getUid() + "&city=" + choosedCity.name)
                        .build()
                        .execute(new StringCallback() {

                            @Override
                            public void onError(Call call, Exception e, int id) {
                                // Network failures are reported through StringUtil.Error, and the
                                // city view is left unchanged.
                                StringUtil.Error(getBaseContext(), e);
                            }

                            @Override
                            public void onResponse(String response, int id) {
                                try {
                                    JSONObject responseObj = new JSONObject(response);
                                    int code = responseObj.getInt("code");
                                    if (code == 0) {
                                        MyApplication.userInfo.setCity(responseObj.getJSONObject("data").getString("city"));
                                        CustomToast.makeText(getBaseContext(), "修改成功", Toast.LENGTH_LONG).show();
                                        if (MyApplication.userInfo.getCity() != null && !MyApplication.userInfo.getCity().equals("null") && !MyApplication.userInfo.getCity().equals("")) {
                                            cityView.setText(MyApplication.userInfo.getCity());
                                        } else {
                                            cityView.setText("");
                                        }
                                    } else if (code == 1003) {
                                        UserInfoEntity.clearUserInfo(MyApplication.userInfo);
                                        EventBus.getDefault().post(new TokenErrorEntity());
                                        CustomToast.makeText(MyApplication.getInstance(), responseObj.getString("msg"), Toast.LENGTH_SHORT).show();
                                    } else {
                                        CustomToast.makeText(getBaseContext(), responseObj.getString("msg"), Toast.LENGTH_LONG).show();
                                    }
                                } catch (JSONException e) {
                                    // A malformed reply is only logged, and neither userInfo nor
                                    // the view changes.
                                    e.printStackTrace();
                                }
                            }

                        });
            }
        }
    }

    /**
     * 上传头像文件
     * @param avatarFilePath 本地头像文件路径
     */
    private void uploadAvatarFile(final String avatarFilePath) {
        // path2 is the same string as avatarFilePath; one goes to the upload as the path and the
        // other as the File.
        final String path2 = avatarFilePath;
        WebApi.uploadAvatar(avatarFilePath, new File(path2), new MyCallBack() {
            @Override
            public void onSuccess(String response) {
                // On success the returned data is stored as the avatar URL, but the preview is
                // drawn from the local file, so no network load is needed. This path makes no
                // modifyInfo call, unlike the result cases 1 and 2, which go through updateAvatar.
                if (processResult(response, MyApplication.getInstance(), true)) {
                    Debug.i(TAG, "ssss getAvatar : " + MyApplication.userInfo.getAvatar());
                    UploadFileEntity uploadFileEntity = new Gson().fromJson(response, UploadFileEntity.class);
                    Debug.i(TAG, "ssss : " + uploadFileEntity.data);
                    MyApplication.userInfo.setAvatar(uploadFileEntity.data);
                    ImageLoader.Factory.with(UserCenter.this).file(avatarView, avatarFilePath);
                } else {
                    CustomToast.makeText(UserCenter.this, "上传头像失败", Toast.LENGTH_LONG).show();
                }
            }
        });
    }

    /**
     * Saves an uploaded avatar URL to the profile through modifyInfo. On code 0 the view and
     * userInfo take data.avatar from the reply, not the url argument. Code 1003 and other codes
     * are handled as in handleCityResult.
     */
    private void updateAvatar(final String url) {
        //执行修改用户信息的包求
        OkHttpUtils.post()
                .url(HttpHost.modifyInfo + "?uid=" + MyApplication.userInfo.getUid() + "&avatar=" + url)
                .build()
                .execute(new StringCallback() {

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        StringUtil.Error(UserCenter.this, e);
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        Log.i(TAG, MyApplication.userInfo.getUid() + "-response--" + response);
                        try {
                            JSONObject responseObj = new JSONObject(new String(response));
                            int code = responseObj.getInt("code");
                            if (code == 0) {
                                ImageLoader.Factory.with(UserCenter.this).netAvatar(avatarView, responseObj.getJSONObject("data").getString("avatar"), R.drawable.avatar, false);
                                MyApplication.userInfo.setAvatar(responseObj.getJSONObject("data").getString("avatar"));
                                CustomToast.makeText(UserCenter.this, "修改头像成功", Toast.LENGTH_LONG).show();
                            } else if (code == 1003) {
                                UserInfoEntity.clearUserInfo(MyApplication.userInfo);
                                EventBus.getDefault().post(new TokenErrorEntity());
                                CustomToast.makeText(MyApplication.getInstance(), responseObj.getString("msg"), Toast.LENGTH_SHORT).show();
                            } else {
                                CustomToast.makeText(UserCenter.this, responseObj.getString("msg"), Toast.LENGTH_LONG).show();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                });

    }

    /**
     * Runs only when Check.cameraIsCanUse() allows it. tempFile is created before the launch so
     * the REQUEST_CAMERA result can find the full-size image the camera writes to EXTRA_OUTPUT.
     * When no app can take the capture intent, a toast is shown and no file is made.
     */
    private void takePhoto() {
        if (Check.cameraIsCanUse()){
            Intent intent=new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            if (intent.resolveActivity(getPackageManager())!=null){
                tempFile = FileUtils.createTmpImageFile(UserCenter.this, "jpg");
                intent.putExtra(android.provider.MediaStore.EXTRA_OUTPUT, Uri.fromFile(tempFile));
                startActivityForResult(intent, REQUEST_CAMERA);
            }else {
                OrangeToast.showToast(R.string.msg_no_camera);
            }
        }
    }

    private void selectAvatarFromGallery() {
        // The 300 by 300 Point matches the crop size used for camera photos; the result comes back
        // under REQUEST_SELECT_AVATAR.
        SelectImageClipActivity.startActivityForResult(UserCenter.this, REQUEST_SELECT_AVATAR,"选择一张头像",new Point(300,300));
    }

    private void showAvatarPicker(){
        // onClickRepot is wired to the 拍照 action and onClickEdit to 相册选择.
        DialogUtils.getForumMoreDialogAndEdit(UserCenter.this, new DialogUtils.OnForumMoreAndEditClickListener() {
            @Override
            public void onClickRepot() {
                takePhoto();
            }

            @Override
            public void onClickEdit() {
                selectAvatarFromGallery();
            }
        },  "拍照", "相册选择",true).show();
    }

    /**
     * Asks once for the device location and keeps only the city name. On failure it defers to the
     * listener's default handling, and currentCity keeps its old value.
     */
    public void startLbs(Context context) {
        LocationManager.getInstance().
                getLocationOnce(new GetLocationListener() {
            @Override public void onLocationResult(AMapLocation location) {
                if (location!=null){
                    currentCity=location.getCity();
                }
            }

            @Override public void onFailed(int errCode) {
                super.onFailed(errCode);
            }
        });
    }

}
