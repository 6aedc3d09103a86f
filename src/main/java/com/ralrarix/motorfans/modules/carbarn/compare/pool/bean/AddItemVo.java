/*
 * Data item for the "add" row; binding passes itself to AddViewHolder.setData, which shows
 * nothing.
 */
package com.ralrarix.motorfans.modules.carbarn.compare.pool.bean;

import com.ralrarix.motorfans.common.base.adapter.data.DataSet;
import com.ralrarix.motorfans.modules.carbarn.compare.pool.PoolAdapterFactory;

public final class AddItemVo implements DataSet.Data<AddItemVo, PoolAdapterFactory.AddViewHolder> {

    @Override
    public void setToViewHolder(PoolAdapterFactory.AddViewHolder addViewHolder) {
        addViewHolder.setData(this);
    }
}
