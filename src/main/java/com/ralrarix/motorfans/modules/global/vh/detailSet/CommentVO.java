/*
 * Read-only contract for a comment row's data: the author's icon, gender, name and id, plus the
 * comment's time, text, title, id, praise count and praise status.
 */
package com.ralrarix.motorfans.modules.global.vh.detailSet;

import com.ralrarix.motorfans.common.base.adapter.data.DataSet;
import com.ralrarix.motorfans.common.base.adapter.vh.AbsViewHolder;

public interface CommentVO extends DataSet.Data<DataSet.Data, AbsViewHolder<DataSet.Data>>{
    String getUserIcon();

    int getUserGender();

    String getUserName();

    long getReplyTime();

    String getContent();

    String getTitle();

    int getId();

    int getUserId();

    int getPraiseCount();

    int getPraiseStatus();
}
