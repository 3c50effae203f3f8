package com.brabelor.dm;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

/**
 * Base activity of the screens that download files. It owns the DownloadManager, which reports
 * each download's status and progress to the methods below on the main thread.
 */
public abstract class DownloadActivity extends AppCompatActivity {

	private DownloadManager downloadManager;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		downloadManager = new DownloadManager(this);
	}

	/**
	 * Queued downloads that could not start before (no auto-start, or not in the background) start
	 * when the screen is visible again.
	 */
	@Override
	protected void onStart() {
		super.onStart();
		downloadManager.startDownloads();
	}

	public DownloadManager getDownloadManager() {
		return downloadManager;
	}

	/**
	 * A file's status changed; filePath is where it is (or will be) stored.
	 */
	public abstract void onDownloadStatusChanged(DownloadManager.Status status, String filePath,
			String fileTitle);

	/**
	 * A download started, completed or failed; info is the file path or the error.
	 */
	public abstract void onDownloadStatusChanged(Downloader.DownloadStatus downloadStatus,
			String fileURL, String info);

	/**
	 * Progress in percent of the download whose key is its URL.
	 */
	public abstract void onItemDownloadProgressChanged(String key, int progress);
}
