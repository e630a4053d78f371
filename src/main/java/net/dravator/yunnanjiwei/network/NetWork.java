/*
 * Reports connectivity from the active network that ConnectivityManager returns. One method
 * answers whether any connection is up, and the other sorts that connection into one of four
 * codes. Both treat a missing network, or one that is not yet connected, as no network.
 */
package net.dravator.yunnanjiwei.network;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;

/**
 * 网络状态
 */
public class NetWork {

	/** isWifiOr2GNetWork的返回值 */
	public static final int NONE = 0, WIFI = 1, MOBILE_2G = 2, MOBILE = 3;

	private static NetworkInfo getActiveNetwork(Context context) {
		ConnectivityManager manager = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		return manager.getActiveNetworkInfo();
	}

	/**
	 * 是否有网络
	 */
	public static boolean getNetworkStatus(Context context) {
		NetworkInfo info = getActiveNetwork(context);
		return info != null && info.isConnected();
	}

	/**
	 * 网络类型: NONE, WIFI, MOBILE_2G, MOBILE(3G及以上)
	 */
	public static int isWifiOr2GNetWork(Context context) {
		NetworkInfo info = getActiveNetwork(context);
		if (info == null || !info.isConnected()) {
			return NONE;
		}
		if (info.getType() == ConnectivityManager.TYPE_WIFI) {
			return WIFI;
		}
		// Every non-WiFi connection is sorted by subtype. The five listed kinds (GPRS, EDGE, CDMA,
		// 1xRTT and iDEN) give MOBILE_2G, and any other subtype, including unknown, gives MOBILE.
		switch (info.getSubtype()) {
		case TelephonyManager.NETWORK_TYPE_GPRS:
		case TelephonyManager.NETWORK_TYPE_EDGE:
		case TelephonyManager.NETWORK_TYPE_CDMA:
		case TelephonyManager.NETWORK_TYPE_1xRTT:
		case TelephonyManager.NETWORK_TYPE_IDEN:
			return MOBILE_2G;
		default:
			return MOBILE;
		}
	}
}
