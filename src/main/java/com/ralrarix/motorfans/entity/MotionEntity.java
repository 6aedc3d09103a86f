/*
 * Serializable post record shared by feeds and detail screens. Gson names map each field to its
 * JSON key, and @Keep keeps the fields through code shrinking. Besides content, author, counts and
 * images, it holds week or month grouping fields and coordinates for showing a location.
 * getDisplayLocation joins the place prefix of location with formatted coordinates. getGenderTag
 * turns the string gender into the int code that GenderTag asks for. MyMotionEntity.MyMotion
 * extends this class to build records from personal post history.
 */
package com.ralrarix.motorfans.entity;

import android.support.annotation.Keep;
import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;
import com.ralrarix.motorfans.entity.base.ImageEntity;
import com.ralrarix.motorfans.map.GpsUtil;
import com.ralrarix.motorfans.modules.detail.bean.ContentBean;

import java.io.Serializable;
import java.util.List;

@Keep
public class MotionEntity implements GenderTag, Serializable {
    /**
     * The week codes 1 to 3 and the time-type codes 1 to 2 overlap in value, so a bare int cannot
     * tell which set it belongs to.
     */
    public static final int TIME_WEEK_OTHER_WEEK = 3;
    public static final int TIME_WEEK_PRE_WEEK = 2;
    public static final int TIME_WEEK_THIS_WEEK = 1;
    public static final int TYPE_TIME_MONTH = 2;
    public static final int TYPE_TIME_WEEK = 1;

    public static final String TYPE_CAR = "car_detail";
    public static final String TYPE_MOMENT = "moment_detail";
    public static final String TYPE_RIDING = "riding_detail";
    public static final String TYPE_TRAVEL = "travel_detail";
    public static final String TYPE_TOPIC = "topic_detail";
    public static final String TYPE_OPINION = "opinion_detail";

    @SerializedName("link")
    public List<ContentBean> link;//说说的内容

    @SerializedName("category")
    public String category;//车型


    @SerializedName("score")
    public String score;//用来描述车型骑友的综合评分
    @SerializedName("auther")
    public String auther;//作者

    @SerializedName("hot")
    public int hot;//点击数

    public int timeType;//1是周，2是月
    @SerializedName("dateline")
    public int dateline;//时间

    @SerializedName("gender")
    public String gender;//性别

    @SerializedName("autherid")
    public int autherid;//作者id

    @SerializedName("type")
    public String type;//类型

    /**
     * The Java name differs from the JSON key replyCount. Renaming the field keeps it bound, but
     * changing the annotation breaks parsing.
     */
    @SerializedName("replyCount")
    public int replycnt;//回复数

    @SerializedName("praiseCount")
    public int praisecnt;//点赞数

    @SerializedName("praise")
    public int praise;

    @SerializedName("relatedId")
    public int relatedid;

    @SerializedName("content")
    public String content;//主题

    @SerializedName("autherImg")
    public String autherimg;//作者头像

    @SerializedName("id")
    public int id;

    /**
     * The JSON key imgs fills this list of image objects, which getImage returns.
     */
    @SerializedName("imgs")
    public List<ImageEntity> image;

    @SerializedName("followType")
    public int followType;

    /**
     * Defaults to false. With no annotation, its JSON key is the field name.
     */
    public boolean showFollow;

    @SerializedName("replyContentList")

    public List<ReplyContent> replycontents;
    @SerializedName("location")
    public String location;
    /**
     * Starts true and stays so unless the payload or a caller sets it. The initializer runs
     * because the class has a no-argument constructor.
     */
    public boolean canJumpTopic=true;

    public int mid;//圈子id[1:摩友说，2：话题广场]
    public int timeWeek;
    public int timeYear;
    public int timeMonth;
    public List<Auther> authers;
    public List<CommentEntity.DataBean> digestReplies;
    public int nearbyCnt;

    /**
     * A zero in either coordinate counts as no position, and getDisplayLocation then returns an
     * empty string.
     */
    public double latitude;
    public double longitude;
    public String imgOriginal;

    public List<ImageEntity> getImage() {
        return image;
    }

    /**
     * Returns "" for a null item, an empty location, a location without the separator, or a zero
     * latitude or longitude. Otherwise it keeps the text before the first separator and appends
     * the separator, a space and GpsUtil's formatting of the coordinates. For example, location
     * "A·B" with nonzero coordinates gives "A· " followed by the formatted pair.
     */
    public static String getDisplayLocation(MotionEntity item) {
        if (item == null) return "";
        if (TextUtils.isEmpty(item.location)) return "";

        String separator = "·";
        if (item.location.contains(separator) && 0 != item.latitude && 0 != item.longitude) {
            // String.split takes a regex, but · has no special meaning in one, so the split is on
            // the literal character.
            String[] tmp = item.location.split(separator);

            return tmp[0] + separator + " " + GpsUtil.formatLocation(item.latitude, item.longitude);
        }

        return "";
    }

    @Override
    public int getGenderTag() {
        if (TextUtils.equals("1", gender)) {
            return 1;
        }
        if (TextUtils.equals("2", gender)) {
            return 2;
        }

        return 0;


    }


    /**
     * Reply preview attached to a post through replycontents, with author name, realityid and
     * text.
     */
    public static class ReplyContent implements Serializable {
        public String auther;

        public int realityid;

        public String content;
    }

}
