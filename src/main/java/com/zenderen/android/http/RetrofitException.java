package com.zenderen.android.http;

/**
 * A failed request: the server's code and message, or a local code for a failure without one.
 */
public class RetrofitException extends RuntimeException {

    public int code;

    public String msg;

    public RetrofitException(int code) {
        this(code, null);
    }

    public RetrofitException(int code, String msg) {
        super(msg);
        this.code = code;
        this.msg = msg;
    }
}
