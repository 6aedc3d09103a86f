/*
 * Binds forum posts to list rows built from HomeListForumView. Each row's view is reused through a
 * ViewHolder kept in its tag, so a recycled row skips building a new view and only gets fresh
 * data.
 */
package com.ralrarix.motorfans.forum;

import android.view.View;
import android.view.ViewGroup;

import com.ralrarix.motorfans.common.ui.ptr.BasePtrLoadMoreListAdapter;
import com.ralrarix.motorfans.common.ui.widget.HomeListForumView;
import com.ralrarix.motorfans.entity.ForumEntity;

public class ForumListAdapter extends BasePtrLoadMoreListAdapter<ForumEntity.ForumBean>
        implements View.OnClickListener {
    private boolean showUserInfo = true;

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder vholder;
        if (convertView != null) {
            vholder = (ViewHolder) convertView.getTag();
        } else {
            vholder = new ViewHolder();
            HomeListForumView view = new HomeListForumView(parent.getContext());
            convertView = view;
            vholder.itemView = view;
            convertView.setTag(vholder);
        }
        // Once hideUserInfo is called, every bind hides user info, and nothing sets the flag back.
        if (!showUserInfo) {
            vholder.itemView.hideUserInfo();
        }
        vholder.itemView.setData(getItem(position));
        return convertView;
    }

    public void hideUserInfo() {
        showUserInfo = false;
    }

    @Override
    public void onClick(View v) {

    }

    public static class ViewHolder {
        HomeListForumView itemView;
    }
}
