/*
 * Fills each row of a short-topic list from a ShortTopicEntity.ShortTopic: the logo image, the
 * title wrapped in # signs, and the intro. Rows are recycled, and any data given to the
 * constructor is copied into the adapter's own list.
 */
package com.ralrarix.motorfans.group;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralrarix.motorfans.R;
import com.ralrarix.motorfans.common.ui.ptr.BasePtrLoadMoreListAdapter;
import com.ralrarix.motorfans.common.utils.ImageLoader;
import com.ralrarix.motorfans.entity.shorttopic.ShortTopicEntity;

import java.util.List;

/**
 * Rows of short topics: logo, "#title#" and intro.
 */
public class ShortTopicAdapter extends BasePtrLoadMoreListAdapter<ShortTopicEntity.ShortTopic> {

    private final Context context;

    public ShortTopicAdapter(Context context, List<ShortTopicEntity.ShortTopic> data) {
        this.context = context;
        // A null list leaves the adapter empty until data is appended, as SelectShortTopicActivity
        // does.
        if (data != null) {
            mDataList.addAll(data);
        }
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Recycled rows are reused as they are; every view is set again below, so no value from an
        // earlier topic stays.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_short_topic, parent, false);
        }
        // The title is shown wrapped in # signs; for example, a topic titled "ride" appears as
        // "#ride#".
        ShortTopicEntity.ShortTopic topic = getItem(position);
        ImageView logo = (ImageView) convertView.findViewById(R.id.iv_icon);
        // An empty or null logo shows the placeholder directly instead of starting a load; the
        // same image is also passed to the loader.
        if (TextUtils.isEmpty(topic.logo)) {
            logo.setImageResource(R.mipmap.s_topic_icon_bg);
        } else {
            ImageLoader.Factory.with(context).loadImg(logo, topic.logo, R.mipmap.s_topic_icon_bg);
        }
        ((TextView) convertView.findViewById(R.id.tv_title)).setText("#" + topic.title + "#");
        ((TextView) convertView.findViewById(R.id.tv_desc)).setText(topic.intro);
        return convertView;
    }
}
