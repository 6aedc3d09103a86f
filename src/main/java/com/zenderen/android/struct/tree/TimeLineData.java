/*
 * Root of a date tree: it sits at level 0 with a fixed token of 0, accepts any non-null node below
 * it and has no parent of its own. Static helpers convert between calendar fields and epoch times
 * in the default time zone. TimeComparator sorts nodes by token in ascending order.
 */
package com.zenderen.android.struct.tree;

import java.util.Calendar;
import java.util.Comparator;
import java.util.GregorianCalendar;

public final class TimeLineData extends Node<Long> {

    public static final int LEVEL_YEAR = 1;
    public static final int LEVEL_DAY = 2;
    public static final int LEVEL_TIME = 3;

    public TimeLineData() {
        super(0);
    }

    @Override
    public Long getNodeToken() {
        return 0L;
    }

    @Override
    public boolean canAttachToSub(ITreeNode<Long> node) {
        return node != null && node.level() > 0;
    }

    @Override
    public ITreeNode<Long> createVirtualFatherAndAttach() {
        // The root sits at level 0, so there is no parent to build.
        return null;
    }

    public static long getShortTimeStamp(int year, int month, int day) {
        DateTransformer transformer = new DateTransformer(year, month, day);
        return transformer.getShorterTimeStamp();
    }

    public static int getYear(long millis) {
        GregorianCalendar calendar = new GregorianCalendar();
        calendar.setTimeInMillis(millis);
        return calendar.get(Calendar.YEAR);
    }

    public static int getMonth(long millis) {
        GregorianCalendar calendar = new GregorianCalendar();
        calendar.setTimeInMillis(millis);
        return calendar.get(Calendar.MONTH) + 1;
    }

    public static int getDay(long millis) {
        GregorianCalendar calendar = new GregorianCalendar();
        calendar.setTimeInMillis(millis);
        return calendar.get(Calendar.DAY_OF_MONTH);
    }

    public static class DateTransformer {
        private GregorianCalendar calendar = new GregorianCalendar();

        DateTransformer(long millisInSeconds) {
            calendar.setTimeInMillis(millisInSeconds);
        }

        /**
         * The month is passed to Calendar unchanged, so it is zero-based (0 is January), while
         * getMonth adds 1 back.
         */
        DateTransformer(int year, int month, int day) {
            // Milliseconds are not cleared here, so getMillisInLong still carries the current
            // millisecond of the moment of construction.
            calendar.set(year, month, day, 0, 0, 0);
        }

        public int getYear() {
            return calendar.get(Calendar.YEAR);
        }

        public int getMonth() {
            return calendar.get(Calendar.MONTH) + 1;
        }

        public int getDay() {
            return calendar.get(Calendar.DAY_OF_MONTH);
        }

        public long getMillisInLong() {
            return calendar.getTimeInMillis();
        }

        public long getShorterTimeStamp() {
            // Truncates to whole seconds: 1700000000123 ms times 0.001 gives 1700000000.123, which
            // the cast turns into 1700000000.
            return (long) (getMillisInLong() * 0.001);
        }

        public String getDefaultFormat() {
            // No zero padding is applied, so month 3 and day 7 end in -3-7.
            return String.format("%d-%d-%d", getYear(), getMonth(), getDay());
        }
    }

    public static final class TimeComparator implements Comparator<ITreeNode<Long>> {

        @Override
        public int compare(ITreeNode<Long> o1, ITreeNode<Long> o2) {
            // A null on either side compares as equal instead of throwing.
            if (o1 != null && o2 != null) {
                return o1.getNodeToken().compareTo(o2.getNodeToken());
            } else {
                return 0;
            }
        }
    }
}
