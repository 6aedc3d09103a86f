/*
 * Tests CommonHeaderInterceptor by putting a recording interceptor after it in an OkHttpClient, so
 * each call ends locally and the test sees exactly the request that was passed on. The GET test
 * checks the token, platform, deviceId, version and timestamp headers and a sign query parameter.
 * The form POST test checks that the sign is appended to the body instead. The sign helper
 * recomputes the expected value from the request's own timestamp header. A separate test saves a
 * key through EncryptHelper, clears the cache directory and loads the key back.
 */
package com.zenderen.android.http;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.zenderen.android.util.ApplicationContext;
import com.zenderen.android.util.EncryptHelper;
import com.zenderen.secret.Secret;

import java.io.File;
import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;

import javax.crypto.SecretKey;

import okhttp3.FormBody;
import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Protocol;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;
import okio.Buffer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35, application = Application.class)
public class CommonHeaderInterceptorTest {

    /**
     * The over-long value that the GET test expects to be left out of the sign.
     */
    private static final String LONG_VALUE = "0123456789012345678901234567890123456789012345678901234567890";

    /**
     * Set by the recorder on every call and read by each test after execute returns.
     */
    private Request sent;
    private OkHttpClient client;

    @Before
    public void setUp() {
        // Set before the client is built, so code that reads ApplicationContext.context during a
        // call finds the Robolectric application.
        ApplicationContext.context = RuntimeEnvironment.getApplication();
        // Last interceptor: records what the header interceptor hands on and answers locally.
        Interceptor recorder = new Interceptor() {
            @Override
            public Response intercept(Chain chain) {
                sent = chain.request();
                // A fixed 200 reply with an empty JSON body, so no network is used and execute
                // returns normally.
                return new Response.Builder().request(sent).protocol(Protocol.HTTP_1_1).code(200).message("OK")
                        .body(ResponseBody.create(MediaType.get("application/json"), "{}")).build();
            }
        };
        // Application interceptors run in the order they are added, so the recorder sees the
        // request after the header interceptor has changed it.
        client = new OkHttpClient.Builder()
                .addInterceptor(new CommonHeaderInterceptor("user-token"))
                .addInterceptor(recorder)
                .build();
    }

    @Test
    public void getRequestGetsHeadersAndSignOfSortedShortParameters() throws Exception {
        // The query puts b before a and adds the action key, an empty value and an over-long one.
        client.newCall(new Request.Builder().url("https://api.example.test/list?b=2&action=20003&a=1&empty=&long="
                + LONG_VALUE).build()).execute();

        assertEquals("user-token", sent.header("token"));
        assertEquals("1", sent.header("platform"));
        // deviceId and version depend on the environment, so only their presence is checked.
        assertNotNull(sent.header("deviceId"));
        assertNotNull(sent.header("version"));
        // The expected sign is built from this same header value, so both sides use one timestamp.
        String timestamp = sent.header("timestamp");
        assertNotNull(timestamp);
        // action, empty and over-long values stay out of the sign; the rest goes in key order.
        assertEquals(sign("a1b2timestamp" + timestamp), sent.url().queryParameter("sign"));
        // The original parameters stay in the URL next to the added sign.
        assertEquals("1", sent.url().queryParameter("a"));
    }

    @Test
    public void formPostGetsSignAppendedToItsBody() throws Exception {
        // Fields are added out of key order (zeta, action, code) so the test can show that the
        // body keeps its order while the sign is built sorted.
        FormBody body = new FormBody.Builder().add("zeta", "9").add("action", "20080").add("code", "1").build();
        client.newCall(new Request.Builder().url("https://api.example.test/forum/fav").post(body).build()).execute();

        String timestamp = sent.header("timestamp");
        Buffer buffer = new Buffer();
        sent.body().writeTo(buffer);
        String sentBody = buffer.readUtf8();
        // The body keeps its fields in their original order with &sign= last; the message argument
        // prints the whole body if the check fails.
        assertTrue(sentBody, sentBody.startsWith("zeta=9&action=20080&code=1&sign="));
        // In key order the sign input is code1, then timestamp with the header value, then zeta9;
        // action is left out, as in the GET case.
        assertEquals(sign("code1timestamp" + timestamp + "zeta9"),
                sentBody.substring(sentBody.indexOf("&sign=") + "&sign=".length()));
        // For a form POST the sign goes only into the body, never into the URL.
        assertFalse(sent.url().toString().contains("sign="));
    }

    @Test
    public void theSavedKeyIsStillThereAfterTheCacheIsCleared() throws Exception {
        SecretKey key = EncryptHelper.AesHelper.getKey(Secret.getSecretKey());
        EncryptHelper.saveKeyInKeystore("store-pass", "key-pass", "saved-key", key);
        // Deletes each top-level file in the cache directory, so the load below must not depend on
        // anything stored there.
        for (File file : RuntimeEnvironment.getApplication().getCacheDir().listFiles()) file.delete();

        SecretKey loaded = EncryptHelper.loadKeyFromKeystore("saved-key", "store-pass", "key-pass");
        assertNotNull(loaded);
        // Matching encoded bytes show that the loaded key is the saved one, not just some key
        // under that alias.
        assertArrayEquals(key.getEncoded(), loaded.getEncoded());
    }

    /**
     * Rebuilds the expected sign: SIGN_SECRET on both sides of the sorted key-value text, then MD5
     * over its UTF-8 bytes, written as 32 upper-case hex digits.
     */
    private static String sign(String sortedParams) throws Exception {
        String plain = Secret.SIGN_SECRET + sortedParams + Secret.SIGN_SECRET;
        byte[] digest = MessageDigest.getInstance("MD5").digest(plain.getBytes(StandardCharsets.UTF_8));
        // %032x keeps the leading zeros that BigInteger's hex form drops when the digest starts
        // with a zero byte, and signum 1 keeps the number positive.
        return String.format("%032x", new BigInteger(1, digest)).toUpperCase();
    }
}
