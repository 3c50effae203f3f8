/*
 * Robolectric tests of the home screen Grideview. They cover its two rhyme grids and tabs,
 * playback through the static Grideview.mPlayer and its controls, and the campaign audio and video
 * ads switched by static AppConstants fields. They also cover the exit question, sharing, banner
 * and interstitial ads, the rating prompt, and the DownloadManager that stores ad media. Each test
 * starts from Host.setUp(false), under which the entry-ad test finds no ad until
 * Host.setOnline(true). Small helpers open the screen, drain the main looper, click views and tap
 * grid cells, and adsOn turns the audio ad on for AD_URL.
 */
package com.brabelor.fiftybengalirhymes;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.brabelor.campaign.BrandAudioAdDialog;
import com.brabelor.campaign.BrandVideoAdDialog;
import com.brabelor.campaign.BrandVideoEntryAdDialog;
import com.brabelor.dm.DownloadManager;
import com.brabelor.rateus.RateDialog;
import com.brabelor.utils.AppConstants;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class GrideviewTest {

	/**
	 * One media URL serves as the audio ad and as both video ads; the test that checks downloaded
	 * bytes compares them with the stub file for this path.
	 */
	static final String AD_URL = "http://feed.example/fiftybengalirhymes/brand_ad.wav";

	@Before
	public void setUp() throws Exception {
		Host.setUp(false);
	}

	static Grideview open() {
		return Robolectric.buildActivity(Grideview.class).setup().get();
	}

	static void idle() {
		// Runs every task already due on the main looper, such as posts from ImageLoader and
		// Downloader threads.
		shadowOf(Looper.getMainLooper()).idle();
	}

	static void click(Grideview home, int id) {
		home.findViewById(id).performClick();
	}

	static void tap(Grideview home, int gridId, int position) {
		GridView grid = (GridView) home.findViewById(gridId);
		// A null view is enough for the screen's item listener, and the position doubles as the
		// row id.
		grid.performItemClick(null, position, position);
		idle();
	}

	static String text(Grideview home, int id) {
		return ((TextView) home.findViewById(id)).getText().toString();
	}

	static ShadowMediaPlayer player() {
		// mPlayer is static, so this shadows whichever player the latest screen created.
		return shadowOf(Grideview.mPlayer);
	}

	static int drawable(ImageView view) {
		// Reports the resource id a drawable was created from, so images can be compared by id.
		return shadowOf(view.getDrawable()).getCreatedFromResId();
	}

	static Fragment fragment(Grideview home) {
		// The ad dialogs are found under Grideview.TAG.
		return home.getSupportFragmentManager().findFragmentByTag(Grideview.TAG);
	}

	static void adsOn() {
		Host.setOnline(true);
		// Goes online and turns the campaign and audio ad on, with media, thumbnail and click
		// URLs.
		AppConstants.bCampaignActive = AppConstants.bAudioAdActive = true;
		AppConstants.strAudioAdUrl = AD_URL;
		AppConstants.strAudioAdThumb = "http://feed.example/fiftybengalirhymes/ad_thumb.png";
		AppConstants.strAudioAdClickUrl = "http://www.examplesoft.example/brand";
	}

	@Test
	public void homeShowsBothGridsAndTabsSwitchThem() throws Exception {
		Host.setUp(true);
		Grideview home = Robolectric.buildActivity(Grideview.class, Host.goThrough(Host.launch())).setup().get();
		GridView audio = (GridView) home.findViewById(R.id.gridview);
		GridView english = (GridView) home.findViewById(R.id.grid_english_rhymes);
		// The audio grid holds 50 rhymes, and position 49 is the last cell.
		assertEquals(50, audio.getAdapter().getCount());
		View cell = audio.getAdapter().getView(49, null, audio);
		assertEquals("Aay Re Aay Minni", ((TextView) cell.findViewById(R.id.buton)).getText());
		assertEquals(R.drawable.aayreaayminni, drawable((ImageView) cell.findViewById(R.id.image)));
		cell = english.getAdapter().getView(2, null, english);
		assertEquals("Humpty Dumpty", ((TextView) cell.findViewById(R.id.buton)).getText());
		assertEquals(R.drawable.img_humptydumpty, drawable((ImageView) cell.findViewById(R.id.image)));
		assertEquals(5, english.getAdapter().getCount());

		// The tabs switch the grids between VISIBLE and GONE.
		click(home, R.id.xtxtvwEnglish);
		assertEquals(View.GONE, audio.getVisibility());
		assertEquals(View.VISIBLE, english.getVisibility());
		click(home, R.id.xtxtvwAudio);
		assertEquals(View.VISIBLE, audio.getVisibility());
		assertEquals(View.GONE, english.getVisibility());
	}

	@Test
	public void tappingARhymePlaysItAndMarksItsCell() {
		Grideview home = open();
		tap(home, R.id.gridview, 2);
		assertTrue(Grideview.mPlayer.isPlaying());
		// The heading takes its title from the same array the grid uses.
		assertEquals(ImageAdapter.mRhymes_heading[2], text(home, R.id.xrhymesheadeing));

		player().invokePreparedListener();
		// With the shadow player's 65000 ms duration, 65 seconds shows as 01:05 and becomes the
		// seek bar's max.
		assertEquals("01:05", text(home, R.id.xendtimer));
		assertEquals(65000, ((SeekBar) home.findViewById(R.id.seekBar1)).getMax());
		GridView grid = (GridView) home.findViewById(R.id.gridview);
		// Only the playing cell gets the selected background; its neighbour keeps the plain one.
		assertEquals(R.drawable.rhyme_name_sel, shadowOf(grid.getAdapter().getView(2, null, grid)
				.findViewById(R.id.buton).getBackground()).getCreatedFromResId());
		assertEquals(R.drawable.rhyme_name_bg, shadowOf(grid.getAdapter().getView(3, null, grid)
				.findViewById(R.id.buton).getBackground()).getCreatedFromResId());
	}

	@Test
	public void playPauseAndStop() {
		Grideview home = open();
		tap(home, R.id.gridview, 0);
		player().invokePreparedListener();
		ImageView playPause = (ImageView) home.findViewById(R.id.imgbtnplypause);
		assertEquals(R.drawable.pause_btn, drawable(playPause));

		// The play/pause button toggles playback and swaps its icon between pause and play.
		click(home, R.id.imgbtnplypause);
		assertFalse(Grideview.mPlayer.isPlaying());
		assertEquals(R.drawable.play_btn, drawable(playPause));
		click(home, R.id.imgbtnplypause);
		assertTrue(Grideview.mPlayer.isPlaying());

		// Stop halts playback and resets the elapsed time to 00:00; play afterwards starts again
		// and shows the pause icon.
		click(home, R.id.imgbtnstop);
		assertFalse(Grideview.mPlayer.isPlaying());
		assertEquals("00:00", text(home, R.id.xstarttimer));
		click(home, R.id.imgbtnplypause);
		assertTrue(Grideview.mPlayer.isPlaying());
		assertEquals(R.drawable.pause_btn, drawable(playPause));
	}

	@Test
	public void previousAndNextWrapAroundEachList() {
		Grideview home = open();
		click(home, R.id.nextsong);
		// Next does nothing before any rhyme was chosen, so no player exists.
		assertNull(Grideview.mPlayer);

		tap(home, R.id.gridview, 0);
		// Previous wraps from the first rhyme to the last, 0 to 49, and next wraps back from 49 to
		// 0.
		click(home, R.id.previousong);
		assertEquals(ImageAdapter.mRhymes_heading[49], text(home, R.id.xrhymesheadeing));
		click(home, R.id.nextsong);
		assertEquals(ImageAdapter.mRhymes_heading[0], text(home, R.id.xrhymesheadeing));

		// In the five English rhymes, next from position 4 wraps to position 0 and previous
		// returns to 4.
		tap(home, R.id.grid_english_rhymes, 4);
		click(home, R.id.nextsong);
		assertEquals("Twinkle Twinkle Little Star", text(home, R.id.xrhymesheadeing));
		click(home, R.id.previousong);
		assertEquals("Hickory Dickory Dock", text(home, R.id.xrhymesheadeing));
	}

	@Test
	public void completionPlaysNextOrRepeats() {
		Grideview home = open();
		tap(home, R.id.gridview, 7);
		player().invokePreparedListener();
		player().invokeCompletionListener();
		// Completion moves Constant.iIndex from 7 to the next rhyme, 8, and plays it.
		assertEquals(8, Constant.iIndex);
		assertEquals(ImageAdapter.mRhymes_heading[8], text(home, R.id.xrhymesheadeing));

		click(home, R.id.xbtnrepet);
		// The repeat button shows a toast and swaps its icon on each press.
		assertEquals("Repeat : ON", ShadowToast.getTextOfLatestToast());
		assertEquals(R.drawable.repeat_btn_selected, drawable((ImageView) home.findViewById(R.id.xbtnrepet)));
		player().invokePreparedListener();
		player().invokeCompletionListener();
		// With repeat on, completion replays the same rhyme and the index stays 8.
		assertEquals(8, Constant.iIndex);

		click(home, R.id.xbtnrepet);
		assertEquals("Repeat : OFF", ShadowToast.getTextOfLatestToast());
		assertEquals(R.drawable.repeat_btn, drawable((ImageView) home.findViewById(R.id.xbtnrepet)));
	}

	@Test
	public void seekBarMovesThePlayer() {
		Grideview home = open();
		tap(home, R.id.gridview, 0);
		player().invokePreparedListener();
		SeekBar seekBar = (SeekBar) home.findViewById(R.id.seekBar1);
		// Only changes made by the user seek the player; the later change with fromUser false
		// leaves it at 30000.
		home.onProgressChanged(seekBar, 30000, true);
		idle();
		assertEquals(30000, Grideview.mPlayer.getCurrentPosition());
		home.onProgressChanged(seekBar, 10000, false);
		assertEquals(30000, Grideview.mPlayer.getCurrentPosition());
	}

	@Test
	public void audioAdPlaysBeforeTheRhyme() {
		adsOn();
		Grideview home = open();
		tap(home, R.id.gridview, 5);
		BrandAudioAdDialog dialog = (BrandAudioAdDialog) fragment(home);
		// While the ad plays, no rhyme player exists yet; the rhyme waits for the ad.
		assertNull(Grideview.mPlayer);
		// Nothing is stored yet, so the ad is streamed from its URL.
		assertEquals(DataSource.toDataSource(AD_URL), shadowOf(BrandAudioAdDialog.adPlayer).getDataSource());
		ShadowMediaPlayer adPlayer = shadowOf(BrandAudioAdDialog.adPlayer);
		adPlayer.invokePreparedListener();
		assertTrue(BrandAudioAdDialog.adPlayer.isPlaying());
		View view = dialog.getView();
		// The ad dialog shows its length the same way, 65000 ms as 01:05.
		assertEquals("01:05", ((TextView) view.findViewById(R.id.tv_end_time)).getText().toString());
		view.findViewById(R.id.iv_play).performClick();
		assertFalse(BrandAudioAdDialog.adPlayer.isPlaying());
		assertEquals(R.drawable.play_btn, drawable((ImageView) view.findViewById(R.id.iv_play)));
		view.findViewById(R.id.iv_play).performClick();
		assertTrue(BrandAudioAdDialog.adPlayer.isPlaying());
		// The thumbnail loads on a worker thread, so the test polls until the image is set.
		Host.waitFor(() -> ((ImageView) view.findViewById(R.id.iv_ad_view)).getDrawable() != null);

		// Tapping the ad opens its click URL and pauses the ad.
		view.findViewById(R.id.ll_ad_container).performClick();
		assertEquals("http://www.examplesoft.example/brand", Host.started(home).getDataString());
		assertFalse(BrandAudioAdDialog.adPlayer.isPlaying());

		view.findViewById(R.id.iv_close).performClick();
		idle();
		// Closing releases the ad player, which ends in END, and then starts rhyme 5.
		assertEquals(ShadowMediaPlayer.State.END, adPlayer.getState());
		assertTrue(Grideview.mPlayer.isPlaying());
		assertEquals(ImageAdapter.mRhymes_heading[5], text(home, R.id.xrhymesheadeing));
	}

	@Test
	public void adThatCannotBeSetUpStillLetsTheRhymePlay() throws Exception {
		adsOn();
		// With a new content version the ad is set up from its URL, which this exception makes
		// fail; closing the dialog must still start the rhyme.
		AppConstants.bNewVersion = true;
		ShadowMediaPlayer.addException(DataSource.toDataSource(AD_URL), new IOException("unreachable"));
		Grideview home = open();
		tap(home, R.id.gridview, 3);
		((DialogFragment) fragment(home)).getView().findViewById(R.id.iv_close).performClick();
		idle();
		assertEquals(ImageAdapter.mRhymes_heading[3], text(home, R.id.xrhymesheadeing));

		// Without a new version, the file stored under the manager's path is used instead, and its
		// own setup failure must not block the rhyme either.
		AppConstants.bNewVersion = false;
		File file = new File(home.getDownloadManager().getFilePath(AD_URL));
		file.getParentFile().mkdirs();
		// Any file at this path makes getStatus report COMPLETE, so the dialog takes the local
		// path.
		Files.write(file.toPath(), "corrupt".getBytes());
		ShadowMediaPlayer.addException(DataSource.toDataSource(file.getPath()), new IOException("corrupt"));
		home = open();
		tap(home, R.id.gridview, 4);
		((DialogFragment) fragment(home)).getView().findViewById(R.id.iv_close).performClick();
		idle();
		assertEquals(ImageAdapter.mRhymes_heading[4], text(home, R.id.xrhymesheadeing));
	}

	@Test
	public void entryVideoAdShowsOnHomeWhenOnlineAndActive() {
		AppConstants.bCampaignActive = AppConstants.bVideoAdEntryActive = true;
		AppConstants.strVideoEntryUrl = AD_URL;
		// Offline, no entry ad is added; the same settings online show the entry video dialog.
		assertNull(fragment(open()));

		Host.setOnline(true);
		assertTrue(fragment(open()) instanceof BrandVideoEntryAdDialog);
	}

	@Test
	public void backPausesAndAsksBeforeExit() {
		Grideview home = open();
		tap(home, R.id.gridview, 0);
		// Back pauses playback and asks before exiting; the negative button keeps the screen, and
		// the positive one finishes it.
		home.onBackPressed();
		assertFalse(Grideview.mPlayer.isPlaying());
		AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
		assertEquals("Are you sure you want to exit?",
				((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
		dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		idle();
		assertFalse(home.isFinishing());

		home.onBackPressed();
		((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		idle();
		assertTrue(home.isFinishing());
	}

	@Test
	public void exitVideoAdComesBeforeTheExitQuestion() {
		Host.setOnline(true);
		AppConstants.bCampaignActive = AppConstants.bVideoAdExitActive = true;
		AppConstants.strVideoExitUrl = AD_URL;
		Grideview home = open();
		// The dialog shown before Back is kept, so the check can prove the exit question is a new
		// dialog shown after the ad closes.
		Dialog before = ShadowDialog.getLatestDialog();
		home.onBackPressed();
		idle();
		DialogFragment ad = (DialogFragment) fragment(home);
		assertTrue(ad instanceof BrandVideoAdDialog);
		ad.getView().findViewById(R.id.iv_close).performClick();
		idle();
		assertTrue(ShadowDialog.getLatestDialog() instanceof AlertDialog);
		assertTrue(ShadowDialog.getLatestDialog() != before && ShadowDialog.getLatestDialog().isShowing());
	}

	@Test
	public void shareOpensTheChooserWithTheAppLink() {
		Grideview home = open();
		click(home, R.id.shareimg);
		Intent chooser = Host.started(home);
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals("Check out amazing '50 Bengali Rhymes' app by Examplesoft on Google Play Store \n"
				+ "http://bit.ly/BengaliRhymes_Android ", share.getStringExtra(Intent.EXTRA_TEXT));
	}

	@Test
	public void bannerShowsOnLoadAndHidesOnFailure() {
		Grideview home = open();
		idle();
		// Offline, the banner fails to load, hides, and logs its failure event.
		assertEquals(View.GONE, home.findViewById(R.id.adView2).getVisibility());
		assertTrue(ShadowLog.getLogsForTag("FirebaseAnalytics").toString().contains("banner_adfailed2"));

		Host.setOnline(true);
		home = open();
		idle();
		assertEquals(View.VISIBLE, home.findViewById(R.id.adView2).getVisibility());
		// Online, the banner shows and sends its shown event.
		assertTrue(ShadowLog.getLogsForTag("Tracker").toString().contains("Home Screen Banner Ad Shown"));
	}

	@Test
	public void interstitialShowsEveryTimeLimit() {
		Host.setOnline(true);
		// With a 60 second limit, nothing appears at 59 s; at 60 s the Loading ad toast shows, and
		// 2 s later the interstitial has opened and closed. Another 62 s, 124 s in all, gives a
		// second cycle, so two toasts.
		AppConstants.iAdsAfterTimeLimit = 60;
		open();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(59));
		assertNull(ShadowToast.getTextOfLatestToast());
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		assertEquals("Loading ad", ShadowToast.getTextOfLatestToast());
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
		String events = ShadowLog.getLogsForTag("Tracker").toString();
		assertTrue(events.contains("Home Screen Interstitial AdOpened"));
		assertTrue(events.contains("Home Screen Interstitial AdClosed"));

		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(62));
		assertEquals(2, ShadowToast.shownToastCount());
	}

	@Test
	public void fifthOpeningAsksForARating() {
		// Openings 1 to 4 start nothing, the fifth starts RateDialog, and the sixth starts nothing
		// again.
		for (int i = 1; i < 5; i++) {
			assertNull(Host.started(open()));
		}
		assertEquals(RateDialog.class.getName(), Host.started(open()).getComponent().getClassName());
		assertNull(Host.started(open()));
	}

	@Test
	public void adMediaIsDownloadedAndThenPlayedLocally() {
		adsOn();
		Grideview home = open();
		tap(home, R.id.gridview, 0);
		DownloadManager downloadManager = home.getDownloadManager();
		// Tapping a rhyme while the audio ad is on queues the ad media for download; the test
		// waits for COMPLETE and for progress at 100.
		Host.waitFor(() -> downloadManager.getStatus(AD_URL) == DownloadManager.Status.COMPLETE);
		assertEquals(Integer.valueOf(100), Grideview.progressMap.get(AD_URL));
		((DialogFragment) fragment(home)).dismiss();
		idle();

		// A new screen now finds the stored file and plays the ad from its local path.
		home = open();
		tap(home, R.id.gridview, 1);
		assertEquals(DataSource.toDataSource(home.getDownloadManager().getFilePath(AD_URL)),
				shadowOf(BrandAudioAdDialog.adPlayer).getDataSource());
	}

	@Test
	public void newContentVersionStreamsTheAdAndDownloadsItAgain() throws Exception {
		Host.setOnline(true);
		Intent intent = Host.goThrough(Host.launch());
		// An online launch marks a new content version; the entry ad is turned off so no dialog
		// covers the grid.
		assertTrue(AppConstants.bNewVersion);
		AppConstants.bVideoAdEntryActive = false;
		Grideview home = Robolectric.buildActivity(Grideview.class, intent).setup().get();
		DownloadManager downloadManager = home.getDownloadManager();
		File file = new File(downloadManager.getFilePath(AD_URL));
		file.getParentFile().mkdirs();
		// A file stored on an earlier launch makes the status COMPLETE, yet with a new version the
		// ad streams and the file is downloaded again, until it matches the served bytes.
		Files.write(file.toPath(), "earlier launch".getBytes());
		assertEquals(DownloadManager.Status.COMPLETE, downloadManager.getStatus(AD_URL));

		tap(home, R.id.gridview, 0);
		assertEquals(DataSource.toDataSource(AD_URL), shadowOf(BrandAudioAdDialog.adPlayer).getDataSource());
		byte[] served = Files.readAllBytes(new File("stubs/feed/fiftybengalirhymes/brand_ad.wav").toPath());
		Host.waitFor(() -> file.length() == served.length);
		assertArrayEquals(served, Files.readAllBytes(file.toPath()));
	}

	@Test
	public void downloadsWaitForAFreeSlotAndFailuresCanBeRetried() {
		Host.setOnline(true);
		Grideview home = open();
		DownloadManager downloadManager = home.getDownloadManager();
		// With one slot the first URL downloads and the second waits QUEUED. The missing file
		// fails, which frees the slot for AD_URL. A FAILED URL can be added again and starts at
		// once.
		downloadManager.setMaxNumDownload(1);
		String missing = "http://feed.example/fiftybengalirhymes/missing.wav";
		downloadManager.addToDownloadList(missing);
		downloadManager.addToDownloadList(AD_URL);
		assertEquals(DownloadManager.Status.DOWNLOADING, downloadManager.getStatus(missing));
		assertEquals(DownloadManager.Status.QUEUED, downloadManager.getStatus(AD_URL));

		Host.waitFor(() -> downloadManager.getStatus(AD_URL) == DownloadManager.Status.COMPLETE);
		assertEquals(DownloadManager.Status.FAILED, downloadManager.getStatus(missing));
		downloadManager.addToDownloadList(missing);
		assertEquals(DownloadManager.Status.DOWNLOADING, downloadManager.getStatus(missing));
	}
}
