/*
 * Sends a Umeng analytics event whose id is type. Its one attribute uses content as the key and
 * StringUtil.getTime() as the value.
 */
package com.ralrarix.motorfans.common.utils;

import android.content.Context;

import com.ralrarix.motorfans.common.ui.StringUtil;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;

public class MobclickAgentUtil {

    public static void mobclickEvent(Context context, String content, String type) {
        HashMap<String, String> map = new HashMap<>();
        map.put(content, StringUtil.getTime());
        MobclickAgent.onEvent(context, type, map);
    }
}
