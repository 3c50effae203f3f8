/*
 * Robolectric tests of the About screen and the rating flow it opens. They cover its text, menu,
 * banner and share chooser, and the logo's confirmation that opens the website only when online.
 * They also cover the registration icon that hides once registration is saved, the extras
 * RateDialog receives, and the Feedback form that turns into an email intent. Most checks read the
 * intent the next click starts, not a new screen.
 */
package com.brabelor.fiftybengalirhymes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.PopupMenu;
import android.widget.RadioButton;
import android.widget.RatingBar;
import android.widget.TextView;

import com.brabelor.rateus.Feedback;
import com.brabelor.rateus.RateDialog;
import com.pushnotification.android.UserRegistration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class AboutUsTest {

	@Before
	public void setUp() throws Exception {
		Host.setUp(true);
	}

	/**
	 * Clicks the view and returns the intent Host reports as started next, null when nothing was
	 * started, as the offline and later cases check.
	 */
	static Intent startedBy(android.app.Activity activity, int id) {
		activity.findViewById(id).performClick();
		return Host.started(activity);
	}

	@Test
	public void aboutShowsTextShareMenuAndBanner() {
		About_us about = Robolectric.buildActivity(About_us.class).setup().get();
		// Drains the main looper so work posted during setup has run before the text and banner
		// are checked.
		shadowOf(Looper.getMainLooper()).idle();
		String text = ((TextView) about.findViewById(R.id.tv_abtus)).getText().toString();
		assertTrue(text.contains("Made by Examplesoft."));
		// The about text must be rendered without literal markup tags.
		assertFalse(text.contains("<b>"));
		assertNotNull(about.getActionBar());
		// The PopupMenu serves only as a source of an empty Menu to pass to onCreateOptionsMenu.
		assertTrue(about.onCreateOptionsMenu(new PopupMenu(about, about.findViewById(R.id.rateus)).getMenu()));
		assertEquals(View.VISIBLE, about.findViewById(R.id.adView2).getVisibility());
		// Sharing starts a chooser, and the share intent itself travels in its EXTRA_INTENT.
		Intent share = startedBy(about, R.id.shareimg).getParcelableExtra(Intent.EXTRA_INTENT);
		assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).contains("http://bit.ly/BengaliRhymes_Android"));
	}

	@Test
	public void logoOpensTheWebsiteOnlyOnline() {
		About_us about = Robolectric.buildActivity(About_us.class).setup().get();
		about.findViewById(R.id.winjitlogo).performClick();
		// The logo first shows a confirmation dialog; only its positive button goes on to the
		// website.
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("http://www.examplesoft.example", Host.started(about).getDataString());

		// Offline, the same path shows an alert carrying NetworkErrorMessage and starts no
		// activity.
		Host.setOnline(false);
		about.findViewById(R.id.winjitlogo).performClick();
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		AlertDialog error = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals(Constant.NetworkErrorMessage, shadowOf(error).getMessage());
		assertEquals(null, Host.started(about));
	}

	@Test
	public void registerIconOpensRegistrationAndHidesOnceRegistered() {
		Host.launch();
		ActivityController<About_us> controller = Robolectric.buildActivity(About_us.class).setup();
		Intent intent = startedBy(controller.get(), R.id.ximgvwRegister);
		assertEquals(UserRegistration.class.getName(), intent.getComponent().getClassName());

		UserRegistration registration = Robolectric.buildActivity(UserRegistration.class, intent).setup().get();
		// The registration screen's fields are found by position in its first layout: name, email,
		// then the submit button.
		LinearLayout layout = (LinearLayout) ((ViewGroup) registration.findViewById(android.R.id.content)).getChildAt(0);
		((EditText) layout.getChildAt(0)).setText("Mita");
		((EditText) layout.getChildAt(1)).setText("mita@example.com");
		((Button) layout.getChildAt(2)).performClick();
		// Registration finishes off the main thread, so the test polls until the screen is
		// finishing.
		Host.waitFor(registration::isFinishing);
		assertTrue(Host.prefs().getBoolean(Constant.UserRegistration, false));
		assertTrue(Host.server.received.toString().contains("RegisterUser"));

		// Pausing and resuming makes the screen read the saved registration flag again, which
		// hides the icon.
		controller.pause().resume();
		assertEquals(View.INVISIBLE, controller.get().findViewById(R.id.ximgvwRegister).getVisibility());
	}

	static Intent rateUs() {
		return startedBy(Robolectric.buildActivity(About_us.class).setup().get(), R.id.rateus);
	}

	@Test
	public void rateUsOpensRateDialogWithTheAppsDetails() {
		Intent intent = rateUs();
		assertEquals(RateDialog.class.getName(), intent.getComponent().getClassName());
		assertEquals("com.brabelor.fiftybengalirhymes", intent.getStringExtra("packagename"));
		assertEquals("50 Bengali Rhymes", intent.getStringExtra("Appname"));
		assertEquals("Feedback & Rating", intent.getStringExtra("FeedbackString"));
	}

	@Test
	public void rateDialogRatesGivesFeedbackOrWaits() {
		Intent intent = rateUs();
		RateDialog rate = Robolectric.buildActivity(RateDialog.class, intent).setup().get();
		// Rate now opens the store details page for this package, and the dialog finishes.
		Intent store = startedBy(rate, com.brabelor.rateus.R.id.btn_rate_now);
		assertTrue(store.getDataString().endsWith("details?id=com.brabelor.fiftybengalirhymes"));
		assertTrue(rate.isFinishing());

		rate = Robolectric.buildActivity(RateDialog.class, intent).setup().get();
		// Feedback passes the feedback title on to the Feedback screen.
		Intent feedback = startedBy(rate, com.brabelor.rateus.R.id.btn_feedback);
		assertEquals(Feedback.class.getName(), feedback.getComponent().getClassName());
		assertEquals("Feedback & Rating", feedback.getStringExtra("FeedbackString"));

		// Built with no extras, the dialog still finishes on Later and starts nothing, since
		// onClick calls finish for every button.
		rate = Robolectric.buildActivity(RateDialog.class).setup().get();
		assertEquals(null, startedBy(rate, com.brabelor.rateus.R.id.btn_later));
		assertTrue(rate.isFinishing());
	}

	@Test
	public void feedbackBecomesAnEmail() {
		Intent intent = new Intent().putExtra("Appname", "50 Bengali Rhymes").putExtra("FeedbackString", "Feedback & Rating");
		Feedback feedback = Robolectric.buildActivity(Feedback.class, intent).setup().get();
		assertEquals("Feedback & Rating", ((TextView) feedback.findViewById(com.brabelor.rateus.R.id.xtxtvwTitle)).getText());
		((RatingBar) feedback.findViewById(com.brabelor.rateus.R.id.xratingBarDesign)).setRating(4);
		((RatingBar) feedback.findViewById(com.brabelor.rateus.R.id.xratingBarTechnical)).setRating(2.5f);
		RadioButton high = (RadioButton) feedback.findViewById(com.brabelor.rateus.R.id.xradiobtnHigh);
		// The priority buttons exclude each other, so choosing High leaves Low unchecked.
		high.performClick();
		assertFalse(((RadioButton) feedback.findViewById(com.brabelor.rateus.R.id.xradiobtnLow)).isChecked());
		((EditText) feedback.findViewById(com.brabelor.rateus.R.id.xedtxtComments)).setText("More rhymes please");

		Intent email = startedBy(feedback, com.brabelor.rateus.R.id.xbtnSubmit);
		assertEquals(Intent.ACTION_SEND, email.getAction());
		assertEquals("feedback@company.example", email.getStringArrayExtra(Intent.EXTRA_EMAIL)[0]);
		assertEquals("Android : 50 Bengali Rhymes Feedback", email.getStringExtra(Intent.EXTRA_SUBJECT));
		String body = email.getStringExtra(Intent.EXTRA_TEXT);
		// Ratings are written with one decimal place, so the design rating of 4 shows as 4.0,
		// while the content rating that was never set shows as 0.
		assertTrue(body.contains("1. Design : 4.0 Stars \n 2. Content : 0 Stars \n 3. Technical : 2.5 Stars"));
		assertTrue(body.contains("Priority : High") && body.contains("Comments : More rhymes please"));

		// The back image finishes the form without sending anything.
		feedback.findViewById(com.brabelor.rateus.R.id.ximgvwBack).performClick();
		assertTrue(feedback.isFinishing());
	}
}
