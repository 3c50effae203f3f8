package com.brabelor.fiftybengalirhymes;

import android.app.AlertDialog;
import android.content.Context;

/**
 * Network check and message dialog for the screens.
 */
public class Utility {

	Context context;

	public Utility(Context context) {
		this.context = context;
	}

	public boolean isInternetConnected() {
		return new Utilities(context).isOnline();
	}

	/**
	 * Shows an alert with the given title and message and an OK button that closes it.
	 */
	public void showDialog(String title, String message) {
		new AlertDialog.Builder(context).setTitle(title).setMessage(message)
				.setPositiveButton("OK", null).show();
	}
}
