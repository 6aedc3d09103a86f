/*
 * Holds a calendar date as year, month and day with value equality, so that timestamps falling on
 * the same day compare equal.
 */
package com.ralrarix.motorfans.modules.global.vh.timeline;

import com.zenderen.android.util.TimeUtil;

public final class YMD {
    int year, month, day;

    public YMD(int year, int month, int day) {
        this.year = year;
        this.month = month;
        this.day = day;
    }

    /**
     * Each part is taken separately from the same timestamp through TimeUtil.
     */
    public YMD(long milliSecondTimeStamp) {
        this.year = TimeUtil.getYear(milliSecondTimeStamp);
        this.month = TimeUtil.getMonth(milliSecondTimeStamp);
        this.day = TimeUtil.getDay(milliSecondTimeStamp);
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) return true;
        if (obj == null || getClass() != obj.getClass()) return false;

        YMD ymd = (YMD) obj;

        return (year == ymd.year && month == ymd.month && day == ymd.day);
    }

    @Override
    public int hashCode() {
        // Combines the fields with multiplier 31, consistent with equals; for 2020, 1, 2 this
        // gives (2020·31+1)·31+2 = 1941253.
        int result = year;
        result = 31 * result + month;
        result = 31 * result + day;
        return result;
    }

    public int getYear() {
        return this.year;
    }

    public int getMonth() {
        return this.month;
    }

    public int getDay() {
        return this.day;
    }
}
