package com.zenderen.android.http;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.zenderen.android.util.GsonUtil;

import io.reactivex.Flowable;

import java.net.SocketTimeoutException;
import java.util.Arrays;
import java.util.List;

import okhttp3.ResponseBody;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import retrofit2.HttpException;
import retrofit2.Response;

@RunWith(RobolectricTestRunner.class)
public class RetrofitSubscriberTest {

    /** Records where the subscriber sent the result. */
    static class Probe extends RetrofitSubscriber<List<String>> {
        List<String> value;
        boolean tokenInvalid, throwInSuccess;
        int failedCode = -99;
        RetrofitException failure;

        @Override public void onSuccess(List<String> result) {
            if (throwInSuccess) throw new IllegalStateException("bad view");
            value = result;
        }
        @Override protected void onFailureCode(int code, Result<List<String>> result) { failedCode = code; }
        @Override public void onTokenInvalid() { tokenInvalid = true; }
        @Override public void onFailure(RetrofitException e) { failure = e; }
    }

    private static Probe reply(String json, boolean throwInSuccess) {
        Result<List<String>> result = GsonUtil.fromJson(json, new TypeToken<Result<List<String>>>() { }.getType());
        Probe probe = new Probe();
        probe.throwInSuccess = throwInSuccess;
        Flowable.just(result).subscribe(probe);
        return probe;
    }

    private static int failWith(Throwable t) {
        Probe probe = new Probe();
        Flowable.<Result<List<String>>>error(t).subscribe(probe);
        return probe.failure.code;
    }

    @Test
    public void codeZeroGivesThePayloadTokenErrorAndOtherCodesGoAside() {
        Probe ok = reply("{\"code\":0,\"msg\":\"\",\"data\":[\"a\",\"b\"]}", false);
        assertEquals(Arrays.asList("a", "b"), ok.value);
        assertNull(ok.failure);

        Probe token = reply("{\"code\":1003,\"msg\":\"login\"}", false);
        assertTrue(token.tokenInvalid);
        assertEquals(-99, token.failedCode);

        Probe other = reply("{\"code\":1002,\"msg\":\"x\"}", false);
        assertEquals(1002, other.failedCode);
        assertFalse(other.tokenInvalid);
        assertNull(other.value);

        assertEquals(0, reply("{\"code\":0,\"data\":[]}", true).failure.code);
    }

    @Test
    public void requestErrorsBecomeRetrofitExceptions() {
        assertEquals(404, failWith(new HttpException(Response.error(404, ResponseBody.create(null, "")))));
        assertEquals(999, failWith(new SocketTimeoutException()));
        assertEquals(1001, failWith(new JsonSyntaxException("bad json")));
        assertEquals(1000, failWith(new IllegalStateException()));
        assertEquals(7, failWith(new RetrofitException(7, "kept")));
    }
}
