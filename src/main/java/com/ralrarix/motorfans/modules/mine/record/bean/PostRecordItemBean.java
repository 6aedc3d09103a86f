/*
 * Represents one of the user's posted records and converts it into the card view object that
 * matches its content. transform checks the video flag, then the image list, and builds a video,
 * image or text wrapper from the record that carries the record-type string; the base class itself
 * reports a null type. getTitle and getInfo build display text from subject, content and counters,
 * with a bracketed type label as fallback, and getDayStartMilliSecondTs lazily caches the start of
 * the posting day.
 */
package com.ralrarix.motorfans.modules.mine.record.bean;

import android.text.TextUtils;

import com.zenderen.android.util.TimeUtil;
import com.ralrarix.motorfans.common.base.adapter.data.DataSet;
import com.ralrarix.motorfans.common.base.adapter.vh.AbsViewHolder;
import com.ralrarix.motorfans.entity.base.AuthorEntity;
import com.ralrarix.motorfans.entity.base.ImageEntity;
import com.ralrarix.motorfans.entity.base.ItemEntityDTO;
import com.ralrarix.motorfans.util.Check;
import com.ralrarix.motorfans.util.Transformation;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.ArrayList;
import java.util.List;

/**
 * Desc : 我发布的
 */

public class PostRecordItemBean extends ItemEntityDTO implements DataSet.Data<DataSet.Data, AbsViewHolder<DataSet.Data>> {
    /**
     * 1 动态
     * 2 文章
     * 3 提问
     * 4 观点
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface RecordType {
        /**
         * These string codes are compared against getVoType(), which returns non-null only in the
         * wrappers built by transform.
         */
        String TYPE_MOTION = "1";
        String TYPE_STORY = "2";
        String TYPE_QUESTION = "3";
        String TYPE_OPINION = "4";
    }

    /**
     * Cache for getDayStartMilliSecondTs; null means not computed yet.
     */
    private Long dayStartMilliSecondTs;

    public CharSequence getTitle() {
        CharSequence title;
        // Opinion-detail records always use the content as title, even when a subject exists;
        // other records prefer the subject and fall back to the content.
        if ("opinion_detail".equals(type)) {
            title = getContent();
        } else {
            title = TextUtils.isEmpty(getSubject()) ? getContent() : getSubject();
        }

        // Example: subject and content both empty with type code "3" gives 「提问」; with a null or
        // unknown type the result is the empty brackets 「」.
        if (TextUtils.isEmpty(title)) {
            title = "";
            if ("1".equals(getVoType())) {
                title = "动态";
            } else if ("2".equals(getVoType())) {
                title = "文章";
            } else if ("3".equals(getVoType())) {
                title = "提问";
            } else if ("4".equals(getVoType())) {
                title = "观点";
            }
            title = "「" + title + "」";
        }
        return title;
    }

    public CharSequence getInfo() {
        // Question records show views and answers only, without the praise count; others show
        // views, praises and replies, with the reply suffix supplied by getReplyDisplayStr.
        if (RecordType.TYPE_QUESTION.equals(getVoType())) {
            return Transformation.getViewCount(getViewcnt()) + " 浏览 · " + Transformation.getViewCount(getReplycnt()) + "回答";
        } else {
            return Transformation.getViewCount(getViewcnt()) + " 浏览 · " + Transformation.getViewCount(getPraisecnt()) + " 赞 · " + Transformation.getViewCount(getReplycnt()) + getReplyDisplayStr();
        }
    }

    /**
     * Null here, so a plain record takes the generic branches of getTitle and getInfo; the wrapper
     * subclasses override it.
     */
    public String getVoType() {
        return null;
    }

    @Override
    public void setToViewHolder(AbsViewHolder<DataSet.Data> viewHolder) {
        viewHolder.setData(this);
    }

    protected String getReplyDisplayStr() {
        return " 回复";
    }

    /**
     * The video flag takes priority: a record with flag 1 becomes a video card even if it also has
     * images. A null input is returned as null; otherwise the result is a new wrapper built from
     * the argument, not the argument itself.
     */
    public static PostRecordItemBean transform(PostRecordItemBean it, String voType) {
        if (it != null) {
            if (1 == it.videoFlag) {
                it = new VideoVOImpl(it, voType);
            } else if (!Check.isListNullOrEmpty(it.getImg())) {
                it = new ImageVOImpl(it, voType);
            } else {
                it = new TextVOImpl(it, voType);
            }
        }

        return it;
    }

    /**
     * Never returns null: a null list yields an empty list, and null elements are dropped, so the
     * result can be shorter than the input while keeping its order.
     */
    public static List<PostRecordItemBean> transform(List<PostRecordItemBean> list, String voType) {
        List<PostRecordItemBean> result = new ArrayList<>();

        if (list != null) {
            for (PostRecordItemBean it : list) {
                if (it != null) {
                    result.add(transform(it, voType));
                }
            }
        }

        return result;
    }

    public Long getDayStartMilliSecondTs() {
        if (dayStartMilliSecondTs == null) {
            // dateline is multiplied by 1000, so it is taken as seconds and passed on as
            // milliseconds; the long arithmetic avoids int overflow. The value is computed once,
            // so later setDateline calls do not change what this returns.
            dayStartMilliSecondTs = TimeUtil.getDayBeginning(getDateline() * 1000);
        }
        return dayStartMilliSecondTs;
    }

    public boolean needDivider() {
        return true;
    }

    @Override
    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public long getDateline() {
        return dateline;
    }

    public void setDateline(long dateline) {
        this.dateline = dateline;
    }

    public int getDigest() {
        return digest;
    }

    public void setDigest(int digest) {
        this.digest = digest;
    }

    public int getFavcnt() {
        return favcnt;
    }

    public void setFavcnt(int favcnt) {
        this.favcnt = favcnt;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getJumpType() {
        return jumpType;
    }

    public void setJumpType(String jumpType) {
        this.jumpType = jumpType;
    }

    public String getLatitude() {
        return latitude;
    }

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    public String getLocation() {
        return location;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    public String getLongitude() {
        return longitude;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }

    public int getPraise() {
        return praise;
    }

    public void setPraise(int praise) {
        this.praise = praise;
    }

    public int getPraisecnt() {
        return praisecnt;
    }

    public void setPraisecnt(int praisecnt) {
        this.praisecnt = praisecnt;
    }

    public String getRelatedid() {
        return relatedid;
    }

    public void setRelatedid(String relatedid) {
        this.relatedid = relatedid;
    }

    public int getReplycnt() {
        return replycnt;
    }

    public void setReplycnt(int replycnt) {
        this.replycnt = replycnt;
    }

    @Override
    public String getSubject() {
        return subject;
    }

    public void setSubject(String subject) {
        this.subject = subject;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public int getVideoFlag() {
        return videoFlag;
    }

    public void setVideoFlag(int videoFlag) {
        this.videoFlag = videoFlag;
    }

    public int getViewcnt() {
        return viewcnt;
    }

    public void setViewcnt(int viewcnt) {
        this.viewcnt = viewcnt;
    }

    public List<ImageEntity> getImg() {
        return img;
    }

    public void setImg(List<ImageEntity> img) {
        this.img = img;
    }

    public AuthorEntity getUserInfo() {
        return userInfo;
    }

    public void setUserInfo(AuthorEntity userInfo) {
        this.userInfo = userInfo;
    }

    public PostRecordItemBean() {

    }

    public PostRecordItemBean(PostRecordItemBean copyFrom) {
        // The day-start cache is not passed on; each wrapper computes its own on first use.
        super(copyFrom);

    }
}
