/*
 * Lazily builds one shared Retrofit instance and creates API proxies from it. Each request goes
 * through the common-header interceptor, then the server-redirect interceptor, then, in debuggable
 * builds, a body logger. Connect and read timeouts are 20 seconds.
 */
package com.zenderen.android.http;

import com.zenderen.android.http.api.AppApi;
import com.zenderen.android.util.AppUtil;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Builds the app's Retrofit API proxies: relative paths resolve against AppApi.BASE_URL, bodies
 * are read with gson, calls come back as RxJava2 types, and every request carries the common
 * headers and sign.
 */
public final class RetrofitClient {

    /**
     * Built by the first getRetrofit call and reused for every later proxy.
     */
    private static Retrofit retrofit;

    private RetrofitClient() {
    }

    public static <T> T createApi(Class<T> apiClass) {
        return getRetrofit().create(apiClass);
    }

    /**
     * Synchronized so that concurrent first calls build only one instance.
     */
    private static synchronized Retrofit getRetrofit() {
        if (retrofit == null) {
            OkHttpClient.Builder builder = new OkHttpClient.Builder()
                    .addInterceptor(new CommonHeaderInterceptor())
                    .addInterceptor(new ServerRedirectInterceptor())
                    .connectTimeout(20, TimeUnit.SECONDS)
                    .readTimeout(20, TimeUnit.SECONDS);
            // The logger is added last, so it logs each request after the header and redirect
            // changes. BODY level prints full request and response bodies.
            if (AppUtil.isDebuggable()) {
                HttpLoggingInterceptor logging = new HttpLoggingInterceptor();
                logging.setLevel(HttpLoggingInterceptor.Level.BODY);
                builder.addInterceptor(logging);
            }
            retrofit = new Retrofit.Builder()
                    .baseUrl(AppApi.BASE_URL)
                    .client(builder.build())
                    .addConverterFactory(GsonConverterFactory.create())
                    .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                    .build();
        }
        return retrofit;
    }
}
