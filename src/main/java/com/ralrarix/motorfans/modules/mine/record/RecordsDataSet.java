/*
 * Holds the post records shown in a list and inserts a year-section item between consecutive
 * entries whose years differ. It also answers the per-position date questions used to decide where
 * time labels appear. Dates are YMD objects computed from each record's day-start timestamp and
 * cached by that timestamp in ymdCache, which is shared by lookups and insertion. setData replaces
 * the contents and appendData adds to them; both then call notifyChanged.
 */
package com.ralrarix.motorfans.modules.mine.record;

import android.support.annotation.NonNull;

import com.zenderen.android.util.TimeUtil;
import com.ralrarix.motorfans.common.base.adapter.data.DataSet;
import com.ralrarix.motorfans.modules.global.vh.record.YearSectionCardVO;
import com.ralrarix.motorfans.modules.global.vh.timeline.YMD;
import com.ralrarix.motorfans.modules.mine.record.bean.PostRecordItemBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class RecordsDataSet extends DataSet {
    /**
     * Keyed by day-start milliseconds; entries are never removed, not even by setData.
     */
    Map<Long, YMD> ymdCache = new HashMap<>();
    private final List<PostRecordItemBean> records = new ArrayList<>();

    public RecordsDataSet() {
    }

    @Override
    public int getCount() {
        return records.size();
    }

    @Override
    public PostRecordItemBean getItem(int position) {
        // Out-of-range positions give null rather than throwing.
        return (position >= 0 && position < getCount()) ? records.get(position) : null;
    }

    /**
     * @param i adapterPosition
     * @return the item's date, or 1970-01-01 for an invalid position
     */
    @NonNull
    public YMD getItemYearMonthDay(int i) {
        YMD ret;
        // Invalid positions give a fixed 1970-01-01 date rather than null, in line with the
        // NonNull contract.
        if (getCount() > i && i > -1) {
            PostRecordItemBean timeline = getItem(i);
            long dayStartMillSecond = timeline.getDayStartMilliSecondTs();
            if (ymdCache.containsKey(dayStartMillSecond)) {
                ret = ymdCache.get(dayStartMillSecond);
            } else {
                ret = new YMD(dayStartMillSecond);
                ymdCache.put(dayStartMillSecond, ret);
            }
        } else {
            ret = new YMD(1970, 1, 1);
        }
        return ret;
    }

    /**
     * 根据下标，判断是否需要展示时间
     *
     * @param i 下标
     * @return 是否需要展示
     */
    public boolean shouldDisplayTime(int i) {
        boolean result = false;

        // Example: if entries 4 and 5 fall on the same day, index 5 gets false. Section items
        // count as entries, and a section's date comes only from its year.
        if (i < 0 || i >= getCount()) return result;
        if (i == 0) {
            result = true;
        } else {
            YMD prevYMD = getItemYearMonthDay(i - 1);
            YMD curtYMD = getItemYearMonthDay(i);
            result = !prevYMD.equals(curtYMD);
        }

        return result;
    }

    /**
     * A null or empty list leaves the set empty, but listeners are still notified.
     */
    public void setData(List<PostRecordItemBean> data){
        this.records.clear();
        addRecords(data);
        notifyChanged();
    }

    public void appendData(List<PostRecordItemBean> data){
        // Null or empty pages change nothing and trigger no notification.
        if (data == null || data.isEmpty()) return;

        addRecords(data);
        notifyChanged();
    }

    private void addRecords(List<PostRecordItemBean> data){
        if (data == null || data.isEmpty()) return;
        YMD prevYMD;
        YMD curYMD;
        for(int i=0;i<data.size();i++){
            if (data.get(i)==null) continue;
            // The comparison uses the last stored entry, which may be a section item or a record
            // from an earlier page, so a year change across pages also gets a section. The very
            // first record gets none, because prevYMD is null.
            prevYMD = records.size()>0?getItemYearMonthDay(records.size()-1):null;
            long dayStartMillSecond = data.get(i).getDayStartMilliSecondTs();
            if (ymdCache.containsKey(dayStartMillSecond)){
                curYMD = ymdCache.get(dayStartMillSecond);
            }else{
                curYMD = new YMD(dayStartMillSecond);
                ymdCache.put(dayStartMillSecond, curYMD);
            }
            // Example: if the last entry is from 2019 and the new record is from 2018, a 2018
            // section built from the new record's dateline goes in just before it.
            if (prevYMD!=null && prevYMD.getYear() != curYMD.getYear()){
                long ts = data.get(i).getDateline();
                records.add(new YearSectionVOImpl(ts));
            }
            records.add(data.get(i));
        }
    }

    /**
     * A list item that carries only a dateline in seconds. Its year and day-start timestamp are
     * computed lazily on the first call to getDayStartMilliSecondTs and then reused.
     */
    public static class YearSectionVOImpl extends PostRecordItemBean implements YearSectionCardVO {
        private Long dayStartMilliSecondTs;
        private  int year;

        public YearSectionVOImpl(long datelineSecondTs){
            this.dateline = datelineSecondTs;
        }

        @Override
        public Long getDayStartMilliSecondTs() {
            if (dayStartMilliSecondTs==null){
                // The 1000L factor turns seconds into milliseconds in long arithmetic.
                year = TimeUtil.getYear(this.dateline*1000L);
                dayStartMilliSecondTs = TimeUtil.newDateTransformer(year,0,1).getMillisInLong();
            }

            return dayStartMilliSecondTs;
        }

        @Override
        public CharSequence getYearSection() {
            // Makes sure year is computed before it is formatted into the label.
            if (dayStartMilliSecondTs == null) getDayStartMilliSecondTs();
            return String.format(Locale.CHINESE,"%d年",year);
        }

        @Override
        public boolean needDivider() {
            return false;
        }

        @Override
        public String toString() {
            if (dayStartMilliSecondTs == null) getDayStartMilliSecondTs();
            return "YearSectionVOImpl{" +
                    "dayStartSecondTs=" + dayStartMilliSecondTs +
                    ", year=" + year +
                    '}';
        }
    }
}
