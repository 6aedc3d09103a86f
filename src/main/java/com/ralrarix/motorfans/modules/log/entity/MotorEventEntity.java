/*
 * One logged event: it is stored as a LitePal row when an upload fails and is serialized as an
 * item in the envelope's logs list.
 */
package com.ralrarix.motorfans.modules.log.entity;

import android.support.annotation.Keep;

import org.litepal.crud.DataSupport;

/**
 * Kept from shrinking because the field names become JSON keys and table columns.
 */
@Keep
public class MotorEventEntity extends DataSupport {

    //用户ID
    public String uid;
    //事件ID
    public String eventid;
    //事件内容，扩展字段
    public String eventcontent;
    //事件开始时间
    public Long begintime;
    //父ID，扩展字段
    public String pmenu;
    //二级场景，扩展字段
    public String menu;

    //ip
    public String ip;
    //网络
    public String net;
    //经度
    public String lon;
    //纬度
    public String lat;
    //地区编码
    public String areacode;
    //地址名称
    public String address;

    /**
     * Copies only the network and location fields; the caller sets the user, event and time
     * fields, and a null source leaves the object unchanged.
     */
    public void copy(MotorLogTempEntity entity) {
        if (entity != null) {
            this.ip = entity.ip;
            this.net = entity.net;
            this.lon = entity.lon;
            this.lat = entity.lat;
            this.areacode = entity.areacode;
            this.address = entity.address;
        }
    }

    @Override
    public String toString() {
        // eventid is printed without quotes, unlike the other string fields.
        return "MotorEventEntity{" +
                "uid='" + uid + '\'' +
                ", eventid=" + eventid +
                ", eventcontent='" + eventcontent + '\'' +
                ", begintime=" + begintime +
                ", pmenu='" + pmenu + '\'' +
                ", menu='" + menu + '\'' +
                ", ip='" + ip + '\'' +
                ", net='" + net + '\'' +
                ", lon='" + lon + '\'' +
                ", lat='" + lat + '\'' +
                ", areacode='" + areacode + '\'' +
                ", address='" + address + '\'' +
                '}';
    }
}
