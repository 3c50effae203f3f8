/*
 * Shows a dialog that plays an audio ad with a play/pause button, elapsed and total time labels, a
 * thumbnail and a tap-through link. onViewCreated reads the LONG_AUDIO and IS_VIDEO arguments,
 * wires the views, then calls playAd. playAd picks a source (downloaded file or streamed URL),
 * prepares the static adPlayer asynchronously and starts it once it is ready. showMediaTiming
 * fills the labels and posts a delayed message to mHandler, which calls it again each second while
 * audio plays. Completion dismisses the dialog, and onDismiss releases the player and forwards the
 * event to the listener given to setOnDismissListener.
 */
package com.brabelor.campaign;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import com.brabelor.dm.DownloadManager;
import com.brabelor.fiftybengalirhymes.Grideview;
import com.brabelor.fiftybengalirhymes.R;
import com.brabelor.rateus.AnalyticsHelper;
import com.brabelor.utils.AppConstants;

public class BrandAudioAdDialog extends DialogFragment {

	public static final String TAG = "BrandAudioAdDialog";

	public static final String IS_VIDEO = "IS_VIDEO";
	public static final String LONG_AUDIO = "LONG_AUDIO";

	Grideview baseAct;

	ImageView ivThumb;
	ImageView ivPlay;
	ImageView ivClose;
	TextView tvStartTime;
	TextView tvEndTime;

	public boolean bIsVideo = false;
	ImageLoader imageLoader;
	DialogInterface.OnDismissListener onDismissListener;
	/**
	 * Static, so it is shared by every instance of this dialog. It stays null when playAd returns
	 * before building a player, and onDismiss sets it back to null.
	 */
	public static MediaPlayer adPlayer = null;
	/**
	 * Both values are in milliseconds as MediaPlayer reports them. They keep their last readings,
	 * so showMediaTiming can still draw labels when adPlayer is null.
	 */
	int iCurrentTiming = 0;
	int iTotalTiming = 0;
	public static boolean bMale = false;
	boolean bLongAudio = false;
	String strTime = "00 : 00";

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The cast throws unless the host activity is a Grideview, whose downloadManager and
		// utilities playAd relies on.
		baseAct = (Grideview) getActivity();
		try {
			AnalyticsHelper.getInstance(baseAct).TrackEvent(
					"Audio Ad Played",
					"Audio Ad Played",
					"Audio Ad Played", null);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		Dialog dialog = super.onCreateDialog(savedInstanceState);

		// Android requires window features to be requested before content is set, which is why
		// this happens here, before the fragment attaches its view.
		dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
		// Alpha 128 of 255 gives a half-transparent grey backdrop behind the ad.
		dialog.getWindow().setBackgroundDrawable(
				new ColorDrawable(Color.argb(128, 128, 128, 128)));

		return dialog;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.dialog_audio_ad, container, false);
		return view;
	}

	@Override
	public void onDismiss(DialogInterface dialog) {
		super.onDismiss(dialog);

		// Null when playAd returned before building a player. Pausing stops the audio once the
		// dialog is gone, and the player is released, as the next dialog builds its own.
		if (adPlayer != null) {
			if (adPlayer.isPlaying()) {
				adPlayer.pause();
			}
			adPlayer.release();
			adPlayer = null;
		}

		if (onDismissListener != null) {
			onDismissListener.onDismiss(dialog);
		}
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);

		Bundle extras = getArguments();
		if (extras != null) {
			bLongAudio = extras.getBoolean(LONG_AUDIO);
			bIsVideo = extras.getBoolean(IS_VIDEO);
		}

		// With IS_VIDEO set, an outside touch doesn't close the dialog, and setupViews also hides
		// the close button.
		if (bIsVideo) {
			getDialog().setCanceledOnTouchOutside(false);
		} else {
			getDialog().setCanceledOnTouchOutside(true);
		}
		// This must come before setupViews, which uses imageLoader to show the thumbnail.
		imageLoader = new ImageLoader(getActivity(), true, false, true);
		setupViews(view);
		playAd();

	}

	/*
	 * Plays the downloaded ad when available, otherwise streams it and queues
	 * it for download.
	 */
	private void playAd() {
		// With bNewVersion false, a completed download is played from its file path, else the URL
		// is streamed if online. With bNewVersion true, the URL is always streamed. Offline in the
		// first branch returns with adPlayer null, so the dialog stays open and the play button
		// does nothing. Offline in the second branch dismisses instead.
		if (!AppConstants.bNewVersion) {
			if (baseAct.downloadManager
					.getStatus(AppConstants.strAudioAdUrl) == DownloadManager.Status.COMPLETE) {
				adPlayer = new MediaPlayer();
				try {
					adPlayer.setDataSource(baseAct.downloadManager
							.getFilePath(AppConstants.strAudioAdUrl));
				} catch (Exception e2) {
					e2.printStackTrace();
					return;
				}
			} else {

				if (baseAct.utilities.isOnline()) {
					adPlayer = new MediaPlayer();
					try {
						adPlayer.setDataSource(AppConstants.strAudioAdUrl);
						// Queueing the download lets a later showing take the local-file path
						// above.
						baseAct.downloadManager
								.addToDownloadList(AppConstants.strAudioAdUrl);
					} catch (Exception e1) {
						e1.printStackTrace();
						return;
					}
				} else {
					return;
				}

			}
		} else {
			if (baseAct.utilities.isOnline()) {
				adPlayer = new MediaPlayer();
				try {
					adPlayer.setDataSource(AppConstants.strAudioAdUrl);
					baseAct.downloadManager
							.addToDownloadList(AppConstants.strAudioAdUrl);
				} catch (Exception e1) {
					e1.printStackTrace();
					return;
				}
			} else {
				dismiss();
				return;
			}
		}

		adPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {

			@Override
			public void onPrepared(MediaPlayer mp) {
				// Playback only starts if the dialog is still showing when preparation finishes.
				if (getDialog() != null && getDialog().isShowing()) {
					mp.start();
					showMediaTiming();
					ivPlay.setImageResource(R.drawable.pause_btn);
				}
			}

		});

		adPlayer.prepareAsync();

		adPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {

			@Override
			public void onCompletion(MediaPlayer mp) {

				ivPlay.setImageResource(R.drawable.play_btn);
				// The state-loss variant avoids the exception a plain dismiss throws if completion
				// arrives after the activity's state was saved.
				dismissAllowingStateLoss();

			}
		});

	}

	public void setupViews(View view) {

		tvStartTime = (TextView) view.findViewById(R.id.tv_start_time);
		tvEndTime = (TextView) view.findViewById(R.id.tv_end_time);

		ivThumb = (ImageView) view.findViewById(R.id.iv_ad_view);
		ivClose = (ImageView) view.findViewById(R.id.iv_close);
		ivClose.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				dismiss();
			}
		});
		if (bIsVideo) {
			ivClose.setVisibility(View.GONE);
		}
		ivPlay = (ImageView) view.findViewById(R.id.iv_play);
		ivPlay.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// adPlayer is null when no source was set, and then the tap is ignored. Resuming
				// calls showMediaTiming to restart the label refresh, which stopped when playback
				// paused.
				if (adPlayer != null) {
					if (adPlayer.isPlaying()) {
						adPlayer.pause();
						ivPlay.setImageResource(R.drawable.play_btn);
					} else {
						adPlayer.start();
						showMediaTiming();
						ivPlay.setImageResource(R.drawable.pause_btn);
					}
				}

			}
		});
		// The thumbnail is loaded only for a non-null, non-empty URL.
		if (AppConstants.strAudioAdThumb != null
				&& !AppConstants.strAudioAdThumb.equalsIgnoreCase("")) {

			imageLoader.DisplayImage(AppConstants.strAudioAdThumb, ivThumb);
		}

		view.findViewById(R.id.ll_ad_container).setOnClickListener(
				new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						// A tap pauses the audio before opening the click URL with ACTION_VIEW,
						// then logs the click.
						Uri uri = Uri.parse(AppConstants.strAudioAdClickUrl);

						if (adPlayer != null) {
							adPlayer.pause();
						}
						ivPlay.setImageResource(R.drawable.play_btn);
						Intent intent = new Intent(Intent.ACTION_VIEW, uri);
						startActivity(intent);

						try {
							AnalyticsHelper.getInstance(baseAct).TrackEvent(
									"Audio Ad Clicked",
									"Audio Ad Clicked",
									"Audio Ad Clicked",
									null);

						} catch (Exception e) {
							e.printStackTrace();

						}

					}
				});
	}

	public void setOnDismissListener(DialogInterface.OnDismissListener listener) {
		onDismissListener = listener;
	}

	/**
	 * Converts milliseconds to whole seconds by truncation; for example, 65999 gives 65, and the
	 * -1 that getDuration can return gives 0.
	 */
	private int gettime(int position) {
		return position / 1000;
	}

	/**
	 * Two fields are used under an hour, three otherwise, each padded to two digits. For example,
	 * 65 gives "01:05" and 3725 gives 1 h, remainder 125, so "01:02:05".
	 */
	private String formatIntoHHMMSS(int secs) {
		int hours = secs / 3600;
		int remainder = secs % 3600;
		int minutes = remainder / 60;
		int seconds = remainder % 60;

		if (hours == 0) {
			return new String((minutes < 10 ? "0" : "") + minutes + ":"
					+ (seconds < 10 ? "0" : "") + seconds);
		} else {
			return new String((hours < 10 ? "0" : "") + hours + ":"
					+ (minutes < 10 ? "0" : "") + minutes + ":"
					+ (seconds < 10 ? "0" : "") + seconds);
		}
	}

	private void showMediaTiming() {

		if (adPlayer != null) {
			iCurrentTiming = adPlayer.getCurrentPosition();
			iTotalTiming = adPlayer.getDuration();
		}

		String str = formatIntoHHMMSS(gettime(iTotalTiming));
		tvEndTime.setText(str);

		strTime = formatIntoHHMMSS(gettime(iCurrentTiming));
		tvStartTime.setText(strTime);

		// Schedules the next refresh in one second. mHandler only repeats it while adPlayer is
		// playing, so pausing ends the loop.
		mHandler.sendEmptyMessageDelayed(0, 1000);

	}

	// Refreshes the timing labels every second while the ad is playing
	private final Handler mHandler = new Handler() {
		public void handleMessage(Message msg) {
			// What 0 is the only code sent; any other is ignored.
			switch (msg.what) {
			case 0:
				if (adPlayer != null && adPlayer.isPlaying()) {
					showMediaTiming();
				}
				break;
			default:
				break;
			}
		};
	};
}
