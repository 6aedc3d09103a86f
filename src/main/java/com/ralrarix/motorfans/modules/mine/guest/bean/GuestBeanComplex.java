/*
 * Wraps a guest record with two lazily cached derived values: a day key, which is the date part of
 * the dateline, and a millisecond timestamp parsed with ORIGIN_FORMAT. When the data set binds a
 * row, the record passes itself to a guest list view holder.
 */
package com.ralrarix.motorfans.modules.mine.guest.bean;

import android.text.TextUtils;

import com.zenderen.android.util.TimeUtil;
import com.ralrarix.motorfans.common.base.adapter.data.DataSet;
import com.ralrarix.motorfans.entity.GenderTag;
import com.ralrarix.motorfans.modules.mine.guest.GuestListAdapter;
import com.ralrarix.motorfans.modules.mine.index.bean.GuestBean;

public class GuestBeanComplex extends GuestBean implements DataSet.Data<GuestBeanComplex,GuestListAdapter.AbsGuestListViewHolder>,GenderTag {

    public static final String ORIGIN_FORMAT="yyyy-MM-dd HH:mm:ss";

    /**
     * The transient fields are left out of Java serialization. A timestamp of -1 means it has not
     * been parsed yet.
     */
    private transient String dayKey;
    private transient long timeStamp=-1;

    public String getDayKey() {
        // computeDayKey never returns an empty string, so after the first call the cached key is
        // reused.
        if(TextUtils.isEmpty(dayKey)){
            dayKey=computeDayKey();
        }
        return dayKey;
    }

    public long getTimeStamp() {
        if(timeStamp<0){
            timeStamp= TimeUtil.parseData2Stamp(getDateline(),ORIGIN_FORMAT);
        }
        return timeStamp;
    }

    /**
     * A dateline in ORIGIN_FORMAT gives its yyyy-MM-dd part. A null or empty dateline gives "#". A
     * dateline with no space is returned whole.
     */
    private String computeDayKey(){
        String date=getDateline();
        if(TextUtils.isEmpty(date)){
            date="#";
        }
        else if(date.contains(" ")){
            date=date.split(" ")[0];
        }

        return date;
    }

    @Override
    public void setToViewHolder(GuestListAdapter.AbsGuestListViewHolder holder) {
        holder.setData(this);
    }

    /**
     * Returns the fixed fallback text when data is null or the signature is empty.
     */
    public static String getDisplayBrief(GuestBeanComplex data){
        return null==data||TextUtils.isEmpty(data.getSignature())
                ?"TA太快了，说什么都听不清！"
                :data.getSignature();
    }
}
