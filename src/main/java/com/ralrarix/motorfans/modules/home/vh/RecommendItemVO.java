package com.ralrarix.motorfans.modules.home.vh;

import com.ralrarix.motorfans.common.base.adapter.data.DataSet;
import com.ralrarix.motorfans.common.base.adapter.vh.AbsViewHolder;

/**
 * One recommendation card: its image and title, and the business id and type a tap opens.
 */
public interface RecommendItemVO extends DataSet.Data<RecommendItemVO, AbsViewHolder<RecommendItemVO>> {
    String getImage();

    String getSubject();

    String getBusinessId();

    String getType();
}
