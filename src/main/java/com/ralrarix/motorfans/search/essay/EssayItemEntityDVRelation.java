/*
 * Lets a data set render plain ItemEntity objects through the base feed-flow relation, by naming
 * ItemEntity as the data class that relation handles.
 */
package com.ralrarix.motorfans.search.essay;

import android.content.Context;

import com.ralrarix.motorfans.entity.base.ItemEntity;
import com.ralrarix.motorfans.modules.global.vh.feedflow.NormalItemEntityDVRelation;

public class EssayItemEntityDVRelation extends NormalItemEntityDVRelation<ItemEntity> {

    public EssayItemEntityDVRelation(Context context) {
        super(context);
    }

    @Override
    public Class<ItemEntity> getDataClz() {
        return ItemEntity.class;
    }

}
