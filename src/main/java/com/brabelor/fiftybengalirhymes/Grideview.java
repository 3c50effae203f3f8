/*
 * Runs the home screen of a rhyme player: two grids (songs from ImageAdapter's arrays and English
 * rhymes loaded from resource arrays) feed one static MediaPlayer driven by play/pause, stop,
 * previous, next, repeat and a seek bar. A grid tap sets isFrom and Constant.iIndex and goes
 * through playAudioClick, playAudio and playSongFromAppResources, which rebuilds the player;
 * onPrepared sets the duration and starts a one-second tick through mHandler, and onCompletion
 * moves to the next index unless repeat is on. The bShowAds flag is shared by the interstitial
 * timer, the brand campaign dialogs and the pause/resume callbacks, so only one of them holds the
 * screen at a time. Banner and interstitial ad events go to both EasyTracker and Firebase, and
 * back presses lead through an optional exit video to an exit confirmation.
 */
package com.brabelor.fiftybengalirhymes;

import android.app.ActivityManager;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.location.LocationManager;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.preference.PreferenceManager;
import android.support.v4.app.Fragment;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import com.google.analytics.tracking.android.EasyTracker;
import com.google.analytics.tracking.android.GoogleAnalytics;
import com.google.analytics.tracking.android.MapBuilder;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.brabelor.campaign.BrandAudioAdDialog;
import com.brabelor.campaign.BrandVideoAdDialog;
import com.brabelor.campaign.BrandVideoEntryAdDialog;
import com.brabelor.campaign.GPSTracker;
import com.brabelor.data.Resources;
import com.brabelor.dm.DownloadActivity;
import com.brabelor.dm.DownloadManager;
import com.brabelor.dm.Downloader;
import com.brabelor.rateus.AnalyticsHelper;
import com.brabelor.rateus.RateDialog;
import com.brabelor.utils.AppConstants;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class Grideview extends DownloadActivity  implements MediaPlayer.OnCompletionListener,MediaPlayer.OnErrorListener,MediaPlayer.OnPreparedListener,View.OnClickListener, SeekBar.OnSeekBarChangeListener
{
	/**
	 * Used as the fragment tag for every brand dialog shown here; onResume looks the current
	 * dialog up by this tag.
	 */
	public static final String TAG = "BrandAudioAdDialog";

	/**
	 * Assigned in onCreate only after the adapters are built, so any method that reads it must run
	 * after that assignment.
	 */
	Context context;
	Bundle bundle = null;
	String Index = "";
	
	private GridView gridview;
	
	private GridView gridViewEnglish;
	private TextView tvAudio, tvEnglishRhymes;

	String strNotificationmsg;
	
	SharedPreferences sp;
	
	ImageAdapter adapter;
	EnglishAdapter englishAdapter;
	
	/**
	 * English rhyme entries that EnglishAdapter receives in onCreate; addContentToList clears and
	 * refills this same list.
	 */
	ArrayList<Resources> storyDetails=new ArrayList<Resources>();

	/**
	 * Screen size in pixels, filled by getScnDimension during onCreate; static so it can be read
	 * without an instance.
	 */
	public static int iScnWidth = 0, iScnHeight = 0;
	int iCellwidth;
	
	RelativeLayout frameParent;
	ImageView imgvwPlay, imgvwShuffle, imgvwRepeat, imgvwForward, imgvwPrev, about_us,share_us, imgvwInfo;
	TextView txtvwNowPlaying;
	SeekBar skbarSongProgress;
	ProgressDialog progressDialog;
	
	TextView txtvwstarttime;
	TextView txtvwendtime,xrhymesheadeing;
	
	String  strTime = "00 : 00", musicFileExtension = ".a", strRoot = "", strAppFolderName = "", strFilePath = "";
	/**
	 * bPlayerprepared is set in onPrepared and cleared by stopMediaPlayer and onCompletion; the
	 * play/pause button uses it to choose between resuming the player and rebuilding it.
	 */
	Boolean bShuffle = false, bRepeat = false, bPlayerprepared = false;
	/**
	 * Set by the stop button and cleared after a play tap that reaches showMediaTiming.
	 */
	Boolean stophandle=false;
	int  iCurrentTiming = 0,iAdcountViewPager = 0, iTotalTiming = 0, iCurrentPosition = 0,iadsCount=0,iadsCountpage=0;
	/**
	 * Null until the first grid tap, then true for the song grid and false for the English grid;
	 * previous, next and stop return early while it is null, because unboxing null would throw.
	 */
	public static Boolean isFrom;
	/**
	 * When false, a loaded interstitial is not shown; brand dialogs, onPause and a shown
	 * interstitial turn it off.
	 */
	public boolean bShowAds = true;
	/**
	 * Index of the rhyme currently playing, updated each time playback or the timing tick
	 * refreshes the grids.
	 */
	public static int iFocusId = -1;
	
	private int currentState;

	private int previousState;
	
	ImageView ximgbtn_remvadd,ximgbtnplypause,ximgbtnstop;
	
	/**
	 * Latest download progress per key, replaced with an empty map in every onCreate.
	 */
	public static HashMap<String, Integer> progressMap;
	/**
	 * Static, so one player is shared across instances of this screen; onDestroy releases it and
	 * sets it to null.
	 */
	static MediaPlayer mPlayer;
	/**
	 * Passed to the download manager as its concurrent download limit in onCreate.
	 */
	public static int MAX_DOWNLOADS = 4;
	
	InterstitialAd interstitialAd;

	BrandVideoAdDialog brandVideoAdDialog;
	BrandVideoEntryAdDialog brandVideoEntryAdDialog;

	public DownloadManager downloadManager;

	// Campaign
	LocationManager locationManager;
	public Utilities utilities;
	GPSTracker gpsTracker;
	boolean isGPSEnabled = false;
	
	/**
	 * Set first thing in onCreate and used to build the Utilities instance.
	 */
	static Context context2;
	
	/**
	 * Message 0 is the one-second timing tick. It is only handled while mPlayer is playing. The ad
	 * timers are posted here too, so onDestroy drops them all.
	 */
	private final Handler mHandler = new Handler()
	{

		// Each handled tick ends in showMediaTiming, which posts the next tick one second later; a
		// tick that finds the player paused or stopped is dropped, so the loop ends until
		// showMediaTiming is called again.
		public void handleMessage(Message msg)
		{
			switch (msg.what)
			{
				case 0:
					if (mPlayer!=null && mPlayer.isPlaying())
					{
						showMediaTiming();

					}

			}
		}
	};
	
	/**
	 * Sends one event to EasyTracker; every call in this class passes null for the value.
	 */
	private void TrackEvent(String strCategory, String strAction,
			String strLbl, Long value) {
		EasyTracker t = EasyTracker.getInstance(this);
		t.send(MapBuilder.createEvent(strCategory, strAction, strLbl, value)
				.build());
	}
	
	
	/**
	 * The shared text is built from the app name, client name and link string resources, then
	 * offered through the system chooser.
	 */
	private void createShareIntent(){
    	
    	Intent share = new Intent(android.content.Intent.ACTION_SEND);
    	  share.putExtra(Intent.EXTRA_SUBJECT, context.getResources().getString(R.string.app_name));
    	  String strShareTxt = "Check out amazing '" + context.getResources().getString(R.string.app_name) + "' app by "+context.getString(R.string.client_name)+" on Google Play Store \n";
    	  strShareTxt += context.getString(R.string.bitly_link) + " ";
    	  share.putExtra(Intent.EXTRA_TEXT, strShareTxt);
    	  share.putExtra(Intent.EXTRA_TITLE, context.getResources().getString(R.string.app_name));
    	  share.setType("text/plain");
    	  startActivity(Intent.createChooser(share, "Share via..."));
    }
	
	AlertDialog.Builder ExitConfirmationDialog;
	AlertDialog alertDialog;
	
	/**
	 * Fills ExitConfirmationDialog with a Holo light themed builder and its two buttons; this
	 * method shows nothing by itself.
	 */
	private void exitDialog(){
		final String Title = getResources().getString(R.string.app_name);
		
		ContextThemeWrapper TempCntxt = new ContextThemeWrapper(context, android.R.style.Theme_Holo_Light_Dialog);
		ExitConfirmationDialog = 
				new AlertDialog.Builder(TempCntxt);
		
		ExitConfirmationDialog.setTitle(Title);
		ExitConfirmationDialog.setMessage("Are you sure you want to exit?");
		
			ExitConfirmationDialog.setPositiveButton("Yes. Exit", new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					dialog.dismiss();
					
					Grideview.this.finish();
					// Finishing and then killing the process ends the whole app, the static player
					// included, not just this screen.
					android.os.Process.killProcess(android.os.Process.myPid());			
				}
			});
		
			ExitConfirmationDialog.setNegativeButton("No. Continue", new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					dialog.dismiss();
				}
			});
	}

	private String formatIntoHHMMSS(int secsIn)
	{
		// Example: 3725 seconds gives hours 1, remainder 125, minutes 2, seconds 5, formatted as
		// "01:02:05"; 65 seconds gives "01:05", because the hours part is left out when it is
		// zero.
		int hours = secsIn / 3600, remainder = secsIn % 3600, minutes = remainder / 60, seconds = remainder % 60;

		return (hours == 0 ? "" : (hours < 10 ? "0" : "") + hours + ":") + (minutes < 10 ? "0" : "") + minutes + ":" + (seconds < 10 ? "0" : "") + seconds;

	}

	private void getScnDimension()
	{
		DisplayMetrics metrics = getResources().getDisplayMetrics();
		iScnWidth = metrics.widthPixels;
		iScnHeight = metrics.heightPixels;

	}
	
	private int gettime(int iTime)
	{
		// Truncates milliseconds to whole seconds, so 65999 becomes 65.
		return iTime/1000;
		
	}


	
	private void initView() {
		tvAudio = (TextView) findViewById(R.id.xtxtvwAudio);
		tvEnglishRhymes = (TextView) findViewById(R.id.xtxtvwEnglish);
		
		tvAudio.setOnClickListener(this);
		tvEnglishRhymes.setOnClickListener(this);
	}
	
	
	/**
	 * Function to check Application is goes to background or not
	 * @return boolean isAppInForeground, get true if Application is in foreground
	 * */
	private boolean isAppInForeground() {
	    List<ActivityManager.RunningAppProcessInfo> appProcesses = ((ActivityManager) this
	            .getSystemService(Context.ACTIVITY_SERVICE))
	            .getRunningAppProcesses();
	    // getRunningAppProcesses can return null, which counts as not in the foreground.
	    if (appProcesses == null) {
	        return false;
	    }
	    final String packageName = getPackageName();
	    for (ActivityManager.RunningAppProcessInfo appProcess : appProcesses) {
	        if (appProcess.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND
	                && appProcess.processName.equals(packageName)) {
	            return true;
	        }
	    }
	    return false;
	}
	
	/**
	 * The index is set before playSongFromAppResources because that method reads Constant.iIndex;
	 * refreshing both adapters afterwards moves the highlight to the new rhyme.
	 */
	private void playAudio(int position){
		Constant.iIndex = position;
		playSongFromAppResources();
		iFocusId = position;

		if(adapter!=null)
			adapter.notifyDataSetChanged();
		
		if(englishAdapter!=null)
			englishAdapter.notifyDataSetChanged();
	}
	
	private void playAudioClick(final int position){
		// When online and both campaign flags are on, the brand audio ad plays first and the rhyme
		// starts only when the dialog is dismissed; bShowAds stays false in the meantime so a
		// pending interstitial cannot appear over the ad.
		if (utilities.isOnline()
				&& AppConstants.bAudioAdActive
				&& AppConstants.bCampaignActive) {

			bShowAds = false;
			BrandAudioAdDialog brandAudioAdDialog = new BrandAudioAdDialog();
			// The dialog is shown with an empty argument bundle.
			Bundle args = new Bundle();
			brandAudioAdDialog
					.setOnDismissListener(new DialogInterface.OnDismissListener() {

						@Override
						public void onDismiss(
								DialogInterface arg0) {
							playAudio(position);
							bShowAds = true;
						}
					});
			brandAudioAdDialog.setArguments(args);
			brandAudioAdDialog.show(getSupportFragmentManager(),
					TAG);
		} else {
			playAudio(position);
		}
	}
	
	
	/**
	 * Resets and releases the current player and builds a new one for Constant.iIndex. isFrom
	 * picks the list: true means ImageAdapter.mSonglist and false means storyDetails. isFrom must
	 * be set before this runs, and the index must be valid for the chosen list.
	 */
	private void playSongFromAppResources()
	{
		try {
			// Resets the old player and clears the seek bar and time labels before the player is
			// released and replaced.
			stopMediaPlayer(true);
			if (mPlayer != null)
				mPlayer.release();

			mPlayer = (isFrom) ? MediaPlayer.create(context, ImageAdapter.mSonglist[Constant.iIndex]) : MediaPlayer.create(context, storyDetails.get(Constant.iIndex).getStoryAudioId());
			mPlayer.setOnPreparedListener(this);

			// MediaPlayer.create returns a player that is already prepared, so start can be called
			// at once.
			mPlayer.start();

			String strEvtName = "";
			String strEvtLbl = "";

			// The heading and the analytics labels come from the same list that supplied the
			// audio, chosen by isFrom.
			if(isFrom)
			{
				xrhymesheadeing.setText(ImageAdapter.mRhymes_heading[Constant.iIndex]);
				strEvtName = "Audio Song : " + ImageAdapter.mRhymes_heading[Constant.iIndex];
				strEvtLbl = "Audio Song : " + ImageAdapter.mRhymes_heading[Constant.iIndex];
			}
			else
			{
				xrhymesheadeing.setText(storyDetails.get(Constant.iIndex).getStoryTitle());
				strEvtName = "English Rhymes : " + storyDetails.get(Constant.iIndex).getStoryTitle();
				strEvtLbl = "English Rhymes : " + storyDetails.get(Constant.iIndex).getStoryTitle();
			}
			
			TrackEvent("Grid View Screen : Playing Song", strEvtName, strEvtLbl, null);

			if(adapter!=null)
				adapter.notifyDataSetChanged();
			
			if(englishAdapter!=null)
				englishAdapter.notifyDataSetChanged();


		} catch (IllegalStateException e1) {
			e1.printStackTrace();
		}

	}


	private void setColor(boolean audio,boolean english){
		// Both grids are hidden first, so at most one is visible afterwards; passing false for
		// both leaves both hidden.
		gridview.setVisibility(View.GONE);
		gridViewEnglish.setVisibility(View.GONE);
		
		if(audio){
			tvAudio.setBackgroundResource(R.color.tab_button_color);
			gridview.setVisibility(View.VISIBLE);
		} else
			tvAudio.setBackgroundResource(R.color.tab_deselect_color);
		
		if(english){
			tvEnglishRhymes.setBackgroundResource(R.color.tab_button_color);
			gridViewEnglish.setVisibility(View.VISIBLE);
		} else
			tvEnglishRhymes.setBackgroundResource(R.color.tab_deselect_color);
	}
	
	private void setUpAdMobBanner() {

		// Sets up the bottom banner with a child-directed request; each callback logs to the
		// EasyTracker helper and to Firebase.
		final AdView mAdView = (AdView) findViewById(R.id.adView2);

		
		AdRequest adRequest=new AdRequest.Builder()
        .tagForChildDirectedTreatment(true)
        .build();

		mAdView.setAdListener(new AdListener() {
			@Override
			public void onAdClosed() {
				super.onAdClosed();

				AnalyticsHelper.getInstance(Grideview.this).TrackEvent(
						"Home Screen Banner Ad Closed",
						"Home Screen Banner Ad Closed",
						"Home Screen Banner Ad Closed", null);
				Bundle bundle = new Bundle();
				bundle.putString(FirebaseAnalytics.Param.ITEM_NAME,
						"Banner Ad Closed");
				Utilities firebaseUtilities = new Utilities(Grideview.this.context);
				firebaseUtilities.getFirebaseAnalytics().logEvent(
						"banner_adclosed", bundle);

			}

			@Override
			public void onAdFailedToLoad(int errorCode) {
				super.onAdFailedToLoad(errorCode);
				// The banner is hidden on failure and made visible again on a later successful
				// load.
				mAdView.setVisibility(View.GONE);

				AnalyticsHelper.getInstance(Grideview.this).TrackEvent(
						"Home Screen Banner Ad FailedToLoad",
						"Home Screen Banner Ad FailedToLoad : " + errorCode,
						"Home Screen Banner Ad FailedToLoad : " + errorCode,
						null);

				Bundle bundle = new Bundle();
				bundle.putString(FirebaseAnalytics.Param.ITEM_NAME,
						"Banner Ad Failed :");
				Utilities firebaseUtilities = new Utilities(Grideview.this.context);
				firebaseUtilities.getFirebaseAnalytics().logEvent(
						"banner_adfailed" + errorCode, bundle);
			}

			@Override
			public void onAdLoaded() {
				super.onAdLoaded();
				mAdView.setVisibility(View.VISIBLE);

				AnalyticsHelper.getInstance(Grideview.this).TrackEvent(
						"Home Screen Banner Ad Shown",
						"Home Screen Banner Ad Shown",
						"Home Screen Banner Ad Shown", null);

				Bundle bundle = new Bundle();
				bundle.putString(FirebaseAnalytics.Param.ITEM_NAME,
						"Banner Ad Loaded");
				Utilities firebaseUtilities = new Utilities(Grideview.this.context);
				firebaseUtilities.getFirebaseAnalytics().logEvent(
						"banner_adloaded", bundle);
			}

			@Override
			public void onAdOpened() {
				super.onAdOpened();

				AnalyticsHelper.getInstance(Grideview.this).TrackEvent(
						"Home Screen Banner Ad Opened",
						"Home Screen Banner Ad Opened",
						"Home Screen Banner Ad Opened", null);

				Bundle bundle = new Bundle();
				bundle.putString(FirebaseAnalytics.Param.ITEM_NAME,
						"Banner Ad Opened");
				Utilities firebaseUtilities = new Utilities(Grideview.this.context);
				firebaseUtilities.getFirebaseAnalytics().logEvent(
						"banner_adopened", bundle);
			}
		});
		
		mAdView.loadAd(adRequest);
	}
	
	/*
	 * Method used to start AlertDialog to take confirmation for exiting from
	 * the application.
	 */
	private void showExitAlertDialog() {
		android.support.v7.app.AlertDialog.Builder alertbox = new android.support.v7.app.AlertDialog.Builder(this);
		alertbox.setTitle("Confirm Exit");
		alertbox.setMessage("Are you sure you want to exit?");

		alertbox.setPositiveButton("Yes. Exit", new DialogInterface.OnClickListener() {

			// click listener on the alert box
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
				
				Grideview.this.finish();
				android.os.Process.killProcess(android.os.Process.myPid());						
			}
		});
		
		alertbox.setNegativeButton("No. Continue", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
			}
		});

		// show alert box
		boolean isAppInForeground=isAppInForeground();
		// The dialog is skipped when the app is not in the foreground, for example if the exit
		// video is dismissed after the user has left the app.
		if(isAppInForeground)
		alertbox.show();
	}
	
	private void showExitDoalog(){

		// Playback is paused before either exit dialog, so the rhyme does not keep playing behind
		// it.
		if (mPlayer!=null && mPlayer.isPlaying())
		{
			mPlayer.pause();

		}
		
		if (utilities.isOnline()
				&& AppConstants.bVideoAdExitActive
				&& AppConstants.bCampaignActive) {
					// Keeps a loaded interstitial from showing over the exit video; the video's
					// dismiss listener turns it back on.
					bShowAds = false;
					showExitVideoCampaign();
		}
		else
		showExitAlertDialog();

	}
	
	private void showExitVideoCampaign() {

		brandVideoAdDialog = new BrandVideoAdDialog();
		Bundle args = new Bundle();
		// Dismissing the video, by any path, leads straight into the exit confirmation.
		brandVideoAdDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
			
			@Override
			public void onDismiss(DialogInterface arg0) {
				 showExitAlertDialog();
				 bShowAds=true;
			}
		});
		brandVideoAdDialog.setArguments(args);
		brandVideoAdDialog.show(getSupportFragmentManager(),
				TAG);
	}
	
	/**
	 * Reads the position in milliseconds, shows it as text and on the seek bar, schedules the next
	 * tick and refreshes the grid highlight; if mPlayer is null the last stored position is shown
	 * again.
	 */
	private void showMediaTiming(){

		if (mPlayer!=null)
		{
			iCurrentTiming = mPlayer.getCurrentPosition();
			
		}

		// Example: a position of 65000 ms becomes 65 seconds and is shown as "01:05".
		strTime = formatIntoHHMMSS(gettime(iCurrentTiming));
		txtvwstarttime.setText(strTime);
		skbarSongProgress.setProgress(iCurrentTiming);

		// Reposting here is what keeps the one-second loop going; the handler drops the tick if
		// playback has stopped.
		mHandler.sendEmptyMessageDelayed(0, 1000);
		ximgbtnplypause.setImageResource(R.drawable.pause_btn);

		if(adapter!=null)
		{
			iFocusId = Constant.iIndex;
			adapter.notifyDataSetChanged();
		}
		
		if(englishAdapter!=null)
		{
			iFocusId = Constant.iIndex;
			englishAdapter.notifyDataSetChanged();
		}
	}
	
	private void stopMediaPlayer(boolean bReset){
		try {
						// The labels and seek bar are cleared whether or not the player is reset.
						skbarSongProgress.setProgress(0);
						txtvwstarttime.setText("00:00");
						txtvwendtime.setText("00:00");

						if (bReset && mPlayer!=null)
						{
							if(mPlayer.isPlaying())
							mPlayer.start();
							// After reset the player is idle and needs a new data source, so it
							// cannot simply be started again.
							mPlayer.reset();
						}

						// With the flag cleared, the next play tap rebuilds the player instead of
						// resuming it.
						bPlayerprepared = false;

					} catch (IllegalStateException e)
					{
						e.printStackTrace();
					}
					catch (Exception e)
					{
						e.printStackTrace();
					}
		
	}



	/*
	 * Fills storyDetails from the English rhyme resource arrays
	 */
	public void addContentToList(){
		String[] story_name1 = context.getResources().getStringArray(R.array.english_rhyme_title);//for story Title
		
		Log.d("Story title List Size",String.valueOf(story_name1.length));
		
		String[] story1Audio = context.getResources().getStringArray(R.array.english_rhymes_id);
		String[] story1Image =context.getResources().getStringArray(R.array.english_rhymes_images);
		storyDetails.clear();
		// The loop length comes from the audio array, so the title and image arrays must have at
		// least as many entries or indexing throws.
		for (int i = 0; i < story1Audio.length; i++) {
			Resources res=new Resources();
			// getIdentifier returns 0 when no resource of that name and type exists.
			res.setStoryAudioId(getResourceId(story1Audio[i], "raw", getPackageName()));
			res.setStoryImageid(getResourceId(story1Image[i], "drawable", getPackageName()));
			res.setStoryTitle(story_name1[i]);
			storyDetails.add(res);
		}

	}
	
	/**
	 * Counts app opens and shows the rating dialog once the count reaches iOpenCount
	 * @param iOpenCount number of opens after which the rating dialog is shown
	 */
	public void callRatingDialog(int iOpenCount) {
		SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(this);

		try {
			// Example with iOpenCount 5: stored counts 0 to 3 are each raised by one and saved; at
			// 4 the count reaches 5, is saved and the rating screen opens; from then on the stored
			// 5 equals iOpenCount and the method returns, so the screen opens only once.
			int appOpenCount = preferences.getInt("AppOpenCount", 0);
			if (iOpenCount != appOpenCount) {
				appOpenCount++;
				if (iOpenCount == appOpenCount) {
					SharedPreferences.Editor prefedit = preferences.edit();
					prefedit.putInt("AppOpenCount", iOpenCount);
					prefedit.commit();
					startActivity(new Intent(this, RateDialog.class));
				} else {
					SharedPreferences.Editor prefedit = preferences.edit();
					prefedit.putInt("AppOpenCount", appOpenCount);
					prefedit.commit();
					return;
				}
			} else
				return;
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	public void dismissAlertDialog() {
		// Does nothing when alertDialog is null or not showing.
		if (alertDialog != null && alertDialog.isShowing()) {
			alertDialog.dismiss();
		}
	}
	
	/**
	 * Returns Identifier of the resource or -1 if exception occurs
	 * @param resourceName name of the resource
	 * @param defType resource type
	 * @param defPackage package of the resource
	 * @return resource identifier
	 */
	public int getResourceId(String resourceName,String defType,String defPackage){
		try{
		// A name that is not found yields 0, not -1; -1 comes back only when the lookup throws.
		return getResources().getIdentifier (resourceName, defType, defPackage);
		}catch (Exception e) {
			e.printStackTrace();
			return -1;
		}
	}
	
	public boolean isSongFavourite() {
		// Reads the "HelpScreen" preference, which is false when it has never been stored.
		return PreferenceManager.getDefaultSharedPreferences(context).getBoolean("HelpScreen", false);
	}

	
	@Override
	public void onBackPressed() {
	
			// show exit dialog
		showExitDoalog();
			
	}
	@Override
	public void onClick(View v) {
		// Dispatches on which view was tapped, since this activity is the click listener for the
		// tabs and all player buttons.
		if(v.equals(tvAudio)){
			setColor(true, false);
		} else if(v.equals(tvEnglishRhymes)){
			setColor(false, true);
		} else if (v.equals(imgvwPrev))
		{
			if(isFrom == null)
				return;

			if (mPlayer!=null && mPlayer.isPlaying())
			{
				mPlayer.stop();

			}
			// Steps back one rhyme in the current list.
			Constant.iIndex = Constant.iIndex - 1;

			if (Constant.iIndex < 0)
			{
				// Wraps from before the first item to the last: with 50 songs an index of -1
				// becomes 49.
				Constant.iIndex = (isFrom)?ImageAdapter.mSonglist.length-1:storyDetails.size()-1;
			}				

			playSongFromAppResources();
			ximgbtnplypause.setImageResource(R.drawable.pause_btn);


		} else if (v.equals(imgvwForward))
		{
			if(isFrom == null)
				return;

			if (mPlayer!=null && mPlayer.isPlaying())
			{
				mPlayer.stop();
				
			}

			Constant.iIndex = Constant.iIndex + 1;

			// Wraps past the end back to the first item: with 50 songs an index of 50 becomes 0.
			if ((isFrom)?Constant.iIndex > ImageAdapter.mSonglist.length-1:Constant.iIndex > storyDetails.size()-1)
			{
				Constant.iIndex = 0;
			}
			
			playSongFromAppResources();
			ximgbtnplypause.setImageResource(R.drawable.pause_btn);		


		} else if (v.equals(imgvwRepeat))
		{
			// Only toggles the flag and icon; onCompletion reads bRepeat to decide whether to
			// replay or advance.
			if (bRepeat)
			{
				bRepeat = false;
				imgvwRepeat.setImageResource(R.drawable.repeat_btn);
				Toast.makeText(context, "Repeat : OFF", Toast.LENGTH_SHORT).show();

			} else
			{
				bRepeat = true;
				imgvwRepeat.setImageResource(R.drawable.repeat_btn_selected);
				imgvwRepeat.refreshDrawableState();
				Toast.makeText(context, "Repeat : ON", Toast.LENGTH_SHORT).show();

			}

		}else if (v.equals(ximgbtnplypause))
		{
			{

				// Nothing happens before any rhyme has been played, because mPlayer is still null.
				if (mPlayer!=null)
				{
					// A playing player is paused; the tick loop ends by itself at the next tick.
					if (mPlayer.isPlaying())
					{
						ximgbtnplypause.setImageResource(R.drawable.play_btn);
						mPlayer.pause();

					}
					else if (!mPlayer.isPlaying())
					{
						// A prepared but paused player resumes from where it stopped.
						if (bPlayerprepared)
						{
							ximgbtnplypause.setImageResource(R.drawable.pause_btn);
							mPlayer.start();

						}
						else
						{
							// Without an earlier stop the player is rebuilt and the method returns
							// before the timing call and before stophandle is cleared.
							if (!stophandle)
							{
								playSongFromAppResources();
								return;

							}
							else
							{
								// After a stop the pause icon is set and the player is rebuilt for
								// the same index.
								ximgbtnplypause.setImageResource(R.drawable.pause_btn);
								playSongFromAppResources();

							}

						}
						// Restarts the tick loop, which the handler dropped while playback was
						// paused.
						showMediaTiming();
						stophandle = false;
					}
				}

			}

		}else if (v.equals(ximgbtnstop))
		{
			if(isFrom == null)
				return;

			// The play icon signals that the next tap starts playback again.
			ximgbtnplypause.setImageResource(R.drawable.play_btn);

			// Marks an explicit stop so the play button takes the rebuild path with the pause icon
			// set.
			stophandle = true;
			stopMediaPlayer(true);

		}
	}
	
	public void onCompletion(MediaPlayer arg0)
	{
		// Clearing the flag and resetting the old player first means the rebuild below starts from
		// an idle player.
		bPlayerprepared = false;
		stopMediaPlayer(true);
		if (!bRepeat)
		{
			// Example with repeat off and 50 songs: finishing index 49 gives 50, which wraps to 0;
			// with repeat on the same index is played again.
			Constant.iIndex = Constant.iIndex + 1;
			if ((isFrom)?Constant.iIndex > ImageAdapter.mSonglist.length-1:Constant.iIndex > storyDetails.size()-1)
			{
				Constant.iIndex = 0;
			}

		}

		playSongFromAppResources();
		
	}


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_grideview);
		// context2 is set first because the Utilities instance below is built from it.
		context2 = this;
		//view initialization
		initView();
		
		adapter = new ImageAdapter(this);
		// EnglishAdapter receives storyDetails while it is still empty; addContentToList fills it
		// further down.
		englishAdapter = new EnglishAdapter(this, storyDetails);
		downloadManager = getDownloadManager();
		if (downloadManager != null) {

			// Downloads run in the background, over cellular, start on their own and are limited
			// to MAX_DOWNLOADS at a time.
			downloadManager.setDownloadBackgroud(true);
			downloadManager.setDownloadCellular(true);
			downloadManager.setDownloadAutoStart(true);
			downloadManager.setMaxNumDownload(MAX_DOWNLOADS);

		}
		
		context = this;
		// Must come after the context assignment above, because addContentToList reads context for
		// its resource arrays.
		addContentToList();
		
		progressMap = new HashMap<String, Integer>();

		getScnDimension();

		utilities = new Utilities(context2);

		frameParent = (RelativeLayout) findViewById(R.id.xframeParent);

		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

		gridview = (GridView) findViewById(R.id.gridview);
		gridViewEnglish = (GridView) findViewById(R.id.grid_english_rhymes); // English
																				// GridView

		WindowManager window = (WindowManager) getSystemService(WINDOW_SERVICE);

		@SuppressWarnings("deprecation")
		int width = window.getDefaultDisplay().getWidth();

		txtvwNowPlaying = (TextView) findViewById(R.id.txtvwNowPlaying);

		// Schedules the first interstitial load; each closed or failed ad schedules the next.
		startAdsTimer();
		
		// Counts this screen's creation as one app open toward the rating prompt after 5.
		callRatingDialog(5);

		gridViewEnglish.setAdapter(englishAdapter);
		gridViewEnglish.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> parent, View v,int position, long id){
				
				// Pauses any current playback before switching to the tapped English rhyme.
				if (mPlayer!=null && mPlayer.isPlaying())
				{
					mPlayer.pause();
				}
				// Set before playing so playSongFromAppResources reads from storyDetails.
				isFrom = false;				
				playAudioClick(position);
			}
		});
		
		gridview.setAdapter(adapter);
		gridview.setOnItemClickListener(new AdapterView.OnItemClickListener() 
		{
			public void onItemClick(AdapterView<?> parent, View v,int position, long id){
				
				if (mPlayer!=null && mPlayer.isPlaying())
				{
					mPlayer.pause();
				}
				// Set before playing so playSongFromAppResources reads from ImageAdapter's arrays.
				isFrom = true;
					
			playAudioClick(position);
			}
				
		});


		about_us = (ImageView) findViewById(R.id.about_us);
		about_us.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				Intent aboutus_intent = new Intent(Grideview.this,About_us.class);
				startActivity(aboutus_intent);


			}

		});

		share_us = (ImageView) findViewById(R.id.shareimg);
		share_us.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				createShareIntent();
			}

		});

		// A grid cell layout is inflated, given padding and crop scaling, and added to the parent
		// for one layout pass.
		final View TempVw = LayoutInflater.from(this).inflate(R.layout.gride, null, false);

		final ImageAdapter.ViewHolder holder = new ImageAdapter.ViewHolder();

		holder.imageView = (ImageView)TempVw.findViewById(R.id.image);
		holder.imageButton = (TextView)TempVw.findViewById(R.id.buton);
		holder.imageView.setPadding(8, 8, 8, 8);
		holder.imageButton.setPadding(4, 4, 4, 4);
		holder.imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);

		frameParent.addView(TempVw);
		// The listener stays registered, so removeView also runs on every later layout pass, when
		// TempVw is no longer a child.
		frameParent.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener()
		{
			public void onGlobalLayout() {
				frameParent.removeView(TempVw);
			}
		});





		setUpAdMobBanner();



		// Default preferences of the app, kept in sp.
		sp = PreferenceManager.getDefaultSharedPreferences(this);

		skbarSongProgress = (SeekBar) findViewById(R.id.seekBar1);

		imgvwForward = (ImageView) findViewById(R.id.nextsong);

		imgvwPrev = (ImageView) findViewById(R.id.previousong);
		imgvwForward.setOnClickListener(this);
		imgvwPrev.setOnClickListener(this);

		txtvwstarttime = (TextView) findViewById(R.id.xstarttimer);
		txtvwendtime = (TextView) findViewById(R.id.xendtimer);
		xrhymesheadeing = (TextView) findViewById(R.id.xrhymesheadeing);
		
		
		imgvwRepeat = (ImageView) findViewById(R.id.xbtnrepet);

		imgvwRepeat.setOnClickListener(this);
		// This activity handles seek bar changes through onProgressChanged.
		skbarSongProgress.setOnSeekBarChangeListener(this);
		ximgbtnplypause = (ImageView) findViewById(R.id.imgbtnplypause);
		ximgbtnplypause.setOnClickListener(this);
		
		ximgbtnstop = (ImageView) findViewById(R.id.imgbtnstop);
		ximgbtnstop.setOnClickListener(this);

		// The entry video campaign shows over the home screen when online and both flags are on.
		if (utilities.isOnline()
				&& AppConstants.bVideoAdEntryActive
				&& AppConstants.bCampaignActive) {
			brandVideoEntryAdDialog = new BrandVideoEntryAdDialog();
			brandVideoEntryAdDialog.setArguments(new Bundle());
			brandVideoEntryAdDialog.show(getSupportFragmentManager(), TAG);
		}
	}



	

	


	@Override
	protected void onDestroy()
	{
		// Drops the pending timing ticks and ad timers, and releases the player with this screen.
		mHandler.removeCallbacksAndMessages(null);
		if (mPlayer != null)
		{
			mPlayer.release();
			mPlayer = null;
		}

		super.onDestroy();
	}

	@Override
	public void onDownloadStatusChanged(DownloadManager.Status status, String filePath,
			String fileTitle) {
	}

	@Override
	public void onDownloadStatusChanged(com.brabelor.dm.Downloader.DownloadStatus downloadStatus,
			String fileURL, String info) {
		
	}
	
	

	public boolean onError(MediaPlayer mp, int what, int extra)
	{
		return false;
	}



	@Override
	public void onItemDownloadProgressChanged(String key, int progress) {
		// Stores the latest progress value for the key, replacing any earlier value for that key.
		synchronized (key) {
			try {

				progressMap.put(key, progress);
			} catch (Exception ex) {
				ex.printStackTrace();
			}
		}
	}

	/**
	 * Stops a pending interstitial from showing while the activity is in the background. onResume
	 * turns it back on unless a brand dialog is up.
	 */
	@Override
	protected void onPause()
	{
		super.onPause();
		bShowAds = false;
	}
	

	/**
	 * When this callback runs, it logs the rhyme, resets the timing labels, sizes the seek bar to
	 * the duration, starts playback and begins the one-second tick.
	 */
	public void onPrepared(MediaPlayer mp)
	{
		try {
			
			
			String strTitle = "";
			String strLabel = "";
			
			if (isFrom)
			{
				strTitle = "Audio Played : ";
				strLabel = "Song Title - " + ImageAdapter.mRhymes_heading[Constant.iIndex];
			}
			else
			{
				strTitle = "English Rhymes : ";
				strLabel = "Song Title - " + storyDetails.get(Constant.iIndex).getStoryTitle();
			}
			TrackEvent("Songs Screen", strTitle, strLabel, null);
			
			// Lets the play/pause button resume this player instead of rebuilding it.
			bPlayerprepared = true;
			skbarSongProgress.setProgress(0);
			txtvwstarttime.setText("00 : 00");
			txtvwendtime.setText("00 : 00");
			
			String strRhymesTitle = "";
			if (isFrom)
				strRhymesTitle = ImageAdapter.mRhymes_heading[Constant.iIndex];
			else
				strRhymesTitle = storyDetails.get(Constant.iIndex).getStoryTitle();
			
			xrhymesheadeing.setText(strRhymesTitle);
			
			
			

			iTotalTiming = mPlayer.getDuration();
			// The seek bar works in milliseconds, for example a max of 125000 for a 2:05 rhyme, so
			// its progress can be passed straight to seekTo.
			skbarSongProgress.setMax(iTotalTiming);

			String strEndTime = formatIntoHHMMSS(gettime(iTotalTiming));
			txtvwendtime.setText(strEndTime);
			mPlayer.start();

			// The completion listener is attached only here, after preparation.
			mPlayer.setOnCompletionListener(this);

			 showMediaTiming();
			
			 if(adapter!=null)
				{
					iFocusId = Constant.iIndex;
					adapter.notifyDataSetChanged();
				}

				if(englishAdapter!=null)
				{
					iFocusId = Constant.iIndex;
					englishAdapter.notifyDataSetChanged();
				}
		} catch (IllegalStateException e1) {
			e1.printStackTrace();
		}

	
	}

	public void onProgressChanged(SeekBar seekBar, int progress,
			boolean fromUser)
		{
			// Only drags by the user seek; setProgress calls from showMediaTiming arrive with
			// fromUser false and so cannot seek.
			if (fromUser && mPlayer!=null)
			{


				mPlayer.seekTo(progress);
			}
		}

	@Override
	protected void onResume()
	{
		super.onResume();
		// Stays off while a brand audio or exit video dialog is up, whose dismissal turns it on.
		Fragment brandDialog = getSupportFragmentManager().findFragmentByTag(TAG);
		bShowAds = !(brandDialog instanceof BrandAudioAdDialog || brandDialog instanceof BrandVideoAdDialog);
		
		// Refreshes the song grid when the screen returns, so its highlight matches the current
		// state.
		if (adapter!=null)
		{
			adapter.notifyDataSetChanged();
		}
	}

	@Override
	public void onStart()
	{

		super.onStart();

		// Paired with activityStop in onStop so the EasyTracker session follows this screen's
		// visibility.
		EasyTracker.getInstance(this).activityStart(this);
		
		GoogleAnalytics.getInstance(this).getTracker(
				Constant.GoogleAnalyticsId);
		
		TrackEvent("Home Screen", "Screen Viewed", "Screen Opened", null);

	}

	public void onStartTrackingTouch(SeekBar seekBar)
	{
	}

	@Override
	protected void onStop() {
		EasyTracker.getInstance(this).activityStop(this);
		super.onStop();
	}

	public void onStopTrackingTouch(SeekBar seekBar)
	{
	}
	public void showAdmobFullScreenAds(){
		// The ad unit ID is read from preferences, with the string resource as fallback; a new
		// InterstitialAd is created on each call.
		String id = utilities.getFromPreferences(
				"ADMOB_INTERSTITIALS_ID",
				getResources().getString(R.string.admob_interstitial_id));

		interstitialAd = new InterstitialAd(this);
		interstitialAd.setAdUnitId(id);
		
		AdRequest interstitialRequest=new AdRequest.Builder()
        .tagForChildDirectedTreatment(true)
        .build();


		interstitialAd.loadAd(interstitialRequest);

		interstitialAd.setAdListener(new AdListener() {
			@Override
			public void onAdClosed() {
				super.onAdClosed();
				// Closing or failing re-enables ads and schedules the next load, which keeps the
				// cycle going.
				bShowAds = true;
				startAdsTimer();

				AnalyticsHelper.getInstance(Grideview.this).TrackEvent(
						"Home Screen Interstitial Ads",
						"Home Screen Interstitial AdClosed",
						"Admob Interstitial AdClosed", null);
				Bundle bundle = new Bundle();
				bundle.putString(FirebaseAnalytics.Param.ITEM_NAME,
						"Interstitial Ad Closed");
				Utilities firebaseUtilities = new Utilities(Grideview.this.context);
				firebaseUtilities.getFirebaseAnalytics().logEvent(
						"Interstitial_adclosed", bundle);
			}

			@Override
			public void onAdFailedToLoad(int errorCode) {
				super.onAdFailedToLoad(errorCode);
				bShowAds = true;
				startAdsTimer();

					AnalyticsHelper.getInstance(Grideview.this).TrackEvent(
							"Home Screen Interstitial Ads",
							"Home Screen Interstitial AdFailedToLoad : "
									+ errorCode,
							"Admob Interstitial AdFailedToLoad : " + errorCode,
							null);

					Bundle bundle = new Bundle();
					bundle.putString(FirebaseAnalytics.Param.ITEM_NAME,
							"Interstitial Ad Failed to Load :");
					Utilities firebaseUtilities = new Utilities(Grideview.this.context);
					firebaseUtilities.getFirebaseAnalytics().logEvent(
							"Interstitial_adfailed" + errorCode, bundle);

			}

			@Override
			public void onAdLoaded() {
				Toast.makeText(Grideview.this, "Loading ad", Toast.LENGTH_SHORT)
						.show();
				// The ad is shown two seconds after loading, and only if bShowAds is true both
				// when it loads and when the delay ends, so a brand dialog or a pause in between
				// blocks it.
				if (bShowAds) {
					// Posted on mHandler so onDestroy drops it together with the other pending
					// messages.
					mHandler.postDelayed(new Runnable() {

						@Override
						public void run() {
							if (bShowAds) {
								interstitialAd.show();
								// Stays false until onAdClosed turns it on again, so a shown
								// interstitial cannot be followed by another until it is closed.
								bShowAds = false;
								AnalyticsHelper.getInstance(Grideview.this)
										.TrackEvent(
												"Home Screen Interstitial Ads",
												"Home Screen Interstitial AdLoaded",
												"Admob Interstitial AdLoaded",
												null);
								Bundle bundle = new Bundle();
								bundle.putString(
										FirebaseAnalytics.Param.ITEM_NAME,
										"Interstitial Ad Loaded");
								Utilities firebaseUtilities = new Utilities(
										Grideview.this.context);
								firebaseUtilities.getFirebaseAnalytics().logEvent(
										"Interstitial_adloaded", bundle);
							}

						}
					}, 2000);
				}
			}

			@Override
			public void onAdOpened() {
				super.onAdOpened();
				
					AnalyticsHelper.getInstance(Grideview.this).TrackEvent(
							"Home Screen Interstitial Ads",
							"Home Screen Interstitial AdOpened",
							"Admob Interstitial AdOpened", null);
					Bundle bundle = new Bundle();
					bundle.putString(FirebaseAnalytics.Param.ITEM_NAME,
							"Interstitial AdOpened");
					Utilities firebaseUtilities = new Utilities(Grideview.this.context);
					firebaseUtilities.getFirebaseAnalytics().logEvent(
							"Interstitial_adopened", bundle);
				
			}
		});
	}
	/**
	 * Schedules one interstitial load after AppConstants.iAdsAfterTimeLimit seconds, for example
	 * 60 gives 60000 ms. The ad's closed and failed callbacks call this again, so loading repeats
	 * until onDestroy drops the pending timer.
	 */
	public void startAdsTimer() {
		
			mHandler.postDelayed(new Runnable() {
	
				@Override
				public void run() {
					showAdmobFullScreenAds();
				}
			}, AppConstants.iAdsAfterTimeLimit * 1000);
	}
}
