/*
 * Snapshot of device, app, user, network and location details, taken when the object is
 * constructed. Callers copy its fields into other objects: the envelope takes the device and app
 * fields, and the event takes network and location. Neither copy method reads uid or begintime, so
 * those two fields appear only in toString. Each new instance reads everything again, while an
 * instance that is kept retains its first values.
 */
package com.ralrarix.motorfans.modules.log.entity;

import android.support.annotation.Keep;

import com.zenderen.android.util.ApplicationContext;
import com.zenderen.android.util.CommonUtil;
import com.zenderen.android.util.IpGetUtil;
import com.zenderen.android.util.NetworkUtil;
import com.ralrarix.motorfans.MyApplication;
import com.ralrarix.motorfans.common.utils.PhoneUtil;
import com.ralrarix.motorfans.util.LocationManager;
import com.meituan.android.walle.WalleChannelReader;

@Keep
public class MotorLogTempEntity {

    //设备标识
    public String deviceid;
    //platform ios安卓等
    public String plateform;
    //软件版本
    public String version;
    //渠道信息
    public String channel;
    //客户端来源
    public String client;
    //os android/ios
    public String os;
    //uid
    public String uid;
    //用户行为起始时间 毫秒
    public Long begintime;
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

    public MotorLogTempEntity(){
        this.deviceid = PhoneUtil.getImei(ApplicationContext.getApplicationContext());
        this.plateform = "android";
        this.version = CommonUtil.getVersion(ApplicationContext.getApplicationContext());
        // "local" is the default used when the reader finds no channel.
        this.channel = WalleChannelReader.getChannel(ApplicationContext.getApplicationContext(), "local");
        this.client = PhoneUtil.getSysMODEL();
        // os receives the operating system name.
        this.os = "android";
        // Empty string when userInfo is null; otherwise the uid as text, whatever its value.
        this.uid = MyApplication.userInfo==null? "" :String.valueOf(MyApplication.userInfo.getUid());

        // Location fields stay null when nothing is cached, which is why the manager refills them
        // later while lat is empty.
        if (LocationManager.getInstance().getLatestLatLngFromCache() != null) {
            this.lat = String.valueOf(LocationManager.getInstance().getLatestLatLngFromCache().latitude);
            this.lon = String.valueOf(LocationManager.getInstance().getLatestLatLngFromCache().longitude);
            this.address = LocationManager.getInstance().getLastestAddrFromCache();
            this.areacode = LocationManager.getInstance().getLastestCityCodeFromCache();
        }

        // Network type and ip are read only here and are not refreshed afterwards.
        this.net = getNetStr();
        this.ip = IpGetUtil.getIPAddress(ApplicationContext.getApplicationContext());
    }


    // 2 = wifi, 1 = mobile
    private static String getNetStr() {
        int netState = NetworkUtil.getNetworkType(ApplicationContext.getApplicationContext());
        // Any type code other than 2 or 1, for example 0, results in "other".
        String netStr = "other";
        if (2 == netState) {
            netStr = "wifi";
        } else if (1 == netState) {
            netStr = "mobile";
        }
        return netStr;
    }

    @Override
    public String toString() {
        return "MotorLogTempEntity{" +
                "deviceid='" + deviceid + '\'' +
                ", plateform='" + plateform + '\'' +
                ", version='" + version + '\'' +
                ", channel='" + channel + '\'' +
                ", client='" + client + '\'' +
                ", os='" + os + '\'' +
                ", uid='" + uid + '\'' +
                ", begintime=" + begintime +
                ", ip='" + ip + '\'' +
                ", net='" + net + '\'' +
                ", lon='" + lon + '\'' +
                ", lat='" + lat + '\'' +
                ", areacode='" + areacode + '\'' +
                ", address='" + address + '\'' +
                '}';
    }
}
