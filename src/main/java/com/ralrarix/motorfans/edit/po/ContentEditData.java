/*
 * Holds one editable item of an article form: its title, hint, user text, character limit,
 * short-topic flag and position. It can be passed between Android components as a Parcelable.
 * setText is the only member that changes input, and the Parcel constructor must mirror
 * writeToParcel field by field.
 */
package com.ralrarix.motorfans.edit.po;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * 文章编辑item数据
 */
public class ContentEditData implements Parcelable {

    @Type
    public String type;

    public String title;
    public String hint;

    /**
     * 用户输入的文案
     */
    public String text;

    public int maxCount;

    public boolean hasShortTopic;

    public int index;

    /**
     * Non-empty text ending in '#' gets a trailing space, so "go #" is stored as "go # ". Null,
     * empty and other text are stored unchanged.
     */
    public void setText(String text) {
        if (!TextUtils.isEmpty(text)) {
            if (text.endsWith("#")) {
                this.text = text + " ";
                return;
            }
        }

        this.text = text;
    }

    @Retention(RetentionPolicy.SOURCE)
    public @interface Type{}

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Write order is title, hint, text, maxCount, hasShortTopic as one byte, type, index. This
     * differs from the declaration order, and the Parcel constructor reads in exactly this order.
     * Changing one side alone shifts every later field.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.title);
        dest.writeString(this.hint);
        dest.writeString(this.text);
        dest.writeInt(this.maxCount);
        dest.writeByte(this.hasShortTopic ? (byte) 1 : (byte) 0);
        dest.writeString(this.type);
        dest.writeInt(this.index);
    }

    public ContentEditData() {
    }

    protected ContentEditData(Parcel in) {
        this.title = in.readString();
        this.hint = in.readString();
        this.text = in.readString();
        this.maxCount = in.readInt();
        // Any non-zero byte reads back as true, matching the 1/0 written above.
        this.hasShortTopic = in.readByte() != 0;
        this.type = in.readString();
        this.index = in.readInt();
    }

    public static final Parcelable.Creator<ContentEditData> CREATOR = new Parcelable.Creator<ContentEditData>() {
        @Override
        public ContentEditData createFromParcel(Parcel source) {
            return new ContentEditData(source);
        }

        @Override
        public ContentEditData[] newArray(int size) {
            return new ContentEditData[size];
        }
    };
}
