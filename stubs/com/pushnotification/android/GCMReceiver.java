/*
 * Stand-in for the push library's GCM receiver, which no registry here serves. There is no GCM
 * service, so no message arrives; one that did would be logged.
 */
package com.pushnotification.android;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

public class GCMReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        Log.i("GCMReceiver", String.valueOf(intent));
    }
}
