package com.brabelor.fiftybengalirhymes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Environment;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.view.KeyEvent;
import android.widget.TextView;

import com.brabelor.helper.EncryptionHelper;
import com.brabelor.privacypolicy.PrivacyPolicyDialog;
import com.brabelor.utils.AppConstants;
import com.google.android.gcm.GCMRegistrar;
import com.sun.net.httpserver.HttpExchange;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.IOException;
import java.net.URI;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import standin.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class SplashActTest {

	@Rule
	public TemporaryFolder temporaryFolder = new TemporaryFolder();

	@Before
	public void setUp() throws Exception {
		// Static fields in the app outlive each test, so every test resets them here and starts
		// online.
		Host.setUp(true);
	}

	/**
	 * Keeps, in the order received, the query map of each request whose path ends in "/" plus the
	 * call name, so "RegisterDevice" matches ".../RegisterDevice" but not ".../XRegisterDevice".
	 */
	static List<Map<String, String>> calls(StandInServer server, String call) {
		List<Map<String, String>> calls = new ArrayList<Map<String, String>>();
		// Iterates over a copy of the server's log rather than the live list.
		for (URI uri : new ArrayList<URI>(server.received)) {
			if (uri.getPath().endsWith("/" + call)) {
				calls.add(StandInServer.query(uri));
			}
		}
		return calls;
	}

	/**
	 * Reads a file from the app's external files directory and decrypts it with the app's own
	 * EncryptionHelper, so it can be compared with the plain stub text.
	 */
	static String stored(String name) throws Exception {
		File file = new File(Environment.getExternalStorageDirectory(),
				"Android/data/com.brabelor.fiftybengalirhymes/files/" + name);
		return EncryptionHelper.getInstance(RuntimeEnvironment.getApplication())
				.decryptString(new String(Files.readAllBytes(file.toPath())));
	}

	/**
	 * Newlines are dropped before the comparison with what the app stored.
	 */
	static String served(String name) throws Exception {
		return new String(Files.readAllBytes(new File("stubs/feed/fiftybengalirhymes/" + name).toPath()))
				.replace("\n", "");
	}

	@Test
	public void onlineFirstLaunchAcceptsPolicyAndOpensHome() {
		SplashAct splash = Host.launch();
		// On a first launch the policy dialog shows, and no permission has been asked for yet.
		assertTrue(ShadowDialog.getLatestDialog().isShowing());
		assertNull(shadowOf(splash).getLastRequestedPermission());

		Intent intent = Host.goThrough(splash);

		assertTrue(Host.prefs().getBoolean(PrivacyPolicyDialog.PRIVACY_POLICY, false));
		// Accepting the policy is what leads to the storage permission request, made with request
		// code 101.
		assertEquals(101, shadowOf(splash).getLastRequestedPermission().requestCode);
		assertEquals(Grideview.class.getName(), intent.getComponent().getClassName());
		assertTrue(splash.isFinishing());
	}

	@Test
	public void laterLaunchSkipsThePolicy() {
		// A stored acceptance makes the launch skip the dialog and ask for the permission at once.
		Host.prefs().edit().putBoolean("PRIVACY_POLICY", true).commit();
		SplashAct splash = Host.launch();
		assertNull(ShadowDialog.getLatestDialog());
		assertNotNull(shadowOf(splash).getLastRequestedPermission());
	}

	@Test
	public void offlineLaunchGoesStraightHome() {
		Host.setOnline(false);
		SplashAct splash = Host.launch();
		assertNull(ShadowDialog.getLatestDialog());

		Intent intent = Host.goThrough(splash);

		assertEquals(Grideview.class.getName(), intent.getComponent().getClassName());
		// Offline, the launch reaches home without a single request to the server.
		assertTrue(Host.server.received.isEmpty());
	}

	@Test
	public void deniedPermissionShowsToastAndClosesSplash() {
		SplashAct splash = Host.launch();
		ShadowDialog.getLatestDialog().findViewById(R.id.dialog_btn_accept).performClick();
		// Answers the request code 101 with a denial, as the system would.
		splash.onRequestPermissionsResult(101, new String[] { "android.permission.WRITE_EXTERNAL_STORAGE" },
				new int[] { PackageManager.PERMISSION_DENIED });

		assertEquals("Permission denied!", ShadowToast.getTextOfLatestToast());
		assertTrue(splash.isFinishing());
		// Nothing is started after a denial; the splash only closes.
		assertNull(Host.started(splash));
	}

	@Test
	public void pushTokenReachesBackendAtMostOnceADay() {
		Host.goThrough(Host.launch());
		// The stored registration time marks the token as sent, so the test waits for it before
		// reading the log.
		Host.waitFor(() -> Host.prefs().contains(AppConstants.TOKEN_REGISTRATION_TIME));

		List<Map<String, String>> calls = calls(Host.server, "SetTokenUserData");
		assertEquals(1, calls.size());
		assertEquals(GCMRegistrar.getRegistrationId(RuntimeEnvironment.getApplication()), calls.get(0).get("tokenCode"));
		assertEquals("1", calls.get(0).get("AppVersionCode"));
		assertEquals("1.0", calls.get(0).get("AppVersion"));

		// The second launch comes right after the first, with the stored time still recent, so no
		// second SetTokenUserData call is made.
		Host.goThrough(Host.launch());
		assertEquals(1, calls(Host.server, "SetTokenUserData").size());
	}

	@Test
	public void pushIdIsSentUntilTheServerTakesIt() {
		// Only launching, without the policy or permission steps, is enough for the device
		// registration to go out.
		Host.launch();
		Host.waitFor(() -> Host.prefs().getBoolean("UserRegistration_Local", false));
		List<Map<String, String>> calls = calls(Host.server, "RegisterDevice");
		assertEquals(1, calls.size());
		assertEquals(GCMRegistrar.getRegistrationId(RuntimeEnvironment.getApplication()), calls.get(0).get("regId"));
		assertEquals("FIFTY_BENGALI_RHYMES", calls.get(0).get("ProductCode"));

		// Once the local flag is true, a new launch sends no further RegisterDevice call.
		Host.launch();
		assertEquals(1, calls(Host.server, "RegisterDevice").size());
	}

	@Test
	public void feedAppliesAdSettingsAndStoresNewContent() throws Exception {
		Host.goThrough(Host.launch());

		assertTrue(AppConstants.bCampaignActive);
		assertTrue(AppConstants.bAudioAdActive && AppConstants.bVideoAdEntryActive && AppConstants.bVideoAdExitActive);
		assertEquals("http://feed.example/fiftybengalirhymes/brand_ad.wav", AppConstants.strAudioAdUrl);
		assertEquals("http://feed.example/fiftybengalirhymes/ad_thumb.png", AppConstants.strAudioAdThumb);
		// The feed's value replaces the 90 that setUp put in place.
		assertEquals(60, AppConstants.iAdsAfterTimeLimit);
		assertEquals("YOUR_ADMOB_BANNER_ID", Host.prefs().getString("ADMOB_BANNER_ID", null));
		assertEquals("YOUR_ADMOB_INTERSTITIAL_ID", Host.prefs().getString("ADMOB_INTERSTITIALS_ID", null));
		assertEquals(served("Version.json"), stored("Version.json"));

		// VERSION is taken from the served Version.json and stored only together with the rhymes
		// content.
		assertEquals(1.1f, Host.prefs().getFloat("VERSION", 0), 0.001);
		assertEquals(served("rhymes.json"), stored("rhymes"));
	}

	@Test
	public void unreadableFeedStillOpensHome() throws Exception {
		// Rooted at an empty folder, this server has none of the feed files, so every feed request
		// fails.
		StandInServer server = new StandInServer(temporaryFolder.getRoot());
		server.useAsProxy();

		Intent intent = Host.goThrough(Host.launch());

		assertEquals(Grideview.class.getName(), intent.getComponent().getClassName());
		assertFalse(Host.prefs().contains("VERSION"));
		assertFalse(AppConstants.bCampaignActive);
		// Stopping matters because this server replaced Host.server as the proxy; the next setUp
		// points HTTP back at Host.server.
		server.stop();
	}

	@Test
	public void mainJsonCutOffMidwayIsNotStored() throws Exception {
		byte[] served = Files.readAllBytes(new File("stubs/feed/fiftybengalirhymes/rhymes.json").toPath());
		StandInServer server = new StandInServer(new File("stubs/feed")) {
			@Override
			public void handle(HttpExchange exchange) throws IOException {
				if (!exchange.getRequestURI().getPath().endsWith("/rhymes.json")) {
					super.handle(exchange);
					return;
				}
				// With a length of 0, the JDK HttpServer sends a chunked body, so the client
				// cannot tell early that only half the bytes will come.
				exchange.sendResponseHeaders(200, 0);
				exchange.getResponseBody().write(served, 0, served.length / 2);
				exchange.getResponseBody().flush();
				// Throwing after the flush cuts the connection while the download is under way.
				throw new IOException("connection lost");
			}
		};
		server.useAsProxy();

		Intent intent = Host.goThrough(Host.launch());

		assertEquals(Grideview.class.getName(), intent.getComponent().getClassName());
		assertFalse(Host.prefs().contains("VERSION"));
		assertFalse(AppConstants.bNewVersion);
		server.stop();
	}

	@Test
	public void feedAboveThresholdForcesUpdate() throws Exception {
		Path folder = temporaryFolder.newFolder("fiftybengalirhymes").toPath();
		// Raising Threshold from 5 to 11 makes the splash demand an update instead of opening
		// home.
		Files.write(folder.resolve("Version.json"), served("Version.json")
				.replace("\"Threshold\": 5", "\"Threshold\": 11").getBytes());
		StandInServer server = new StandInServer(temporaryFolder.getRoot());
		server.useAsProxy();

		SplashAct splash = Host.launch();
		// Host.goThrough returns null because the splash stops at the update AlertDialog and
		// starts no screen.
		assertNull(Host.goThrough(splash));
		AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
		assertEquals("Version 1.1 of this app is out. Please update to go on.",
				((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// Idling the main looper runs the work that the button click posts.
		shadowOf(Looper.getMainLooper()).idle();
		Intent store = Host.started(splash);
		assertEquals(Intent.ACTION_VIEW, store.getAction());
		assertTrue(store.getDataString().endsWith("details?id=com.brabelor.fiftybengalirhymes"));
		assertTrue(splash.isFinishing());

		splash = Host.launch();
		Host.goThrough(splash);
		dialog = (AlertDialog) ShadowDialog.getLatestDialog();
		// Back on the update dialog closes the splash without opening the store.
		dialog.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertTrue(splash.isFinishing());
		assertNull(Host.started(splash));
		server.stop();
	}
}
