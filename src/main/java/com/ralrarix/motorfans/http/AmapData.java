package com.ralrarix.motorfans.http;

import com.google.gson.annotations.SerializedName;

/**
 * Common part of AMap web service replies: status "1" means success, info describes a failure.
 */
public class AmapData {
    @SerializedName("status")
    public String code;
    @SerializedName("info")
    public String msg;
}
