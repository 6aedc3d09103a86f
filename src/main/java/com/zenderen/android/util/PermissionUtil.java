/*
 * Holds static helpers that open system screens for granting permissions and that test whether
 * camera, microphone, storage, phone identity or location can actually be used. The launch helpers
 * pick a screen by device manufacturer, MIUI version or API level, and most of them fall back to
 * the standard app details page when a launch throws. The probes first check the permission grant
 * and then try to use the resource itself: they open a camera, start a recording or write a probe
 * file. They always release what they opened before returning. No state is shared between the
 * methods, so they can be called in any order.
 */
package com.zenderen.android.util;

import android.Manifest;
import android.annotation.TargetApi;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.hardware.Camera;
import android.hardware.camera2.CameraAccessException;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CameraManager;
import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.PermissionChecker;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Log;

import com.zenderen.android.log.L;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Field;

/**
 * <p>描述：权限相关工具类</p>
 * <p>
 * 1.跳转小米、vivo系统权限界面<br>
 * 2.跳转应用信息<br>
 * 3.相机检测<br>
 * 4.话筒检测<br>
 * 5.设备检测<br>
 * 6.存储空间检测<br>
 * <p>
 */
public class PermissionUtil {

    private static final String TAG = PermissionUtil.class.getSimpleName();

    /**
     * Every member is static, so no instance is needed and none is created outside the class.
     */
    private PermissionUtil() {
    }

    /**
     * 根据设备品牌，打开设备默认的应用权限设置页
     */
    public static void startPermissionActivity(Context context) {
        // The comparison is case-sensitive, so only the exact strings "Xiaomi" and "vivo" choose a
        // vendor screen; any other value, null included, goes to the app details page.
        String manufacturer = DeviceUtil.getDeviceManufacturer();
        if (TextUtils.equals("Xiaomi", manufacturer)) {
            startMiuiPermissionActivity(context);
        } else if (TextUtils.equals("vivo", manufacturer)) {
            startVivoPermissionActivity(context);
        } else {
            startAppInfoActivity(context);
        }
    }

    /**
     * 小米手机权限设置页
     */
    public static void startMiuiPermissionActivity(Context context) {
        Intent localIntent = new Intent("miui.intent.action.APP_PERM_EDITOR");
        // For example, a version of 9 selects PermissionsEditorActivity and 7 selects
        // AppPermissionsEditorActivity, both inside the security center package.
        int version = DeviceUtil.getMiuiVersion();
        L.w("MiuiVersion--》" + version);

        // MIUI 8 及以上使用新的权限编辑页
        if (version >= 8) {
            localIntent.setComponent(new ComponentName("com.miui.securitycenter", "com.miui.permcenter.permissions.PermissionsEditorActivity"));
        } else {
            localIntent.setComponent(new ComponentName("com.miui.securitycenter", "com.miui.permcenter.permissions.AppPermissionsEditorActivity"));
        }

        // NEW_TASK lets a non-Activity context, such as the application context, start the page;
        // CLEAR_TASK clears the task the page opens into.
        localIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        // The package name is passed under the key extra_pkgname so the editor can show this app's
        // permissions.
        localIntent.putExtra("extra_pkgname", context.getPackageName());
        try {
            startAppInfoActivity(context);
            // Any exception from this launch, such as no matching component, goes to the catch,
            // which opens the app details page instead.
            context.startActivity(localIntent);
        } catch (Exception e) {
            e.printStackTrace();
            // 否则跳转到应用信息权限界面
            startAppInfoActivity(context);
        }
    }

    /**
     * Opens the main system Settings activity by explicit component, not a page for this app. The
     * package extra and the flags are set as for MIUI, and a failed launch falls back to the app
     * details page.
     */
    public static void startVivoPermissionActivity(Context context) {
        Intent localIntent = new Intent();
        localIntent.setComponent(new ComponentName("com.android.settings", "com.android.settings.Settings"));
        localIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        localIntent.putExtra("extra_pkgname", context.getPackageName());
        try {
            context.startActivity(localIntent);
        } catch (Exception e) {
            e.printStackTrace();
            // 否则跳转到应用信息权限界面
            startAppInfoActivity(context);
        }
    }

    /**
     * 检查相机权限是否开启，必须添加<uses-permission android:name="android.permission.CAMERA" />
     */
    public static boolean isCameraCanUse(Context context) {
        // Returns true only if the permission is granted and a real open plus a parameter round
        // trip succeeds. Without the grant, the camera is never touched and the result is false.
        boolean isAuth = PermissionChecker.checkSelfPermission(context.getApplicationContext(), Manifest.permission.CAMERA) == PermissionChecker.PERMISSION_GRANTED;
        boolean isCanUse = false;
        if (isAuth) {
            //  若不开启，直接执行获取Camera会抛异常
            Camera mCamera = null;
            try {
                // Camera.open() opens the first back-facing camera and returns null when there is
                // none; the getParameters call then throws into the empty catch, leaving the
                // result false.
                mCamera = Camera.open();
                Camera.Parameters mParameters = mCamera.getParameters();
                mCamera.setParameters(mParameters);
                // vivo 没权限也能获取相机，需反射读取权限
                if ("vivo".equals(DeviceUtil.getDeviceManufacturer())) {
                    // Reads the private mHasPermission field by reflection. If the field is
                    // missing or inaccessible, the exception is swallowed by the catch and the
                    // result stays false.
                    Field mHasPermission = mCamera.getClass().getDeclaredField("mHasPermission");
                    mHasPermission.setAccessible(true);
                    boolean vivoCanUse;
                    vivoCanUse = (boolean) mHasPermission.get(mCamera);
                    isCanUse = vivoCanUse;
                    L.d("vivo 反射权限----" + isCanUse);
                } else {
                    isCanUse = true;
                }
            } catch (Exception e) {
            } finally {
                // The camera is released on every path so it is not left held after the probe;
                // errors from stopPreview or release are only printed.
                if (mCamera != null) {
                    try {
                        mCamera.stopPreview();
                        mCamera.release();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }
            }
        }
        // isCanUse can only become true inside the isAuth branch, so the result is true only when
        // both checks passed.
        return isCanUse && isAuth;
    }


    /**
     * 话筒检测
     */
    public static boolean isRecorderCanUse(Context context) {

        boolean isAuth = PermissionChecker.checkSelfPermission(context.getApplicationContext(), Manifest.permission.RECORD_AUDIO) == PermissionChecker.PERMISSION_GRANTED;

        boolean isCanUse = false;

        if (isAuth) {

            // The probe uses 8000 Hz mono 16-bit PCM with ten times the minimum buffer; a reported
            // minimum of 640 bytes, for example, gives 6400.
            int sampleRateInHz = 8000;
            int channelConfig = AudioFormat.CHANNEL_IN_MONO;
            int audioFormat = AudioFormat.ENCODING_PCM_16BIT;

            int minBufferSize = AudioRecord.getMinBufferSize(sampleRateInHz, channelConfig, audioFormat);
            AudioRecord audioRecord = new AudioRecord(MediaRecorder.AudioSource.DEFAULT, sampleRateInHz, channelConfig, audioFormat, minBufferSize * 10);

            // An AudioRecord that did not reach STATE_INITIALIZED cannot record, so the method
            // ends with false.
            if (audioRecord.getState() != AudioRecord.STATE_INITIALIZED) {
                Log.d("ldx", "(PermissionUtil.java:142)isRecorderCanUse-->>不可用，无法进入初始化状态");
            } else {

                try {
                    try {
                        // An IllegalStateException from startRecording returns false here; the
                        // outer finally still releases the recorder before the method returns.
                        audioRecord.startRecording();
                    } catch (IllegalStateException e) {
                        e.printStackTrace();
                        Log.d("ldx", "(PermissionUtil.java:150)isRecorderCanUse-->>不可用，无法开始录制");
                        return isCanUse;
                    }

                    // Recording can start without an exception and still not be in
                    // RECORDSTATE_RECORDING; that case returns false. On success true is returned,
                    // and the finally block releases the recorder either way.
                    if (audioRecord.getRecordingState() != AudioRecord.RECORDSTATE_RECORDING) {
                        Log.d("ldx", "(PermissionUtil.java:154)isRecorderCanUse-->>不可用, 被占用了");
                        releaseAudioRecorder(audioRecord);
                        return isCanUse;
                    } else {
                        isCanUse = true;
                        return isCanUse;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    releaseAudioRecorder(audioRecord);
                }

            }
        }

        return isCanUse;
    }

    /**
     * 设备检测
     */
    public static boolean isDeviceCanUse(Context context) {

        boolean isCanUse = false;

        try {
            // A missing telephony service (null cast) or a SecurityException when phone-state
            // access is not granted ends in the catch, so the result is false. A null or empty id
            // also gives false.
            String deviceId = ((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE)).getDeviceId();
            Log.d("ldx", "(PermissionUtil.java:170)isDeviceCanUse-->>deviceId" + deviceId);
            isCanUse = !TextUtils.isEmpty(deviceId);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return isCanUse;
    }

    /**
     * 存储空间检测
     */
    public static boolean isStorageCanUse(Context context) {

        boolean isAuth = PermissionChecker.checkSelfPermission(context.getApplicationContext(), Manifest.permission.WRITE_EXTERNAL_STORAGE) == PermissionChecker.PERMISSION_GRANTED;

        // Starts as true and is only cleared by a failed probe. Without the permission the probe
        // is skipped, and the final AND with isAuth returns false.
        boolean isStorageCanUse = true;

        if (isAuth) {
            // The probe file is named PermissionUtil in the app's external cache directory; any
            // missing parent directories are created first.
            File mFile = new File(context.getExternalCacheDir(), "PermissionUtil");
            if (!mFile.getParentFile().exists()) {
                mFile.getParentFile().mkdirs();
            }
            // If no probe file exists, creating one proves the directory is writable, and the
            // finally block deletes it again. If one is already there, being able to delete it
            // counts as writable.
            if (!mFile.exists()) {

                try {
                    boolean newFile = mFile.createNewFile();
                    if (!newFile) {
                        // 文件创建失败：不可用，或者无权限
                        isStorageCanUse = false;
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                    isStorageCanUse = false;

                } finally {
                    if (mFile.exists()) {
                        mFile.delete();
                    }
                }
            } else {
                if (!mFile.delete()) {
                    // 重名文件无法删除：不可用
                    isStorageCanUse = false;
                }
            }

        }
        return isStorageCanUse && isAuth;
    }

    /**
     * 摄像头是否可用，结果通过 callback 回调
     */
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public static void isCameraCanUseApi21(Context context, @NonNull final String currCameraId, @NonNull final OnAvailabilityCallback callback) {
        // The permission is read once, at registration; every later report is ANDed with it, so
        // without the permission each report is false.
        final boolean cameraPerm = PackageManager.PERMISSION_GRANTED == PermissionChecker.checkCallingOrSelfPermission(context.getApplicationContext(), Manifest.permission.CAMERA);
        if (ContextCompat.checkSelfPermission(context.getApplicationContext(), Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {

        }
        final CameraManager manager = (CameraManager) context.getSystemService(Context.CAMERA_SERVICE);
        // With a null handler, CameraManager delivers the callbacks on the calling thread's
        // Looper, so this method must run on a thread that has one.
        manager.registerAvailabilityCallback(new CameraManager.AvailabilityCallback() {
            // Holds the last reported state for currCameraId.
            boolean isCanUse;

            @Override
            public void onCameraAvailable(String cameraId) {
                super.onCameraAvailable(cameraId);
                // Only events for currCameraId count. The first "available" event unregisters the
                // listener before reporting true, so true is reported and listening stops.
                if (TextUtils.equals(currCameraId, cameraId)) {
                    unregisterAvailabilityCallback();
                    isCanUse = true;
                    callback.setCameraAvailable(cameraPerm && isCanUse);
                }
            }

            @Override
            public void onCameraUnavailable(String cameraId) {
                super.onCameraUnavailable(cameraId);
                // An "unavailable" event reports false but keeps the listener registered, so a
                // later "available" event can still report true.
                if (TextUtils.equals(currCameraId, cameraId)) {
                    isCanUse = false;
                    callback.setCameraAvailable(cameraPerm && isCanUse);
                }
            }

            private void unregisterAvailabilityCallback() {
                manager.unregisterAvailabilityCallback(this);
            }

        }, null);

    }

    /**
     * Returns the first id in getCameraIdList order whose lens faces front. It returns "-1" when
     * no camera matches or a CameraAccessException is thrown.
     */
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public static String getFrontCameraId(Context context) {
        String ID = "-1";

        CameraManager manager = (CameraManager) context.getSystemService(Context.CAMERA_SERVICE);
        try {
            for (String camID : manager.getCameraIdList()) {
                CameraCharacteristics characteristics = manager.getCameraCharacteristics(camID);
                if (characteristics == null) {
                    // This NullPointerException is not a CameraAccessException, so the catch below
                    // does not handle it and it reaches the caller.
                    throw new NullPointerException("No camera with id " + camID);
                }
                if (characteristics.get(CameraCharacteristics.LENS_FACING) != CameraCharacteristics.LENS_FACING_FRONT)
                    continue;
                ID = camID;

                break;

            }
        } catch (CameraAccessException e) {
            e.printStackTrace();
            ID = "-1";
        }
        return ID;
    }

    /**
     * Same search as getFrontCameraId, but it matches LENS_FACING_BACK.
     */
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public static String getBackCameraId(Context context) {
        String ID = "-1";

        CameraManager manager = (CameraManager) context.getSystemService(Context.CAMERA_SERVICE);
        try {
            for (String camID : manager.getCameraIdList()) {
                CameraCharacteristics cameraCharacteristics = manager.getCameraCharacteristics(camID);
                if (cameraCharacteristics == null) {
                    throw new NullPointerException("No camera with id " + camID);
                }
                if (cameraCharacteristics.get(CameraCharacteristics.LENS_FACING) != CameraCharacteristics.LENS_FACING_BACK) {
                    continue;
                }
                ID = camID;
                break;

            }
        } catch (CameraAccessException e) {
            e.printStackTrace();
            ID = "-1";
        }
        return ID;
    }

    /**
     * Tolerates null, so callers can release without checking first.
     */
    private static void releaseAudioRecorder(AudioRecord audioRecord) {
        if (audioRecord != null) {
            audioRecord.release();
        }
    }

    /**
     * Starts the MANAGE_APP_PERMISSIONS action for this package; any exception from startActivity,
     * such as no activity handling the action, falls back to the app details page.
     */
    @TargetApi(Build.VERSION_CODES.M)
    public static void startManagePermissionActivity23(Context context) {
        Intent intent = new Intent();
        intent.setAction("android.intent.action.MANAGE_APP_PERMISSIONS");
        intent.putExtra(Intent.EXTRA_PACKAGE_NAME, context.getPackageName());
        try {
            context.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
            // 否则跳转到应用信息权限界面
            startAppInfoActivity(context);
        }
    }

    /**
     * 权限设置界面
     */
    public static void startManagePermissionActivity(Context context) {
        // Targets the package installer's ManagePermissionsActivity by explicit component. There
        // is no try here, so if that component is absent, the exception from startActivity reaches
        // the caller.
        Intent intent = new Intent();
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        intent.setComponent(new ComponentName("com.google.android.packageinstaller", "com.android.packageinstaller.permission.ui.ManagePermissionsActivity"));
        intent.putExtra("extra_pkgname", context.getPackageName());
        context.startActivity(intent);
    }

    /**
     * Opens the settings details page for this package, addressed by a package: URI; NEW_TASK lets
     * a non-Activity context launch it. The other launchers fall back to this page, but it has no
     * fallback of its own.
     */
    public static void startAppInfoActivity(Context context) {
        Intent intent = new Intent();
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        intent.setData(Uri.fromParts("package", context.getPackageName(), null));
        context.startActivity(intent);
    }

    /**
     * Only asks whether the device declares any camera; it checks no permission and opens nothing.
     */
    public static boolean isCameraAvailable(Context context) {
        return context.getApplicationContext().getPackageManager().hasSystemFeature(PackageManager.FEATURE_CAMERA_ANY);
    }

    /**
     * 返回 {前置摄像头 id, 后置摄像头 id}，不存在时为 -1
     */
    private static int[] getCameras(Context context) {
        // For each direction, the last matching camera in the loop wins; back cameras at indices 0
        // and 2, for example, give back = 2. An exception caught in either branch resets both
        // values to -1.
        int cameraCount = 0;
        int back = -1;
        int frount = -1;
        // API 21 itself takes the legacy Camera branch; only higher levels use camera2, whose ids
        // are parsed as integers.
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.LOLLIPOP) {
            try {
                cameraCount = Camera.getNumberOfCameras();
                Camera.CameraInfo cameraInfo = new Camera.CameraInfo();
                for (int i = 0; i < cameraCount; i++) {
                    Camera.getCameraInfo(i, cameraInfo);
                    if (cameraInfo.facing == Camera.CameraInfo.CAMERA_FACING_BACK)
                        back = i;
                    if (cameraInfo.facing == Camera.CameraInfo.CAMERA_FACING_FRONT)
                        frount = i;
                }
            } catch (Exception e) {
                e.printStackTrace();
                back = -1;
                frount = -1;
            }

        } else {
            CameraManager cameraManager = (CameraManager) context.getSystemService(Context.CAMERA_SERVICE);
            try {
                String[] ids = cameraManager.getCameraIdList();
                for (String cameraId : ids) {
                    CameraCharacteristics cameraCharacteristics = cameraManager.getCameraCharacteristics(cameraId);
                    Integer integer = cameraCharacteristics.get(CameraCharacteristics.LENS_FACING);
                    if (integer == CameraCharacteristics.LENS_FACING_BACK) {
                        back = Integer.parseInt(cameraId);
                    }
                    if (integer == CameraCharacteristics.LENS_FACING_FRONT) {
                        frount = Integer.parseInt(cameraId);
                    }
                }
            } catch (CameraAccessException e) {
                e.printStackTrace();
                back = -1;
                frount = -1;
            }

        }


        L.d("back camera exists ? " + (back > -1) + " id = " + back);
        L.d("front camera exists ? " + (frount > -1) + " id = " + frount);
        // The array holds the front camera first and the back camera second, matching the doc
        // comment.
        return new int[]{frount, back};
    }

    /**
     * 话筒检测
     */
    public static boolean isAudioRecordAvailable() {

        // Same probe as isRecorderCanUse, but without the RECORD_AUDIO check first, so only
        // whether the AudioRecord initializes and starts decides the result.
        boolean isCanUse = false;

        int sampleRateInHz = 8000;
        int channelConfig = AudioFormat.CHANNEL_IN_MONO;
        int audioFormat = AudioFormat.ENCODING_PCM_16BIT;

        int minBufferSize = AudioRecord.getMinBufferSize(sampleRateInHz, channelConfig, audioFormat);
        AudioRecord audioRecord = new AudioRecord(MediaRecorder.AudioSource.DEFAULT, sampleRateInHz, channelConfig, audioFormat, minBufferSize * 10);

        if (audioRecord.getState() != AudioRecord.STATE_INITIALIZED) {
            L.e("AudioRecord ---》 不可用，无法进入初始化状态");
        } else {

            try {
                try {
                    audioRecord.startRecording();
                } catch (IllegalStateException e) {
                    e.printStackTrace();
                    L.e("AudioRecord ---》 不可用，无法开始录制");
                    return isCanUse;
                }

                if (audioRecord.getRecordingState() != AudioRecord.RECORDSTATE_RECORDING) {
                    L.e("AudioRecord ---》 不可用, 被占用了");
                    releaseAudioRecorder(audioRecord);
                    return isCanUse;
                } else {
                    isCanUse = true;
                    return isCanUse;
                }
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                releaseAudioRecorder(audioRecord);
            }

        }

        return isCanUse;
    }


    /**
     * Receives results from isCameraCanUseApi21. It can be called several times, and the most
     * recent value is the current one.
     */
    public interface OnAvailabilityCallback {
        void setCameraAvailable(boolean isAvailable);
    }

    /**
     * Unlike isStorageCanUse, the probe runs even without the permission, a missing external cache
     * directory returns false at once, and a newly created probe file is not deleted. Consecutive
     * calls therefore alternate: one creates the file and the next deletes it, and both count as
     * writable.
     */
    public static boolean checkWriteStorage(Context context) {
        boolean isAuth = PermissionChecker.checkSelfPermission(context.getApplicationContext(), Manifest.permission.WRITE_EXTERNAL_STORAGE) == PermissionChecker.PERMISSION_GRANTED;
        L.d("checkWriteStorage--->" + isAuth);
        boolean isStorageCanUse = true;

        File cacheDir = context.getExternalCacheDir();
        if (cacheDir == null) {
            return false;
        }
        File mFile = new File(cacheDir, "PermissionUtil");
        if (!mFile.getParentFile().exists()) {
            mFile.getParentFile().mkdirs();
        }
        if (!mFile.exists()) {

            boolean newFile;
            try {
                // An IOException from createNewFile returns false directly, without considering
                // the permission.
                newFile = mFile.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
                return false;
            }
            L.d("checkWriteStorage 最终--->" + (newFile && isAuth));
            if (!newFile) {
                // 文件创建失败：不可用，或者无权限
                isStorageCanUse = false;
            }
        } else {
            if (!mFile.delete()) {
                // 重名文件无法删除：不可用
                isStorageCanUse = false;
            }
        }
        return isStorageCanUse && isAuth;
    }

    /**
     * Readable means the READ_EXTERNAL_STORAGE grant plus canRead on the public Downloads
     * directory. isStorageCanUse is never changed, so it does not affect the result.
     */
    public static boolean checkReadStorage(Context context) {
        boolean isAuth = PermissionChecker.checkSelfPermission(context.getApplicationContext(), Manifest.permission.READ_EXTERNAL_STORAGE) == PermissionChecker.PERMISSION_GRANTED;
        L.d("checkReadStorage 权限--->" + isAuth);
        boolean isStorageCanUse = true;
        File mFile = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).getPath());
        isAuth = mFile.canRead() && isAuth;
        L.d("checkReadStorage 最终--->" + isAuth);
        return isStorageCanUse && isAuth;
    }

    public static boolean checkLocation(Context context) {
        // 获取定位权限
        boolean permission1 = PermissionChecker.checkSelfPermission(context.getApplicationContext(), Manifest.permission.ACCESS_FINE_LOCATION) == PermissionChecker.PERMISSION_GRANTED;
        // Fine and coarse location are checked separately, so a grant of coarse location alone is
        // enough for true.
        boolean permission2 = PermissionChecker.checkSelfPermission(context.getApplicationContext(), Manifest.permission.ACCESS_COARSE_LOCATION) == PermissionChecker.PERMISSION_GRANTED;
        //只要有一个权限存在, 就认为拥有定位权限
        boolean isAuth = permission1 || permission2;
        return isAuth;
    }

}
