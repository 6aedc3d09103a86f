/*
 * Shows the topic home list with two row kinds: an item whose id is -1 becomes a HotTopicView row,
 * and every other item becomes a TopicHomeListView row. Each returned view records its kind in the
 * R.id.type tag. A recycled convertView is reused only when that tag matches the kind needed;
 * otherwise a fresh view is built. Either way the item is bound through the view's setData.
 */
package com.ralrarix.motorfans.topic;

import android.view.View;
import android.view.ViewGroup;

import com.ralrarix.motorfans.R;
import com.ralrarix.motorfans.common.ui.ptr.BasePtrLoadMoreListAdapter;
import com.ralrarix.motorfans.entity.TopicHomeListEntity;

public class TopicHomeListAdapter extends BasePtrLoadMoreListAdapter<TopicHomeListEntity.DataBean> {

    public static final int TYPE_NORMAL = 1;
    public static final int TYPE_TOPIC = 2;

    @Override
    public int getViewTypeCount() {
        // ListView requires every type value to be below this count; the types used are 1 and 2,
        // so 3 is the smallest count that keeps TYPE_TOPIC valid.
        return 3;
    }

    @Override
    public int getItemViewType(int position) {
        return getItem(position).id == -1 ? TYPE_TOPIC : TYPE_NORMAL;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        switch (getItemViewType(position)) {
            case TYPE_NORMAL:
                ViewHolder holder;
                // The (int) cast unboxes the type tag, which this adapter sets on every view it
                // returns.
                if (convertView != null && (int) convertView.getTag(R.id.type) == TYPE_NORMAL) {
                    holder = (ViewHolder) convertView.getTag();
                } else {
                    holder = new ViewHolder();
                    convertView = new TopicHomeListView(parent.getContext(), parent);
                    holder.itemView = convertView;
                }
                ((TopicHomeListView) holder.itemView).setData(getItem(position));
                // Stored after binding so the next reuse check can see which kind of view this is.
                convertView.setTag(R.id.type, TYPE_NORMAL);
                convertView.setTag(holder);
                break;
            case TYPE_TOPIC:
                if (convertView != null && (int) convertView.getTag(R.id.type) == TYPE_TOPIC) {
                    holder = (ViewHolder) convertView.getTag();
                } else {
                    holder = new ViewHolder();
                    convertView = new HotTopicView(parent.getContext());
                    holder.itemView = convertView;
                }
                ((HotTopicView) holder.itemView).setData(getItem(position));
                convertView.setTag(R.id.type, TYPE_TOPIC);
                convertView.setTag(holder);
                break;
        }
        return convertView;
    }

    public static class ViewHolder {
        View itemView;
    }

}
