/*
 * Holds one trace record parsed from JSON by Gson, with each field filled from the JSON key named
 * in its SerializedName annotation and exposed through plain getters and setters. As a
 * DataSet.Data it also binds itself to a view: it is paired with a
 * TraceRecordAdapter.NetTraceViewHolder and passes itself to that holder's setData. Which fields
 * are shown, and how, is decided in the holder, not here.
 */
package com.ralrarix.motorfans.modules.ride.record.bean;

import com.google.gson.annotations.SerializedName;
import com.ralrarix.motorfans.common.base.adapter.data.DataSet;
import com.ralrarix.motorfans.modules.ride.record.TraceRecordAdapter;

/**
 * The two type parameters tie this record to its own type and to the holder type it binds to, so
 * it can only be paired with a NetTraceViewHolder.
 */
public class NetTraceRecord implements DataSet.Data<NetTraceRecord, TraceRecordAdapter.NetTraceViewHolder> {
	/**
	 * Gson matches on the annotation string, not on the field name. A field can be renamed freely,
	 * but if the annotation no longer matches the incoming key, that value is not read and the
	 * field keeps its default of 0, 0.0 or null.
	 */
	@SerializedName("traceId")
	private int traceId;
	@SerializedName("userImg")
	private String userImg;
	/**
	 * sumTime, sumDistance and height are kept as the strings received. This class does no number
	 * parsing or formatting on them.
	 */
	@SerializedName("sumTime")
	private String sumTime;
	@SerializedName("accelSpeedTime")
	private int accelSpeedTime;
	@SerializedName("maxAngle")
	private int maxAngle;
	@SerializedName("brakeNums")
	private int brakeNums;
	/**
	 * The annotation key is spelled nikename and must stay spelled exactly like the incoming JSON
	 * key to keep matching.
	 */
	@SerializedName("nikename")
	private String nikename;
	@SerializedName("maxSpeed")
	private double maxSpeed;
	@SerializedName("platformId")
	private String platformId;
	@SerializedName("userId")
	private int userId;
	@SerializedName("displayType")
	private String displayType;
	/**
	 * Both URL strings are stored as received, with no check for null, empty or malformed values.
	 */
	@SerializedName("url1")
	private String url1;
	@SerializedName("avrSpeed")
	private double avrSpeed;
	/**
	 * createTime, beginTime and endTime are copied unchanged from the JSON. No unit conversion or
	 * ordering check is made between them.
	 */
	@SerializedName("createTime")
	private long createTime;
	@SerializedName("url2")
	private String url2;
	@SerializedName("beginTime")
	private long beginTime;
	@SerializedName("endTime")
	private long endTime;
	@SerializedName("sumDistance")
	private String sumDistance;
	@SerializedName("height")
	private String height;

	public void setTraceId(int traceId) {
		this.traceId = traceId;
	}

	public int getTraceId() {
		return traceId;
	}

	public void setUserImg(String userImg) {
		this.userImg = userImg;
	}

	public String getUserImg() {
		return userImg;
	}

	public void setSumTime(String sumTime) {
		this.sumTime = sumTime;
	}

	public String getSumTime() {
		return sumTime;
	}

	public void setAccelSpeedTime(int accelSpeedTime) {
		this.accelSpeedTime = accelSpeedTime;
	}

	public int getAccelSpeedTime() {
		return accelSpeedTime;
	}

	public void setMaxAngle(int maxAngle) {
		this.maxAngle = maxAngle;
	}

	public int getMaxAngle() {
		return maxAngle;
	}

	public void setBrakeNums(int brakeNums) {
		this.brakeNums = brakeNums;
	}

	public int getBrakeNums() {
		return brakeNums;
	}

	public void setNikename(String nikename) {
		this.nikename = nikename;
	}

	public String getNikename() {
		return nikename;
	}

	public void setMaxSpeed(double maxSpeed) {
		this.maxSpeed = maxSpeed;
	}

	public double getMaxSpeed() {
		return maxSpeed;
	}

	public void setPlatformId(String platformId) {
		this.platformId = platformId;
	}

	public String getPlatformId() {
		return platformId;
	}

	public void setUserId(int userId) {
		this.userId = userId;
	}

	public int getUserId() {
		return userId;
	}

	public void setDisplayType(String displayType) {
		this.displayType = displayType;
	}

	public String getDisplayType() {
		return displayType;
	}

	public void setUrl1(String url1) {
		this.url1 = url1;
	}

	public String getUrl1() {
		return url1;
	}

	public void setAvrSpeed(double avrSpeed) {
		this.avrSpeed = avrSpeed;
	}

	public double getAvrSpeed() {
		return avrSpeed;
	}

	public void setCreateTime(long createTime) {
		this.createTime = createTime;
	}

	public long getCreateTime() {
		return createTime;
	}

	public void setUrl2(String url2) {
		this.url2 = url2;
	}

	public String getUrl2() {
		return url2;
	}

	public void setBeginTime(long beginTime) {
		this.beginTime = beginTime;
	}

	public long getBeginTime() {
		return beginTime;
	}

	public void setEndTime(long endTime) {
		this.endTime = endTime;
	}

	public long getEndTime() {
		return endTime;
	}

	public void setSumDistance(String sumDistance) {
		this.sumDistance = sumDistance;
	}

	public String getSumDistance() {
		return sumDistance;
	}

	public void setHeight(String height) {
		this.height = height;
	}

	public String getHeight() {
		return height;
	}

	@Override
	public String toString() {
		// Builds a debug string that quotes every field; null strings print as null. The result is
		// not JSON and is not meant to be parsed back.
		return 
			"NetTraceRecord{" + 
			"traceId = '" + traceId + '\'' + 
			",userImg = '" + userImg + '\'' + 
			",sumTime = '" + sumTime + '\'' + 
			",accelSpeedTime = '" + accelSpeedTime + '\'' + 
			",maxAngle = '" + maxAngle + '\'' + 
			",brakeNums = '" + brakeNums + '\'' + 
			",nikename = '" + nikename + '\'' + 
			",maxSpeed = '" + maxSpeed + '\'' + 
			",platformId = '" + platformId + '\'' + 
			",userId = '" + userId + '\'' + 
			",displayType = '" + displayType + '\'' + 
			",url1 = '" + url1 + '\'' + 
			",avrSpeed = '" + avrSpeed + '\'' + 
			",createTime = '" + createTime + '\'' + 
			",url2 = '" + url2 + '\'' + 
			",beginTime = '" + beginTime + '\'' + 
			",endTime = '" + endTime + '\'' + 
			",sumDistance = '" + sumDistance + '\'' + 
			",height = '" + height + '\'' + 
			"}";
		}

	@Override
	public void setToViewHolder(TraceRecordAdapter.NetTraceViewHolder viewHolder) {
		// Binding is fully delegated: the holder receives this whole object rather than selected
		// values.
		viewHolder.setData(this);
	}
}
