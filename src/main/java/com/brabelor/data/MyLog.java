package com.brabelor.data;

import android.util.Log;

/**
 * The app's log calls, over android.util.Log.
 */
public class MyLog {

	public static void d(String tag, String msg) {
		Log.d(tag, msg);
	}

	public static void w(String tag, String msg) {
		Log.w(tag, msg);
	}
}
