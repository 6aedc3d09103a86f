/*
 * Data contract for a picture sub-card kept in a DataSet list. It adds cover URLs, a search key,
 * an underline flag and an ad type to SubPicCardInfo.
 */
package com.ralrarix.motorfans.modules.global.vh.feedflow.pic;

import com.ralrarix.motorfans.common.base.adapter.data.DataSet;
import com.ralrarix.motorfans.common.base.adapter.vh.AbsViewHolder;

public interface SubPicCardVO extends DataSet.Data<DataSet.Data, AbsViewHolder<DataSet.Data>>,SubPicCardInfo {
    String getSearchKey();

    String getCoverUrl();
    String getCover600Url();

    boolean isUnderLineShow();

    String getAdType();
}
