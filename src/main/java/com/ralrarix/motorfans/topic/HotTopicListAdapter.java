/*
 * Binds HotTopicEntity.DataBean items to hot_topic_item rows. Each row shows an optional cover
 * image, a title with a topic label, a participant count, up to three author avatars and a view
 * count. Child views are looked up only when a row is first inflated, then cached in a ViewHolder
 * stored as the row's tag.
 */
package com.ralrarix.motorfans.topic;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralrarix.motorfans.R;
import com.ralrarix.motorfans.common.ui.ptr.BasePtrLoadMoreListAdapter;
import com.ralrarix.motorfans.common.ui.widget.AutoFlowLayout;
import com.ralrarix.motorfans.common.utils.ImageLoader;
import com.ralrarix.motorfans.common.utils.SpanUtils;
import com.ralrarix.motorfans.entity.HotTopicEntity;
import com.ralrarix.motorfans.util.ImageUtil;
import com.ralrarix.motorfans.util.Transformation;

public class HotTopicListAdapter extends BasePtrLoadMoreListAdapter<HotTopicEntity.DataBean> {

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        ViewHolder viewHolder;
        if (convertView != null) {
            viewHolder = (ViewHolder) convertView.getTag();
        } else {
            viewHolder = new ViewHolder();

            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.hot_topic_item, parent, false);
            viewHolder.topView = convertView.findViewById(R.id.id_top_view);
            viewHolder.topicImage = (ImageView) convertView.findViewById(R.id.id_topic_img);
            viewHolder.titleView = (TextView) convertView.findViewById(R.id.id_title);
            viewHolder.avatarLayout = (AutoFlowLayout) convertView.findViewById(R.id.id_autolayout);
            viewHolder.joinCountView = (TextView) convertView.findViewById(R.id.id_join_count_bottom);
            viewHolder.coachView = (TextView) convertView.findViewById(R.id.id_coach);
            convertView.setTag(viewHolder);
        }

        HotTopicEntity.DataBean dataBean = getItem(position);
        // A null item leaves the recycled row's views as they were.
        if(dataBean != null){
            // Both branches set the top view's visibility, so a recycled row never keeps the
            // previous item's state.
            if(!TextUtils.isEmpty(dataBean.img)){
                ImageLoader.Factory.with(parent.getContext()).loadImg(viewHolder.topicImage,dataBean.img,R.mipmap.article_details);
                viewHolder.topView.setVisibility(View.VISIBLE);
            } else {
                viewHolder.topView.setVisibility(View.GONE);
            }
            // SpanUtils.addLabelToTitle builds the title from digest and topicName.
            CharSequence charSequence = SpanUtils.addLabelToTitle(parent.getContext(),
                    dataBean.digest,dataBean.topicName);
            viewHolder.titleView.setText(charSequence);
            viewHolder.joinCountView.setText(Transformation.getViewCount(dataBean.participateNum)+"人参与");
            // At most three avatars are shown: five authors give subList(0,3), the first three,
            // and two authors pass the list unchanged. authers must not be null.
            ImageUtil.initAvatars(viewHolder.avatarLayout, dataBean.authers.size()>=3?dataBean.authers.subList(0,3):dataBean.authers);
            // The " · " prefix separates the view count from the participant count shown before
            // it.
            viewHolder.coachView.setText(" · "+Transformation.getViewCount(dataBean.viewCount)+"浏览");
        }
        return convertView;
    }

    public static class ViewHolder {
        View topView;
        ImageView topicImage;
        TextView titleView;
        AutoFlowLayout avatarLayout;
        TextView joinCountView;
        TextView coachView;

    }
}
