/*
 * Data for the single-cover card: the shared card fields plus two cover URLs, of which
 * MainPicCardVH loads getCover600Url.
 */
package com.ralrarix.motorfans.modules.global.vh.feedflow.pic;

import com.ralrarix.motorfans.common.base.adapter.data.DataSet;
import com.ralrarix.motorfans.common.base.adapter.vh.AbsViewHolder;

public interface MainPicCardVO extends SubPicCardInfo, DataSet.Data<DataSet.Data, AbsViewHolder<DataSet.Data>> {

    String getCover600Url();

    String getCoverUrl();
}
