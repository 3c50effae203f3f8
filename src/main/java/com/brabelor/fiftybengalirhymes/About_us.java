/*
 * Portrait-only About screen that shows HTML about text and wires its controls: share sends a
 * plain-text pitch through a chooser, the logo asks before opening the company site, the register
 * icon opens user registration, and the rate link opens a rating screen. A child-directed banner
 * ad is loaded, hidden if it fails and shown once it loads. Google Analytics events record the
 * screen view, the redirect and each ad outcome, with EasyTracker started in onStart and stopped
 * in onStop. The register icon's visibility follows a stored preference and is refreshed on every
 * resume.
 */
package com.brabelor.fiftybengalirhymes;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.text.Html;
import android.view.Menu;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.analytics.tracking.android.EasyTracker;
import com.google.analytics.tracking.android.GoogleAnalytics;
import com.google.analytics.tracking.android.MapBuilder;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.pushnotification.android.UserRegistration;
import com.brabelor.rateus.RateDialog;

/**
 * About us screen.
 * 
 */
@TargetApi(Build.VERSION_CODES.HONEYCOMB)
public class About_us extends Activity {
	ImageView brabelor_logo;
	android.app.AlertDialog.Builder RedirectConfirmationDialog;
	TextView rateus;
	ImageView share_us;

	Context context;
	TextView xtxtvabout_us;

	Utility utility;
	/**
	 * Cached copy of the registration preference; it stays false if reading the preference throws.
	 */
	private boolean buserInfo = false;
	ImageView imgvwRegister;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_about_us);
		this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

		context = this;

		xtxtvabout_us = (TextView) findViewById(R.id.tv_abtus);
		// The string resource holds HTML markup, so Html.fromHtml turns its tags into styled text.
		xtxtvabout_us.setText(Html.fromHtml(getString(R.string.about_us_content)));
		utility = new Utility(About_us.this);
		share_us = (ImageView) findViewById(R.id.shareimg);
		share_us.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				createShareIntent();

			}
		});
		
		brabelor_logo = (ImageView) findViewById(R.id.winjitlogo);
		brabelor_logo.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {

				// The builder is rebuilt on each click, so it must be assigned here before show()
				// reads the field.
				createRedirectConfirmationDialog();
				RedirectConfirmationDialog.show();
				
				TrackEvent("About Us Screen", "Redirecting to Examplesoft website",
						"About : Redirect examplesoft", null);
				
			}
		});

		imgvwRegister = (ImageView) findViewById(R.id.ximgvwRegister);
		imgvwRegister.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {

				Intent intent = new Intent(About_us.this,
						UserRegistration.class);
				startActivity(intent);

			}
		});

		// Sets the register icon before the first frame; onResume repeats this, so finishing
		// registration and coming back hides it.
		setUserRegImage();
		
		 AdView adView2 = (AdView) findViewById(R.id.adView2);		 

		 // Marks the request as child-directed, asking AdMob to apply its rules for content aimed
		 // at children.
		 AdRequest request = new AdRequest.Builder().tagForChildDirectedTreatment(true).build();
		 
		 adView2.setAdListener(new AdListener() {

				@Override
				public void onAdFailedToLoad(int error_code) {
					// Hidden on failure so an empty banner takes no space; the error code goes
					// into both the action and the label of the event.
					adView2.setVisibility(View.GONE);
					TrackEvent("About Us Screen", "Admob Banner Ads : "+error_code,
							"Admob Banner AdFailedToLoad : "+error_code, null);
					
					super.onAdFailedToLoad(error_code);
				}

				@Override
				public void onAdLoaded() {

					adView2.setVisibility(View.VISIBLE);
					TrackEvent("About Us Screen", "Admob Banner Ads",
							"Admob Banner AdLoaded", null);
					super.onAdLoaded();
				}

				@Override
				public void onAdOpened() {

					TrackEvent("About Us Screen", "Admob Banner Ads",
							"Admob Banner AdOpened", null);
					super.onAdOpened();
				}
			});
		 // The listener is attached before loading, so no callback from this request can be
		 // missed.
		 adView2.loadAd(request);
		
						
		rateus = (TextView) findViewById(R.id.rateus);
		rateus.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {

				Intent intent = new Intent(About_us.this, RateDialog.class);
				// Passes the package name, app name and feedback title to RateDialog as extras
				// under these keys.
				intent.putExtra("packagename", getPackageName());
				intent.putExtra("Appname", getString(R.string.app_name));
				intent.putExtra("FeedbackString", "Feedback & Rating");
				startActivity(intent);

			}
		});
	}

	/**
	 * Get the info about the registered user.
	 */
	private void setUserRegImage() {
		SharedPreferences sharedPrefs = PreferenceManager
				.getDefaultSharedPreferences(About_us.this);
		try {
			buserInfo = sharedPrefs.getBoolean(Constant.UserRegistration,
					false);
		} catch (Exception e1) {
			e1.printStackTrace();
		}
		if (buserInfo) {
			// INVISIBLE rather than GONE keeps the icon's space in the layout once the user has
			// registered.
			imgvwRegister.setVisibility(View.INVISIBLE);
		} else {
			imgvwRegister.setVisibility(View.VISIBLE);
		}

	}

	/**
	 * Pop up to get the confirmation message.
	 */
	protected void createRedirectConfirmationDialog() {
		RedirectConfirmationDialog = new android.app.AlertDialog.Builder(About_us.this);

		RedirectConfirmationDialog.setTitle(getString(R.string.app_name));
		RedirectConfirmationDialog
				.setMessage("Redirecting to Examplesoft.example\nDo you want to continue?");
		RedirectConfirmationDialog.setPositiveButton("Yes",
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						try {
							// Checks connectivity first; without a network the site is not opened
							// and a network error dialog is shown instead.
							if (utility.isInternetConnected()) {
								Uri uri = Uri.parse("http://www.examplesoft.example");
								Intent viewIntent = new Intent(
										Intent.ACTION_VIEW, uri);
								startActivity(viewIntent);
							} else {

								Constant.isActivityisRunning = true;
								utility.showDialog(Constant.ApplicationName,
										Constant.NetworkErrorMessage);
							}

						} catch (Exception e) {
							// Any failure here, such as no app being able to open the link, is
							// only logged.
							e.printStackTrace();
						}
					}
				});
		RedirectConfirmationDialog.setNegativeButton("No",
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
					}
				});
	}

	/**
	 * Implementation of google analytics.
	 */
	@Override
	public void onStart() {
		super.onStart();
		EasyTracker.getInstance(About_us.this).activityStart(About_us.this);
		// Gets the tracker for the configured analytics id; the screen-view event below is sent
		// through EasyTracker.
		GoogleAnalytics.getInstance(About_us.this).getTracker(Constant.GoogleAnalyticsId);
		TrackEvent("About Us Screen", "About Us Screen Viewed",
				"Screen Opened", null);
	}

	@Override
	protected void onStop() {
		// Stops tracking before calling the superclass, pairing with activityStart in onStart.
		EasyTracker.getInstance(About_us.this).activityStop(About_us.this);
		super.onStop();
	}

	/**
	 * A null value sends the event without a number.
	 */
	private void TrackEvent(String category, String action, String label, Long value) {
		// Builds a category, action and label event map and sends it through the shared
		// EasyTracker instance.
		EasyTracker easyTracker = EasyTracker.getInstance(this);
		easyTracker.send(MapBuilder.createEvent(category, action, label, value).build());
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.about_us, menu);
		return true;
	}

	@Override
	protected void onResume() {
		setUserRegImage();
		super.onResume();
	}	
	/**
	 * Method to handle the share button click. Shares a short text about the app.
	 */
	private void createShareIntent() {
		Intent mShareIntent = new Intent(Intent.ACTION_SEND);
		mShareIntent.putExtra(Intent.EXTRA_SUBJECT, context.getResources().getString(R.string.app_name));
		// With app name A, client name C and short link L the text reads: Check out amazing 'A'
		// app by C on Google Play Store, followed by L on a new line.
		String aboutText = "Check out amazing '" + context.getResources().getString(R.string.app_name) + "' app" + " by " + context.getString(R.string.client_name) + " on Google Play Store \n"+ context.getString(R.string.bitly_link) + " ";
		mShareIntent.putExtra(Intent.EXTRA_TEXT, aboutText);
		mShareIntent.putExtra(Intent.EXTRA_TITLE, context.getResources().getString(R.string.app_name));
		mShareIntent.setType("text/plain");
		// Wrapping the intent in a chooser shows the app picker every time instead of using a
		// saved default.
		startActivity(Intent.createChooser(mShareIntent, "Share via..."));
	}
}
