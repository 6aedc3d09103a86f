/*
 * Envelope posted to the log endpoint, carrying the device and app fields once, followed by the
 * list of events they apply to.
 */
package com.ralrarix.motorfans.modules.log.entity;

import android.support.annotation.Keep;

import java.util.ArrayList;

@Keep
public class MotorLogEntity {

    //设备标识
    public String deviceid;
    //platform ios安卓等
    public String plateform;
    //二级平台（可选）
    public String subplateform;
    //软件版本
    public String version;
    //渠道信息
    public String channel;
    //客户端来源
    public String client;

    //os android/ios
    public String os;

    //日志data
    public ArrayList<MotorEventEntity> logs;

    /**
     * Copies six header fields and leaves subplateform null; the source must be non-null, because
     * it is read without a check, unlike the event's copy.
     */
    public void copy(MotorLogTempEntity entity) {
        this.deviceid = entity.deviceid;
        this.plateform = entity.plateform;
        this.channel = entity.channel;
        this.client = entity.client;
        this.os = entity.os;
        this.version = entity.version;
    }

    @Override
    public String toString() {
        // logs prints through each event's own toString.
        return "MotorLogEntity{" +
                "deviceid='" + deviceid + '\'' +
                ", plateform='" + plateform + '\'' +
                ", subplateform='" + subplateform + '\'' +
                ", version='" + version + '\'' +
                ", channel='" + channel + '\'' +
                ", client='" + client + '\'' +
                ", os='" + os + '\'' +
                ", logs=" + logs +
                '}';
    }
}
