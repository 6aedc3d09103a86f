/*
 * Holds one travel-note summary as Gson fills it from JSON, with each field tied to its JSON key
 * by @SerializedName, and supplies it to list rows. As a DataSet.Data item it passes itself to its
 * view holder in setToViewHolder. Most members are plain getters and setters, but a few values are
 * derived: the creation time converted from seconds to milliseconds, the start of that creation
 * day cached on first use, a gender tag limited to 0, 1 or 2, and the digest flag parsed to an
 * int. ImageItem and TravelsCover each carry an image URL and an original-image URL.
 */
package com.ralrarix.motorfans.modules.itinerary.bean;

import com.zenderen.android.util.TimeUtil;
import com.google.gson.annotations.SerializedName;
import com.ralrarix.motorfans.common.base.adapter.data.DataSet;
import com.ralrarix.motorfans.common.base.adapter.vh.AbsViewHolder;
import com.ralrarix.motorfans.entity.GenderTag;

import java.util.List;

/**
 * 游记简单信息实体
 */
public class ItinerarySimpleEntity implements DataSet.Data<ItinerarySimpleEntity, AbsViewHolder<ItinerarySimpleEntity>>, GenderTag {

    public static final int TYPE_SINGLE_PIC = 1;
    public static final int TYPE_MULTI_PIC = 2;

    /*
     * 创建日期当天00:00的时间戳,懒加载计算,-1表示尚未计算
     */
    private transient long createDayBeginMillis = -1;

    /*
     * 返回创建日期当天00:00的时间戳
     */
    public long getCreateDayBeginMillis(){
        // The -1 sentinel marks the cache as empty. The field is transient, so Gson neither reads
        // nor writes it, and each parsed object computes the value on its first call. Later calls
        // return the stored value without recomputing, even if setCreateDate runs afterwards.
        if(createDayBeginMillis == -1){
            // The input is getCreateDate, which has already scaled the stored seconds to
            // milliseconds, so TimeUtil.getDay receives a millisecond timestamp.
            createDayBeginMillis = TimeUtil.getDay(getCreateDate());
        }
        return createDayBeginMillis;
    }

    @Override
    public void setToViewHolder(AbsViewHolder<ItinerarySimpleEntity> viewHolder){
        // Binding passes this whole entity to the holder through setData rather than passing
        // individual fields.
        viewHolder.setData(this);
    }


    /**
     * 图片对象
     */
    @SerializedName("image")
    private List<ImageItem> images;
    /**
     * The accessor is named after the JSON key "image" while the field is images. The list stays
     * null when the key is absent from the JSON.
     */
    public void setImage(List<ImageItem> image){
        this.images = image;
    }
    public List<ImageItem> getImage(){
        return images;
    }


    /**
     * 性别
     */
    @SerializedName("gender")
    private int gender;
    public void setGender(int gender){
        this.gender = gender;
    }
    public int getGender() {
        return gender;
    }
    @Override
    public int getGenderTag() {
        int ret;

        // Only 1 and 2 pass through unchanged. Every other value maps to 0, including the default
        // 0 when the JSON has no gender, so a stored gender of 3 yields tag 0.
        switch (getGender()) {
            case 1:
                ret = 1;
                break;
            case 2:
                ret = 2;
                break;
            default:
                ret = 0;
                break;
        }
        return ret;
    }

    /**
     * 游记标题
     */
    @SerializedName("travelsTitle")
    private String travelsTitle;
    public void setTravelsTitle(String travelsTitle){
        this.travelsTitle = travelsTitle;
    }
    public String getTravelsTitle(){
        return travelsTitle;
    }


    /**
     * 关注状态
     */
    @SerializedName("followType")
    private int followType;
    public void setFollowType(int followType){
        this.followType = followType;
    }
    public int getFollowType(){
        return followType;
    }


    /**
     * 浏览量
     */
    @SerializedName("viewCounts")
    private int viewCounts;
    public void setViewCounts(int viewCounts){
        this.viewCounts = viewCounts;
    }
    public int getViewCounts(){
        return viewCounts;
    }


    /**
     * 用户头像链接
     */
    @SerializedName("autherimg")
    private String autherImg;
    /**
     * The accessor names follow the JSON key spelling autherimg, while the field itself is
     * autherImg.
     */
    public void setAutherimg(String autherimg){
        this.autherImg = autherimg;
    }
    public String getAutherimg(){
        return autherImg;
    }


    /**
     * 旅途内容
     */
    @SerializedName("content")
    private String content;
    public void setContent(String content){
        this.content = content;
    }
    public String getContent(){
        return content;
    }


    /**
     * 旅途数
     */
    @SerializedName("routeNum")
    private int routeNum;
    public void setRouteNum(int routeNum){
        this.routeNum = routeNum;
    }
    public int getRouteNum(){
        return routeNum;
    }


    /**
     * 游记封面图
     */
    @SerializedName("cover")
    private String cover;
    public void setCover(String cover){
        this.cover = cover;
    }

    @Deprecated
    public String getCover(){
        return cover;
    }

    /**
     * 游记封面图对象
     */
    @SerializedName("travelsCover")
    private TravelsCover travelsCover;
    public void setTravelsCover(TravelsCover travelsCover){
        this.travelsCover = travelsCover;
    }
    @Deprecated
    public TravelsCover getTravelsCover(){
        return travelsCover;
    }


    /**
     * 旅途头图
     */
    @SerializedName("routes")
    private List<Object> routes;
    public void setRoutes(List<Object> routes){
        this.routes = routes;
    }
    @Deprecated
    public List<Object> getRoutes(){
        return routes;
    }


    /**
     * 旅途Id
     */
    @SerializedName("routeId")
    private int routeId;
    public void setRouteId(int routeId){
        this.routeId = routeId;
    }
    public int getRouteId(){
        return routeId;
    }


    /**
     * 回复数
     */
    @SerializedName("replyCounts")
    private int replyCounts;
    public void setReplyCounts(int replyCounts){
        this.replyCounts = replyCounts;
    }
    public int getReplyCounts(){
        return replyCounts;
    }


    /**
     * 作者Id
     */
    @SerializedName("autherid")
    private int autherId;
    public void setAutherid(int autherid){
        this.autherId = autherid;
    }
    public int getAutherid(){
        return autherId;
    }


    /**
     * 游记Id
     */
    @SerializedName("travelsId")
    private int travelsId;
    public void setTravelsId(int travelsId){
        this.travelsId = travelsId;
    }
    public int getTravelsId(){
        return travelsId;
    }


    /**
     * 作者昵称
     */
    @SerializedName("auther")
    private String auther;
    public void setAuther(String auther){
        this.auther = auther;
    }
    public String getAuther(){
        return auther;
    }


    /**
     * 精华标识
     */
    @SerializedName("digest")
    private String digest;
    public void setDigest(String digest) {
        this.digest = digest;
    }

    public String getDigest(){
        return digest;
    }
    /**
     * Unlike getDigest, this returns a number: digest "1" yields 1, while "abc" or "2.5" yields 0.
     */
    public int getDigest2(){
        // Returns the integer parsed from digest, or 0 if digest is null or could not be parsed.
        try {
            return Integer.parseInt(digest);
        }
        catch (NumberFormatException e) {
            return 0;
        }
    }

    /**
     * 赞数量
     */
    @SerializedName("praiseCounts")
    private int praiseCounts;
    public void setPraiseCounts(int praiseCounts){
        this.praiseCounts = praiseCounts;
    }
    public int getPraiseCounts(){
        return praiseCounts;
    }


    /**
     * 收藏状态
     */
    @SerializedName("fav")
    private int fav;
    public void setFav(int fav){
        this.fav = fav;
    }
    public int getFav(){
        return fav;
    }


    /**
     * 创建游记日期(秒)
     */
    @SerializedName("createDate")
    private long createDate;
    public void setCreateDate(long createDate){
        this.createDate = createDate;
    }
    /**
     * The value is stored in seconds and scaled by 1000 here, so a stored 1500 becomes 1,500,000
     * milliseconds. setCreateDate therefore expects seconds, and callers of this getter must not
     * multiply again.
     */
    public long getCreateDate(){
        return createDate * 1000;
    }

    /**
     * Gson builds one of these for each element of the image array. Either URL may be null when
     * its key is missing.
     */
    public static class ImageItem{

        /**
         * 图片地址链接
         */
        @SerializedName("imgUrl")
        private String imgUrl;
        public void setImgUrl(String imgUrl){
            this.imgUrl = imgUrl;
        }
        public String getImgUrl(){
            return imgUrl;
        }

        /**
         * 原始图片地址链接
         */
        @SerializedName("imgOrgUrl")
        private String imgOrgUrl;
        public void setImgOrgUrl(String imgOrgUrl){
            this.imgOrgUrl = imgOrgUrl;
        }
        public String getImgOrgUrl(){
            return imgOrgUrl;
        }

        @Override
        public String toString(){
            return
                    "ImageItem{" +
                            "imgUrl = '" + imgUrl + '\'' +
                            ",imgOrgUrl = '" + imgOrgUrl + '\'' +
                            "}";
        }
    }
    /**
     * Has the same two URL fields as ImageItem, but is parsed from the single travelsCover object
     * rather than from a list.
     */
    public static class TravelsCover{

        /**
         * 图片地址链接
         */
        @SerializedName("imgUrl")
        private String imgUrl;
        public void setImgUrl(String imgUrl){
            this.imgUrl = imgUrl;
        }
        public String getImgUrl(){
            return imgUrl;
        }

        /**
         * 原始图片地址链接
         */
        @SerializedName("imgOrgUrl")
        private String imgOrgUrl;
        public void setImgOrgUrl(String imgOrgUrl){
            this.imgOrgUrl = imgOrgUrl;
        }
        public String getImgOrgUrl(){

            return imgOrgUrl;
        }

        @Override
        public String toString(){
            return
                    "TravelsCover{" +
                            "imgUrl = '" + imgUrl + '\'' +
                            ",imgOrgUrl = '" + imgOrgUrl + '\'' +
                            "}";
        }
    }

    @Override
    public String toString(){
        // Uses the JSON key names and prints createDate as stored, in seconds, not the millisecond
        // value from getCreateDate. Nested images and travelsCover print through their own
        // toString.
        return
                "Response{" +
                        "image = '" + images + '\'' +
                        ",gender = '" + gender + '\'' +
                        ",travelsTitle = '" + travelsTitle + '\'' +
                        ",followType = '" + followType + '\'' +
                        ",viewCounts = '" + viewCounts + '\'' +
                        ",autherimg = '" + autherImg + '\'' +
                        ",content = '" + content + '\'' +
                        ",routeNum = '" + routeNum + '\'' +
                        ",cover = '" + cover + '\'' +
                        ",travelsCover = '" + travelsCover + '\'' +
                        ",routes = '" + routes + '\'' +
                        ",routeId = '" + routeId + '\'' +
                        ",replyCounts = '" + replyCounts + '\'' +
                        ",autherid = '" + autherId + '\'' +
                        ",travelsId = '" + travelsId + '\'' +
                        ",auther = '" + auther + '\'' +
                        ",digest = '" + digest + '\'' +
                        ",praiseCounts = '" + praiseCounts + '\'' +
                        ",fav = '" + fav + '\'' +
                        ",createDate = '" + createDate + '\'' +
                        "}";
    }
}
