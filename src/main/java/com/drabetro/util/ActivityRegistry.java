/*
 * Keeps a process-wide list of activities; add appends even duplicates, and remove drops only the
 * first equal entry.
 */
package com.drabetro.util;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

public class ActivityRegistry {
    private static final List<Activity> activities = new ArrayList<>();

    public static void add(Activity activity) {
        activities.add(activity);
    }

    public static void remove(Activity activity) {
        activities.remove(activity);
    }
}
