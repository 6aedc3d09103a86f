/*
 * Wraps a RecyclerView item view in an inflated timeline layout and later fills that layout's
 * month and day TextViews through a TimeLineDecor callback. wrapItem is meant for view creation:
 * it nests the original view in the layout's FrameLayout and stores the two TextViews as tags on
 * the wrapper. applyDecor, at bind time, reads those tags back and passes them to the decor. While
 * decor is null, both methods leave items untouched, so setDecor must be called before wrapItem
 * for items to be wrapped.
 */
package com.ralrarix.motorfans.modules.global.vh.timeline;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.ralrarix.motorfans.R;

import java.util.List;

/**
 * 职责：为item包裹时间线，同时给该时间线设置对应的日期数据
 * 仅当decor != null的时候，才完成包裹和设置数据
 */
class TimeLineWrapper {

    private TimeLineDecor decor;

    public void setDecor(TimeLineDecor decor) {
        this.decor = decor;
    }

    public final @NonNull
    View wrapItem(ViewGroup parent, View originItemView, int viewType) {
        View rlt;
        if (decor != null) {
            // attachToRoot is false: parent only supplies layout params, and RecyclerView attaches
            // the returned view itself.
            View wrapView = LayoutInflater.from(parent.getContext()).inflate(R.layout.app_item_timeline_wrap, parent, false);
            TextView month = (TextView) wrapView.findViewById(R.id.item_tl_wrap_month);
            TextView day = (TextView) wrapView.findViewById(R.id.item_tl_wrap_day);

            FrameLayout container = (FrameLayout) wrapView.findViewById(R.id.item_tl_wrap_container);
            container.addView(originItemView);

            // Caching the TextViews as tags spares applyDecor a findViewById on every bind, and
            // the month tag also marks the view as wrapped.
            wrapView.setTag(R.id.tag_tl_tv_month, month);
            wrapView.setTag(R.id.tag_tl_tv_day, day);

            rlt = wrapView;
        } else {
            rlt = originItemView;
        }
        return rlt;
    }


    /**
     * 在onBindViewHolder中直接调用该方法即可。rv的onBindViewHolder中，传入的viewHolder.itemView即是wrapView.
     * 该方法会对itemView中的两个TextView进行数据设置.
     * 如果{@link #decor} is null， 则什么都不做
     */
    public final void applyDecor(RecyclerView.ViewHolder holder,
                                 final int dataPos,
                                 List<Object> payloads) {
        if (decor != null) {
            View itemView = holder.itemView;
            try {
                // Only views built while a decor was set carry the month tag, so items created
                // before setDecor are skipped here rather than failing the cast.
                if (itemView.getTag(R.id.tag_tl_tv_month) != null) {
                    TextView monthTv = (TextView) itemView.getTag(R.id.tag_tl_tv_month);
                    TextView dayTv = (TextView) itemView.getTag(R.id.tag_tl_tv_day);
                    decor.onDecor(holder, dataPos, monthTv, dayTv, payloads);
                }
            } catch (Exception e) {
                // Any exception thrown by the decor is printed and swallowed, so binding of the
                // rest of the item continues.
                e.printStackTrace();
            }
        }
    }

}
