/*
 * One row of a ride ranking. The server fields are filled by Gson through @SerializedName. rank
 * and userSticky are transient client values set after parsing, and rank starts at -1, meaning no
 * position. getSubViewType combines these two values into one of five view types, so top-three
 * rows, ordinary rows and the pinned current-user row can be drawn differently. Static helpers
 * build the distance, location and rank text, and clone lets a row be copied into the pinned user
 * row without changing the list entry.
 */
package com.ralrarix.motorfans.modules.ride.rank.bean;

import android.support.annotation.IntRange;
import android.support.annotation.NonNull;

import com.google.gson.annotations.SerializedName;
import com.ralrarix.motorfans.common.base.adapter.data.DataSet;
import com.ralrarix.motorfans.common.base.adapter.vh.AbsViewHolder;
import com.ralrarix.motorfans.entity.GenderTag;

/**
 * 排行数据
 */

public class RankData implements DataSet.Data<RankData, AbsViewHolder<RankData>>,GenderTag,Cloneable{

    /**
     * View types returned by getSubViewType; NEGATIVE marks a row with no rank, and the USER
     * variants mark the pinned current-user row.
     */
    public static final int VIEW_TYPE_NEGATIVE=-1, VIEW_TYPE_NORMAL=0, VIEW_TYPE_OUTSTAND=1,
    VIEW_TYPE_USER_NORMAL=2, VIEW_TYPE_USER_OUTSTAND=3;

    @SerializedName("uid")
    private int uid;

    @SerializedName("province")
    private String province;

    @SerializedName("distance")
    private String distance;

    @SerializedName("city")
    private String city;

    @SerializedName("avatar")
    private String avatar;

    @SerializedName("username")
    private String username;

    @SerializedName("gender")
    private int gender;


    /**
     * Being transient keeps rank out of Gson parsing; it is zero-based, set from the list index,
     * and -1 means unranked.
     */
    @IntRange(from = -1)
    private transient int rank = -1;

    //是否Title需要悬停
    private transient boolean userSticky = false;


    /**
     * Worked cases: rank -1 gives NEGATIVE whatever userSticky is; rank 0 to 2 gives OUTSTAND, or
     * USER_OUTSTAND when sticky; rank 7 with sticky gives USER_NORMAL, without it NORMAL.
     */
    public int getSubViewType(){

        if(rank==-1){
            return VIEW_TYPE_NEGATIVE;
        }

        if(rank<3){

            if(userSticky){
                return VIEW_TYPE_USER_OUTSTAND;
            }

            return VIEW_TYPE_OUTSTAND;
        }

        if(userSticky){
            return VIEW_TYPE_USER_NORMAL;
        }

        return VIEW_TYPE_NORMAL;
    }

    @Override
    public void setToViewHolder(AbsViewHolder<RankData> absViewHolder) {
        // The row binds itself by handing this object to the holder, so the holder reads all
        // display values from it.
        absViewHolder.setData(this);
    }

    public void setUid(int uid){
        this.uid=uid;
    }

    public int getUid(){
        return uid;
    }


    public void setProvince(String province){
        this.province=province;
    }

    public String getProvince(){
        return province;
    }

    public void setDistance(String distance){
        this.distance=distance;
    }

    public String getDistance(){
        return distance;
    }

    public void setCity(String city){
        this.city=city;
    }

    public String getCity(){
        return city;
    }

    public void setAvatar(String avatar){
        this.avatar=avatar;
    }

    public String getAvatar(){
        return avatar;
    }

    public void setUsername(String username){
        this.username=username;
    }

    public String getUsername(){
        return username;
    }

    public int getGender() {
        return gender;
    }

    public void setGender(int gender) {
        this.gender = gender;
    }

    public int getRank() {
        return rank;
    }

    public void setRank(int rank) {
        this.rank = rank;
    }

    public boolean isUserSticky() {
        return userSticky;
    }

    public void setUserSticky(boolean userSticky) {
        this.userSticky = userSticky;
    }

    @Override
    public String toString(){
        // Gender, rank and userSticky are left out of this text.
        return
                "Response{" +
                        "uid = '" + uid + '\'' +
                        ",province = '" + province + '\'' +
                        ",distance = '" + distance + '\'' +
                        ",city = '" + city + '\'' +
                        ",avatar = '" + avatar + '\'' +
                        ",username = '" + username + '\'' +
                        "}";
    }

    @Override
    public RankData clone() {
        RankData cloned;
        try {
            // super.clone already copies every field shallowly; the assignments after it copy the
            // same values again, and sharing the String references is harmless because Strings are
            // immutable.
            cloned=(RankData)super.clone();

            cloned.avatar = avatar;
            cloned.province = this.province;
            cloned.city = this.city;
            cloned.distance = this.distance;
            cloned.uid = this.uid;
            cloned.username = this.username;
            cloned.gender = this.gender;
            cloned.rank = this.rank;
            cloned.userSticky = this.userSticky;
        } catch (CloneNotSupportedException e) {
            e.printStackTrace();
            // This path builds a fresh object and copies every field except userSticky, which
            // keeps its default of false.
            cloned = new RankData();
            cloned.avatar=this.avatar;
            cloned.province=this.province;
            cloned.city=this.city;
            cloned.distance=this.distance;
            cloned.uid=this.uid;
            cloned.username=this.username;
            cloned.gender=this.gender;
            cloned.rank = this.rank;
        }

        return cloned;
    }

    public static String getDisplayScore(@NonNull RankData rankData){

        // The distance string is used unchanged with a unit appended, e.g. "12.5" becomes
        // "12.5km".
        return rankData.getDistance()+"km";
    }

    public static String getDisplayLocation(@NonNull RankData rankData){

        // Province and city are joined with no separator between them.
        return rankData.getProvince()+rankData.getCity();
    }

    public static String getDisplayRank(@NonNull RankData rankData){
        // rank is zero-based, so the shown number is rank+1. Ranks 0–2 show "NO.1" to "NO.3".
        // Ranks 3–8 show " 4" to " 9" with a leading space so single digits line up. Rank 9 and
        // above show "10", "11" and so on.
        return rankData.rank<3 ? "NO."+String.valueOf(rankData.getRank()+1) :
                (rankData.rank<9 ?" "+String.valueOf(rankData.getRank()+1) : String.valueOf(rankData.getRank()+1));
    }

    @Override
    public int getGenderTag() {
        // Gender 1 or 2 passes through unchanged; any other value, including an unset 0, yields
        // tag 0.
        int tag=0;

        switch (gender){
            case 1:
                tag=1;
                break;

            case 2:
                tag=2;
                break;
        }

        return tag;
    }
}
