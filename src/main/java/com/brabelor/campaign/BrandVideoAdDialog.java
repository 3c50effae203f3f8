/*
 * Shows an exit video ad in a dialog. setupViews wires the close button and the tap-through on the
 * container, then playVideo attaches a MediaController and registers listeners before setting the
 * video source. With bNewVersion set, it streams the exit URL and queues it for download, or
 * dismisses when offline. Otherwise it plays the downloaded file when complete, or streams when
 * online. Dismissal is forwarded to the listener set through setOnDismissListener.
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
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.MediaController;
import android.widget.VideoView;

import com.brabelor.dm.DownloadManager;
import com.brabelor.fiftybengalirhymes.Grideview;
import com.brabelor.fiftybengalirhymes.R;
import com.brabelor.rateus.AnalyticsHelper;
import com.brabelor.utils.AppConstants;

public class BrandVideoAdDialog extends DialogFragment {

	/**
	 * Same value as the audio dialog's TAG, so a fragment lookup by this tag can't tell the two
	 * apart.
	 */
	public static final String TAG = "BrandAudioAdDialog";

	Grideview baseAct;

	ImageView ivClose;
	VideoView videoView;

	DialogInterface.OnDismissListener onDismissListener;
	MediaController mediaController;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The cast throws unless the host is a Grideview, whose downloadManager and utilities
		// playVideo uses.
		baseAct = (Grideview) getActivity();
		try {
			AnalyticsHelper.getInstance(baseAct).TrackEvent(
					"Video Exit Ad Played",
					"Video Exit Ad Played",
					"Video Exit Ad Played", null);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		Dialog dialog = super.onCreateDialog(savedInstanceState);

		// Requested before the content view is set, as Android requires for window features.
		dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
		dialog.getWindow().setBackgroundDrawable(
				new ColorDrawable(Color.argb(128, 128, 128, 128)));

		return dialog;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater
				.inflate(R.layout.dialog_video_ad, container, false);
		return view;
	}

	@Override
	public void onDismiss(DialogInterface dialog) {
		super.onDismiss(dialog);

		if (onDismissListener != null) {
			onDismissListener.onDismiss(dialog);
		}
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		getArguments();

		// Unlike the audio dialog, this dialog always closes on an outside touch.
		getDialog().setCanceledOnTouchOutside(true);

		setupViews(view);

		playVideo();

	}

	/*
	 * Plays the downloaded exit video when available, otherwise streams it and
	 * queues it for download.
	 */
	private void playVideo() {
		mediaController = new MediaController(getActivity());
		videoView.setMediaController(mediaController);
		// A timeout of 0 keeps the controls visible until they are hidden explicitly.
		mediaController.show(0);

		videoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {

			@Override
			public void onPrepared(MediaPlayer mediaPlayer) {
				// Playback starts as soon as the source is ready; nothing else calls start.
				videoView.start();
				videoView.requestFocus();
			}
		});
		videoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {

			@Override
			public void onCompletion(MediaPlayer mp) {
				dismiss();
			}
		});

		// Any playback error, from a stream or a local file, closes the dialog.
		videoView.setOnErrorListener(new MediaPlayer.OnErrorListener() {

			@Override
			public boolean onError(MediaPlayer mediaPlayer, int what, int extra) {
				dismiss();
				return false;
			}
		});

		// Listeners are registered before a source is set, so that preparation can't finish with
		// no prepared listener in place.
		if (AppConstants.bNewVersion) {
			if (baseAct.utilities.isOnline()) {
				try {
					Uri uri = Uri.parse(AppConstants.strVideoExitUrl);
					videoView.setVideoURI(uri);
					baseAct.downloadManager.addToDownloadList(AppConstants.strVideoExitUrl);

				} catch (Exception e) {
					e.printStackTrace();
				}
			} else {
				// Dismissal is posted to run on a later main-loop pass, not while onViewCreated is
				// still running.
				new Handler().post(new Runnable() {

					@Override
					public void run() {
						dismiss();
					}
				});
			}
		} else {
			// In this branch, offline with no completed download sets no source, so the dialog
			// stays open until closed by hand.
			if (baseAct.downloadManager.getStatus(AppConstants.strVideoExitUrl) == DownloadManager.Status.COMPLETE) {
				try {
					Uri uri = Uri.parse(baseAct.downloadManager
							.getFilePath(AppConstants.strVideoExitUrl));
					videoView.setVideoURI(uri);
				} catch (Exception e) {
					e.printStackTrace();
				}

			} else {
				if (baseAct.utilities.isOnline()) {
					try {
						Uri uri = Uri.parse(AppConstants.strVideoExitUrl);
						videoView.setVideoURI(uri);
						baseAct.downloadManager.addToDownloadList(AppConstants.strVideoExitUrl);
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			}
		}

	}

	public void setupViews(View view) {

		ivClose = (ImageView) view.findViewById(R.id.iv_close);
		ivClose.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				dismiss();
			}
		});

		videoView = (VideoView) view.findViewById(R.id.videoView);
		// Puts the video surface above the window, so it draws over the translucent dialog
		// background.
		videoView.setZOrderOnTop(true);
		view.findViewById(R.id.ll_ad_container).setOnClickListener(
				new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						// The video is not paused here; the click URL opens over it, and the click
						// is logged.
						Uri uri = Uri
								.parse(AppConstants.strVideoExitClickUrl);
						Intent intent = new Intent(Intent.ACTION_VIEW, uri);
						startActivity(intent);

						try {
							AnalyticsHelper.getInstance(baseAct).TrackEvent(
									"Video Exit Ad Clicked",
									"Video Exit Ad Clicked",
									"Video Exit Ad Clicked",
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

}
