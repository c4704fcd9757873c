package com.eldatix.yblib.utils;

import android.app.Activity;
import android.content.Context;

import java.util.ArrayList;
import java.util.List;

/**
 * The app's open activities in the order they were created; screens add themselves on create and
 * remove themselves on destroy. The last one is the foreground screen.
 */
public final class ActivityTaskPool {

    private final List<Activity> activities = new ArrayList<>();

    private ActivityTaskPool() {
    }

    public static ActivityTaskPool getInstance() {
        return Holder.POOL;
    }

    public static class Holder {
        public static final ActivityTaskPool POOL = new ActivityTaskPool();
    }

    public synchronized void addTask(Activity activity) {
        if (activity != null && !activities.contains(activity)) {
            activities.add(activity);
        }
    }

    public synchronized void removeTask(Activity activity) {
        activities.remove(activity);
    }

    /** The activity at an index (0 = oldest), or null when out of range. */
    public synchronized Activity getActivity(int index) {
        return index >= 0 && index < activities.size() ? activities.get(index) : null;
    }

    public synchronized int getActivitySize() {
        return activities.size();
    }

    /** The newest activity that is not finishing, or null when none is open. */
    public synchronized Context getForegroundContext() {
        for (int i = activities.size() - 1; i >= 0; i--) {
            Activity activity = activities.get(i);
            if (!activity.isFinishing()) {
                return activity;
            }
        }
        return null;
    }
}
