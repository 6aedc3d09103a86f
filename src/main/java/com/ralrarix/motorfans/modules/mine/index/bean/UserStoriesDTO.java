/*
 * Gson-mapped story group made of a group type string, a long timestamp and a list of cover
 * images. The list element type is the nested StoryCardVOImpl, so parsed entries are already story
 * cards and can be handed to the list adapter without conversion.
 */
package com.ralrarix.motorfans.modules.mine.index.bean;

import com.google.gson.annotations.SerializedName;
import com.ralrarix.motorfans.common.base.adapter.data.DataSet;
import com.ralrarix.motorfans.common.base.adapter.vh.AbsViewHolder;
import com.ralrarix.motorfans.entity.base.ImageEntity;
import com.ralrarix.motorfans.modules.mine.index.vh.StoryCardVO;

import java.util.List;

public class UserStoriesDTO {
    @SerializedName("groupType") private String groupType;
    public void setGroupType(String groupType) {
        this.groupType = groupType;
    }
    public String getGroupType() {
        return groupType;
    }
    @SerializedName("dateline") private long dateline;
    public void setDateline(long dateline) {
        this.dateline = dateline;
    }
    public long getDateline() {
        return dateline;
    }
    @SerializedName("imgList") private List<StoryCardVOImpl> imgList;
    public void setImgList(List<StoryCardVOImpl> imgList) {
        this.imgList = imgList;
    }
    public List<StoryCardVOImpl> getImgList() {
        return imgList;
    }
    @Override
    public String toString(){
        return "UserStoriesDTO{" +
                "groupType = '"+groupType+'\''+
                ",dateline = '"+dateline+'\''+
                ",imgList = '"+imgList+'\''+
                "}";
    }

    /**
     * True only when groupType is exactly "0". A null or any other value gives false, and putting
     * the constant first in equals avoids a NullPointerException on null.
     */
    public boolean canShowEntrance(){
        return "0".equals(groupType);
    }

    /**
     * Adds the story-card contract on top of the inherited image fields, and the cover URL is
     * simply the inherited image URL.
     */
    public static class StoryCardVOImpl extends ImageEntity implements StoryCardVO{

        @Override
        public String getStoryCoverUrl() {
            return getImgUrl();
        }

        @Override
        public void setToViewHolder(AbsViewHolder<DataSet.Data> viewHolder) {
            viewHolder.setData(this);
        }
    }
}
