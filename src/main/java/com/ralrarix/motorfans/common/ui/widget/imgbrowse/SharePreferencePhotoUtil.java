/*
 * Keeps the user's album as one JSON string under a single key in a private SharedPreferences
 * file. Gson writes the list and reads it back into ImageItem objects. getInstance is the only way
 * to reach the instance, and it also sets the static context that every method reads.
 */
package com.ralrarix.motorfans.common.ui.widget.imgbrowse;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.reflect.TypeToken;
import com.ralrarix.motorfans.MyApplication;
import com.ralrarix.motorfans.common.ui.selectimg.ImageItem;
import com.ralrarix.motorfans.common.utils.Utility;

import java.util.ArrayList;
import java.util.List;

/**
 * 功能说明:用户的相册功能，操作存于本地SharePreference文件的数据
 */
public class SharePreferencePhotoUtil {
    private static final String TAG = "SharePreferencePhotoUtil";
    private static SharePreferencePhotoUtil instance;
    private static Context context;

    private SharePreferencePhotoUtil() {
    }

    public static SharePreferencePhotoUtil getInstance() {
        if (instance == null) {
            instance = new SharePreferencePhotoUtil();
        }
        if (context == null) {
            context = MyApplication.getInstance();
        }
        return instance;
    }

    /**
     * sp文件名
     */
    private String prefsName = "mt_user_photo_album";
    /**
     * 相册数据 sp key
     */
    private static final String PHOTO_KEY = "MT_USER_LOCAL_PHOTO";

    /**
     * 保存照片数据到SP
     */
    public void saveUserPhotoToSP(ArrayList<ImageItem> photoList) {
        // A null or empty list returns without writing, so the previous album stays;
        // clearUserPhotoList is what removes it.
        if (Utility.isEmpty(photoList)) {
            return;
        }
        SharedPreferences.Editor sharedPreferences = context.getSharedPreferences(prefsName, Context.MODE_PRIVATE).edit();
        String photoStr = Utility.getGson().toJson(photoList);
        sharedPreferences.putString(PHOTO_KEY, photoStr);
        // commit writes synchronously, so a read straight after sees the new list.
        sharedPreferences.commit();
    }

    /**
     * 从SP获取照片列表
     */
    public ArrayList<ImageItem> getUserPhotoFromSP() {
        ArrayList<ImageItem> items = new ArrayList<>();
        SharedPreferences sharedPreferences = context.getSharedPreferences(prefsName, Context.MODE_PRIVATE);
        String photoStr = sharedPreferences.getString(PHOTO_KEY, null);
        // A missing key gives an empty list rather than null, and a stored literal "null" is
        // handled the same way.
        if (photoStr == null || "null".equals(photoStr)) {
            return items;
        }
        items = Utility.getGson().fromJson(photoStr, new TypeToken<List<ImageItem>>() {
        }.getType());
        return items;
    }

    /**
     * 清空相册数据
     */
    public void clearUserPhotoList() {
        // clear empties the whole file, not only PHOTO_KEY. apply writes in the background.
        context.getSharedPreferences(prefsName, Context.MODE_PRIVATE).edit().clear().apply();
    }
}
