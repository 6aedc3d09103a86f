package com.ralrarix.motorfans.modules.global.vh.qa;

import com.ralrarix.motorfans.common.base.adapter.data.DataSet;
import com.ralrarix.motorfans.common.base.adapter.vh.AbsViewHolder;
import com.ralrarix.motorfans.entity.base.ImageEntity;

import java.util.List;

/**
 * The pictures of an answer.
 */
public interface ImageSetCardVO extends DataSet.Data<DataSet.Data, AbsViewHolder<DataSet.Data>> {
    List<ImageEntity> getImageSet();
}
