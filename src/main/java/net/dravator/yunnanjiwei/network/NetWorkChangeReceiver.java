/*
 * On every broadcast it receives, recomputes the connectivity flag and the network type with
 * NetWork's static checks. It stores both on the shared BaseApplication.application, which must
 * already be set when a broadcast arrives.
 */
package net.dravator.yunnanjiwei.network;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import net.dravator.yunnanjiwei.base.BaseApplication;

/**
 * 监听网络变化的广播
 *
 */
@SuppressWarnings("all")
public class NetWorkChangeReceiver extends BroadcastReceiver {
	/**
	 * Called when the BroadcastReceiver is receiving an Intent broadcast.
	 */
	@Override
	public void onReceive(Context context, Intent intent) {
		BaseApplication.application.setHasNetWork(NetWork
				.getNetworkStatus(context));
		BaseApplication.application.setNetWorkType(NetWork
				.isWifiOr2GNetWork(context));

	}
}
