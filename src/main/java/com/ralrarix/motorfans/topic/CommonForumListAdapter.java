/*
 * Adapter that shows forum items in HomeFeedView rows. Each bind copies fields of a
 * LableListArticleEntity.ForumEntity into a new ForumEntityv.ForumBean, the type
 * HomeFeedView.setData takes. Recycled rows are reused through a ViewHolder kept in the view's
 * tag.
 */
package com.ralrarix.motorfans.topic;

import android.view.View;
import android.view.ViewGroup;

import com.ralrarix.motorfans.common.ui.ptr.BasePtrLoadMoreListAdapter;
import com.ralrarix.motorfans.common.ui.widget.HomeFeedView;
import com.ralrarix.motorfans.entity.ForumEntityv;
import com.ralrarix.motorfans.entity.LableListArticleEntity;

public class CommonForumListAdapter extends BasePtrLoadMoreListAdapter<LableListArticleEntity.ForumEntity> {

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        ViewHolder viewHolder;
        // A non-null convertView was built by this adapter, so its tag already holds the
        // ViewHolder.
        if (convertView != null) {
            viewHolder = (ViewHolder) convertView.getTag();
        } else {
            viewHolder = new ViewHolder();
            convertView = new HomeFeedView(parent.getContext(), parent);
            viewHolder.feedView = (HomeFeedView) convertView;
        }


        // A fresh bean is built on each call. Only autherimg, auther, forumname, subject, img and
        // viewcnt are copied; every other field keeps its default.
        ForumEntityv.ForumBean forumBean=new ForumEntityv.ForumBean();
        forumBean.autherimg=getItem(position).autherimg;
        forumBean.auther=getItem(position).auther;
        forumBean.forumname=getItem(position).forumname;
        forumBean.subject=getItem(position).subject;
        forumBean.img=getItem(position).img;
        forumBean.viewcnt=getItem(position).viewcnt;
        viewHolder.feedView.setData(forumBean);

        convertView.setTag(viewHolder);

        return convertView;
    }

    public static class ViewHolder {
        HomeFeedView feedView;
    }
}
