/*
 * Streams one URL into a ".part" file beside its target, then renames it to the target name when
 * the body has been read. It posts STARTED first, then progress percentages, then COMPLETED or,
 * when an IOException ends it, FAILED. Each post goes through a main-looper Handler, so the
 * DownloadManager's counters and status map are touched only on the main thread. The manager
 * builds it and calls start().
 */
package com.brabelor.dm;

import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.net.URLConnection;

/**
 * One download on its own thread. The file is written under a temporary name and renamed when
 * complete, so a broken download never looks complete. Status and progress reach the
 * DownloadManager on the main thread.
 */
public class Downloader extends Thread {

	public enum DownloadStatus {
		STARTED, COMPLETED, FAILED
	}

	DownloadManager downloadManager;
	String strUrl;
	File file;
	Handler handler = new Handler(Looper.getMainLooper());

	public Downloader(DownloadManager downloadManager, String strUrl, File file) {
		this.downloadManager = downloadManager;
		this.strUrl = strUrl;
		this.file = file;
	}

	@Override
	public void run() {
		postStatus(DownloadStatus.STARTED, strUrl);
		// The suffix keeps partial bytes off the name DownloadManager.getFile builds, so getStatus
		// cannot report COMPLETE for a file still being written.
		File partFile = new File(file.getPath() + ".part");
		try {
			file.getParentFile().mkdirs();
			URLConnection connection = new URL(strUrl).openConnection();
			// This is -1 when the server sends no length; progress is then posted once, as -1.
			int iTotal = connection.getContentLength();
			InputStream in = connection.getInputStream();
			OutputStream out = new FileOutputStream(partFile);
			byte[] buffer = new byte[8192];
			long lDone = 0;
			int read, iLastProgress = -1;
			while ((read = in.read(buffer)) != -1) {
				out.write(buffer, 0, read);
				lDone += read;
				// Long arithmetic keeps lDone * 100 from overflowing on large files; with iTotal
				// 20000 and lDone 8192 this gives 40, and a percent is posted only when it
				// changes.
				int iProgress = iTotal > 0 ? (int) (lDone * 100 / iTotal) : -1;
				if (iProgress != iLastProgress) {
					iLastProgress = iProgress;
					postProgress(iProgress);
				}
			}
			in.close();
			out.close();
			// A failed rename becomes an IOException, so the catch deletes the part file and
			// reports FAILED.
			if (!partFile.renameTo(file)) {
				throw new IOException("Cannot store " + file);
			}
			postStatus(DownloadStatus.COMPLETED, file.getPath());
		} catch (IOException e) {
			partFile.delete();
			postStatus(DownloadStatus.FAILED, e.toString());
		}
	}

	/**
	 * info is the URL for STARTED, the stored path for COMPLETED and the exception text for
	 * FAILED.
	 */
	private void postStatus(final DownloadStatus downloadStatus, final String info) {
		handler.post(new Runnable() {

			@Override
			public void run() {
				downloadManager.onDownloaderStatus(Downloader.this, downloadStatus, info);
			}
		});
	}

	private void postProgress(final int iProgress) {
		handler.post(new Runnable() {

			@Override
			public void run() {
				downloadManager.onDownloaderProgress(Downloader.this, iProgress);
			}
		});
	}
}
