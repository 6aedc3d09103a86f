/*
 * OkHttp interceptor that adds shared headers to every request and signs request parameters. It
 * collects the timestamp and the eligible parameters in a sorted map. It hashes them between two
 * copies of a shared secret to make a sign value. The sign is added to the query string for GET
 * requests or empty-bodied POSTs, and to the body for form posts. Multipart posts wrapped in a
 * CountingRequestBody get a rebuilt body with a sign part. The static initializer loads or creates
 * a keystore key and decrypts the signing secret with it. The user token is a static field, so one
 * setToken call affects every instance.
 */
package com.zenderen.android.http;

import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.zenderen.android.log.L;
import com.zenderen.android.util.AppUtil;
import com.zenderen.android.util.ApplicationContext;
import com.zenderen.android.util.CommonUtil;
import com.zenderen.android.util.DeviceUtil;
import com.zenderen.android.util.EncryptHelper;
import com.zenderen.android.util.Md5;
import com.zenderen.secret.Secret;
import com.zhy.http.okhttp.request.CountingRequestBody;

import java.io.IOException;
import java.lang.reflect.Field;
import java.util.Set;
import java.util.TreeMap;

import javax.crypto.SecretKey;

import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.MultipartBody;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import okio.Buffer;

public class CommonHeaderInterceptor implements Interceptor {

    private static final String TAG = "CommonHeaderInterceptor";

    /**
     * 头部token
     */
    private static final String HEADER_TOKEN = "token";

    /**
     * 头部设备ID
     */
    private static final String HEADER_DEVICEID = "deviceId";

    /**
     * 头部平台
     */
    private static final String HEADER_PLATFORM = "platform";

    /**
     * 头部版本号
     */
    private static final String HEADER_VERSION = "version";

    /**
     * 头部时间戳
     */
    private static final String HEADER_TIMESTAMP = "timestamp";

    /**
     * 参数签名
     */
    private static final String PARAM_SIGN = "sign";

    /**
     * 排除不参与签名的参数字段
     */
    private static final String EXCLUDED_PARAM_KEY = "action";

    /**
     * 用户标识
     */
    private static String token;

    /**
     * 用户获取其他http加密口令
     */
    static String secret;

    /**
     * AES key from the Android keystore, used to decrypt the signing secret; shared by all
     * instances.
     */
    static SecretKey savedKey;

    static {
        try {
            // The key alias comes from a hash of the package name, so each app package has its own
            // stored key.
            String keyAlias = EncryptHelper.hashKeyName(ApplicationContext.getApplicationContext().getPackageName());
            savedKey = EncryptHelper.loadKeyFromKeystore(keyAlias, null, null);
            if (null == savedKey) {
                // First run: the key is built from Secret.getSecretKey() and stored, so later
                // loads find it in the keystore.
                savedKey = EncryptHelper.AesHelper.getKey(Secret.getSecretKey());
                EncryptHelper.saveKeyInKeystore(null, null, keyAlias, savedKey);
            }
            // Any exception in this block is only printed, so secret stays null when loading or
            // decryption fails.
            if (TextUtils.isEmpty(secret)) {
                secret = getSecret(savedKey);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    public CommonHeaderInterceptor() {

    }

    /**
     * Writes the static token, so the value applies to requests from every instance, not just this
     * one.
     */
    public CommonHeaderInterceptor(String token) {
        CommonHeaderInterceptor.token = token;
    }

    public void setToken(String token) {
        CommonHeaderInterceptor.token = token;
    }

    private static String getSecret(SecretKey savedKey) {
        String httpSecret = null;
        try {
            // Returns null when decryption throws; callers then sign with whatever secret holds.
            httpSecret = EncryptHelper.AesHelper.decrypt(Secret.getHttpSignSecret(), savedKey);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return httpSecret;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        RequestBody body = request.body();
        boolean hasBody = body != null; // 判断是否有请求体
        // TreeMap keeps keys in natural String order, which fixes the order in which generateSign
        // concatenates them.
        TreeMap<String, String> paramMap = new TreeMap<>(); // 按照ascii码排序的请求参数集合
        Request.Builder requestBu = request.newBuilder();
        // header() replaces any token header already on the request, while the headers below use
        // addHeader and append.
        if (!TextUtils.isEmpty(token)) {
            // token
            requestBu.header(HEADER_TOKEN, token);
        }
        String version = CommonUtil.getVersion(ApplicationContext.getApplicationContext());
        if (AppUtil.isDebuggable()) {
            // Debuggable builds keep only the part before the first underscore, e.g. "2.3.1_debug"
            // becomes "2.3.1".
            version = version.split("_")[0];
        }
        // The same timestamp goes into the header and the signed parameters, so the server can
        // check both.
        String timeStamp = "" + System.currentTimeMillis();
        // timestamp
        paramMap.put(HEADER_TIMESTAMP, timeStamp);

        // 所有接口统一通用头部
        requestBu.addHeader(HEADER_DEVICEID, DeviceUtil.getImei(ApplicationContext.getApplicationContext()))
                .addHeader(HEADER_PLATFORM, "1")
                .addHeader(HEADER_VERSION, version)
                .addHeader(HEADER_TIMESTAMP, timeStamp);

        // 根据请求方式区别 - 封装不同的请求
        // - get类
        if (TextUtils.equals("GET", request.method())) {
            // Only GETs without a body are signed; their parameters come from the query string.
            if (!hasBody) {
                // 不带请求体 - 封装常用参数
                buildNormalRequest(request, paramMap, requestBu);
            }
        } else if (TextUtils.equals("POST", request.method())) {

            // POSTs without a body get headers but no sign.
            if (hasBody) {
                // application/x-www-form-urlencoded
                if (body instanceof FormBody) {
                    // 带请求体
                    buildFormRequest(body, paramMap, requestBu);

                } else if (body instanceof MultipartBody) {
                    // multipart请求体不做签名处理
                } else {
                    // application/json and raw
                    if (TextUtils.isEmpty(bodyToString(body))) {
                        // 不带请求体 - 封装常用参数
                        buildNormalRequest(request, paramMap, requestBu);
                    } else {
                        // Raw bodies that are not CountingRequestBody are sent unsigned with only
                        // the headers added.
                        if (body instanceof CountingRequestBody) {
                            Class bodyClass = body.getClass();
                            try {
                                // Reads the wrapped body through reflection on the private
                                // "delegate" field; if that field is missing the exception is
                                // printed and the request goes on unsigned.
                                Field field = bodyClass.getDeclaredField("delegate");
                                field.setAccessible(true);
                                Object delegate = field.get(body);
                                if (delegate instanceof FormBody) {
                                    // The new body is built from the wrapped FormBody's content,
                                    // so the counting wrapper is not carried into the new request.
                                    buildFormRequest((FormBody) delegate, paramMap, requestBu);
                                } else if (delegate instanceof MultipartBody) {
                                    MultipartBody.Builder builder = new MultipartBody.Builder().setType(MultipartBody.FORM);
                                    MultipartBody multipartBody = ((MultipartBody) delegate);
                                    if (multipartBody.contentType().toString().contains(MultipartBody.FORM.toString())) {
                                        for (int i = 0; i < multipartBody.parts().size(); i++) {
                                            MultipartBody.Part part = multipartBody.parts().get(i);

                                            // Parts whose header text contains "file" are copied
                                            // but not signed, so only plain form fields count
                                            // toward the sign.
                                            if (part.headers() != null && !TextUtils.isEmpty(part.headers().toString()) && !part.headers().toString().contains("file")) {
                                                part.headers().toMultimap();
                                                String s = part.headers().toString();
                                                // Turns the header text into the field name, e.g.
                                                // Content-Disposition: form-data; name="age" becomes
                                                // age once the quotes and newline are removed.
                                                s = s.replace("Content-Disposition: form-data; name=", "");
                                                if (!TextUtils.isEmpty(s)) {
                                                    s = s.replace("\"", "");
                                                    s = s.replace("\n", "");
                                                    String bodyString = bodyToString(part.body());
                                                    paramMap.put(s, bodyString);
                                                }
                                            }

                                            // Each original part is copied in order, signed or
                                            // not, so the new body keeps all the original fields.
                                            builder.addPart(part);
                                        }
                                    }
                                    // The sign is added as a last form part, computed over the
                                    // timestamp and the collected text fields.
                                    builder.addPart(MultipartBody.Part.createFormData("sign", generateSign(paramMap)));
                                    requestBu.post(builder.build());
                                } else {
                                    // Other wrapped bodies are signed like a GET, from the query
                                    // string, with the sign added to the URL.
                                    buildNormalRequest(request, paramMap, requestBu);
                                }
                            } catch (NoSuchFieldException e) {
                                e.printStackTrace();
                            } catch (IllegalAccessException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                }
            }
        }

        // Built even when no signing branch ran, so every request gets at least the shared
        // headers.
        Request newRequest = requestBu.build();

        return chain.proceed(newRequest);
    }


    /**
     * Get请求封装
     */
    private void buildNormalRequest(Request oldRequest, TreeMap<String, String> paramMap, Request.Builder newRequestBuilder) {

        // Adds the query parameters to the map that already holds the timestamp.
        createParamsMap(oldRequest, paramMap);

        String sign = generateSign(paramMap);

        createNewRequestUrl(oldRequest, sign, newRequestBuilder);
    }


    /**
     * 表单请求封装
     */
    private void buildFormRequest(RequestBody requestBody, TreeMap<String, String> paramMap, Request.Builder newRequestBuilder) {
        // The cast holds because both callers pass a FormBody.
        createFormMap((FormBody) requestBody, paramMap);

        String sign = generateSign(paramMap);

        // 创建新的FormBody请求体
        RequestBody newRequestBody = createFormRequestBody(requestBody, PARAM_SIGN, sign);
        // Replaces the body with the original form content plus the sign field.
        newRequestBuilder.post(newRequestBody);
    }

    /**
     * 生成签名
     */
    @NonNull
    private String generateSign(TreeMap<String, String> paramMap) {
        StringBuilder paramKeyBuilder = new StringBuilder();
        // Input is secret + key1value1key2value2… + secret, e.g. {timestamp=123, uid=7} gives
        // secret+"timestamp123uid7"+secret.
        paramKeyBuilder.append(secret);
        // 将参数遍历拼接成字符串
        Set<String> keys = paramMap.navigableKeySet();
        for (String key : keys) {
            paramKeyBuilder.append(key);
            paramKeyBuilder.append(paramMap.get(key));
        }
        paramKeyBuilder.append(secret);
        // The MD5 hex is upper-cased, so the sign is 32 characters of 0-9 and A-F.
        String sign = Md5.calculateMD5(paramKeyBuilder.toString()).toUpperCase();
        L.d(TAG, "sign-->" + sign);
        return sign;
    }


    /**
     * 加入类Form的参数
     */
    private void createFormMap(FormBody formBody, TreeMap<String, String> paramMap) {
        for (int i = 0; i < formBody.size(); i++) {
            String key = formBody.name(i);

            if (TextUtils.isEmpty(key)) {
                continue;
            }

            // The "action" field is never signed, though it stays in the request.
            if (EXCLUDED_PARAM_KEY.equals(key)) {
                continue;
            }

            String value = formBody.value(i);

            if (TextUtils.isEmpty(value)) {
                continue;
            }

            // Values of 50 or more characters are left out of the sign, as are empty ones, but
            // they are still sent.
            if (value.length() < 50) {
                paramMap.put(key, value);
            }
        }
    }

    /**
     * 重新生成Get请求url
     */
    private void createNewRequestUrl(Request oldRequest, String sign, Request.Builder newRequestBuilder) {
        if (oldRequest.url() != null && oldRequest.url().url() != null) {
            String oldUrl = oldRequest.url().url().toString();
            String newUrl;
            // Adds sign as an extra query parameter and keeps the existing ones, e.g. /a?x=1
            // becomes /a?x=1&sign=…
            if (oldUrl.contains("?")) {
                newUrl = TextUtils.concat(oldUrl, "&", PARAM_SIGN, "=", sign).toString();
            } else {
                newUrl = TextUtils.concat(oldUrl, "?", PARAM_SIGN, "=", sign).toString();
            }
            HttpUrl newUrl2 = HttpUrl.parse(newUrl);
            newRequestBuilder.url(newUrl2);
        }
    }


    /**
     * 加入类Get的参数
     */
    private void createParamsMap(Request request, TreeMap<String, String> paramKeyMap) {
        HttpUrl httpUrl = request.url();
        Set<String> set = httpUrl.queryParameterNames();
        for (String key : set) {
            if (TextUtils.isEmpty(key)) {
                continue;
            }
            if (EXCLUDED_PARAM_KEY.equals(key)) {
                continue;
            }
            String value = httpUrl.queryParameter(key);

            if (TextUtils.isEmpty(value)) {
                continue;
            }

            // The same 50-character limit as for form fields, so GET and form signatures follow
            // one rule.
            if (value.length() < 50) {
                paramKeyMap.put(key, value);
            }
        }
    }

    /**
     * 将请求体读取为字符串
     */
    private String bodyToString(final RequestBody oldBody) {
        String bodyValue = "";
        try {
            final Buffer buffer = new Buffer();
            if (oldBody != null) {
                oldBody.writeTo(buffer);
                // If writeTo throws, readUtf8 is never reached and the empty string set above is
                // returned.
                bodyValue = buffer.readUtf8();
            } else {
                bodyValue = "";
            }
        } catch (final IOException e) {
            // 读取失败时返回已有内容
        }
        return bodyValue;
    }

    /**
     * 创建新的Form请求体，在原请求内容后追加指定的key和value
     */
    private RequestBody createFormRequestBody(RequestBody requestBody, String appendKey, String appendValue) {
        // A one-field FormBody is used only to get the URL-encoded text "sign=value".
        RequestBody newRequestBody = new FormBody.Builder().add(appendKey, appendValue).build(); // 创建新请求内容，保存需要增加的key和value
        String entryBodyString = bodyToString(requestBody); // 原始旧请求内容
        // Keeps the original content type and adds "&" only after non-empty content, e.g. "a=1"
        // gives "a=1&sign=ABC" and "" gives "sign=ABC".
        return RequestBody.create(requestBody.contentType(), entryBodyString + (entryBodyString.length() > 0 ? "&" : "") + bodyToString(newRequestBody)); // 合并后的请求内容
    }

}
