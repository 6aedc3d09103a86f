/*
 * Turns one reply from an answer's reply list into a feed-card view model, so the same object can
 * be bound as an ad, content, picture or video card through the interfaces it implements. Every
 * image getter reads only the first image and returns an empty string when the list is null or
 * empty. Author getters fall back to empty strings when user is null. The duration text is parsed
 * on first use and cached in orgDuration.
 */
package com.ralrarix.motorfans.modules.qa.detail.bean;

import android.text.TextUtils;

import com.zenderen.android.util.CommonUtil;
import com.google.gson.annotations.SerializedName;
import com.ralrarix.motorfans.common.base.adapter.data.DataSet;
import com.ralrarix.motorfans.common.base.adapter.vh.AbsViewHolder;
import com.ralrarix.motorfans.entity.base.AuthorEntity;
import com.ralrarix.motorfans.entity.base.ImageEntity;
import com.ralrarix.motorfans.modules.global.vh.feedflow.ad.AdvertisingVO;
import com.ralrarix.motorfans.modules.global.vh.feedflow.content.ContentVO;
import com.ralrarix.motorfans.modules.global.vh.feedflow.pic.GridPicCardVO;
import com.ralrarix.motorfans.modules.global.vh.feedflow.pic.MainPicCardVO;
import com.ralrarix.motorfans.modules.global.vh.feedflow.pic.SubPicCardVO;
import com.ralrarix.motorfans.modules.global.vh.feedflow.video.VideoVo;
import com.ralrarix.motorfans.util.Check;
import com.ralrarix.motorfans.util.Transformation;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.List;

/**
 * [ 答案 - 回复列表 ] Item VO
 */
public class ReplyListItemVO
        extends ReplyBase

        implements AdvertisingVO,
        ContentVO,
        GridPicCardVO,
        MainPicCardVO,
        SubPicCardVO,
        VideoVo {

    @SerializedName("dateline")
    private long dateline;

    /**
     * Cache for getOrgDuration: null until the first call, then the parsed duration or 0.
     */
    private Integer orgDuration;

    /**
     * 不显示分割线
     */
    @Override
    public boolean isUnderLineShow() {
        return false;
    }

    @Override
    public String getType() {
        return "opinion_detail";
    }

    @Override
    public List<ImageEntity> getImg() {
        return images;
    }

    @Override
    public void setToViewHolder(AbsViewHolder<DataSet.Data> viewHolder) {
        viewHolder.setData(this);
    }


    /**
     * 要展示的图片的URL
     */
    @Override
    public String getCoverUrl() {
        // An empty string, not null, stands for no cover.
        return Check.isListNullOrEmpty(images) ? "" : images.get(0).imgUrl;
    }

    @Override
    public String getCover600Url() {
        // Inserts _600 before the query of the first image's original URL: a.jpg?w=1 becomes
        // a_600.jpg?w=1, and a URL without .jpg? is returned unchanged.
        return Check.isListNullOrEmpty(images) ? "" : images.get(0).imgOrgUrl.replace(".jpg?","_600.jpg?");
    }

    @Override
    public String getSearchKey() {
        return null;
    }

    @Override
    public String getAdType() {
        return null;
    }

    @Override
    public long getDateline() {
        return dateline;
    }

    /**
     * 标题
     */
    @Override
    public CharSequence getTitle() {
        return getSubject();
    }

    /**
     * 底部小字
     *
     * @return 作者 | 浏览数
     */
    @Override
    public CharSequence getHintInfo() {
        // For author name A the text is A, four spaces, a bar, four spaces, then the count
        // formatted by Transformation.getViewCount followed by 浏览; without a user the name part is
        // empty.
        return (user == null ? "" : user.auther) + "    |    " + Transformation.getViewCount(viewcnt) + "浏览";
    }

    @Override
    public boolean hasGenderAvatar() {
        return user != null;
    }

    @Override
    public String getGender() {
        return user == null ? "" : String.valueOf(user.gender);
    }

    @Override
    public String getAvatarUrl() {
        return user == null ? "" : user.autherimg;
    }

    @Override
    public String getAdvertisingUrl() {
        return Check.isListNullOrEmpty(images) ? "" : images.get(0).imgOrgUrl;
    }


    @Override
    public CharSequence getSubject() {
        // Always empty, so getTitle also returns an empty string.
        return "";
    }

    @Override
    public CharSequence getContent() {
        return content;
    }

    @Override
    public CharSequence getSubjectOrContent() {
        // Null content becomes an empty string here, while getContent returns it as is.
        return !TextUtils.isEmpty(content) ? content : "";
    }

    @Override
    public String getImageCount() {
        return String.valueOf(imgNum);
    }

    @Override
    public String getJumpLink() {
        return null;
    }

    @Override
    public int getOrgDuration() {
        // After the first call the cached value is returned, so later changes to duration are not
        // seen.
        if (orgDuration != null) {
            return orgDuration;
        } else {
            try {
                orgDuration = Integer.valueOf(duration);
            } catch (NumberFormatException e) {
                e.printStackTrace();
                orgDuration = 0;
            }
            return orgDuration;
        }
    }

    @Override
    public int getViewcnt() {
        return viewcnt;
    }

    @Override
    public AuthorEntity getUserInfo() {
        return user;
    }

    /**
     * 得到视频的第一帧
     */
    @Override
    public String getVideoCover() {
        return Check.isListNullOrEmpty(images) ? "" : images.get(0).getImgUrl();
    }

    @Override
    public String getVideoTime() {
        return null;
    }

    @Override
    public String getId() {
        return String.valueOf(id);
    }

    @Override
    public int getDigest() {
        return 0;
    }

    @Override
    public String getDuration() {
        // Null or empty duration gives an empty string; any other text goes to Long.parseLong,
        // which throws NumberFormatException here if it is not a whole number.
        return TextUtils.isEmpty(duration) ? "" : CommonUtil.parseDuration(Long.parseLong(duration));
    }

    public void setUserInfo(AuthorEntity userInfo) {
        this.user = userInfo;
    }

    /**
     * With SOURCE retention the annotation is dropped at compile time and only the int constants 0
     * and 1 are used.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface VideoFlag {
        int FLAG_NOT_VIDEO = 0;
        int FLAG_VIDEO = 1;
    }

    /**
     * String codes "1" to "7" for kinds of reply content, likewise kept at source level only.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface ReplyItemType {
        /**
         * 文字
         */
        String TYPE_TEXT = "1";
        /**
         * 单张图片
         */
        String TYPE_SINGLE_IMG = "2";

        /**
         * 图文
         */
        String TYPE_IMG_TEXT = "3";


        /**
         * 段落
         */
        String TYPE_PARAGRAPH = "4";


        /**
         * 链接
         */
        String TYPE_LINK = "5";

        /**
         * 单视频
         */
        String TYPE_SINGLE_VIDEO = "6";

        /**
         * 视频+文字
         */
        String TYPE_VIDEO_TEXT = "7";

    }
}
