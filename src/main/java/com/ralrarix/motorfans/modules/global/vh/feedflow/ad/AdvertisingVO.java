/*
 * Data an ad row reads: the image URL, the text sent as the title on tap, and the link to open.
 */
package com.ralrarix.motorfans.modules.global.vh.feedflow.ad;

import com.ralrarix.motorfans.common.base.adapter.data.DataSet;
import com.ralrarix.motorfans.common.base.adapter.vh.AbsViewHolder;

public interface AdvertisingVO extends DataSet.Data<DataSet.Data, AbsViewHolder<DataSet.Data>> {
    String getAdvertisingUrl();

    CharSequence getContent();

    String getJumpLink();
}
