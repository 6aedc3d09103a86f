/*
 * Wraps the Gson-mapped feed fields from ItemEntityDTO behind the content, picture-card, video and
 * advertising view-object interfaces, so one object can be bound by any of those view holders.
 * Most getters pass a field through or derive a display value, substituting empty strings when the
 * image list or userInfo is missing. setToViewHolder hands the object itself to the holder.
 */
package com.ralrarix.motorfans.entity.base;

import android.text.TextUtils;

import com.zenderen.android.util.CommonUtil;
import com.ralrarix.motorfans.common.base.adapter.data.DataSet;
import com.ralrarix.motorfans.common.base.adapter.vh.AbsViewHolder;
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

public class ItemEntity extends ItemEntityDTO implements ContentVO, MainPicCardVO, SubPicCardVO,
    GridPicCardVO, VideoVo,
    AdvertisingVO {
    /**
     * Unlike the inherited fields, these two carry no SerializedName annotation.
     */
    public String adType;
    public boolean isUnderLineShow;

    @Override
    public boolean isUnderLineShow() {
        return isUnderLineShow;
    }

    @Override
    public void setToViewHolder(
        AbsViewHolder<DataSet.Data> holder) {
        // Double dispatch: the entity binds itself, so the holder receives it as its DataSet.Data.
        holder.setData(this);
    }

    @Override
    public String getCoverUrl() {
        // Only the first image is used; a null or empty list gives an empty string.
        return Check.isListNullOrEmpty(img) ? "" : img.get(0).getImgUrl();
    }

    @Override
    public String getCover600Url() {
        // Derives the 600 size URL from the first image's original URL, e.g. a/b.jpg?w=1 becomes
        // a/b_600.jpg?w=1; a URL without .jpg? comes back unchanged.
        return Check.isListNullOrEmpty(img) ? "" : img.get(0).imgOrgUrl.replace(".jpg?", "_600.jpg?");
    }

    @Override
    public String getSearchKey() {
        return this.searchKey;
    }

    @Override
    public String getAdType() {
        return adType;
    }

    @Override
    public long getDateline() {
        return dateline;
    }

    @Override
    public CharSequence getTitle() {
        return this.subject;
    }

    /**
     * Format is author name, a "|" with four spaces on each side, then the formatted view count
     * and "浏览". Without userInfo the author name is empty.
     */
    @Override
    public CharSequence getHintInfo() {
        return (userInfo == null ? "" : userInfo.auther) + "    |    " + Transformation.getViewCount(viewcnt) + " 浏览";
    }

    @Override
    public boolean hasGenderAvatar() {
        return userInfo != null;
    }

    @Override
    public String getGender() {
        // Gender is numeric in AuthorEntity and is returned as its decimal text, e.g. 1 becomes
        // "1".
        return userInfo == null ? "" : String.valueOf(userInfo.gender);
    }

    @Override
    public String getAvatarUrl() {
        return userInfo == null ? "" : userInfo.autherimg;
    }

    @Override
    public String getAdvertisingUrl() {
        return Check.isListNullOrEmpty(img) ? "" : img.get(0).imgOrgUrl;
    }

    @Override
    public List<ImageEntity> getImg() {
        return img;
    }

    @Override
    public CharSequence getSubject() {
        return subject;
    }

    @Override
    public CharSequence getContent() {
        return content;
    }

    @Override
    public CharSequence getSubjectOrContent() {
        // Empty counts like null, so an empty subject falls through to content, and both empty
        // give "".
        return !TextUtils.isEmpty(subject) ? subject : (!TextUtils.isEmpty(content) ? content : "");
    }

    @Override
    public String getImageCount() {
        return imageCount;
    }

    @Override
    public String getJumpLink() {
        // jumpType holds the JSON jumpLink value, so this returns that link.
        return jumpType;
    }

    @Override
    public int getOrgDuration() {
        // duration must be a decimal integer string; Integer.valueOf throws NumberFormatException
        // for null or any other text.
        return Integer.valueOf(duration);
    }

    @Override
    public int getViewcnt() {
        return viewcnt;
    }

    @Override
    public AuthorEntity getUserInfo() {
        return userInfo;
    }

    @Override
    public String getVideoCover() {
        return Check.isListNullOrEmpty(img) ? "" : img.get(0).getImgUrl();
    }

    @Override
    public String getVideoTime() {
        return null;
    }

    @Override
    public String getId() {
        // Converts the int id to text, e.g. 42 becomes "42".
        return String.valueOf(id);
    }

    @Override
    public String getType() {
        return type;
    }



    @Override
    public int getDigest() {
        return digest;
    }

    @Override
    public String getDuration() {
        // Null or empty gives ""; otherwise duration must parse as a long before
        // CommonUtil.parseDuration formats it.
        return TextUtils.isEmpty(duration) ? "" : CommonUtil.parseDuration(Long.parseLong(duration));
    }


    public void setUserInfo(AuthorEntity userInfo) {
        this.userInfo = userInfo;
    }

    /**
     * SOURCE retention drops the annotation at compile time; it only groups the videoFlag values 0
     * and 1.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface VideoFlag {
        int FLAG_NOT_VIDEO = 0;
        int FLAG_VIDEO = 1;
    }

}
