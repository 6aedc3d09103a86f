/*
 * Holds the article title text and its input hint. It can be passed as a Java Serializable object
 * or as an Android Parcelable that carries only contentText.
 */
package com.ralrarix.motorfans.modules.detail.voImpl;

import android.os.Parcel;
import android.os.Parcelable;

import com.ralrarix.motorfans.MyApplication;
import com.ralrarix.motorfans.R;
import com.ralrarix.motorfans.common.base.adapter.data.DataSet;
import com.ralrarix.motorfans.common.base.adapter.vh.AbsViewHolder;
import com.ralrarix.motorfans.modules.global.vh.detailSet.TitleVO;

import java.io.Serializable;

public class TitleVoImpl
        implements Parcelable, TitleVO, Serializable {

    private static final long serialVersionUID = 5656738173523938933L;
    public String contentText;


    public TitleVoImpl() {
    }

    public TitleVoImpl(String contentText) {
        this.contentText = contentText;
    }

    @Override
    public String getTitle() {
        return this.contentText;
    }

    /**
     * 获取标题的Hint
     */
    @Override
    public String getHintText() {
        // The hint is read from resources on each call and needs the application instance to
        // exist.
        return MyApplication.getInstance().getString(R.string.mf_tip_create_title);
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
     * The write order must match the read order in the Parcel constructor below; a field added to
     * one must be added to the other.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.contentText);
    }

    /**
     * Android finds this static field by name when it recreates a TitleVoImpl from a parcel.
     */
    public static final Creator<TitleVoImpl> CREATOR = new Creator<TitleVoImpl>() {
        @Override
        public TitleVoImpl createFromParcel(Parcel source) {
            return new TitleVoImpl(source);
        }

        @Override
        public TitleVoImpl[] newArray(int size) {
            return new TitleVoImpl[size];
        }
    };

    protected TitleVoImpl(Parcel in) {
        this.contentText = in.readString();
    }
}
