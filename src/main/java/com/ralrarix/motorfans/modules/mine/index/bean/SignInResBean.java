/*
 * Gson-mapped result of a sign-in request, holding the user id, a times count, an earned amount
 * and the last date as text, with a readable toString.
 */
package com.ralrarix.motorfans.modules.mine.index.bean;

import com.google.gson.annotations.SerializedName;

public class SignInResBean {
    /**
     * Fixed code exposed as a public constant, which nothing in this class reads.
     */
    public static final int CODE_HAS_SIGNIN = 300101;
    @SerializedName("uid") private int uid;
    public void setUid(int uid) {
        this.uid = uid;
    }
    public int getUid() {
        return uid;
    }
    /**
     * Numeric fields stay 0 when their keys are missing from the JSON, so a real 0 can't be told
     * apart from an absent value.
     */
    @SerializedName("times") private int times;
    public void setTimes(int times) {
        this.times = times;
    }
    public int getTimes() {
        return times;
    }
    @SerializedName("earn") private int earn;
    public void setEarn(int earn) {
        this.earn = earn;
    }
    public int getEarn() {
        return earn;
    }
    @SerializedName("lastDate") private String lastDate;
    public void setLastDate(String lastDate) {
        this.lastDate = lastDate;
    }
    public String getLastDate() {
        return lastDate;
    }
    @Override
    public String toString(){
        return "SignInResBean{" +
                "uid = '"+uid+'\''+
                ",times = '"+times+'\''+
                ",earn = '"+earn+'\''+
                ",lastDate = '"+lastDate+'\''+
                "}";
    }
}
