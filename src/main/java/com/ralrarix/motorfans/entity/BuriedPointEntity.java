/*
 * Common fields shared by all tracking-event entities: device, platform, network, location, time,
 * user and the event identity.
 */
package com.ralrarix.motorfans.entity;

/**
 * 所有埋点实体的基类
 */

public class BuriedPointEntity {

    /**
     * Subclasses add event-specific fields; these describe the device and the session.
     */
    public String client;
    public String pkg;
    public String plantform;
    public String deviceId;
    public String model;
    public String os;
    public double lon;
    public double lat;
    public String netEnv;
    /**
     * Starts as an empty string rather than null, so a serialized event always carries the key.
     */
    public String location = "";
    public String actTime;       //用户开启app 的时间戳，ms单位
    public int uid;
    public String eventId;       //唯一事件编号
    public String reaTypeId;    //类别id
    public String realityId;    //用户id或论坛帖子or视频id
    public byte shareStatus;    //分享状态
}
