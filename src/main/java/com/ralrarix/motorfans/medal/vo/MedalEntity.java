/*
 * Holds one medal record, and through negative achvId values it also stands in for title, bottom
 * and empty cells in a medal list. createNull, createTitle and createBottom build these
 * placeholder cells, which differ from real medals only in achvId (plus name for a title).
 * Instances cross component boundaries as a Parcelable: the Parcel constructor reads fields in
 * exactly the order writeToParcel writes them, so any added or reordered field must be changed in
 * both places.
 */
package com.ralrarix.motorfans.medal.vo;

import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.Keep;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Keep
public class MedalEntity implements Parcelable {

    // title/bottom
    public static final int ID_TITLE = -1;
    public static final int ID_BOTTOM = -2;
    /**
     * The three sentinel ids are distinct negative values, so code can tell title, bottom and
     * empty cells apart by achvId alone.
     */
    public static final int ID_NULL = -3;

    // 每行展示的Item数
    public static final int COLUMN = 3;

    /**
     * Required by Parcelable; createFromParcel rebuilds an instance through the protected Parcel
     * constructor.
     */
    public static final Creator<MedalEntity> CREATOR = new Creator<MedalEntity>() {
        @Override
        public MedalEntity createFromParcel(Parcel source) {
            return new MedalEntity(source);
        }

        @Override
        public MedalEntity[] newArray(int size) {
            return new MedalEntity[size];
        }
    };

    /**
     * 勋章基本状态
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface MedalState {
        int INIT = 0;      // 未进行的状态
        int COMPLETE = 1;  // 完成了任务，但未领取
        int GET = 2;       // 已经领取
    }

    /**
     * 勋章ID，对应服务器ID
     */
    public int achvId;

    /**
     * 已完成时的图标
     */
    public String completeLogo;

    /**
     * 未完成时的图标
     */
    public String incompleteLogo;

    /**
     * 描述
     */
    public String content;

    public long createDate;

    /**
     * 名字
     */
    public String name;

    /**
     * 状态
     * {@link MedalState}
     */
    public int status;

    public int threshold;

    public int typeId;

    /**
     * 类型名称
     */
    public String typeName;

    /**
     * 勋章详情描述
     */
    public String detail;

    /**
     * 完成进度
     */
    public String completed;

    public long receiveDate;

    /**
     * 勋章完成比例
     */
    public String rank;

    public int total;

    /**
     * 辅助字段
     */
    public static MedalEntity createNull() {
        // Every other field keeps its Java default: strings are null and status is 0, which equals
        // MedalState.INIT.
        MedalEntity nullO = new MedalEntity();
        nullO.achvId = ID_NULL;
        return nullO;
    }

    public static MedalEntity createTitle(String title) {
        MedalEntity titleO = new MedalEntity();
        titleO.achvId = ID_TITLE;
        titleO.name = title;
        return titleO;
    }

    public static MedalEntity createBottom() {
        MedalEntity bottomO = new MedalEntity();
        bottomO.achvId = ID_BOTTOM;
        return bottomO;
    }

    public MedalEntity() {
    }

    /**
     * Reads 15 values in the same order writeToParcel writes them; a mismatch would shift every
     * later field onto the wrong type or value.
     */
    protected MedalEntity(Parcel in) {
        this.achvId = in.readInt();
        this.completeLogo = in.readString();
        this.incompleteLogo = in.readString();
        this.content = in.readString();
        this.createDate = in.readLong();
        this.name = in.readString();
        this.status = in.readInt();
        this.threshold = in.readInt();
        this.typeId = in.readInt();
        this.typeName = in.readString();
        this.detail = in.readString();
        this.completed = in.readString();
        this.receiveDate = in.readLong();
        this.rank = in.readString();
        this.total = in.readInt();
    }

    @Override
    public int describeContents() {
        // Returns 0 because no file descriptors are written into the parcel.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order here is the contract with the Parcel constructor above.
        dest.writeInt(this.achvId);
        dest.writeString(this.completeLogo);
        dest.writeString(this.incompleteLogo);
        dest.writeString(this.content);
        dest.writeLong(this.createDate);
        dest.writeString(this.name);
        dest.writeInt(this.status);
        dest.writeInt(this.threshold);
        dest.writeInt(this.typeId);
        dest.writeString(this.typeName);
        dest.writeString(this.detail);
        dest.writeString(this.completed);
        dest.writeLong(this.receiveDate);
        dest.writeString(this.rank);
        dest.writeInt(this.total);
    }
}
