/*
 * Wraps a response as a SimpleResult plus a typed payload, which Gson fills from the JSON key
 * data.
 */
package com.ralrarix.motorfans.common.base;

import com.google.gson.annotations.SerializedName;
import com.ralrarix.motorfans.entity.SimpleResult;

public class Result<T> extends SimpleResult{
    @SerializedName("data")
    public T data;
}
