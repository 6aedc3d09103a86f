/*
 * Data a location row needs: the nearby count and location as text, latitude and longitude as
 * strings, and a type string that can hide the nearby label.
 */
package com.ralrarix.motorfans.modules.global.vh.detailSet;

import com.ralrarix.motorfans.common.base.adapter.data.DataSet;
import com.ralrarix.motorfans.common.base.adapter.vh.AbsViewHolder;

public interface LocationVO extends DataSet.Data<DataSet.Data, AbsViewHolder<DataSet.Data>> {

    String getNearByCount();

    String getLocation();

    String getLat();

    String getLon();

    String getType();

}
