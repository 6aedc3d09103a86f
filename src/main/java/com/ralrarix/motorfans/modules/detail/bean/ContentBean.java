/*
 * A unit of detail or editor content (text, image, video, subtitle, relation or link), mapped from
 * JSON by Gson and passed between screens as a Parcelable or by Java serialization. The `type`
 * string picks one of the `Type` codes. The factory methods build plain text or single-image
 * blocks, and `setToViewHolder` hands the bean to whatever view holder renders it. `writeToParcel`
 * and the `Parcel` constructor must write and read fields in exactly the same order, or every
 * later field comes back shifted.
 */
package com.ralrarix.motorfans.modules.detail.bean;

import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.Keep;
import android.support.annotation.StringDef;
import android.text.TextUtils;

import com.zenderen.android.util.ApplicationContext;
import com.google.gson.annotations.SerializedName;
import com.ralrarix.motorfans.R;
import com.ralrarix.motorfans.common.base.adapter.data.DataSet;
import com.ralrarix.motorfans.common.base.adapter.vh.AbsViewHolder;
import com.ralrarix.motorfans.entity.base.ImageEntity;
import com.ralrarix.motorfans.entity.base.ShortTopicEntity;

import java.io.Serializable;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.List;

@Keep
public class ContentBean implements Parcelable, DataSet.Data<DataSet.Data, AbsViewHolder<DataSet.Data>>, Serializable {
    /**
     * A fixed UID keeps earlier serialized beans readable for as long as it stays unchanged.
     */
    private static final long serialVersionUID = 1;

    @SerializedName("content")
    public String content;
    @SerializedName("duration")
    public String duration;
    @SerializedName("id")
    public String id;
    @SerializedName("img")
    public String img;
    @SerializedName("label")
    public String label;
    @SerializedName("link")
    public String link;
    @SerializedName("relationType")
    public String relationType;
    @SerializedName("type")
    public String type;// 内容类型，取值见 Type
    @SerializedName("shortTopicList")
    public List<ShortTopicEntity> shortTopicList;
    @SerializedName("images")
    public List<ImageEntity> images;


    // 以下为使用过程中应用的成员变量
    public transient boolean isSelect;// 是否选中
    /**
     * Filled only by `setTextHint`, never from the server's JSON keys.
     */
    public String hintText;//编辑界面文字编辑框hint

    @Override
    public void setToViewHolder(AbsViewHolder<DataSet.Data> viewHolder) {
        viewHolder.setData(this);
    }

    @Retention(RetentionPolicy.SOURCE)
    @StringDef({Type.TYPE_TEXT,
            Type.TYPE_IMAGE_SINGLE,
            Type.TYPE_IMAGE_TEXT,
            Type.TYPE_SUBTITLE,
            Type.TYPE_RELATION,
            Type.TYPE_VIDEO_SINGLE,
            Type.TYPE_VIDEO_TEXT,
            Type.TYPE_URL})
    public @interface Type {
        String TYPE_TEXT = "1";
        String TYPE_IMAGE_SINGLE = "2";
        String TYPE_IMAGE_TEXT = "3";
        String TYPE_SUBTITLE = "4";
        String TYPE_RELATION = "5";
        String TYPE_VIDEO_SINGLE = "6";
        String TYPE_VIDEO_TEXT = "7";
        String TYPE_URL = "8";
    }

    /**
     * All other fields stay null, so consumers must expect null `img`, `id` and lists on a text
     * block.
     */
    public static ContentBean createTextBean(String text) {
        ContentBean contentBean = new ContentBean();
        contentBean.content = text;
        contentBean.type = ContentBean.Type.TYPE_TEXT;

        return contentBean;
    }

    public static ContentBean createImageBean(String url) {
        ContentBean contentBean = new ContentBean();
        contentBean.img = url;
        contentBean.type = ContentBean.Type.TYPE_IMAGE_SINGLE;

        return contentBean;
    }

    /**
     * Only the exact string "opinion_detail" selects the option hint; any other value, including
     * null, gets the general hint, and calling `equals` on the literal keeps null safe.
     * `ApplicationContext` must already be initialised.
     */
    public void setTextHint(String fromWhere){
        this.hintText = "opinion_detail".equals(fromWhere) ? ApplicationContext.getApplicationContext().getString(R.string.mf_hint_content_option) : ApplicationContext.getApplicationContext().getString(R.string.mf_hint_content);
    }

    /**
     * Uses the argument, not the `relationType` field. Null, empty, "essay_detail" and any unknown
     * value all give the article label; for example "shop_detail" returns the shop label.
     */
    public String getLinkTypeName(String relationType){
        if (!TextUtils.isEmpty(relationType)){
            switch (relationType){
                case "thread_detail"://帖子
                    return "帖子";
                case "riding_detail"://轨迹
                    return "轨迹";
                case "car_detail"://车辆
                    return "车辆";
                case "topic_detail"://问题
                    return "问题";
                case "shop_detail"://商家
                    return "商家";
                case "activity"://活动
                    return "活动";
                case "essay_detail"://文章
                // The essay case deliberately falls through to `default`, sharing its label.
                default:
                    return "文章";
            }
        }
        // Reached only for null or empty input.
        return "文章";
    }

    //  ↓↓↓↓↓↓↓↓↓↓↓↓—————— Parcelable的方法
    public static final Creator<ContentBean> CREATOR = new Creator<ContentBean>() {
        @Override
        public ContentBean createFromParcel(Parcel in) {
            return new ContentBean(in);
        }

        @Override
        public ContentBean[] newArray(int size) {
            return new ContentBean[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Write order here is the contract for the constructor below: content, duration, id, img,
        // label, link, relationType, type, images, isSelect, hintText.
        dest.writeString(this.content);
        dest.writeString(this.duration);
        dest.writeString(this.id);
        dest.writeString(this.img);
        dest.writeString(this.label);
        dest.writeString(this.link);
        dest.writeString(this.relationType);
        dest.writeString(this.type);
        // `writeTypedList` of a null list writes -1, which `createTypedArrayList` reads back as
        // null.
        dest.writeTypedList(this.images);
        // The boolean travels as an int, 1 or 0, and only 1 reads back as true.
        dest.writeInt(this.isSelect ? 1 : 0);
        dest.writeString(this.hintText);
    }

    /**
     * The no-arg constructor is used by the factory methods and is available to Gson.
     */
    public ContentBean() {
    }

    protected ContentBean(Parcel in) {
        this.content = in.readString();
        this.duration = in.readString();
        this.id = in.readString();
        this.img = in.readString();
        this.label = in.readString();
        this.link = in.readString();
        this.relationType = in.readString();
        this.type = in.readString();
        this.images = in.createTypedArrayList(ImageEntity.CREATOR);
        this.isSelect = in.readInt() == 1;
        this.hintText = in.readString();
    }
}
