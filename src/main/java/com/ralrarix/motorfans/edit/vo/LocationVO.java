package com.ralrarix.motorfans.edit.vo;

import com.ralrarix.motorfans.common.base.adapter.data.DataSet;
import com.ralrarix.motorfans.common.base.adapter.vh.AbsViewHolder;

/**
 * The location row of the rich publish list. A temporary location is one suggested from a photo,
 * not yet accepted.
 */
public interface LocationVO extends DataSet.Data<DataSet.Data, AbsViewHolder<DataSet.Data>> {

    String getLat();

    String getLon();

    String getLocation();

    boolean isTmpLocation();
}
