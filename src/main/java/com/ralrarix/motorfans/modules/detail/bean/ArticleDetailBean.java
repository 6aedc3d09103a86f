/*
 * Holds one article's detail as Gson maps it from JSON, and travels between Android components as
 * a Parcelable. toVo turns it into an ArticleDetailVo of view blocks, and toPublishParams copies
 * its editable fields into PublishParams. toVo converts the raw content list into typed view
 * objects through transform or transformMomentContent, which also append the images of each
 * accepted image block to the static wholeImgList. transformOriginImageList later copies that
 * shared list into this instance's original and thumbnail URL lists. writeToParcel and the Parcel
 * constructor must keep the same field order.
 */
package com.ralrarix.motorfans.modules.detail.bean;

import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;
import com.ralrarix.motorfans.edit.po.PublishParams;
import com.ralrarix.motorfans.entity.base.AuthorEntity;
import com.ralrarix.motorfans.entity.base.ImageEntity;
import com.ralrarix.motorfans.modules.detail.voImpl.AnswerBarVoImpl;
import com.ralrarix.motorfans.modules.detail.voImpl.ArticleDetailVo;
import com.ralrarix.motorfans.modules.detail.voImpl.AuthorBarVoImpl;
import com.ralrarix.motorfans.modules.detail.voImpl.CoverVoImpl;
import com.ralrarix.motorfans.modules.detail.voImpl.EndVoImpl;
import com.ralrarix.motorfans.modules.detail.voImpl.ImageVoImpl;
import com.ralrarix.motorfans.modules.detail.voImpl.LinkVoImpl;
import com.ralrarix.motorfans.modules.detail.voImpl.LocationVoImpl;
import com.ralrarix.motorfans.modules.detail.voImpl.ParagraphVoImpl;
import com.ralrarix.motorfans.modules.detail.voImpl.PlainTextVoImpl;
import com.ralrarix.motorfans.modules.detail.voImpl.PraiseVoImpl;
import com.ralrarix.motorfans.modules.detail.voImpl.TitleVoImpl;
import com.ralrarix.motorfans.modules.detail.voImpl.UrlVoImpl;
import com.ralrarix.motorfans.modules.detail.voImpl.VideoVoImpl;
import com.ralrarix.motorfans.modules.global.vh.detailSet.LinkSetVO;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class ArticleDetailBean implements Parcelable {

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order must match the read order in the Parcel constructor field by field.
        // The transient image lists are not written, so they are lost in a parcel round trip.
        dest.writeString(this.auther);
        // Reading must follow the same sequence of types, so a new field has to be added at the
        // same spot in both methods.
        dest.writeInt(this.autherId);
        dest.writeString(this.autherImg);
        dest.writeInt(this.collect);
        dest.writeInt(this.dateline);
        dest.writeInt(this.dynamicNum);
        dest.writeInt(this.followType);
        dest.writeInt(this.gender);
        dest.writeString(this.id);
        dest.writeString(this.imgOriginal);
        dest.writeString(this.location);
        dest.writeInt(this.mid);
        dest.writeInt(this.praise);
        dest.writeInt(this.praisecnt);
        dest.writeInt(this.relatedid);
        dest.writeInt(this.replycnt);
        dest.writeInt(this.viewCnt);
        dest.writeString(this.title);
        dest.writeInt(this.askNum);
        dest.writeLong(this.updateTime);
        dest.writeString(this.info);
        dest.writeString(this.type);
        dest.writeTypedList(this.authers);
        dest.writeTypedList(this.content);
        dest.writeTypedList(this.link);
        dest.writeString(this.latitude);
        dest.writeString(this.longitude);
    }

    /**
     * A static list shared by every instance and by the static transform; both transform methods
     * append to it in content order, one entry per image in each accepted block's images list.
     */
    public static transient List<ImageEntity> wholeImgList = new ArrayList<>();
    /**
     * Filled by transformOriginImageList in step with thumbImgList.
     */
    public transient ArrayList<String> originImgList = new ArrayList<>();//待查看的原图路径集合
    public transient ArrayList<String> thumbImgList = new ArrayList<>();//缩略图地址

    /**
     * Walks wholeImgList once and appends each image's original URL to originImgList and its
     * thumbnail URL to thumbImgList, so index i in both lists refers to the same image. The return
     * value is originImgList itself, and a repeated call appends the same URLs again.
     */
    public List<String> transformOriginImageList() {
        for (int i = 0; i < wholeImgList.size(); i++) {
            ImageEntity imageEntity = wholeImgList.get(i);
            originImgList.add(imageEntity.imgOrgUrl);
            thumbImgList.add(imageEntity.imgUrl);
        }
        return originImgList;
    }


    /**
     * Gson fills each field from the JSON key in its SerializedName, which is not always the field
     * name; for example "autherid" maps to autherId.
     */
    @SerializedName("authers")
    public List<AuthorEntity> authers;//点赞人列表

    @SerializedName("auther")
    public String auther;//作者名称
    @SerializedName("autherid")
    public int autherId;//作者Id

    @SerializedName("id")
    public String id;//文章id

    @SerializedName("type")
    public String type;//文章类型
    @SerializedName("relatedid")
    public int relatedid;
    @SerializedName("replycnt")
    public int replycnt;// 评论数

    @SerializedName("collect")
    public int collect;

    @SerializedName("dateline")
    public int dateline;//发布时间
    @SerializedName("autherImg")
    public String autherImg;//作者头像
    @SerializedName("followType")
    public int followType;//是否已关注作者
    @SerializedName("gender")
    public int gender;

    //更新时间
    @SerializedName("updateTime")
    public long updateTime;
    //头部标题
    @SerializedName("title")
    public String title;


    @SerializedName("askNum") //回答数量
    public int askNum;
    @SerializedName("imgOriginal")
    public String imgOriginal;

    @SerializedName("praise")
    public int praise;//0 未点赞
    @SerializedName("praisecnt")
    public int praisecnt;//点赞数

    @SerializedName("location")
    public String location;
    /**
     * Raw content blocks whose type string selects the view object built in transform.
     */
    @SerializedName("content")
    public List<ContentBean> content;//文章内容
    @SerializedName("link")
    public List<ContentBean> link;

    @SerializedName("dynamicNum")
    public int dynamicNum;

    // 纬度
    @SerializedName("latitude")
    public String latitude;
    // 经度
    @SerializedName("longitude")
    public String longitude;

    @SerializedName("info")
    public String info;

    /**
     * The JSON key is lowercase "viewcnt" while the field is viewCnt.
     */
    @SerializedName("viewcnt")
    public int viewCnt;//浏览量
    @SerializedName("mid")
    public int mid;


    /**
     * Reads fields in exactly the order writeToParcel writes them; the transient image lists are
     * not in the parcel, so they start as the empty lists from their initializers.
     */
    protected ArticleDetailBean(Parcel in) {
        this.auther = in.readString();
        this.autherId = in.readInt();
        this.autherImg = in.readString();
        this.collect = in.readInt();
        this.dateline = in.readInt();
        this.dynamicNum = in.readInt();
        this.followType = in.readInt();
        this.gender = in.readInt();
        this.id = in.readString();
        this.imgOriginal = in.readString();
        this.location = in.readString();
        this.mid = in.readInt();
        this.praise = in.readInt();
        this.praisecnt = in.readInt();
        this.relatedid = in.readInt();
        this.replycnt = in.readInt();
        this.viewCnt = in.readInt();
        this.title = in.readString();
        this.askNum = in.readInt();
        this.updateTime = in.readLong();
        this.info = in.readString();
        this.type = in.readString();
        this.authers = in.createTypedArrayList(AuthorEntity.CREATOR);
        this.content = in.createTypedArrayList(ContentBean.CREATOR);
        this.link = in.createTypedArrayList(ContentBean.CREATOR);
        this.latitude = in.readString();
        this.longitude = in.readString();
    }

    /**
     * No-argument constructor for creating instances outside a parcel, such as by Gson, which uses
     * it when present so the field initializers run.
     */
    public ArticleDetailBean() {
    }

    /**
     * Strips every leading and trailing copy of xx from bean.content, for example "\n\nHi\n" with
     * "\n" gives "Hi". bean.content must be non-null, and xx must not be empty, because
     * startsWith("") is always true and the first loop would never end. replaceFirst reads xx as a
     * regular expression, which is literal for the line-break strings passed here.
     */
    private static void trimContent(ContentBean bean, String xx) {
        while (bean.content.startsWith(xx)) {//去头
            bean.content = bean.content.replaceFirst(xx, "");
        }
        while (bean.content.endsWith(xx)) {//去尾
            bean.content = bean.content.substring(0, bean.content.length() - xx.length());
        }
    }

    /**
     * Moment version of transform: only text and image types 1 to 3 are kept, text is not trimmed,
     * no end marker is added, and other types are dropped. A null type throws NullPointerException
     * from the string switch.
     */
    private List<ContentBean> transformMomentContent(List<ContentBean> voList, String type) {

        List<ContentBean> contentBeans = new ArrayList<>();
        for (int i = 0; i < voList.size(); i++) {
            ContentBean bean = voList.get(i);
            switch (bean.type) {
                case "1":
                    if (!TextUtils.isEmpty(bean.content)) {
                        PlainTextVoImpl impl = new PlainTextVoImpl();
                        impl.content = bean.content;
                        impl.shortTopicList = bean.shortTopicList;
                        impl.setTextHint(type);
                        contentBeans.add(impl);
                    }
                    break;
                case "2":
                    // An image is kept only when img is an http or https URL or names a file that
                    // exists on the device.
                    if (!TextUtils.isEmpty(bean.img) && (bean.img.startsWith("http") || new File(bean.img).exists())) {
                        ImageVoImpl imageVo = new ImageVoImpl();
                        imageVo.img = bean.img;
                        contentBeans.add(imageVo);
                        if (bean.images != null) {
                            imageVo.images = bean.images;
                            wholeImgList.addAll(bean.images);
                        }
                    }
                    break;
                // Type "3" differs from "2" only in also carrying the block's text as an image
                // caption.
                case "3":
                    if (!TextUtils.isEmpty(bean.img) && (bean.img.startsWith("http") || new File(bean.img).exists())) {
                        ImageVoImpl imageVo = new ImageVoImpl();
                        imageVo.img = bean.img;
                        imageVo.content = bean.content;
                        contentBeans.add(imageVo);
                        if (bean.images != null) {
                            imageVo.images = bean.images;
                            wholeImgList.addAll(bean.images);
                        }
                    }
                    break;
            }
        }
        return contentBeans;
    }

    /**
     * Same as the three-argument form with an end marker added and an empty text hint.
     */
    public static List<ContentBean> transform(@NonNull List<? extends ContentBean> voList) {
        return transform(voList, true, "");
    }


    /**
     * Maps each raw block to a typed view object by its type string and skips blocks that lack the
     * field the view needs: text for 1, 4 and 5, a usable img for 2 and 3, link for 8, and
     * duration for 6 and 7. Unknown types are dropped. Because the method is static, the images it
     * collects go into the shared wholeImgList.
     */
    public static List<ContentBean> transform(@NonNull List<? extends ContentBean> voList, boolean isEnd, String type) {
        List<ContentBean> contentBeans = new ArrayList<>();
        for (int i = 0; i < voList.size(); i++) {
            ContentBean bean = voList.get(i);
            switch (bean.type) {
                case "1":
                    if (!TextUtils.isEmpty(bean.content)) {

                        // "\r\n" is trimmed before its single characters so Windows line endings
                        // come off as whole pairs; "\r\nText\r\n" becomes "Text" in the first
                        // call.
                        trimContent(bean, "\r\n");
                        trimContent(bean, "\n");
                        trimContent(bean, "\r");
                        PlainTextVoImpl impl = new PlainTextVoImpl();
                        impl.content = bean.content;
                        impl.shortTopicList = bean.shortTopicList;
                        impl.setTextHint(type);
                        contentBeans.add(impl);
                    }
                    break;
                case "2":
                    if (!TextUtils.isEmpty(bean.img) && (bean.img.startsWith("http") || new File(bean.img).exists())) {
                        ImageVoImpl imageVo = new ImageVoImpl();
                        imageVo.img = bean.img;
                        contentBeans.add(imageVo);
                        //跟内容中的图片同样对待
                        if (bean.images != null) {
                            imageVo.images = bean.images;
                            wholeImgList.addAll(bean.images);
                        }
                    }
                    break;
                case "3":
                    if (!TextUtils.isEmpty(bean.img) && (bean.img.startsWith("http") || new File(bean.img).exists())) {
                        ImageVoImpl imageVo = new ImageVoImpl();
                        imageVo.img = bean.img;
                        imageVo.content = bean.content;
                        contentBeans.add(imageVo);
                        //跟内容中的图片同样对待
                        if (bean.images != null) {
                            imageVo.images = bean.images;
                            wholeImgList.addAll(bean.images);
                        }
                    }
                    break;
                case "4":
                    if (!TextUtils.isEmpty(bean.content)) {
                        ParagraphVoImpl impl = new ParagraphVoImpl();
                        impl.content = bean.content;
                        contentBeans.add(impl);
                    }
                    break;

                case "5":
                    if (!TextUtils.isEmpty(bean.content)) {
                        LinkVoImpl linkVo = new LinkVoImpl();
                        // Link cards need content, but the link itself is copied even when empty.
                        linkVo.link = bean.link;
                        linkVo.content = bean.content;
                        linkVo.img = bean.img;
                        linkVo.id = bean.id;
                        linkVo.relationType = bean.relationType;
                        linkVo.type = bean.type;
                        contentBeans.add(linkVo);
                    }
                    break;
                case "8":
                    if (!TextUtils.isEmpty(bean.link)) {
                        UrlVoImpl linkVo = new UrlVoImpl();
                        linkVo.link = bean.link;
                        contentBeans.add(linkVo);
                    }
                    break;
                case "6":
                    if (!TextUtils.isEmpty(bean.duration)) {
                        VideoVoImpl videoVo = new VideoVoImpl();
                        videoVo.img = bean.img;
                        videoVo.duration = bean.duration;
                        videoVo.id = bean.id;
                        videoVo.link = bean.link;
                        contentBeans.add(videoVo);
                    }
                    break;
                case "7":
                    if (!TextUtils.isEmpty(bean.duration)) {
                        VideoVoImpl videoVo = new VideoVoImpl();
                        videoVo.img = bean.img;
                        videoVo.content = bean.content;
                        videoVo.duration = bean.duration;
                        videoVo.id = bean.id;
                        videoVo.link = bean.link;
                        contentBeans.add(videoVo);
                    }
                    break;
            }
        }
        // The end row is appended only when isEnd is set and at least one block survived, so empty
        // content yields an empty list.
        if (!contentBeans.isEmpty() && isEnd) {
            contentBeans.add(new EndVoImpl());
        }
        return contentBeans;
    }


    /**
     * Builds the view model block by block. Cover, title and location appear only when their text
     * is non-empty, the answer bar only for "opinion_detail", and the author bar, praise and
     * banner always. content must be non-null, since both transforms call size() on it.
     */
    public ArticleDetailVo toVo() {
        ArticleDetailVo vo = new ArticleDetailVo();

        if (!TextUtils.isEmpty(imgOriginal)) {
            CoverVoImpl coverVo = new CoverVoImpl();
            coverVo.imgUrl = imgOriginal;
            vo.coverVo = coverVo;
        }
        if (!TextUtils.isEmpty(title)) {
            TitleVoImpl titleVo = new TitleVoImpl();
            titleVo.contentText = title;
            vo.titleVo = titleVo;
        }
        if (TextUtils.equals(type, "opinion_detail")) {
            AnswerBarVoImpl answerBarVO = new AnswerBarVoImpl();
            answerBarVO.count = askNum;
            answerBarVO.questionId = relatedid;
            answerBarVO.title = title;
            vo.answerBarVo = answerBarVO;
        }

        AuthorBarVoImpl authorBarVo = new AuthorBarVoImpl();
        authorBarVo.id = autherId;
        authorBarVo.name = auther;
        authorBarVo.headIcon = autherImg;
        authorBarVo.followStatus = followType;
        authorBarVo.updateTime = updateTime;
        authorBarVo.gender = gender;
        authorBarVo.dateline = dateline;
        authorBarVo.viewCount = viewCnt;
        vo.authorBarVo = authorBarVo;

        // Moments go through transformMomentContent and therefore get no end marker; every other
        // type uses transform with its defaults.
        if (TextUtils.equals(type, "moment_detail")) {
            vo.contentVo = transformMomentContent(content, type);
        } else {
            vo.contentVo = transform(content);
        }

        if (!TextUtils.isEmpty(location)) {
            LocationVoImpl locationVo = new LocationVoImpl();
            locationVo.location = location;
            locationVo.type = type;
            locationVo.dynamicNum = dynamicNum;
            locationVo.lat = latitude;
            locationVo.lon = longitude;
            vo.locationVo = locationVo;
        }

        PraiseVoImpl praiseVo = new PraiseVoImpl();
        praiseVo.praiseUsers = authers;
        praiseVo.praiseCnt = praisecnt;
        praiseVo.praiseStatus = praise;
        praiseVo.articleId = id;
        praiseVo.articleType = type;
        vo.praiseVo = praiseVo;

        LinkSetVO linkSetVO = new LinkSetVO();
        // The banner is always set, even when link holds nothing.
        linkSetVO.linkList = linkSetVO.transform(this.link);
        vo.bannerVo = linkSetVO;
        return vo;
    }


    /**
     * The content and link lists are assigned by reference, so later changes to them show up in
     * both objects.
     */
    public PublishParams toPublishParams() {
        PublishParams params = new PublishParams();
        params.content = this.content;
        // Concatenating with "" turns the ints into decimal strings, and a null latitude or
        // longitude becomes the text "null".
        params.authorId = "" + this.autherId;
        params.title = this.title;
        params.id = this.id;
        params.type = this.type;
        params.link = this.link;
        params.relatedId = "" + this.relatedid;
        params.location = this.location;
        params.latitude = "" + this.latitude;
        params.longitude = "" + this.longitude;
        return params;
    }

    /**
     * praise 0 means not yet liked, so the code for the next toggle is "collect"; any other value
     * gives "cancel".
     */
    public String getPraiseCode() {
        return praise == 0 ? "collect" : "cancel";
    }

    /**
     * Parcelable factory that rebuilds an instance through the Parcel constructor and allocates
     * typed arrays.
     */
    public static final Creator<ArticleDetailBean> CREATOR = new Creator<ArticleDetailBean>() {
        @Override
        public ArticleDetailBean createFromParcel(Parcel source) {
            return new ArticleDetailBean(source);
        }

        @Override
        public ArticleDetailBean[] newArray(int size) {
            return new ArticleDetailBean[size];
        }
    };
}
