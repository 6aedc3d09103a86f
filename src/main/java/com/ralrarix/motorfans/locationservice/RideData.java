/*
 * Holds one ride's summary statistics as a LitePal row, passes them between processes as a
 * Parcelable, and binds them to list view holders through DataSet.Data. startTime, set at
 * construction, identifies the ride: LocationService finds the row and its LocationData points by
 * it, and the local image path is built from it. isEnd takes the RideState values as the ride
 * moves from riding to ended to uploaded.
 */
package com.ralrarix.motorfans.locationservice;

import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.Keep;
import android.view.View;

import com.ralrarix.motorfans.common.base.adapter.data.DataSet;
import com.ralrarix.motorfans.common.base.adapter.vh.AbsViewHolder;
import com.ralrarix.motorfans.common.ui.selectimg.FileUtils;

import java.io.File;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import org.litepal.crud.DataSupport;

@Keep
public class RideData extends DataSupport implements Parcelable, DataSet.Data<RideData, RideData.AbsRvVH> {

    /**
     * Milliseconds at construction; queries match it through the starttime column.
     */
    public long startTime;//主键

    /**
     * Milliseconds from startTime to the latest stored fix, paused time included.
     */
    public long continueTime;

    /**
     * In seconds, unlike continueTime.
     */
    public long pauseTime;

    /**
     * In km/h.
     */
    public double maxSpeed;

    /**
     * Seconds from under 5 m/s to 100 km/h with the over-100 correction; stays 0 until a run is
     * measured.
     */
    public double accelerateTime;

    public int brakeCount;

    public double maxHeight;

    public int isEnd;//0 riding 1 end 2 uploaded

    /**
     * In meters.
     */
    public float distance;

    /**
     * In km/h over riding time with pauses removed.
     */
    public double averageSpeed;

    public String imageUrl;

    /**
     * Not a constructor parameter; carried only through the parcel or set directly.
     */
    public int uid;

    @Override
    public void setToViewHolder(AbsRvVH absRvVH) {
        absRvVH.setData(this);
    }

    public long getLitePalId() {
        // Exposes LitePal's row id.
        return getBaseObjId();
    }

    public String print() {
        return "startTime=" + startTime +
                "continueTime" + continueTime +
                "pauseTime" + pauseTime +
                "maxSpeed" + maxSpeed +
                "accelerateTime" + accelerateTime +
                "brakeCount" + brakeCount +
                "maxHeight" + maxHeight +
                "isEnd" + isEnd +
                "distance" + distance +
                "averageSpeed" + averageSpeed +
                "imageUrl" + imageUrl;
    }

    /**
     * SOURCE retention: the constants serve as plain ints and the annotation is not kept at
     * runtime.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface RideState {
        int STATE_RIDING = 0;
        int STATE_END = 1;
        int STATE_UPLOADED = 2;
    }

    public RideData() {
        this.startTime = System.currentTimeMillis();
        this.continueTime = 0L;
        this.pauseTime = 0L;
        this.maxSpeed = 0;
        this.accelerateTime = 0;
        this.brakeCount = 0;
        this.maxHeight = 0;
        this.isEnd = RideState.STATE_RIDING;
        this.distance = 0;
        this.averageSpeed = 0;
        // Runs after startTime is set, because the path is named after it.
        this.imageUrl = createImageLocalPath();
    }

    public String createImageLocalPath() {
        return (FileUtils.getProjectFilePath() + File.separator + startTime + ".jpg");
    }

    /**
     * The parameter order matches the order writeToParcel writes the fields.
     */
    public RideData(long startTime, long continueTime, long pauseTime, double maxSpeed, double accelerateTime, int brakeCount, double maxHeight, int isEnd, float distance, double averageSpeed, String imageUrl) {
        this.startTime = startTime;
        this.continueTime = continueTime;
        this.pauseTime = pauseTime;
        this.maxSpeed = maxSpeed;
        this.accelerateTime = accelerateTime;
        this.brakeCount = brakeCount;
        this.maxHeight = maxHeight;
        this.isEnd = isEnd;
        this.distance = distance;
        this.averageSpeed = averageSpeed;
        this.imageUrl = imageUrl;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // createFromParcel reads in this exact order, so any change here must be mirrored there.
        dest.writeLong(startTime);
        dest.writeLong(continueTime);
        dest.writeLong(pauseTime);
        dest.writeDouble(maxSpeed);
        dest.writeDouble(accelerateTime);
        dest.writeInt(brakeCount);
        dest.writeDouble(maxHeight);
        dest.writeInt(isEnd);
        dest.writeFloat(distance);
        dest.writeDouble(averageSpeed);
        dest.writeString(imageUrl);
        dest.writeInt(uid);
    }

    public static final Creator<RideData> CREATOR = new Creator<RideData>() {
        @Override
        public RideData createFromParcel(Parcel in) {
            RideData data = new RideData(in.readLong(), in.readLong(), in.readLong(), in.readDouble(),
                    in.readDouble(), in.readInt(), in.readDouble(), in.readInt(), in.readFloat(),
                    in.readDouble(), in.readString());
            // Read after the constructor arguments because uid is written last and is not a
            // constructor parameter.
            data.uid = in.readInt();
            return data;
        }

        @Override
        public RideData[] newArray(int size) {
            return new RideData[size];
        }
    };

    public abstract static class AbsRvVH extends AbsViewHolder<RideData> {
        public AbsRvVH(View itemView) {
            super(itemView);
        }
    }
}
