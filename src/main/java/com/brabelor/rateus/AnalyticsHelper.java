package com.brabelor.rateus;

import android.content.Context;

import com.google.analytics.tracking.android.EasyTracker;
import com.google.analytics.tracking.android.MapBuilder;

/**
 * Sends analytics events for screens and dialogs that have no TrackEvent of their own.
 */
public class AnalyticsHelper {

    static AnalyticsHelper analyticsHelper;
    Context context;

    private AnalyticsHelper(Context context) {
        this.context = context;
    }

    public static AnalyticsHelper getInstance(Context context) {
        if (analyticsHelper != null) {
            analyticsHelper.context = context;
        } else {
            analyticsHelper = new AnalyticsHelper(context);
        }
        return analyticsHelper;
    }

    /**
     * Arguments are category, action, label and value, sent as one event hit.
     */
    public void TrackEvent(String category, String action, String label, Long value) {
        EasyTracker.getInstance(context).send(MapBuilder.createEvent(category, action, label, value).build());
    }
}
