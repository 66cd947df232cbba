package com.zendenor.kashmirheadlines.image;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.widget.ImageView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Shows pictures from their URLs in image views. A picture is fetched off the main thread once,
 * then kept in memory and in a file under the context's cache folder.
 */
public class ImageLoader {
	private final Map<String, Bitmap> memoryCache = Collections.synchronizedMap(new HashMap<String, Bitmap>());
	// The URL each view asked for last, so a recycled row never gets an earlier row's picture.
	private final Map<ImageView, String> requests = Collections.synchronizedMap(new WeakHashMap<ImageView, String>());
	private final File cacheDir;
	// One picture at a time for all loaders, so a second request for a picture finds its file whole.
	private static final ExecutorService executor = Executors.newSingleThreadExecutor();
	private final Handler handler = new Handler(Looper.getMainLooper());

	public ImageLoader(Context context) {
		cacheDir = new File(context.getCacheDir(), "images");
		cacheDir.mkdirs();
	}

	public void displayImage(final String url, final ImageView view) {
		requests.put(view, url);
		Bitmap bitmap = memoryCache.get(url);
		if (bitmap != null) {
			view.setImageBitmap(bitmap);
			return;
		}
		executor.execute(new Runnable() {
			@Override
			public void run() {
				// An earlier request for the same picture may have loaded it while this one waited.
				final Bitmap loaded = memoryCache.containsKey(url) ? memoryCache.get(url) : load(url);
				if (loaded == null) {
					return;
				}
				memoryCache.put(url, loaded);
				handler.post(new Runnable() {
					@Override
					public void run() {
						if (url.equals(requests.get(view))) {
							view.setImageBitmap(loaded);
						}
					}
				});
			}
		});
	}

	/**
	 * Reads the picture from the file cache, fetching it into that file first when it is not
	 * there. Returns null when the picture can't be had.
	 */
	private Bitmap load(String url) {
		File file = null;
		try {
			file = new File(cacheDir, String.valueOf(url.hashCode()));
			if (!file.exists()) {
				HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
				InputStream in = connection.getInputStream();
				OutputStream out = new FileOutputStream(file);
				try {
					byte[] buffer = new byte[8192];
					for (int count; (count = in.read(buffer)) != -1;) {
						out.write(buffer, 0, count);
					}
				} finally {
					out.close();
					in.close();
					connection.disconnect();
				}
			}
			return BitmapFactory.decodeFile(file.getPath());
		} catch (Exception e) {
			if (file != null) {
				file.delete();
			}
			return null;
		}
	}

	public void clearCache() {
		memoryCache.clear();
		File[] files = cacheDir.listFiles();
		if (files != null) {
			for (File file : files) {
				file.delete();
			}
		}
	}
}
