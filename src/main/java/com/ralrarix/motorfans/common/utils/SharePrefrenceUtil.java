/*
 * A lazily created singleton over one private SharedPreferences file. It keeps a recently viewed
 * forum plate list as JSON, plus generic key–value settings. The plate list is cached in
 * forumPlates. Saving and removing first call getForumPlateFromSP to load that cache, change it in
 * memory, then write the whole list back with commit. keep, read and the helpers built on read
 * work directly on the stored values.
 */
package com.ralrarix.motorfans.common.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.support.annotation.VisibleForTesting;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.ralrarix.motorfans.MyApplication;
import com.ralrarix.motorfans.entity.ForumPlateEntity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

/**
 * SharePrefrence工具类
 */
public class SharePrefrenceUtil {
    private static final String TAG = "SharePrefrenceUtil";
    /**
     * Every read and write uses this file name with MODE_PRIVATE.
     */
    private String prefsName = "motorsShare";
    private Context context;
    private static SharePrefrenceUtil instance;
    private static final String forumViewsHistoryKey = "FORUM_VIEWS_HISTORY";
    /**
     * In-memory copy of the plate history; while it is null or empty, the next get reloads it from
     * storage.
     */
    private List<ForumPlateEntity.DataBean> forumPlates;

    private SharePrefrenceUtil() {
        // context is always null in a fresh instance, so the application instance is always used.
        if (context == null) {
            this.context = MyApplication.getInstance();
        }
    }

    /**
     * Synchronized so that concurrent first calls create only one instance; the other methods are
     * not synchronized.
     */
    public synchronized static SharePrefrenceUtil getInstance() {
        if (instance == null) {
            instance = new SharePrefrenceUtil();
        }
        return instance;
    }

    /**
     * 保存视频版的论坛版块到sharepreference
     */
    public void saveForumPlateToSP(ForumPlateEntity.DataBean forumPlateBean) {
        if (forumPlateBean != null) {
            // The return value is ignored because the call fills the forumPlates field that the
            // following steps edit.
            getForumPlateFromSP();//每次保存前先获得最新的forumPlates
            if (forumPlates == null) {
                forumPlates = new ArrayList<>();
            }
            if (!forumPlates.isEmpty()) {
                int position = -1;
                for (int i = 0; i < forumPlates.size(); i++) {
                    // Plates are matched by forumid only, not by object identity.
                    if (forumPlates.get(i).forumid == forumPlateBean.forumid) {
                        position = i;
                        break;
                    }
                }
                if (position < 0) {
                    forumPlates.add(0, forumPlateBean);//将最新的add到list首位
                } else if (position > 0) {//如果最近选过，则将其移到首位
                    forumPlates.remove(position);
                    forumPlates.add(0, forumPlateBean);
                }
            } else {
                forumPlates.add(forumPlateBean);
            }
            SharedPreferences.Editor edit = context.getSharedPreferences(prefsName, Context.MODE_PRIVATE).edit();
            Gson gson = Utility.getGson();
            String json = gson.toJson(forumPlates);
            Debug.i(TAG, "saved List<ForumPlateEntity.CarDetail> is " + json);
            edit.putString(forumViewsHistoryKey, json);
            // commit writes synchronously, unlike keep, which uses apply.
            edit.commit();
        }
    }

    /**
     * 从sharepreference中获取我最近浏览过的论坛版块
     *
     * @return List<ForumPlateEntity.DataBean>
     */
    public List<ForumPlateEntity.DataBean> getForumPlateFromSP() {
        // A non-empty cache is returned directly, so callers get the same list object that save
        // and remove change.
        if (forumPlates != null && !forumPlates.isEmpty()) {
            return forumPlates;
        }
        String json = context.getSharedPreferences(prefsName, Context.MODE_PRIVATE).getString(forumViewsHistoryKey, null);
        Debug.i(TAG, "List<ForumPlateEntity.CarDetail> json=" + json);
        Gson gson = Utility.getGson();
        if (json != null) {
            forumPlates = gson.fromJson(json, new TypeToken<List<ForumPlateEntity.DataBean>>() {
            }.getType());
            Debug.i(TAG, "List<ForumPlateEntity.CarDetail> size=" + forumPlates.size());
        }
        // Returns null when nothing has been stored under the key.
        return forumPlates;
    }

    /**
     * 清空保存在shares中的所有浏览记录
     */
    public void clearForumPlateList() {
        if (forumPlates != null && !forumPlates.isEmpty()) {
            forumPlates.clear();
        }
        // Nulling the cache makes the next get read storage again; putString with null removes the
        // key, so that read returns null.
        forumPlates = null;
        SharedPreferences.Editor edit = context.getSharedPreferences(prefsName, Context.MODE_PRIVATE).edit();
        Debug.i(TAG, "clear List<ForumPlateEntity.CarDetail>");
        edit.putString(forumViewsHistoryKey, null);
        edit.commit();
    }

    /**
     * 移除某一个在sharepreference中的浏览记录
     */
    public void removeForumPlate(ForumPlateEntity.DataBean forumPlateBean) {
        if (forumPlateBean != null) {
            getForumPlateFromSP();//每次保存前先获得最新的forumPlates
            if (forumPlates == null) {
                forumPlates = new ArrayList<>();
            }
            if (!forumPlates.isEmpty()) {
                int position = -1;
                for (int i = 0; i < forumPlates.size(); i++) {
                    if (forumPlates.get(i).forumid == forumPlateBean.forumid) {
                        position = i;
                        break;
                    }
                }
                // An id that is not found leaves the list unchanged, but the list is still written
                // back.
                if (position > -1) {
                    Debug.i(TAG, "remove ForumPlateEntity.CarDetail is " + forumPlates.get(position).forumname);
                    forumPlates.remove(position);
                }
                SharedPreferences.Editor edit = context.getSharedPreferences(prefsName, Context.MODE_PRIVATE).edit();
                // An emptied list is stored as null, so a later get returns null rather than an
                // empty list.
                edit.putString(forumViewsHistoryKey, forumPlates.isEmpty()?null:Utility.getGson().toJson(forumPlates));
                edit.commit();
            }
        }
    }

    /**
     * 将数据保存到SP
     */
    public void keep(String key, Object value) {
        SharedPreferences.Editor edit = context.getSharedPreferences(prefsName, Context.MODE_PRIVATE).edit();
        // Values of any other type, including null, put nothing, but apply still runs.
        if (value instanceof String) {
            edit.putString(key, value.toString());
        } else if (value instanceof Integer) {
            edit.putInt(key, (int) value);
        } else if (value instanceof Boolean) {
            edit.putBoolean(key, (boolean) value);
        } else if (value instanceof Float) {
            edit.putFloat(key, (float) value);
        } else if (value instanceof Long) {
            edit.putLong(key, (long) value);
        }
        // apply updates memory at once and writes to disk in the background.
        edit.apply();
    }

    /**
     * 根据key 读取值
     */
    public <T> T read(String key, Object defualt) {
        SharedPreferences sp = context.getSharedPreferences(prefsName, Context.MODE_PRIVATE);
        // The stored value is used when the key exists with a non-null value; otherwise the
        // default is returned.
        Map<String, ?> map = sp.getAll();
        Object object = defualt;
        if (map != null && map.containsKey(key)) {
            Object def = map.get(key);
            if (def != null) {
                object = def;
            }
        }
        return cast(object);
    }

    @SuppressWarnings("unchecked")
    @VisibleForTesting
    public static <T> T cast(Object object) {
        // The unchecked cast never fails here; a type mismatch shows up as a ClassCastException
        // where the caller uses the result.
        return (T) object;
    }

    /**
     * 判断是否第一次使用
     */
    public boolean readIsFirstAPP(String key) {
        // A key that was never stored reads as true through the default; a stored non-Boolean
        // value would fail the cast.
        return read(key, true) == null ? true : (boolean) read(key, true);
    }

    /**
     * 读取搜索历史
     */
    public List<String> readSearchHistory() {
        // The stored value is a comma-separated string: "a,b" gives [a, b], "a" gives [a], and an
        // empty or missing value gives null. The lists come from Arrays.asList, so they have a
        // fixed size.
        return read("search_history", null) == null ? null : ((String) read("search_history", ""))
                .contains(",") ? Arrays.asList(((String) read("search_history", ""))
                .split(",")) : !TextUtils.isEmpty((String) read("search_history", "")) ? Arrays.asList((String) read("search_history", "")) : null;
    }

}
