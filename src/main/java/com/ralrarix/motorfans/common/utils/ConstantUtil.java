package com.ralrarix.motorfans.common.utils;

import com.ralrarix.motorfans.http.HttpHost;

/**
 * Shared constants.
 */
public class ConstantUtil {

    /** Picture shared when the shared content has none of its own. */
    public static final String SHARE_LOGO_URL = HttpHost.OSS_URL + "share/logo.png";

    /**
     * Forum markup the app's editors cannot write back; a text holding any of them is not
     * editable in the app.
     */
    public static final String[] labels = {"[attach]", "[media", "[flash", "[swf", "[wma", "[postbg", "[url"};
}
