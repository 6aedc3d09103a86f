/*
 * Binds each activity entry from the load-more list to a reusable row that shows the entry's
 * picture, a joined badge and a time label that depends on its status. getView inflates
 * item_home_act only when no row is offered for reuse. It caches the three child views in a
 * MotorActViewHolder kept as the row's tag, so later calls skip findViewById.
 */
package com.ralrarix.motorfans.home;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralrarix.motorfans.R;
import com.ralrarix.motorfans.common.ui.ptr.BasePtrLoadMoreListAdapter;
import com.ralrarix.motorfans.common.utils.DateUtils;
import com.ralrarix.motorfans.common.utils.ImageLoader;
import com.ralrarix.motorfans.entity.MotorActEntity;

public class MotorActAdapter extends BasePtrLoadMoreListAdapter<MotorActEntity> {
    /**
     * Status codes that getView compares with equals against each entry's status string.
     */
    public static final String STATUE_START = "1";
    public static final String STATUE_IN = "2";
    public static final String STATUE_END = "3";

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        MotorActViewHolder holder;
        if (convertView != null) {
            holder = (MotorActViewHolder) convertView.getTag();
        } else {
            holder = new MotorActViewHolder();
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_home_act, parent, false);
            holder.picture = convertView.findViewById(R.id.iv_pic);
            holder.joinLabel = convertView.findViewById(R.id.tv_join);
            holder.timeLabel = convertView.findViewById(R.id.tv_time);
            convertView.setTag(holder);
        }
        // article_list is the placeholder drawable handed to the loader together with the entry's
        // img value.
        ImageLoader.Factory.with(parent.getContext())
                .loadImg(holder.picture, getItem(position).img, R.drawable.article_list);
        // The badge is set both ways because a reused row may still carry the previous entry's
        // visibility.
        if (getItem(position).isJoin) {
            holder.joinLabel.setVisibility(View.VISIBLE);
        } else {
            holder.joinLabel.setVisibility(View.GONE);
        }
        // Status "2" parses beginTime as a long, where Long.valueOf throws NumberFormatException
        // on non-numeric text, and shows "将于<date>开始" with the date from DateUtils. Status "1"
        // shows "进行中" and "3" shows "已结束".
        if (getItem(position).status.equals(STATUE_IN)) {
            String stringYear = DateUtils.getFormatDateDiffYear(Long.valueOf(getItem(position).beginTime));
            holder.timeLabel.setText("将于" + stringYear + "开始");
        } else if (getItem(position).status.equals(STATUE_START)) {
            holder.timeLabel.setText("进行中");
        } else if (getItem(position).status.equals(STATUE_END)) {
            holder.timeLabel.setText("已结束");
        }
        return convertView;
    }

    public static class MotorActViewHolder {
        ImageView picture;
        TextView joinLabel;
        TextView timeLabel;
    }
}
