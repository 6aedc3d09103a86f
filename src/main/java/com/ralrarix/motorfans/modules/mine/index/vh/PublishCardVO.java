/*
 * Card data type for the publish entries, with two empty implementations that differ only by
 * class, so a big card can be told from a small one only by its type.
 */
package com.ralrarix.motorfans.modules.mine.index.vh;

import com.ralrarix.motorfans.common.base.adapter.data.DataSet;
import com.ralrarix.motorfans.common.base.adapter.vh.AbsViewHolder;

public interface PublishCardVO extends DataSet.Data<DataSet.Data, AbsViewHolder<DataSet.Data>> {
    class SmallCardVOImpl implements PublishCardVO{

        @Override
        public void setToViewHolder(AbsViewHolder<DataSet.Data> viewHolder) {
            viewHolder.setData(this);
        }
    }

    class BigCardVOImpl implements PublishCardVO{

        @Override
        public void setToViewHolder(AbsViewHolder<DataSet.Data> viewHolder) {
            viewHolder.setData(this);
        }
    }
}
