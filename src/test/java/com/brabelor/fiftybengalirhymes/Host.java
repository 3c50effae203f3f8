package com.brabelor.fiftybengalirhymes;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.preference.PreferenceManager;

import com.brabelor.campaign.BrandAudioAdDialog;
import com.brabelor.utils.AppConstants;
import com.pushnotification.android.UserRegistration;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.io.IOException;
import java.util.function.BooleanSupplier;

import standin.StandInServer;

/**
 * The host set up as a device would be, for the tests and the start, and the user's steps through
 * the launch chain.
 */
public final class Host {

	public static StandInServer server;

	/**
	 * Signs the package, connects or disconnects the network, gives MediaPlayer media info, starts
	 * the stand-in server (once) and points HTTP at it, and clears the app's static state, which
	 * outlives an app run here.
	 */
	public static void setUp(boolean bOnline) throws IOException {
		Application app = RuntimeEnvironment.getApplication();
		shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).signatures =
				new Signature[] { new Signature(new byte[] { 48, 3, 2, 1, 1 }) };
		setOnline(bOnline);
		ShadowMediaPlayer.setMediaInfoProvider(dataSource -> new ShadowMediaPlayer.MediaInfo(65000, 0));
		if (server == null) {
			server = new StandInServer();
		}
		server.useAsProxy();
		server.received.clear();
		Grideview.mPlayer = BrandAudioAdDialog.adPlayer = null;
		Grideview.isFrom = null;
		Grideview.iFocusId = -1;
		Constant.iIndex = -1;
		UserRegistration.regId = "";
		AppConstants.bCampaignActive = AppConstants.bAudioAdActive = false;
		AppConstants.bVideoAdEntryActive = AppConstants.bVideoAdExitActive = false;
		AppConstants.iAdsAfterTimeLimit = 90;
		AppConstants.bNewVersion = false;
	}

	public static void setOnline(boolean bOnline) {
		ConnectivityManager connectivityManager = RuntimeEnvironment.getApplication()
				.getSystemService(ConnectivityManager.class);
		shadowOf(connectivityManager).setActiveNetworkInfo(bOnline ? ShadowNetworkInfo.newInstance(
				NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true,
				NetworkInfo.State.CONNECTED) : null);
	}

	public static SharedPreferences prefs() {
		return PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());
	}

	/**
	 * Idles the main looper until the condition holds, for at most 20 seconds.
	 */
	public static void waitFor(BooleanSupplier condition) {
		long lEnd = System.currentTimeMillis() + 20000;
		while (!condition.getAsBoolean()) {
			if (System.currentTimeMillis() > lEnd) {
				throw new AssertionError("timed out");
			}
			shadowOf(Looper.getMainLooper()).idle();
			try {
				Thread.sleep(10);
			} catch (InterruptedException e) {
				throw new AssertionError(e);
			}
		}
	}

	public static SplashAct launch() {
		return Robolectric.buildActivity(SplashAct.class).setup().get();
	}

	/**
	 * As the user: accepts the policy dialog if it shows and grants the storage permission if it is
	 * asked for; returns the screen the splash then opens (null if it closes instead).
	 */
	public static Intent goThrough(SplashAct splash) {
		Dialog dialog = ShadowDialog.getLatestDialog();
		if (dialog != null && dialog.isShowing() && dialog.findViewById(R.id.dialog_btn_accept) != null) {
			dialog.findViewById(R.id.dialog_btn_accept).performClick();
		}
		ShadowActivity.PermissionsRequest request = shadowOf(splash).getLastRequestedPermission();
		if (request != null) {
			shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
			splash.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
					new int[] { PackageManager.PERMISSION_GRANTED });
		}
		waitFor(() -> splash.isFinishing() || splash.parserHelper != null && ShadowDialog.getLatestDialog() instanceof android.support.v7.app.AlertDialog);
		return started(splash);
	}

	/**
	 * The last screen the activity started, leaving out the system's permission request.
	 */
	public static Intent started(Activity activity) {
		Intent found = null;
		for (Intent intent; (intent = shadowOf(activity).getNextStartedActivity()) != null;) {
			if (!"android.content.pm.action.REQUEST_PERMISSIONS".equals(intent.getAction())) {
				found = intent;
			}
		}
		return found;
	}

	/**
	 * Launches the app and goes through to the home screen.
	 */
	public static Grideview home() {
		Intent intent = goThrough(launch());
		return Robolectric.buildActivity(Grideview.class, intent).setup().get();
	}
}
