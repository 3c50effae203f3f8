/*
 * Stand-in for Firebase Analytics, served only AndroidX-based (17 and later), which this support
 * library app cannot take. There is no analytics service: it keeps the events it is given and logs
 * each under the tag "FirebaseAnalytics".
 */
package com.google.firebase.analytics;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

public final class FirebaseAnalytics {

    public static class Param {
        public static final String ITEM_NAME = "item_name";
    }

    private static FirebaseAnalytics instance;
    public final List<String> events = new ArrayList<String>();

    public static FirebaseAnalytics getInstance(Context context) {
        if (instance == null) {
            instance = new FirebaseAnalytics();
        }
        return instance;
    }

    public void logEvent(String name, Bundle params) {
        String event = name + " " + params.getString(Param.ITEM_NAME);
        events.add(event);
        Log.i("FirebaseAnalytics", event);
    }
}
