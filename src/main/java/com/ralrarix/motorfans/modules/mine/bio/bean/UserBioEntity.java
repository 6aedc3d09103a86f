/*
 * Top-level bio payload pairing the counts under JSON key cnts with the user record under key
 * user.
 */
package com.ralrarix.motorfans.modules.mine.bio.bean;

import com.google.gson.annotations.SerializedName;

public class UserBioEntity{

	/**
	 * Either object stays null when its key is absent, so callers must check getCnt and getUser
	 * before use; toString prints such a field as null.
	 */
	@SerializedName("cnts")
	private CntEntity cnt;

	@SerializedName("user")
	private UserBriefEntity user;

	public void setCnt(CntEntity cnt){
		this.cnt = cnt;
	}

	public CntEntity getCnt(){
		return cnt;
	}

	public void setUser(UserBriefEntity user){
		this.user = user;
	}

	public UserBriefEntity getUser(){
		return user;
	}

	@Override
 	public String toString(){
		return 
			"Response{" + 
			"cnts = '" + cnt + '\'' + 
			",user = '" + user + '\'' + 
			"}";
		}
}
