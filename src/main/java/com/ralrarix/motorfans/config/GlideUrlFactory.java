/*
 * Builds Glide image URLs whose request asks for WebP first and accepts any other type, returning
 * null for a null or empty URL.
 */
package com.ralrarix.motorfans.config;

import android.text.TextUtils;

import com.bumptech.glide.load.model.GlideUrl;
import com.bumptech.glide.load.model.LazyHeaders;

/**
 * GlideUrl的工厂类
 */
public class GlideUrlFactory {

    public static GlideUrl webp(String url){
        return TextUtils.isEmpty(url)? null:new GlideUrl(url,new LazyHeaders.Builder().addHeader("Accept","image/webp,*/*").build());
    }

}
