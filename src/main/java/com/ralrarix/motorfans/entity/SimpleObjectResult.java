/*
 * Generic response wrapper carrying a status code, an error message and a typed payload; isOk
 * treats code 0 as success, and the class exposes no setters for its fields.
 */
package com.ralrarix.motorfans.entity;

import java.io.Serializable;

public class SimpleObjectResult<T> implements Serializable {

    private int code;
    /**
     * 异常时，消息内容
     */
    private String msg;
    /**
     * http响应中的内容部分
     */
    private T data;

    /**
     * Only code 0 counts as success; any other value, including STATUS_AUTH_FAIL, makes isOk
     * return false.
     */
    private final static int STATUS_OK = 0;
    public final static int STATUS_AUTH_FAIL =80001;


    public boolean isOk() {
        return code == STATUS_OK;
    }

    public String getMessage() {
        return msg;
    }

    public int getCode() {
        return code;
    }

    public T getData(){
        return data;
    }

    @Override
    public String toString() {
        return "SimpleResult1{" +
                "code=" + code +
                ", message='" + msg + '\'' +
                '}';
    }
}
