/*
 * Keeps a most-recently-used list of up to six topic names in shared preferences under one key.
 * The list is stored as a JSON array of objects with a "t" field, oldest first. Both methods are
 * synchronized on the class, so one save's read-modify-write cannot interleave with another's.
 */
package com.ralrarix.motorfans.util;

import android.os.Build;
import android.text.TextUtils;

import com.ralrarix.motorfans.common.utils.SharePrefrenceUtil;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GetSharedPrefrence {
    private static final int KEEP_SHORT_TOPIC  = 6;
    /**获取最近使用的话题**/
    public static synchronized String getPublishHotTopic() {
        return (String) SharePrefrenceUtil.getInstance().read("k_s_t", "");
    }

    /**保存最近使用的话题**/
    public static synchronized void saveUsedShortTopic(List<String> listAtFriendsName) {
        // Nothing is saved below API 19, the level that added JSONArray.remove; a null or empty
        // list is ignored too.
        if (Build.VERSION.SDK_INT < 19 || Check.isListNullOrEmpty(listAtFriendsName)) return;

        String atMe = getPublishHotTopic();
        JSONArray jsonArray;
        if (TextUtils.isEmpty(atMe)) {
            jsonArray = new JSONArray();
        } else {
            try {
                jsonArray = new JSONArray(atMe);
            } catch (JSONException e) {
                e.printStackTrace();
                jsonArray = new JSONArray();
            }
        }

        // Only the first six input names are used.
        int nSize = Math.min(listAtFriendsName.size(),KEEP_SHORT_TOPIC);
        if (jsonArray.length() > 0) {
            // A name that is already stored is removed and appended again, which moves it to the
            // newest end, and the array is then trimmed from the front. E.g. stored [a,b,c,d,e,f]
            // with input [c,g] becomes [a,b,d,e,f,c] and then [b,d,e,f,c,g].
            for (int j = 0; j < nSize; j++) {
                for (int i = 0; i < jsonArray.length(); i++) {
                    try {
                        String name = jsonArray.getJSONObject(i).optString("t", "");
                        if (name.equals(listAtFriendsName.get(j).trim())) {
                            if (Build.VERSION.SDK_INT >= 19) {
                                jsonArray.remove(i);
                            }
                            break;
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

                try {
                    JSONObject jsonObject = new JSONObject();
                    jsonObject.put("t", listAtFriendsName.get(j).trim());
                    jsonArray.put(jsonObject);
                    while (jsonArray.length() > KEEP_SHORT_TOPIC){
                        jsonArray.remove(0);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        } else {
            // When nothing is stored, names are appended as given: untrimmed, and with duplicates
            // inside the input kept.
            for (int i = 0; i < nSize; i++) {
                try {
                    JSONObject jsonObject = new JSONObject();
                    jsonObject.put("t", listAtFriendsName.get(i));
                    jsonArray.put(jsonObject);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }

        if(jsonArray.length()>0)SharePrefrenceUtil.getInstance().keep("k_s_t", jsonArray.toString());
    }
}
