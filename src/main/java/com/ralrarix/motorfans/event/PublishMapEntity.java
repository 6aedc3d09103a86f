/*
 * Event reporting a map publish result, either as a status code with a trace id, or as a success
 * flag, each with an optional message.
 */
package com.ralrarix.motorfans.event;

public class PublishMapEntity {

    public PublishMapEntity(int status, int traceId) {
        this.status = status;
        this.traceId = traceId;
    }

    /**
     * The boolean forms leave traceId at 0.
     */
    public PublishMapEntity(boolean publishSuccess) {
        this.publishSuccess = publishSuccess;
    }
    public PublishMapEntity(boolean publishSuccess, String msg) {
        this.publishSuccess = publishSuccess;
        this.msg = msg;
    }

    public PublishMapEntity(int status, int traceId, String msg) {
        this.status = status;
        this.traceId = traceId;
        this.msg = msg;
    }

    /**
     * Field initializers run before constructor bodies, so status reads 3 for events built from a
     * boolean.
     */
    public int status = 3;
    public int traceId;
    //图片地址
    public String url;
    public String msg;
    public boolean publishSuccess;


}
