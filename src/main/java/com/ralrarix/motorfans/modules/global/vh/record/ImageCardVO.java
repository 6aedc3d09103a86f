/*
 * Describes the data an image record card reads, plus the id and type used for its detail
 * navigation.
 */
package com.ralrarix.motorfans.modules.global.vh.record;

import com.ralrarix.motorfans.common.base.adapter.data.DataSet;
import com.ralrarix.motorfans.common.base.adapter.vh.AbsViewHolder;

/**
 * 图片卡
 */
public interface ImageCardVO extends DataSet.Data<DataSet.Data, AbsViewHolder<DataSet.Data>>,
        RecordIdentity {
    String getCoverUrl();
    CharSequence getInfo();
    CharSequence getTitle();
    /**
     * ImageCardVH parses this as a decimal integer and treats null or empty as zero.
     */
    String getImageCount();
}
