/*
 * Supplies PraiseVH's data: count and status set visibility and PraiseView state, article type and
 * id open the praise list, and the user list gives avatars.
 */
package com.ralrarix.motorfans.modules.global.vh.detailSet;

import com.ralrarix.motorfans.common.base.adapter.data.DataSet;
import com.ralrarix.motorfans.common.base.adapter.vh.AbsViewHolder;
import com.ralrarix.motorfans.entity.base.AuthorEntity;

import java.util.List;

public interface PraiseVO extends DataSet.Data<DataSet.Data, AbsViewHolder<DataSet.Data>> {

    int getPraiseCount();

    int getPraiseStatus();

    String getArticleType();

    String getArticleId();

    List<AuthorEntity> getPraiseUser();
}
