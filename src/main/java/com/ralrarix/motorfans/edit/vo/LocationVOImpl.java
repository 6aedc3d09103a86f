/*
 * View-model for a picked location in the edit screen. It exposes longitude, latitude and a
 * display name as strings, plus a flag for a temporary location. It binds by passing itself to the
 * view holder.
 */
package com.ralrarix.motorfans.edit.vo;

import com.ralrarix.motorfans.common.base.adapter.data.DataSet;
import com.ralrarix.motorfans.common.base.adapter.vh.AbsViewHolder;

public class LocationVOImpl implements LocationVO {
    /**
     * The coordinates stay strings, so no number parsing happens here.
     */
    public String lon;
    public String lat;
    public String location;
    /**
     * Read back through isTmpLocation().
     */
    public boolean isTmp;

    @Override
    public void setToViewHolder(AbsViewHolder<DataSet.Data> viewHolder) {
        // The holder receives this object itself and reads values through the LocationVO getters.
        viewHolder.setData(this);
    }

    @Override
    public String getLat() {
        return lat;
    }

    @Override
    public String getLon() {
        return lon;
    }

    @Override public String getLocation() {
        return location;
    }

    @Override public boolean isTmpLocation() {
        return isTmp;
    }
}
