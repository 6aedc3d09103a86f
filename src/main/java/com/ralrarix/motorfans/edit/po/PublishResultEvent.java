/*
 * Carries the outcome of one publish: success flag, post type, resulting id and error message.
 * Values are set once in the constructor and only read through getters. Note the constructor order
 * (success, type, id, errMsg).
 */
package com.ralrarix.motorfans.edit.po;

/**
 * 发布结束事件
 */
public class PublishResultEvent {

    private String type;
    private final boolean success;
    private final String id;
    private final String errMsg;

    public PublishResultEvent(boolean success, String type, String id, String errMsg) {
        this.success = success;
        this.id = id;
        this.errMsg = errMsg;
        this.type = type;
    }

    public boolean isSuccess() {
        return success;
    }

    public String getId() {
        return id;
    }

    public String getErrMsg() {
        return errMsg;
    }

    public String getType() {
        return type;
    }
}
