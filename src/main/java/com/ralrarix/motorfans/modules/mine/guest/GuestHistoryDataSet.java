/*
 * Holds the visitor rows plus the load-more footer and answers the sticky-header decoration's
 * questions. getGroupName turns a row's timestamp into a day label, and isDayEnd tells whether the
 * next row falls on another day. Labels are cached per timestamp in groupNames, and dates in the
 * current year leave out the year.
 */
package com.ralrarix.motorfans.modules.mine.guest;

import com.zenderen.android.util.TimeUtil;
import com.ralrarix.motorfans.common.base.adapter.data.ListDataSetLM;
import com.ralrarix.motorfans.common.utils.Debug;
import com.ralrarix.motorfans.modules.mine.guest.bean.GuestBeanComplex;

import java.text.SimpleDateFormat;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import osp.leobert.android.rvdecoration.listener.GroupDataSet;

class GuestHistoryDataSet extends ListDataSetLM<GuestBeanComplex> implements GroupDataSet {

    private static final String MONTH_DAY_FORMAT = "MM月dd日";
    private static final String YEAR_MONTH_DAY_FORMAT = "yyyy年MM月dd日";

    /**
     * Label cache keyed by timestamp, seeded so that 0, the value used for a null row, maps to a
     * fixed catch-all label.
     */
    Map<Long, String> groupNames = new HashMap<>();
    /**
     * Start of the current year in milliseconds, computed once when the set is built, so the
     * cutoff stays where it was if the screen outlives the year.
     */
    private long thisYearStart = TimeUtil.newDateTransformer(TimeUtil.getYear(TimeUtil.getCurrentTimeInLong()), 0, 1)
            .getMillisInLong();

    public GuestHistoryDataSet() {
        groupNames.put(0L, "更早以前");

    }


    @Override
    public String getGroupName(int position) {

        String groupName = "";

        // Positions outside the data rows, such as the footer or -1, give an empty name.
        if (dataCountWithoutFooter() > position && position > -1) {

            GuestBeanComplex guest = getItem2(position);
            long groupId = 0L;

            if (guest != null) {
                groupId = guest.getTimeStamp();
            }


            // Each distinct timestamp value is formatted once and then served from the cache.
            if (groupNames.containsKey(groupId)) {
                groupName = groupNames.get(groupId);
            } else {

                // A timestamp from this year gets only month and day, while one from an earlier
                // year also gets the year.
                if (groupId >= thisYearStart) {
                    //  今年
                    groupName = TimeUtil.getTime(groupId, new SimpleDateFormat(MONTH_DAY_FORMAT, Locale.CHINA));

                } else {
                    groupName = TimeUtil.getTime(groupId, new SimpleDateFormat(YEAR_MONTH_DAY_FORMAT, Locale.CHINA));
                }

                groupNames.put(groupId, groupName);
            }

        }

        return groupName;
    }

    /**
     * 判断position 对应项是不是当天最后一项
     *
     * @param position 对应data position
     * @return 是否当天最后一项
     */
    public boolean isDayEnd(int position) {

        // Starts as true, so both the footer position and the final data row count as a day end.
        boolean isDayEnd = true;
        int dataCount = dataCountWithoutFooter();
        if (position >= dataCount) {

            Debug.d("bug occurs?may be footer shown");

        } else if ((position + 1) >= dataCount) {
            //it is the tail of all
            Debug.d("it is the tail of all");
        } else {

            try {

                GuestBeanComplex bean1 = (GuestBeanComplex) getItem(position);
                GuestBeanComplex bean2 = (GuestBeanComplex) getItem(position + 1);

                if (bean1 == null || bean2 == null) {
                    Debug.e("should not have null in data");
                    isDayEnd = false;
                } else {
                    // The row ends its day when its day key differs from the next row's key.
                    isDayEnd = !bean1.getDayKey().equals(bean2.getDayKey());
                }


            } catch (Exception e) {

            }
        }

        return isDayEnd;
    }
}
