package com.ralrarix.motorfans.modules.global.time;

import com.zenderen.android.util.TimeUtil;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Formats a past moment (milliseconds) for display by a chain of handlers, each taking the times
 * it knows and passing the rest on: 刚刚, N分钟前, N小时前 (same day), 昨天 HH:mm, MM-dd this year,
 * yyyy-MM-dd before.
 */
public final class TimeFormatChain {

    private static final long MINUTE = 60 * 1000L, HOUR = 60 * MINUTE;

    private static final Handler DEFAULT = new Handler() {
        @Override
        protected String handle(long time, long now) {
            return diff(now, time) < MINUTE ? "刚刚" : null;
        }
    }.then(new Handler() {
        @Override
        protected String handle(long time, long now) {
            long diff = diff(now, time);
            return diff < HOUR ? diff / MINUTE + "分钟前" : null;
        }
    }).then(new Handler() {
        @Override
        protected String handle(long time, long now) {
            return dayOffset(time, now) == 0 ? diff(now, time) / HOUR + "小时前" : null;
        }
    }).then(new Handler() {
        @Override
        protected String handle(long time, long now) {
            return dayOffset(time, now) == 1 ? "昨天 " + pattern("HH:mm", time) : null;
        }
    }).then(new Handler() {
        @Override
        protected String handle(long time, long now) {
            return TimeUtil.getYear(time) == TimeUtil.getYear(now)
                    ? pattern("MM-dd", time) : pattern("yyyy-MM-dd", time);
        }
    });

    private TimeFormatChain() {
    }

    public static Handler getDefaultHandler() {
        return DEFAULT;
    }

    public abstract static class Handler {
        private Handler next;

        /** Appends handler at the end of this chain; returns this chain's head. */
        Handler then(Handler handler) {
            Handler last = this;
            while (last.next != null) last = last.next;
            last.next = handler;
            return this;
        }

        /** The text for time, or null to let the next handler decide. */
        protected abstract String handle(long time, long now);

        public String format(long timeMillis) {
            long now = System.currentTimeMillis();
            for (Handler h = this; h != null; h = h.next) {
                String s = h.handle(timeMillis, now);
                if (s != null) return s;
            }
            return "";
        }
    }

    private static long diff(long now, long time) {
        return Math.max(0, now - time);
    }

    /** Whole calendar days from time to now (0 = same day). */
    private static long dayOffset(long time, long now) {
        return (TimeUtil.getDayBeginning(now) - TimeUtil.getDayBeginning(time)) / (24 * HOUR);
    }

    private static String pattern(String pattern, long time) {
        return new SimpleDateFormat(pattern, Locale.CHINA).format(new Date(time));
    }
}
