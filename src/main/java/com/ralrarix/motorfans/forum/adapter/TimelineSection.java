/*
 * Supplies section header names for a recycler list whose items carry a dateline in seconds. For a
 * position, it reads the item as a DateSection and converts the dateline to milliseconds. The time
 * is then formatted as month and day when it falls in the current year, or as year, month and day
 * otherwise, and each result is cached by its millisecond value.
 */
package com.ralrarix.motorfans.forum.adapter;

import android.support.annotation.NonNull;

import com.zenderen.android.util.CommonUtil;
import com.zenderen.android.util.TimeUtil;
import com.zenderen.base.BaseRecyclerViewAdapter;

import java.text.SimpleDateFormat;
import java.util.HashMap;
import java.util.Locale;

import osp.leobert.android.rvdecoration.listener.GroupDataSet;

/**
 * 更早以前
 * yyyy年MM月dd日
 * (>yyyy)
 * MM月dd日
 */
public class TimelineSection implements GroupDataSet {
    private static final String yearMonthDayPattern = "yyyy年MM月dd日";
    private static final String monthDayPattern = "MM月dd日";
    /**
     * 缓存本年起始时间点
     */
    private long currentYearStartMillis;
    BaseRecyclerViewAdapter adapter;

    HashMap<Long, String> groupNameCache = new HashMap<>();

    public TimelineSection(@NonNull BaseRecyclerViewAdapter adapter) {
        this.adapter = adapter;

        int year = TimeUtil.getYear(TimeUtil.getCurrentTimeInLong());
        // The year start is computed only once, at construction, so an instance kept past New Year
        // keeps comparing against the earlier year.
        currentYearStartMillis = TimeUtil.newDateTransformer(year, 0, 1).getMillisInLong();

        // Seeding key 0 makes a zero dateline resolve to the fixed "earlier" label without any
        // formatting.
        groupNameCache.put(0L, "更早以前");
    }

    @Override
    public String getGroupName(int pos) {
        // A position outside the adapter's range, or a missing adapter, yields null, which means
        // no group.
        if (null == adapter || adapter.getItemCount() <= pos || pos <= -1) return null;
        DateSection momentBean = (DateSection) adapter.getItem(pos);
        if (null == momentBean) return null;
        // For example, "1600000000" becomes 1600000000000 ms; this exact value is the cache key,
        // so each distinct timestamp gets its own entry.
        long dateInMillis = 1000L * CommonUtil.toLong(momentBean.dateline);
        if (groupNameCache.containsKey(dateInMillis)) return groupNameCache.get(dateInMillis);


        String groupName;

        if (dateInMillis >= currentYearStartMillis) {
            groupName = TimeUtil.getTime(dateInMillis, new SimpleDateFormat(monthDayPattern, Locale.CHINA));
        } else {
            groupName = TimeUtil.getTime(dateInMillis, new SimpleDateFormat(yearMonthDayPattern, Locale.CHINA));
        }

        groupNameCache.put(dateInMillis, groupName);

        return groupName;
    }
}
