/*
 * Data a feed post row reads: the subject or content as the title, a hint line, and the author. It
 * also gives the id and type used for navigation, plus the search key and digest value used to
 * build the title.
 */
package com.ralrarix.motorfans.modules.global.vh.feedflow.content;

import com.ralrarix.motorfans.common.base.adapter.data.DataSet;
import com.ralrarix.motorfans.common.base.adapter.vh.AbsViewHolder;
import com.ralrarix.motorfans.entity.base.AuthorEntity;

public interface ContentVO extends DataSet.Data<DataSet.Data, AbsViewHolder<DataSet.Data>> {
    CharSequence getSubject();

    CharSequence getContent();

    CharSequence getHintInfo();

    AuthorEntity getUserInfo();

    String getId();

    String getType();

    int getDigest();

    String getSearchKey();

    int getViewcnt();
}
