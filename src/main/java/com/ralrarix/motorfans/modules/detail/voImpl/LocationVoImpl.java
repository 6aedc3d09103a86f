/*
 * Location view object holding a place name, coordinates kept as strings, a type and the number of
 * nearby posts. It turns that number into the nearby-count label.
 */
package com.ralrarix.motorfans.modules.detail.voImpl;

import android.annotation.SuppressLint;

import com.ralrarix.motorfans.common.base.adapter.data.DataSet;
import com.ralrarix.motorfans.common.base.adapter.vh.AbsViewHolder;
import com.ralrarix.motorfans.modules.global.vh.detailSet.LocationVO;

import java.io.Serializable;

public class LocationVoImpl
        implements LocationVO, Serializable {

    private static final long serialVersionUID = 700477871143269812L;
    public String location;
    public String lat;
    public String lon;
    public String type;
    public int dynamicNum;        //附近动态数量

    @Override
    public String getLocation() {
        return this.location;
    }

    @SuppressLint("DefaultLocale")
    @Override
    public String getNearByCount() {


        // For example, 4 gives 附近4条动态. Zero or a negative number gives an empty string, and the
        // locale lint warning is suppressed for this %d format.
        return dynamicNum > 0 ? String.format("附近%d条动态", dynamicNum) : "";
    }

    @Override
    public String getLat() {
        return this.lat;
    }

    @Override
    public String getLon() {
        return this.lon;
    }

    @Override
    public String getType() {
        return this.type;
    }

    @Override
    public void setToViewHolder(AbsViewHolder<DataSet.Data> holder) {
        holder.setData(this);
    }
}
