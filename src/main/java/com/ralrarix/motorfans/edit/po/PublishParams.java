/*
 * Collects everything a post submission needs: body content beans, linked entities, author, type,
 * category, title, coordinates and location. getParamMap flattens these into the string map sent
 * with the request. The convert methods of the data classes here and RichPublishDataSet fill it
 * in. isContentNull prunes empty beans before checking, so it changes content as a side effect.
 * getDraftDes builds a short text preview from the same beans. The object travels as a Parcelable,
 * with its fields written and read in one fixed order, and also implements Serializable.
 */
package com.ralrarix.motorfans.edit.po;

import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.IntDef;
import android.support.annotation.Keep;
import android.support.annotation.NonNull;
import android.support.v4.util.ArrayMap;
import android.text.TextUtils;

import com.zenderen.android.util.GsonUtil;
import com.ralrarix.motorfans.MyApplication;
import com.ralrarix.motorfans.R;
import com.ralrarix.motorfans.modules.detail.bean.ContentBean;
import com.ralrarix.motorfans.util.Check;

import java.io.Serializable;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;

@Keep
public class PublishParams implements Parcelable, Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * Only the values 1 and 3 are allowed, and getParamMap sends the value as a decimal string.
     */
    @Retention(RetentionPolicy.SOURCE)
    @IntDef({Category.NORMAL, Category.SHORT_VIDEO})
    public @interface Category {
        int NORMAL = 1;
        int SHORT_VIDEO = 3;
    }

    /**
     * 修改草稿用id
     */
    public String id;

    /**
     * 详细内容
     */
    public List<ContentBean> content;

    /**
     * 发布者id
     */
    public String authorId;

    /**
     * 发布类型
     */
    public String type;

    /**
     * 实际纬度
     */
    public String actualLatitude;

    /**
     * 实际经度
     */
    public String actualLongitude;

    /**
     * 类型，1-普通图文，3-视频，此为短视频
     */
    @Category
    public int category;

    public String labels;

    /**
     * 标题
     */
    public String title;

    /**
     * 纬度
     */
    public String latitude;

    /**
     * 经度
     */
    public String longitude;

    /**
     * 发布者位置
     */
    public String location;

    public String position;

    /**
     * 关联的实体
     */
    public List<ContentBean> link;

    /**
     * 关联的id
     */
    public String relatedId;

    /**
     * 话题
     */
    public String shortTopic;

    /**
     * content and autherid are always put, with the key spelled "autherid". The other keys are
     * filtered. id goes in only when non-empty, and type is left out for "ask_self". title is left
     * out when empty or when the type is "opinion_detail". location is left out when it equals the
     * "不显示位置" text. link goes in only when non-empty, and relatedId is left out when empty or "0".
     */
    public Map<String, String> getParamMap(){
        Map<String, String> result = new ArrayMap<>();
        if (!TextUtils.isEmpty(id)) {
            result.put("id", id);
        }

        result.put("content", GsonUtil.toJson(content));
        result.put("autherid", authorId);
        if (!"ask_self".equals(type)) {
            result.put("type", type);
        }

        // Each coordinate pair is sent only when both halves are present, so a lone latitude is
        // dropped rather than sent half-filled.
        if (!TextUtils.isEmpty(actualLatitude) && !TextUtils.isEmpty(actualLongitude)) {
            result.put("actualLatitude", getSixAccuracy(actualLatitude));
            result.put("actualLongitude", getSixAccuracy(actualLongitude));
        }

        result.put("category", category + "");
        if (!TextUtils.isEmpty(title) && !"opinion_detail".equals(type)) {
            result.put("title", title);
        }

        if (!TextUtils.isEmpty(latitude) && !TextUtils.isEmpty(longitude)) {
            result.put("latitude", getSixAccuracy(latitude));
            result.put("longitude", getSixAccuracy(longitude));
        }

        if (!TextUtils.isEmpty(location) && !"不显示位置".equals(location)){
            result.put("location", location);
        }

        if (!Check.isListNullOrEmpty(link)){
            result.put("link", GsonUtil.toJson(link));
        }

        if (!TextUtils.isEmpty(relatedId) && !"0".equals(relatedId)){
            result.put("relatedId", relatedId);
        }

        if (!TextUtils.isEmpty(labels)) {
            result.put("labels", labels);
        }

        return result;
    }

    /**
     * 保留最多6位小数，无法解析时原样返回
     */
    private String getSixAccuracy(@NonNull String latOrLon) {
        try {
            double aDouble = Double.parseDouble(latOrLon);
            NumberFormat numberFormat = NumberFormat.getNumberInstance(Locale.US);
            numberFormat.setMaximumFractionDigits(6);
            String result = numberFormat.format(aDouble);
            return result;
        } catch (NumberFormatException e) {
        }
        return latOrLon;
    }

    /**
     * Prunes in place. Beans with an empty type are removed. Types "1" and "4" are removed when
     * their text is blank, including spaces and newlines. Types "2" and "3" are removed when img
     * is empty, and any other type is kept.
     */
    public void removeNullContent() {
        if (!Check.isListNullOrEmpty(content)) {
            for (int i = 0; i < content.size(); i++) {
                ContentBean bean = content.get(i);
                if (TextUtils.isEmpty(bean.type)) {
                    // Stepping i back after a removal makes the loop look at the element that slid
                    // into slot i. Without it, the neighbour of each removed bean would be
                    // skipped.
                    content.remove(i);
                    i--;
                } else {
                    switch (bean.type) {
                        case "1":
                        case "4":
                        {
                            if (Check.isEmptyIncludeSpaceAndChangeLine(bean.content)) {
                                content.remove(i);
                                i--;
                            }
                        }
                        break;
                        case "2":
                        case "3": {
                            if (TextUtils.isEmpty(bean.img)) {
                                content.remove(i);
                                i--;
                            }
                        }
                        break;
                    }
                }
            }
        }
    }

    /**
     * Returns true for a null or empty list, or when every bean that has a type is of type "4".
     * Beans without a type are ignored.
     */
    private boolean onlyHasParagraph(){
        if (!Check.isListNullOrEmpty(content)) {
            for (ContentBean contentBean : content) {
                if (TextUtils.isEmpty(contentBean.type)) continue;
                if (!contentBean.type.equals("4")) {
                    return false;
                }
            }

            return true;

        } else {
            return true;
        }
    }

    /**
     * Only "ask_self" and "essay_detail" posts require a title. For any other type this is always
     * false.
     */
    public boolean isTitleNull(){
        return ("ask_self".equals(type) || "essay_detail".equals(type)) && Check.isEmptyIncludeSpaceAndChangeLine(title);
    }

    /**
     * Content counts as missing when, after pruning, nothing but type "4" beans is left. Calling
     * this mutates content.
     */
    public boolean isContentNull(){
        removeNullContent();
        return onlyHasParagraph();
    }

    /**
     * Text beans contribute their text with newlines stripped. Images, videos and type "5" beans
     * contribute a fixed string resource each, and type "4" contributes its text as is. The length
     * check runs only after each append, so the last piece is not cut. For example, two
     * 40-character texts give an 80-character result.
     */
    public String getDraftDes(){
        if (!Check.isListNullOrEmpty(content)) {
            StringBuilder result = new StringBuilder();
            for (ContentBean contentBean : content) {
                if ("1".equals(contentBean.type)) {
                    //文字
                    if (!TextUtils.isEmpty(contentBean.content)){
                        result.append(contentBean.content.replaceAll("\n", ""));
                    }
                } else if ("2".equals(contentBean.type) ||
                        "3".equals(contentBean.type)) {
                    //图片
                    result.append(MyApplication.getInstance().getString(R.string.mf_draft_element_image));
                } else if ("6".equals(contentBean.type) || "7".equals(contentBean.type)) {
                    //视频
                    result.append(MyApplication.getInstance().getString(R.string.mf_draft_element_video));
                } else if ("5".equals(contentBean.type)) {
                    result.append(MyApplication.getInstance().getString(R.string.mf_draft_element_relate));
                } else if ("4".equals(contentBean.type)) {
                    result.append(contentBean.content);
                }

                if (result.length() > 50) {
                    break;
                }
            }
            return result.toString();
        } else {
            return "";
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The Parcel constructor reads these fields in exactly this order, with content and link as
     * typed lists of ContentBean.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.id);
        dest.writeTypedList(this.content);
        dest.writeString(this.authorId);
        dest.writeString(this.type);
        dest.writeString(this.actualLatitude);
        dest.writeString(this.actualLongitude);
        dest.writeInt(this.category);
        dest.writeString(this.labels);
        dest.writeString(this.title);
        dest.writeString(this.latitude);
        dest.writeString(this.longitude);
        dest.writeString(this.location);
        dest.writeString(this.position);
        dest.writeTypedList(this.link);
        dest.writeString(this.relatedId);
        dest.writeString(this.shortTopic);
    }

    /**
     * A fresh instance starts with empty content and link lists, category NORMAL and the current
     * user's uid as author. The convert methods rely on this when they call add on the lists right
     * away.
     */
    public PublishParams() {
        authorId = MyApplication.userInfo.getUid() + "";
        content = new ArrayList<>();
        link = new ArrayList<>();
        category = Category.NORMAL;
    }

    /**
     * This path does not run the public constructor, so the lists come only from what was
     * parcelled.
     */
    private PublishParams(Parcel in) {
        this.id = in.readString();
        this.content = in.createTypedArrayList(ContentBean.CREATOR);
        this.authorId = in.readString();
        this.type = in.readString();
        this.actualLatitude = in.readString();
        this.actualLongitude = in.readString();
        this.category = in.readInt();
        this.labels = in.readString();
        this.title = in.readString();
        this.latitude = in.readString();
        this.longitude = in.readString();
        this.location = in.readString();
        this.position = in.readString();
        this.link = in.createTypedArrayList(ContentBean.CREATOR);
        this.relatedId = in.readString();
        this.shortTopic = in.readString();
    }

    public static final Creator<PublishParams> CREATOR = new Creator<PublishParams>() {
        @Override
        public PublishParams createFromParcel(Parcel source) {
            return new PublishParams(source);
        }

        @Override
        public PublishParams[] newArray(int size) {
            return new PublishParams[size];
        }
    };
}
