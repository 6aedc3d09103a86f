/*
 * Gson-mapped record of one activity the user has joined, holding its image, id, name, link, type,
 * hot flag, status code and related id. It plugs into the adapter's DataSet as a row item: when
 * the adapter hands it a view holder, setToViewHolder passes the whole object back to that holder
 * to render. getDisplayState turns the string status code into the label shown on the row.
 */
package com.ralrarix.motorfans.modules.mine.activities.bean;

import com.google.gson.annotations.SerializedName;
import com.ralrarix.motorfans.common.base.adapter.data.DataSet;
import com.ralrarix.motorfans.modules.mine.activities.ActivitiesAdapter;

public class JoinedAct implements DataSet.Data<JoinedAct, ActivitiesAdapter.ActViewHolder> {

    /**
     * Status codes are strings because the JSON "status" field is parsed into a String, and
     * getDisplayState compares them against that field with switch.
     */
    public static final String STATE_ON="1";
    public static final String STATE_PRE="2";
    public static final String STATE_FINISH="3";

    @SerializedName("imgUrl")
    private String imgUrl;
    @SerializedName("activityId")
    private int activityId;
    @SerializedName("activityName")
    private String activityName;
    @SerializedName("linkUrl")
    private String linkUrl;
    @SerializedName("type")
    private String type;
    @SerializedName("isHot")
    private boolean isHot;
    @SerializedName("status")
    private String status;
    @SerializedName("relatedId")
    private int relatedId;

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public void setActivityId(int activityId) {
        this.activityId = activityId;
    }

    public int getActivityId() {
        return activityId;
    }

    public void setActivityName(String activityName) {
        this.activityName = activityName;
    }

    public String getActivityName() {
        return activityName;
    }

    public void setLinkUrl(String linkUrl) {
        this.linkUrl = linkUrl;
    }

    public String getLinkUrl() {
        return linkUrl;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getType() {
        return type;
    }

    public void setIsHot(boolean isHot) {
        this.isHot = isHot;
    }

    /**
     * The getter for isHot is named isIsHot, so callers must use that name.
     */
    public boolean isIsHot() {
        return isHot;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getStatus() {
        return status;
    }

    public void setRelatedId(int relatedId) {
        this.relatedId = relatedId;
    }

    public int getRelatedId() {
        return relatedId;
    }

    @Override
    public String toString() {
        return
                "JoinedAct{" +
                        "imgUrl = '" + imgUrl + '\'' +
                        ",activityId = '" + activityId + '\'' +
                        ",activityName = '" + activityName + '\'' +
                        ",linkUrl = '" + linkUrl + '\'' +
                        ",type = '" + type + '\'' +
                        ",isHot = '" + isHot + '\'' +
                        ",status = '" + status + '\'' +
                        ",relatedId = '" + relatedId + '\'' +
                        "}";
    }

    /**
     * Binding is delegated: the row object hands itself to the holder's setData, so all view code
     * lives in the holder.
     */
    @Override
    public void setToViewHolder(ActivitiesAdapter.ActViewHolder viewHolder) {
        viewHolder.setData(this);
    }

    /**
     * Starts from the "已结束" (ended) label, so any status code other than "1" or "2", such as "4",
     * shows as ended. The status must be non-null, since a switch on a null String throws
     * NullPointerException. Example: status "2" gives "即将开始" (about to start).
     */
    public static String getDisplayState(JoinedAct data) {
        String state = "已结束";
        switch (data.status) {
            case JoinedAct.STATE_ON:
                state = "进行中";
                break;
            case JoinedAct.STATE_PRE:
                state = "即将开始";
                break;
            // Gives the same label as the default, so code "3" and unknown codes look alike.
            case JoinedAct.STATE_FINISH:
                state = "已结束";
                break;
        }
        return state;
    }
}
