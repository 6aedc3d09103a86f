/*
 * Data for the staggered card: the shared card fields plus three image URLs, one for each
 * StaggeredPicCardVH image view.
 */
package com.ralrarix.motorfans.modules.global.vh.feedflow.pic;

import com.ralrarix.motorfans.common.base.adapter.data.DataSet;
import com.ralrarix.motorfans.common.base.adapter.vh.AbsViewHolder;

public interface StaggeredPicCardVO extends SubPicCardInfo, DataSet.Data<DataSet.Data, AbsViewHolder<DataSet.Data>> {

    String getPic1Url();
    String getPic2Url();
    String getPic3Url();

}
