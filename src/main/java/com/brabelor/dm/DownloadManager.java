package com.brabelor.dm;

import android.arch.lifecycle.Lifecycle;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * Downloads files over HTTP into the app's storage, at most iMaxNumDownload at once, and reports
 * to its DownloadActivity. A file is stored under a name made from its URL, so a file downloaded
 * on an earlier launch is found COMPLETE again.
 */
public class DownloadManager {

	public enum Status {
		NOT_QUEUED, QUEUED, DOWNLOADING, COMPLETE, FAILED
	}

	DownloadActivity activity;
	File folder;
	boolean bDownloadBackground = false, bDownloadCellular = false, bDownloadAutoStart = false;
	int iMaxNumDownload = 1, iRunning = 0;
	ArrayList<String> queue = new ArrayList<String>();
	HashMap<String, Status> statusMap = new HashMap<String, Status>();

	public DownloadManager(DownloadActivity activity) {
		this.activity = activity;
		folder = new File(activity.getFilesDir(), "downloads");
	}

	/**
	 * When false, downloads start only while the activity is visible.
	 */
	public void setDownloadBackgroud(boolean bDownloadBackground) {
		this.bDownloadBackground = bDownloadBackground;
	}

	/**
	 * When false, downloads start only on Wi-Fi.
	 */
	public void setDownloadCellular(boolean bDownloadCellular) {
		this.bDownloadCellular = bDownloadCellular;
	}

	/**
	 * When false, added files wait for the activity's next start.
	 */
	public void setDownloadAutoStart(boolean bDownloadAutoStart) {
		this.bDownloadAutoStart = bDownloadAutoStart;
	}

	public void setMaxNumDownload(int iMaxNumDownload) {
		this.iMaxNumDownload = iMaxNumDownload;
	}

	/**
	 * Queues the URL unless this manager has it queued, downloading or complete already. A file
	 * stored on an earlier launch is downloaded again, and replaced when the download completes.
	 */
	public void addToDownloadList(String url) {
		Status status = statusMap.get(url);
		if (status == null || status == Status.FAILED) {
			setStatus(url, Status.QUEUED);
			queue.add(url);
			if (bDownloadAutoStart) {
				startDownloads();
			}
		}
	}

	/**
	 * A URL this manager has not handled is COMPLETE when its file was stored before.
	 */
	public Status getStatus(String url) {
		Status status = statusMap.get(url);
		if (status == null) {
			status = getFile(url).exists() ? Status.COMPLETE : Status.NOT_QUEUED;
		}
		return status;
	}

	public String getFilePath(String url) {
		return getFile(url).getPath();
	}

	File getFile(String url) {
		return new File(folder, Integer.toHexString(url.hashCode()) + "_" + Uri.parse(url).getLastPathSegment());
	}

	void startDownloads() {
		while (iRunning < iMaxNumDownload && !queue.isEmpty() && mayDownload()) {
			String url = queue.remove(0);
			iRunning++;
			setStatus(url, Status.DOWNLOADING);
			new Downloader(this, url, getFile(url)).start();
		}
	}

	private boolean mayDownload() {
		if (!bDownloadBackground && !activity.getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.STARTED)) {
			return false;
		}
		NetworkInfo networkInfo = ((ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE))
				.getActiveNetworkInfo();
		return networkInfo != null && networkInfo.isConnected()
				&& (bDownloadCellular || networkInfo.getType() == ConnectivityManager.TYPE_WIFI);
	}

	private void setStatus(String url, Status status) {
		statusMap.put(url, status);
		activity.onDownloadStatusChanged(status, getFilePath(url), Uri.parse(url).getLastPathSegment());
	}

	/**
	 * Called by a Downloader on the main thread.
	 */
	void onDownloaderStatus(Downloader downloader, Downloader.DownloadStatus downloadStatus, String info) {
		activity.onDownloadStatusChanged(downloadStatus, downloader.strUrl, info);
		if (downloadStatus != Downloader.DownloadStatus.STARTED) {
			iRunning--;
			setStatus(downloader.strUrl, downloadStatus == Downloader.DownloadStatus.COMPLETED ? Status.COMPLETE : Status.FAILED);
			startDownloads();
		}
	}

	void onDownloaderProgress(Downloader downloader, int progress) {
		activity.onItemDownloadProgressChanged(downloader.strUrl, progress);
	}
}
