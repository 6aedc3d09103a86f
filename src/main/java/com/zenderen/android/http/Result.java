package com.zenderen.android.http;

import com.google.gson.annotations.SerializedName;

/**
 * The server's JSON envelope {code, msg, data}: code "0" is success, data the payload.
 */
public class Result<T> extends BaseData {

    @SerializedName("data")
    public T value;
}
