/*
 * Base status wrapper extended by most response entities here; it holds the code and message,
 * reports success when code is 0, and copy lets one result take over another's status.
 */
package com.ralrarix.motorfans.entity;

import java.io.Serializable;

public class SimpleResult implements Serializable{

    private int code;
    /**
     * 异常时，消息内容
     */
    private String msg;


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

    @Override
    public String toString() {
        return "SimpleResult1{" +
                "code=" + code +
                ", message='" + msg + '\'' +
                '}';
    }

    /**
     * A null argument leaves this object unchanged; only code and msg are copied, never a
     * subclass's data field.
     */
    public void copy(SimpleResult simpleResult){
        if (simpleResult != null){
            this.code = simpleResult.code;
            this.msg = simpleResult.msg;
        }
    }
}
