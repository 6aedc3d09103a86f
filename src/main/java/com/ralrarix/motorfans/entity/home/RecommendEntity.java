/*
 * Adapts a recommended entry from the server to RecommendItemVO, so a view holder can draw it
 * through the interface getters alone.
 */
package com.ralrarix.motorfans.entity.home;

import com.ralrarix.motorfans.common.base.adapter.vh.AbsViewHolder;
import com.ralrarix.motorfans.modules.home.vh.RecommendItemVO;

/**
 * One recommended entry: jumpType "search" searches for subject, any other opens businessId of
 * the given type.
 */
public class RecommendEntity implements RecommendItemVO {
    public String jumpType;
    public int businessId;
    public String subject;
    public String type;
    public String relatedid;
    public String image;

    @Override
    public String getImage() {
        return image;
    }

    @Override
    public String getSubject() {
        return subject;
    }

    @Override
    public String getBusinessId() {
        // businessId is an int in the data, but the interface gives a String; for example, 42
        // becomes "42".
        return String.valueOf(businessId);
    }

    @Override
    public String getType() {
        return type;
    }

    @Override
    public void setToViewHolder(AbsViewHolder<RecommendItemVO> vh) {
        // The entry hands itself to the holder as a RecommendItemVO, so the holder never sees this
        // concrete type.
        vh.setData(this);
    }
}
