/*
 * Wraps a Context for small shared helpers: a connectivity check, boolean and string reads and
 * writes in the default SharedPreferences, a network-error toast and the FirebaseAnalytics
 * instance. Each call looks up its system service or preferences again from the stored context, so
 * nothing is cached between calls.
 */
package com.brabelor.fiftybengalirhymes;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.widget.Toast;

import com.google.firebase.analytics.FirebaseAnalytics;

/**
 * Connectivity check, default shared preferences and analytics for the screens and helpers.
 */
public class Utilities {

	Context context;

	public Utilities(Context context) {
		this.context = context;
	}

	/**
	 * True when the active network is connected.
	 */
	public boolean isOnline() {
		// getActiveNetworkInfo returns null when there is no network, which the check below reads
		// as offline.
		ConnectivityManager connectivityManager = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
		return networkInfo != null && networkInfo.isConnected();
	}

	public boolean getFromPreferences(String key, boolean defaultValue) {
		return PreferenceManager.getDefaultSharedPreferences(context).getBoolean(key, defaultValue);
	}

	public void saveInPreferences(String key, boolean value) {
		// commit writes to disk before it returns, unlike apply, so the value is stored once this
		// call ends.
		PreferenceManager.getDefaultSharedPreferences(context).edit().putBoolean(key, value).commit();
	}

	public String getFromPreferences(String key, String defaultValue) {
		return PreferenceManager.getDefaultSharedPreferences(context).getString(key, defaultValue);
	}

	public void saveInPreferences(String key, String value) {
		PreferenceManager.getDefaultSharedPreferences(context).edit().putString(key, value).commit();
	}

	/**
	 * Callers may be on a background thread, so the toast is posted to the main thread.
	 */
	public void showNetworkErrorToast() {
		// A new Handler on the main looper is made per call; the toast shows when that looper next
		// runs.
		new Handler(Looper.getMainLooper()).post(new Runnable() {

			@Override
			public void run() {
				Toast.makeText(context, Constant.NetworkErrorMessage, Toast.LENGTH_SHORT).show();
			}
		});
	}

	public FirebaseAnalytics getFirebaseAnalytics() {
		return FirebaseAnalytics.getInstance(context);
	}
}
