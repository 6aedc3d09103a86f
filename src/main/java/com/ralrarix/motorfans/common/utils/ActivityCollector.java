package com.ralrarix.motorfans.common.utils;

import android.app.Activity;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Keeps the activities that registered themselves, so other screens can ask whether one of a
 * class is alive (e.g. whether the main screen must be started on back).
 */
public class ActivityCollector {

    private static final Map<Activity, Class<?>> activities = new LinkedHashMap<>();

    public static synchronized void addActivity(Activity activity, Class<?> clz) {
        activities.put(activity, clz);
    }

    public static synchronized void removeActivity(Activity activity) {
        activities.remove(activity);
    }

    public static synchronized boolean isActivityExist(Class<?> clz) {
        for (Map.Entry<Activity, Class<?>> e : activities.entrySet()) {
            if (e.getValue() == clz && !e.getKey().isFinishing()) return true;
        }
        return false;
    }
}
