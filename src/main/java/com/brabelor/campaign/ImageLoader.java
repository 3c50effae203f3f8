package com.brabelor.campaign;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.widget.ImageView;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Fetches an image from its URL off the main thread and shows it in an ImageView.
 */
public class ImageLoader {

	static Map<String, Bitmap> memoryCache = new ConcurrentHashMap<String, Bitmap>();

	Context context;
	/**
	 * bMemoryCache keeps decoded images for the rest of the run, bFileCache keeps the fetched
	 * files in the app's cache folder, and bClearView empties the view while its image loads.
	 */
	boolean bMemoryCache, bFileCache, bClearView;
	Handler handler = new Handler(Looper.getMainLooper());

	public ImageLoader(Context context, boolean bMemoryCache, boolean bFileCache, boolean bClearView) {
		this.context = context;
		this.bMemoryCache = bMemoryCache;
		this.bFileCache = bFileCache;
		this.bClearView = bClearView;
	}

	public void DisplayImage(final String url, final ImageView imageView) {
		if (bMemoryCache && memoryCache.containsKey(url)) {
			imageView.setImageBitmap(memoryCache.get(url));
			return;
		}
		if (bClearView) {
			imageView.setImageDrawable(null);
		}
		new Thread(new Runnable() {

			@Override
			public void run() {
				final Bitmap bitmap = getBitmap(url);
				if (bitmap == null) {
					return;
				}
				if (bMemoryCache) {
					memoryCache.put(url, bitmap);
				}
				handler.post(new Runnable() {

					@Override
					public void run() {
						imageView.setImageBitmap(bitmap);
					}
				});
			}
		}).start();
	}

	/**
	 * Returns null when the image cannot be fetched or decoded.
	 */
	private Bitmap getBitmap(String url) {
		File file = new File(context.getCacheDir(), String.valueOf(url.hashCode()));
		try {
			if (bFileCache && !file.exists()) {
				InputStream in = new URL(url).openStream();
				OutputStream out = new FileOutputStream(file);
				byte[] buffer = new byte[1024];
				int read;
				while ((read = in.read(buffer)) != -1) {
					out.write(buffer, 0, read);
				}
				in.close();
				out.close();
			}
			InputStream in = bFileCache ? new FileInputStream(file) : new URL(url).openStream();
			Bitmap bitmap = BitmapFactory.decodeStream(in);
			in.close();
			return bitmap;
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}
}
