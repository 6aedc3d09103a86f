package com.ralrarix.motorfans.modules.global.vh.timeline;

import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import java.util.List;

/**
 * Fills the month and day views of a wrapped timeline item. It is only called for items that
 * TimeLineWrapper actually wrapped.
 */
public interface TimeLineDecor {


    /**
     * @param holder   ViewHolder
     * @param position 数据位置
     * @param monthTv 月份
     * @param dayTv 日
     * @param payloads 如果有payload
     */
    void onDecor(RecyclerView.ViewHolder holder,
                 int position,
                 TextView monthTv,
                 TextView dayTv,
                 List<Object> payloads);

}
