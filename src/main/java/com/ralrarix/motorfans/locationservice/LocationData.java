/*
 * Stores one accepted location fix as a LitePal row tied to its ride by that ride's start time,
 * and renders it as one CSV line. The constructor copies and converts the map SDK fix; toCsvString
 * formats the stored fields, adding the signed-in user's id and a timestamp from getCueDate.
 */
package com.ralrarix.motorfans.locationservice;

import android.annotation.SuppressLint;

import com.amap.api.location.AMapLocation;
import com.ralrarix.motorfans.MyApplication;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.litepal.crud.DataSupport;

public class LocationData extends DataSupport{
    /**
     *  纬度
     */
    public double lat;
    /**
     *  经度
     */
    public double lon;
    /**
     *  定位类型
     */
    public int dataSource;
    /**
     *  高度
     */
    public double height;
    /**
     *  速度
     */
    public double speed;
    /**
     *  时间
     */
    public long time;
    /**
     *  是否是暂停后第一个位置点
     */
    public int isPause;
    /**
     *  从属的ride端开始时间
     */
    public long rideId;



    /**
     * @param isPause 是否是暂停后第一个位置点
     */
    public LocationData(AMapLocation aMapLocation, long rideId, boolean isPause){
        lat = aMapLocation.getLatitude();
        lon = aMapLocation.getLongitude();
        height = aMapLocation.getAltitude();
        // The SDK reports speed in m/s; multiplying by 3.6 stores km/h, so 10 m/s is kept as 36.0.
        speed = aMapLocation.getSpeed()*3.6;
        time = aMapLocation.getTime();
        dataSource = aMapLocation.getLocationType();
        // Holds the owning RideData's startTime, the value discardRide matches against the rideid
        // column to delete a ride's points.
        this.rideId = rideId;
        // Kept as an int, 1 or 0, and written to CSV as "1" or an empty field.
        this.isPause = isPause?1:0;
    }

    public String toCsvString(){
        StringBuffer sb = new StringBuffer();
        // Field order is longitude, latitude, location type, a fixed 0, altitude, speed in km/h,
        // user id, formatted time, then the pause flag, ending with CRLF.
        sb.append(lon+"").append(",")
                .append(lat+"").append(",")
                .append(dataSource).append(",")
                .append("0,") //TODO ride state hard code
                .append(height+"").append(",")
                .append(speed+"").append(",")
                .append(MyApplication.userInfo.getUid()+"").append(",")
                .append(getCueDate(time)).append(",")
                .append(isPause == 1?"1":"")
                .append("\r\n");
        return sb.toString();
    }

    /**
     * 时间转换为 cue 上传记录的标准时间格式
     */
    @SuppressLint("SimpleDateFormat")
    private String getCueDate(long time) {
        // Uses the device's default time zone and whole seconds, so the milliseconds of the fix
        // time are dropped.
        SimpleDateFormat sdf =new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Date d1 =new Date(time);
        return sdf.format(d1);
    }

}
