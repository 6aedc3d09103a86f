/*
 * Supplies the cover URL, title, info and ready-to-show duration text for a video record card,
 * plus its id and type for detail navigation.
 */
package com.ralrarix.motorfans.modules.global.vh.record;

import com.ralrarix.motorfans.common.base.adapter.data.DataSet;
import com.ralrarix.motorfans.common.base.adapter.vh.AbsViewHolder;

public interface VideoCardVO extends DataSet.Data<DataSet.Data, AbsViewHolder<DataSet.Data>>,
        RecordIdentity{

    String getDuration();
    CharSequence getInfo();

    CharSequence getTitle();
    String getVideoCover();
}
