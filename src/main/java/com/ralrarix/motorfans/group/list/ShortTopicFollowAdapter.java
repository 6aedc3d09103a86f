/*
 * Draws each follower of a short topic as a row with an avatar and a name, reusing recycled rows.
 */
package com.ralrarix.motorfans.group.list;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralrarix.motorfans.R;
import com.ralrarix.motorfans.common.ui.ptr.BasePtrLoadMoreListAdapter;
import com.ralrarix.motorfans.common.utils.ImageLoader;
import com.ralrarix.motorfans.entity.shorttopic.ShortTopicFollowEntity;

/**
 * Rows of the users following a short topic: avatar and name.
 */
class ShortTopicFollowAdapter extends BasePtrLoadMoreListAdapter<ShortTopicFollowEntity.User> {

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // Inflates with the parent for layout parameters but without attaching, because the
            // list view adds the row itself.
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_short_topic_follow, parent, false);
        }
        ShortTopicFollowEntity.User user = getItem(position);
        ImageView avatar = (ImageView) convertView.findViewById(R.id.iv_icon);
        // The loader is taken from the avatar view itself, since this adapter keeps no Context.
        ImageLoader.Factory.with(avatar).loadImg(avatar, user.autherimg, R.drawable.avatar);
        ((TextView) convertView.findViewById(R.id.tv_name)).setText(user.auther);
        return convertView;
    }
}
