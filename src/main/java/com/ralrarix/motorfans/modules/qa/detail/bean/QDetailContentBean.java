/*
 * One content block of a question, carrying text, image, link, video and topic data in fields
 * inherited from ContentBean and exposed through getters and setters. QuestionDetailDTO
 * deserialises its content and link lists into this type, and QuestionPageWholeVO.transform sorts
 * the blocks by their type string. It is Parcelable: writeToParcel and the Parcel constructor each
 * let ContentBean handle its own part first, then move the ten fields here in one fixed order.
 */
package com.ralrarix.motorfans.modules.qa.detail.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.ralrarix.motorfans.entity.base.ImageEntity;
import com.ralrarix.motorfans.entity.base.ShortTopicEntity;
import com.ralrarix.motorfans.modules.detail.bean.ContentBean;

import java.util.List;

public class QDetailContentBean extends ContentBean implements Parcelable {

    public void setDuration(String duration) {
        this.duration = duration;
    }

    public String getDuration() {
        return duration;
    }

    public void setRelationType(String relationType) {
        this.relationType = relationType;
    }

    public String getRelationType() {
        return relationType;
    }

    public List<ImageEntity> getImages() {
        return images;
    }

    public void setImages(List<ImageEntity> images) {
        this.images = images;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public String getImg() {
        return img;
    }

    public void setShortTopicList(List<ShortTopicEntity> shortTopicList) {
        this.shortTopicList = shortTopicList;
    }

    public List<ShortTopicEntity> getShortTopicList() {
        return shortTopicList;
    }

    public void setLink(String link) {
        this.link = link;
    }

    public String getLink() {
        return link;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getId() {
        return id;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public String getLabel() {
        return label;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getType() {
        return type;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getContent() {
        return content;
    }

    @Override
    public String toString(){
        return
                "ContentItem{" +
                        "duration = '" + duration + '\'' +
                        ",relationType = '" + relationType + '\'' +
                        ",images = '" + images + '\'' +
                        ",img = '" + img + '\'' +
                        ",shortTopicList = '" + shortTopicList + '\'' +
                        ",link = '" + link + '\'' +
                        ",id = '" + id + '\'' +
                        ",label = '" + label + '\'' +
                        ",type = '" + type + '\'' +
                        ",content = '" + content + '\'' +
                        "}";
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writes after ContentBean's own data. The ten fields below must be read back by the
        // Parcel constructor in exactly this order, so a new field has to go at the same position
        // in both.
        super.writeToParcel(dest, flags);
        dest.writeString(this.content);
        dest.writeString(this.duration);
        dest.writeString(this.id);
        dest.writeString(this.img);
        dest.writeString(this.label);
        dest.writeString(this.link);
        // A null list is written as a length of -1, which createTypedArrayList reads back as null,
        // so a null list stays null after the round trip.
        dest.writeTypedList(this.shortTopicList);
        dest.writeString(this.relationType);
        dest.writeString(this.type);
        dest.writeTypedList(this.images);
    }

    /**
     * Lets the bean be built empty and then filled by setters or by Gson, alongside the Parcel
     * constructor.
     */
    public QDetailContentBean() {
    }

    protected QDetailContentBean(Parcel in) {
        super(in);
        this.content = in.readString();
        this.duration = in.readString();
        this.id = in.readString();
        this.img = in.readString();
        this.label = in.readString();
        this.link = in.readString();
        this.shortTopicList = in.createTypedArrayList(ShortTopicEntity.CREATOR);
        this.relationType = in.readString();
        this.type = in.readString();
        this.images = in.createTypedArrayList(ImageEntity.CREATOR);
    }

    /**
     * Always builds the base type, so a subclass written to a Parcel comes back as a plain
     * QDetailContentBean when read through this CREATOR.
     */
    public static final Parcelable.Creator<QDetailContentBean> CREATOR = new Parcelable.Creator<QDetailContentBean>() {
        @Override
        public QDetailContentBean createFromParcel(Parcel source) {
            return new QDetailContentBean(source);
        }

        @Override
        public QDetailContentBean[] newArray(int size) {
            return new QDetailContentBean[size];
        }
    };
}
