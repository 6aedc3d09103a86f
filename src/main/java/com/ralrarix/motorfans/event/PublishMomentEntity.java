/*
 * Event reporting a moment publish result, either as a status code with a trace id or as a success
 * flag with an optional message.
 */
package com.ralrarix.motorfans.event;

public class PublishMomentEntity {
    public PublishMomentEntity(int status, int traceId) {
        this.status = status;
        this.traceId = traceId;
    }

    public PublishMomentEntity(boolean publishSuccess) {
        this.publishSuccess = publishSuccess;
    }

    public PublishMomentEntity(boolean publishSuccess, String msg) {
        this.publishSuccess = publishSuccess;
        this.msg = msg;
    }

    /**
     * Stays 3 for events built from a boolean, because only the int form sets status.
     */
    public int status = 3;
    public int traceId;
    //图片地址
    public String url;
    public String msg;
    public boolean publishSuccess;


}
