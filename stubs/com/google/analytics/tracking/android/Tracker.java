/*
 * Stand-in for Google Analytics v3's Tracker, which no registry here serves. There is no analytics
 * service: it keeps the hits it is given and logs each under the tag "Tracker".
 */
package com.google.analytics.tracking.android;

import android.util.Log;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class Tracker {

    public final List<Map<String, String>> hits = new ArrayList<Map<String, String>>();

    public void send(Map<String, String> params) {
        hits.add(params);
        Log.i("Tracker", String.valueOf(params));
    }
}
