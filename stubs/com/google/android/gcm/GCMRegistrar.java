/*
 * Stand-in for the GCM client library, which no registry here serves, and there is no GCM
 * service. Registering keeps a new registration id in the app's own preferences; "" means the app
 * is not registered.
 */
package com.google.android.gcm;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.UUID;

public final class GCMRegistrar {

    private static SharedPreferences getPreferences(Context context) {
        return context.getSharedPreferences("gcm", Context.MODE_PRIVATE);
    }

    public static void checkDevice(Context context) {
    }

    public static void checkManifest(Context context) {
    }

    public static String getRegistrationId(Context context) {
        return getPreferences(context).getString("regId", "");
    }

    public static void register(Context context, String... senderIds) {
        String regId = senderIds[0] + ":" + UUID.randomUUID();
        getPreferences(context).edit().putString("regId", regId).commit();
    }

    public static boolean isRegistered(Context context) {
        return getRegistrationId(context).length() > 0;
    }

    public static void onDestroy(Context context) {
    }
}
