/*
 * Gson model for the code and msg fields of a response.
 */
package com.zenderen.android.http;

import com.google.gson.annotations.SerializedName;

public class BaseData {

    @SerializedName("code")
    public String code;

    @SerializedName("msg")
    public String msg;
}
