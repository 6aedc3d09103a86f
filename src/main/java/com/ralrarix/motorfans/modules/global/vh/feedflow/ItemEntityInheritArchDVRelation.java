package com.ralrarix.motorfans.modules.global.vh.feedflow;

import android.content.Context;

import com.ralrarix.motorfans.common.base.adapter.data.DataSet;
import com.ralrarix.motorfans.entity.base.ItemEntityDTO;

/**
 * <p>Description  : 基础的，结构为 vh - vo <--继承-- entity 的 dv 操作仓库。 <p>
 */
public abstract class ItemEntityInheritArchDVRelation<T extends ItemEntityDTO> implements
        DataSet.DVRelation<T> {

    /**
     * Subclasses use this context to start screens from click callbacks.
     */
    protected Context context;

    public ItemEntityInheritArchDVRelation(Context context) {
        this.context = context;
    }

}
