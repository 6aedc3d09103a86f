// Stand-in for the AMap location SDK (a device): a fix; errorCode 0 is a good one.
package com.amap.api.location;

import android.location.Location;

/**
 * Holds a fix's place fields and error code; several getters are fixed values derived from the
 * error code alone.
 */
public class AMapLocation extends Location {
    private int errorCode;
    private String errorInfo = "success";
    private String country;
    private String province;
    private String city;
    private String cityCode;
    private String district;
    private String address;
    private String poiName;

    public AMapLocation(String provider) {
        super(provider);
    }

    AMapLocation(AMapLocation other) {
        super(other);
        errorCode = other.errorCode;
        errorInfo = other.errorInfo;
        country = other.country;
        province = other.province;
        city = other.city;
        cityCode = other.cityCode;
        district = other.district;
        address = other.address;
        poiName = other.poiName;
    }

    static AMapLocation error(int errorCode, String errorInfo) {
        AMapLocation location = new AMapLocation("lbs");
        location.errorCode = errorCode;
        location.errorInfo = errorInfo;
        return location;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getErrorInfo() {
        return errorInfo;
    }

    /** 1: a GPS fix (error locations: 0). */
    public int getLocationType() {
        return errorCode == 0 ? 1 : 0;
    }

    /** 1: good GPS signal (error locations: 0). */
    public int getGpsAccuracyStatus() {
        return errorCode == 0 ? 1 : 0;
    }

    public String getCountry() {
        return country;
    }

    public String getProvince() {
        return province;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getCityCode() {
        return cityCode;
    }

    public String getDistrict() {
        return district;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getPoiName() {
        return poiName;
    }

    public String toStr() {
        return "latitude=" + getLatitude() + "#longitude=" + getLongitude() + "#accuracy=" + getAccuracy()
                + "#speed=" + getSpeed() + "#time=" + getTime() + "#city=" + city + "#address=" + address
                + "#errorCode=" + errorCode + "#errorInfo=" + errorInfo;
    }

    /**
     * The level is ignored here and every level gives toStr()'s text, whereas the SDK's text
     * varies with the level.
     */
    public String toStr(int level) {
        return toStr();
    }
}
