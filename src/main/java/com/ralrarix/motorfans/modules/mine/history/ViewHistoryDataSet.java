/*
 * Holds the history list and gives both the sticky decoration's group names and the divider's day
 * boundaries, each keyed on an entry's todayMillis. Group names are cached per todayMillis. A
 * todayMillis of 0 maps to a fixed "earlier" label. Values from the current year use a month-day
 * pattern, and older values use year-month-day.
 */
package com.ralrarix.motorfans.modules.mine.history;

import com.zenderen.android.util.TimeUtil;
import com.ralrarix.motorfans.common.base.adapter.data.DataSet;
import com.ralrarix.motorfans.common.utils.Debug;
import com.ralrarix.motorfans.dbcache.entity.ViewedCacheEntityV150;

import java.text.SimpleDateFormat;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import osp.leobert.android.rvdecoration.listener.GroupDataSet;

class ViewHistoryDataSet extends DataSet.ListDataSet<ViewedCacheEntityV150> implements GroupDataSet{
    private static final String SHORT_DATE_PATTERN="MM月dd日";
    private static final String LONG_DATE_PATTERN="yyyy年MM月dd日";
    /**
     * Computed once at construction, so the year boundary does not move while the data set lives.
     */
    private long thisYearStartMillis;

    /**
     * Grows by one entry for each distinct todayMillis seen, and is never cleared.
     */
    Map<Long, String> groupNames=new HashMap<>();

    public ViewHistoryDataSet() {
        groupNames.put(0L,"更早以前");
        thisYearStartMillis = TimeUtil.newDateTransformer(TimeUtil.getYear(TimeUtil.getCurrentTimeInLong()),
                0, 1).getMillisInLong();
    }

    @Override
    public DataSet.Data getItem(int i) {
        return getHistory(i);
    }

    @Override
    public String getGroupName(int i) {
        String result=null;
        // An index outside the list returns null.
        if(getCount()>i&&i>-1){
            long todayMillis=getHistory(i).todayMillis;

            if(groupNames.containsKey(todayMillis)){
                result = groupNames.get(todayMillis);
            }else{
                if(todayMillis>=thisYearStartMillis){
                    result= TimeUtil.getTime(todayMillis,new SimpleDateFormat(SHORT_DATE_PATTERN, Locale.CHINA));
                }else{
                    result= TimeUtil.getTime(todayMillis,new SimpleDateFormat(LONG_DATE_PATTERN, Locale.CHINA));

                }
                groupNames.put(todayMillis,result);
            }
        }

        return result;
    }

    public ViewedCacheEntityV150 getHistory(int i) {
        return (ViewedCacheEntityV150) super.getItem(i);
    }

    /**
     * Returns true for the last index and for any index past the end. It returns false when the
     * next entry has the same todayMillis or either entry is null. With todayMillis values A, A,
     * B, index 0 gives false, while indexes 1 and 2 give true.
     */
    public boolean isLastOfDay(int i){
        boolean result = true;
        if(i>=getCount()){
            Debug.d("bug occurs?");
        }else if(i+1>=getCount()){
            Debug.d("it is the tail of all");
        }else{
            ViewedCacheEntityV150 first=getHistory(i);
            ViewedCacheEntityV150 next=getHistory(i+1);
            if(null!=first&&null!=next){
                if(first.todayMillis==next.todayMillis){
                    result = false;
                }
            }else{
                result = false;
                Debug.e("should not have null in data");
            }

        }

        return result;
    }

}
