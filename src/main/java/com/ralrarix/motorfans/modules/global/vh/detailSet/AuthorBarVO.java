/*
 * Data read by AuthorBarVH to fill the author header, open the profile and decide the follow
 * control for the author id.
 */
package com.ralrarix.motorfans.modules.global.vh.detailSet;

import com.ralrarix.motorfans.common.base.adapter.data.DataSet;
import com.ralrarix.motorfans.common.base.adapter.vh.AbsViewHolder;

public interface AuthorBarVO extends DataSet.Data<DataSet.Data, AbsViewHolder<DataSet.Data>> {

    String getAuthorIcon();

    String getAuthorName();

    String getPublishDate();

    String getViewCount();

    int getFollowStatus();

    String getGender();

    int getAuthorId();
}
