/*
 * Each start request reads a URL and a notification id, shows a notification named after the file,
 * and downloads the URL on an AsyncTask into the app directory. Percent progress updates the
 * notification text and is broadcast. Success broadcasts the file path together with the URL, and
 * failure cancels the notification and shows a toast; both end the request with stopSelf(startId).
 * Downloads from separate start requests run independently, each with its own listener and
 * notification id.
 */
package net.dravator.yunnanjiwei.download;

import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.IBinder;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import net.dravator.yunnanjiwei.R;
import net.dravator.yunnanjiwei.utils.FileManagerUtils;
import net.dravator.yunnanjiwei.utils.ToastUtil;

/**
 * 下载服务: extras "url", "notifyId"; 文件保存到应用目录, 完成后广播DownLoadTypeAction
 */
public class DownloadService extends Service {

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public int onStartCommand(Intent intent, int flags, final int startId) {
		final String url = intent.getStringExtra(DownLoadTypeAction.URLACTION);
		// Defaults to 0 when the extra is missing.
		final int notifyId = intent.getIntExtra(DownLoadTypeAction.NOTIFYIDACTION, 0);
		// The saved file takes the URL's last path segment as its name.
		final String fileName = Uri.parse(url).getLastPathSegment();
		final NotificationManager manager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
		final NotificationDownload notification = new NotificationDownload(this,
				R.drawable.ic_launcher, fileName, System.currentTimeMillis(), fileName);
		manager.notify(notifyId, notification);

		final OnDownloadListener listener = new OnDownloadListener() {

			@Override
			public void onDownloadConnect(int fileSize) {
			}

			@Override
			public void onDownloadUpdate(int fileSizePercent) {
				notification.contentView.setTextViewText(R.id.download_name, fileName + "  " + fileSizePercent + "%");
				manager.notify(notifyId, notification);
				Intent intent = new Intent(DownLoadTypeAction.DOWNLOADFILESIZEACTION);
				intent.putExtra(DownLoadTypeAction.DOWNLOADFILESIZEPERCENT, String.valueOf(fileSizePercent));
				sendBroadcast(intent);
			}

			@Override
			public void onDownloadComplete(Object object) {
				Intent intent = new Intent(DownLoadTypeAction.DOWNLOADTYPEACTION);
				intent.putExtra(DownLoadTypeAction.FILEPATHACTION, (String) object);
				intent.putExtra(DownLoadTypeAction.URLACTION, url);
				sendBroadcast(intent);
				// stopSelf(startId) stops the service only if this is the latest start request, so
				// a download started later keeps running.
				stopSelf(startId);
			}

			@Override
			public void onDownloadError(Exception e) {
				manager.cancel(notifyId);
				ToastUtil.showToast(DownloadService.this, "下载失败");
				stopSelf(startId);
			}
		};

		// 后台下载, 进度和结果在主线程回调
		new AsyncTask<Void, Integer, String>() {
			// Written on the worker thread and read in onPostExecute, which runs after
			// doInBackground has returned.
			private Exception error;

			@Override
			protected String doInBackground(Void... params) {
				try {
					File file = new File(FileManagerUtils.getInstance().getAppPath(), fileName);
					HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
					int length = conn.getContentLength();
					InputStream in = conn.getInputStream();
					FileOutputStream out = new FileOutputStream(file);
					byte[] buffer = new byte[8192];
					long done = 0;
					// Starts at -1 so that the first chunk always publishes a value, even 0.
					// Example: with a length of 200000, the first 8192 bytes give 819200 / 200000
					// = 4, so 4 is published.
					int percent = -1;
					int n;
					while ((n = in.read(buffer)) != -1) {
						out.write(buffer, 0, n);
						done += n;
						// getContentLength gives -1 when the length is unknown, and then no
						// progress is published. done is a long, so done * 100 cannot overflow.
						if (length > 0 && done * 100 / length != percent) {
							percent = (int) (done * 100 / length);
							publishProgress(percent);
						}
					}
					out.close();
					in.close();
					conn.disconnect();
					return file.getAbsolutePath();
				} catch (Exception e) {
					error = e;
					return null;
				}
			}

			@Override
			protected void onProgressUpdate(Integer... values) {
				listener.onDownloadUpdate(values[0]);
			}

			@Override
			protected void onPostExecute(String filePath) {
				if (filePath != null) {
					listener.onDownloadComplete(filePath);
				} else {
					listener.onDownloadError(error);
				}
			}
		}.execute();
		// A request lost because the process was killed is not restarted.
		return START_NOT_STICKY;
	}
}
