/*
 * Reacts to download broadcasts. On the completion action it installs the file if its path ends in
 * .apk and otherwise shows a toast. On the size action it logs the percentage extra.
 */
package net.dravator.yunnanjiwei.download;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import net.dravator.yunnanjiwei.utils.AppUtils;
import net.dravator.yunnanjiwei.utils.LogUtils;
import net.dravator.yunnanjiwei.utils.ToastUtil;

public class DownloadBroadcast extends BroadcastReceiver {
	 
	@Override
	public void onReceive(final Context context, Intent intent) {
		final String action = intent.getAction();
		if (action.equals(DownLoadTypeAction.DOWNLOADTYPEACTION)) {
			String filePath = intent.getStringExtra(DownLoadTypeAction.FILEPATHACTION);
			// Only the extension decides the outcome: for example, /x/app.apk goes to
			// AppUtils.installApk, and any other path just reports completion.
			if(filePath.endsWith(".apk")){
				AppUtils.installApk(context,  filePath);
			}else{
				ToastUtil.showToast(context, "下载完成");
			}
		}else if (action.equals(DownLoadTypeAction.DOWNLOADFILESIZEACTION)) {
			// Here DOWNLOADFILESIZEACTION serves as the action name, while the value logged is
			// read from the percent key as a string.
			LogUtils.i(intent.getStringExtra(DownLoadTypeAction.DOWNLOADFILESIZEPERCENT)+"%");
		}
	}
}
