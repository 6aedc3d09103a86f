/*
 * Lists the getters that the two video card holders read from one feed item, as a DataSet.Data.
 * MainVideoCardVH copies most of them into a VideoItemBean when its picture is tapped.
 */
package com.ralrarix.motorfans.modules.global.vh.feedflow.video;

import com.ralrarix.motorfans.common.base.adapter.data.DataSet;
import com.ralrarix.motorfans.common.base.adapter.vh.AbsViewHolder;
import com.ralrarix.motorfans.entity.base.AuthorEntity;

public interface VideoVo extends DataSet.Data<DataSet.Data, AbsViewHolder<DataSet.Data>> {

    String getVideoCover();

    String getId();

    CharSequence getSubject();

    CharSequence getContent();

    AuthorEntity getUserInfo();

    String getVideoTime();

    String getDuration();

    CharSequence getHintInfo();

    /**
     * The main card shows this as its title and hides the title view when it is null or empty.
     */
    CharSequence getSubjectOrContent();

    String getSearchKey();

    String getType();

    String getCover600Url();

    long getDateline();

    int getViewcnt();

    int getDigest();

    String getJumpLink();

    int getOrgDuration();
}
