/*
 * Card data for a story entry that also exposes the cover image URL the holder loads.
 */
package com.ralrarix.motorfans.modules.mine.index.vh;

import com.ralrarix.motorfans.common.base.adapter.data.DataSet;
import com.ralrarix.motorfans.common.base.adapter.vh.AbsViewHolder;

public interface StoryCardVO extends DataSet.Data<DataSet.Data, AbsViewHolder<DataSet.Data>> {
    String getStoryCoverUrl();
}
