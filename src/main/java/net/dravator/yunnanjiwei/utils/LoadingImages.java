/*
 * Singleton that downloads each image on a pool of three threads and posts the decoded bitmap to
 * the main thread for the target ImageView. Nothing is cached, so every call fetches again.
 */
package net.dravator.yunnanjiwei.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.widget.ImageView;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 网络图片加载: 后台下载, 主线程显示
 */
public class LoadingImages {

	private static LoadingImages instance;
	private ExecutorService executor = Executors.newFixedThreadPool(3);
	private Handler handler = new Handler(Looper.getMainLooper());

	public static LoadingImages getInstance() {
		if (instance == null) {
			instance = new LoadingImages();
		}
		return instance;
	}

	/**
	 * @param defaultRes 加载前显示的图片, 0为不设置
	 */
	public void loadingImages(final String url, final ImageView imageView, int defaultRes) {
		// The placeholder is set at once on the caller's thread, before the download starts.
		if (defaultRes != 0) {
			imageView.setImageResource(defaultRes);
		}
		executor.execute(new Runnable() {

			@Override
			public void run() {
				try {
					HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
					// Connect and read each time out after 10 seconds. A timeout lands in the
					// catch block, and the view keeps whatever image it had.
					conn.setConnectTimeout(10000);
					conn.setReadTimeout(10000);
					InputStream in = conn.getInputStream();
					final Bitmap bitmap = BitmapFactory.decodeStream(in);
					in.close();
					conn.disconnect();
					// A stream that does not decode yields null, which leaves the placeholder in
					// place.
					if (bitmap != null) {
						// An ImageView may only be changed on the main thread, so the result goes
						// through the main-looper handler.
						handler.post(new Runnable() {

							@Override
							public void run() {
								imageView.setImageBitmap(bitmap);
							}
						});
					}
				} catch (Exception e) {
					LogUtils.i("loadingImages " + url + " " + e);
				}
			}
		});
	}
}
