/*
 * Static helpers for this app's package and for other apps. They read version values from
 * PackageManager, open system settings, hand an APK file to the system installer, and either
 * launch another app or, when it has no launch intent, ask DownloadService to fetch it.
 */
package net.dravator.yunnanjiwei.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.provider.Settings;

import java.io.File;

import net.dravator.yunnanjiwei.download.DownLoadTypeAction;
import net.dravator.yunnanjiwei.download.DownloadService;

public class AppUtils {

	private static PackageInfo getPackageInfo(Context context) {
		try {
			return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
		} catch (Exception e) {
			// On any lookup failure an empty PackageInfo is returned, so versionCode reads 0 and
			// versionName reads null instead of an exception being thrown.
			return new PackageInfo();
		}
	}

	public static int getVersionCode(Context context) {
		return getPackageInfo(context).versionCode;
	}

	public static String getVersionName(Context context) {
		return getPackageInfo(context).versionName;
	}

	/**
	 * 打开系统设置
	 */
	public static void settingNetWork(Activity activity) {
		activity.startActivity(new Intent(Settings.ACTION_SETTINGS));
	}

	/**
	 * 安装apk
	 */
	public static void installApk(Context context, String filePath) {
		Intent intent = new Intent(Intent.ACTION_VIEW);
		intent.setDataAndType(Uri.fromFile(new File(filePath)),
				"application/vnd.android.package-archive");
		// The context may not be an Activity, and starting an activity from a non-Activity context
		// requires a new task.
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(intent);
	}

	/**
	 * 已安装则打开, 否则下载
	 */
	public static void startApp(Context context, String packageName, String downloadUrl) {
		// getLaunchIntentForPackage returns null when the package is not installed or has no
		// launcher activity. Both cases fall to the download branch.
		Intent intent = context.getPackageManager().getLaunchIntentForPackage(packageName);
		if (intent != null) {
			context.startActivity(intent);
		} else {
			intent = new Intent(context, DownloadService.class);
			// The download URL and a notification id reach the service as extras under the
			// DownLoadTypeAction keys.
			intent.putExtra(DownLoadTypeAction.URLACTION, downloadUrl);
			intent.putExtra(DownLoadTypeAction.NOTIFYIDACTION, 2);
			context.startService(intent);
		}
	}
}
