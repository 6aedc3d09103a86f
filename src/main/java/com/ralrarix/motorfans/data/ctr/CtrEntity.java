/*
 * A plain holder for one click-through tracking record. Every field is a String, including the
 * millisecond action time and the exposure and click counts, so callers must format numbers into
 * text before setting them and parse them back after reading. No field is validated or defaulted,
 * so each one stays null until its setter is called.
 */
package com.ralrarix.motorfans.data.ctr;

/**
 * The fields have package access, so code in this package can read or write them directly without
 * the accessors, bypassing any logic later added to a getter or setter.
 */
public class CtrEntity {

    /**
     * 1、账号体系打通后，根据登录情况填入后台生成的userId或者device_id；
     * 2、用户未登录前，任意生成一个用户ID作为用户身份的标识；
     */
    String uid;

    /**
     * 操作时间（精确到毫秒）
     */
    String actTime;

    /**
     * 实体ID（各端分别对应：首页-tagname-id；话题-贴帖id；车型库-车型ID；时刻-时刻id）
     */
    String realityId;

    /**
     * 实体类型（各端分别对应：首页-"/api/feeds@复合；话题-“/api/search/search”-贴帖；车型库-“车型库”；时刻-"/api/content@信息流”）
     */
    String realityType;

    /**
     * 设备ID
     */
    String deviceId;

    /**
     * 页面ID（或协议）
     */
    String pageId;

    /**
     * 曝光次数（目前各客户端用不到，页面-实体的时长，实际上是数据同学自己算）
     */
    String exposureTimes;

    /**
     * 点击次数（目前各客户端用不到）
     */
    String clickTimes;

    /**
     * 客户端：mark
     */
    String plantform;

    /**
     * 设备型号
     */
    String model;

    /**
     * 包名/bundleId
     */
    String pkg;

    /**
     * 操作系统版本
     */
    String os;

    /**
     * 网络环境
     */
    String netEnv;

    /**
     * 客户端标识
     */
    String client;

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    /**
     * Returns the text exactly as it was set. The millisecond precision described on the field
     * holds only if the caller wrote the time that way.
     */
    public String getActTime() {
        return actTime;
    }

    public void setActTime(String actTime) {
        this.actTime = actTime;
    }

    public String getRealityId() {
        return realityId;
    }

    public void setRealityId(String realityId) {
        this.realityId = realityId;
    }

    public String getRealityType() {
        return realityType;
    }

    public void setRealityType(String realityType) {
        this.realityType = realityType;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public String getPageId() {
        return pageId;
    }

    public void setPageId(String pageId) {
        this.pageId = pageId;
    }

    /**
     * The count is stored as text. A caller that needs a number must parse it, and
     * Integer.parseInt throws NumberFormatException on null or on non-digit text.
     */
    public String getExposureTimes() {
        return exposureTimes;
    }

    public void setExposureTimes(String exposureTimes) {
        this.exposureTimes = exposureTimes;
    }

    public String getClickTimes() {
        return clickTimes;
    }

    public void setClickTimes(String clickTimes) {
        this.clickTimes = clickTimes;
    }

    /**
     * The accessor keeps the field's spelling "plantform", so any tool that reads bean properties
     * sees that same name.
     */
    public String getPlantform() {
        return plantform;
    }

    public void setPlantform(String plantform) {
        this.plantform = plantform;
    }

    public String getModel() {
        return model;
    }

    public void setModel(String model) {
        this.model = model;
    }

    public String getPkg() {
        return pkg;
    }

    public void setPkg(String pkg) {
        this.pkg = pkg;
    }

    public String getOs() {
        return os;
    }

    public void setOs(String os) {
        this.os = os;
    }

    public String getNetEnv() {
        return netEnv;
    }

    public void setNetEnv(String netEnv) {
        this.netEnv = netEnv;
    }

    public String getClient() {
        return client;
    }

    public void setClient(String client) {
        this.client = client;
    }
}
