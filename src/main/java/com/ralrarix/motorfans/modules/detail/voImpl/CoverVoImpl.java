/*
 * Holds the article cover image URL. It can travel as a Java Serializable object or as an Android
 * Parcelable, and the parcel form carries only imgUrl.
 */
package com.ralrarix.motorfans.modules.detail.voImpl;

import android.os.Parcel;
import android.os.Parcelable;

import com.ralrarix.motorfans.common.base.adapter.data.DataSet;
import com.ralrarix.motorfans.common.base.adapter.vh.AbsViewHolder;
import com.ralrarix.motorfans.modules.global.vh.detailSet.CoverVo;

import java.io.Serializable;

/**
 * 文章封面
 */
public class CoverVoImpl

        implements Parcelable, CoverVo, Serializable {


    private static final long serialVersionUID = -3034317303076397693L;
    public String imgUrl;

    /**
     * Leaves imgUrl null until it is assigned.
     */
    public CoverVoImpl() {

    }

    public CoverVoImpl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    @Override
    public String getImgUrl() {
        return this.imgUrl;
    }

    @Override
    public void setToViewHolder(AbsViewHolder<DataSet.Data> holder) {
        holder.setData(this);
    }


    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Must write fields in the same order the Parcel constructor reads them. Any field added to
     * this class needs both methods updated, or it is lost when the object is parcelled.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.imgUrl);
    }


    /**
     * Android looks up this static field by name to rebuild instances from a parcel through the
     * protected Parcel constructor.
     */
    public static final Creator<CoverVoImpl> CREATOR = new Creator<CoverVoImpl>() {
        @Override
        public CoverVoImpl createFromParcel(Parcel source) {
            return new CoverVoImpl(source);
        }

        @Override
        public CoverVoImpl[] newArray(int size) {
            return new CoverVoImpl[size];
        }
    };

    protected CoverVoImpl(Parcel in) {
        this.imgUrl = in.readString();
    }


}
