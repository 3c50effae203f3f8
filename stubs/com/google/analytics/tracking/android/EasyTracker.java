/*
 * Stand-in for Google Analytics v3's EasyTracker, which no registry here serves: one tracker for
 * the app that keeps and logs its hits (see Tracker) and logs each screen's start and stop.
 */
package com.google.analytics.tracking.android;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

public class EasyTracker extends Tracker {

    private static EasyTracker instance;

    public static EasyTracker getInstance(Context context) {
        if (instance == null) {
            instance = new EasyTracker();
        }
        return instance;
    }

    public void activityStart(Activity activity) {
        Log.i("Tracker", "activityStart " + activity.getClass().getSimpleName());
    }

    public void activityStop(Activity activity) {
        Log.i("Tracker", "activityStop " + activity.getClass().getSimpleName());
    }
}
