/*
 * Supplies a video row's id, description, cover URL, video URL and duration, the last as
 * ready-made text.
 */
package com.ralrarix.motorfans.modules.global.vh.detailSet;

import com.ralrarix.motorfans.common.base.adapter.data.DataSet;
import com.ralrarix.motorfans.common.base.adapter.vh.AbsViewHolder;

public interface VideoVO extends DataSet.Data<DataSet.Data, AbsViewHolder<DataSet.Data>> {

    int getVideoId();

    String getDesc();

    String getCoverUrl();

    String getVideoUrl();

    String getDuration();
}
