/*
 * Carries the profile fields of one user as Gson reads them from the bio response, with a getter
 * and setter for each.
 */
package com.ralrarix.motorfans.modules.mine.bio.bean;

import com.google.gson.annotations.SerializedName;

/**
 * Numeric fields absent from the JSON stay 0 and string fields stay null.
 */
public class UserBriefEntity {
	@SerializedName("brief")
	private String brief;

	@SerializedName("followers")
	private int followers;

	@SerializedName("gender")
	private int gender;

	@SerializedName("followees")
	private int followees;

	/**
	 * The JSON key autherid lands in userId; it is the same key name UserBioApi sends as its uid
	 * query.
	 */
	@SerializedName("autherid")
	private int userId;

	@SerializedName("followType")
	private int followType;

	/**
	 * The key auther lands in userName.
	 */
	@SerializedName("auther")
	private String userName;

	@SerializedName("avatar")
	private String avatar;

	/**
	 * Like the other ints, these take any value Gson parses; a JSON number outside int range makes
	 * parsing fail.
	 */
	@SerializedName("medalRedHot")
	private int medalRedHot;

	@SerializedName("medals")
	private int medals;

	public void setBrief(String brief){
		this.brief = brief;
	}

	public String getBrief(){
		return brief;
	}

	public void setFollowers(int followers){
		this.followers = followers;
	}

	public int getFollowers(){
		return followers;
	}

	public void setGender(int gender){
		this.gender = gender;
	}

	public int getGender(){
		return gender;
	}

	public void setFollowees(int followees){
		this.followees = followees;
	}

	public int getFollowees(){
		return followees;
	}

	public void setUserId(int userId){
		this.userId = userId;
	}

	public int getUserId(){
		return userId;
	}

	public void setFollowType(int followType){
		this.followType = followType;
	}

	public int getFollowType(){
		return followType;
	}

	public void setUserName(String userName){
		this.userName = userName;
	}

	public String getUserName(){
		return userName;
	}

	public void setAvatar(String avatar){
		this.avatar = avatar;
	}

	public String getAvatar(){
		return avatar;
	}

	public int getMedalRedHot() {
		return medalRedHot;
	}

	public void setMedalRedHot(int medalRedHot) {
		this.medalRedHot = medalRedHot;
	}

	public int getMedals() {
		return medals;
	}

	public void setMedals(int medals) {
		this.medals = medals;
	}

	@Override
	public String toString() {
		// Lists every field; strings are quoted, and a null one appears as 'null'.
		return "UserBriefEntity{" +
				"brief='" + brief + '\'' +
				", followers=" + followers +
				", gender=" + gender +
				", followees=" + followees +
				", userId=" + userId +
				", followType=" + followType +
				", userName='" + userName + '\'' +
				", avatar='" + avatar + '\'' +
				", medalRedHot=" + medalRedHot +
				", medals=" + medals +
				'}';
	}
}
