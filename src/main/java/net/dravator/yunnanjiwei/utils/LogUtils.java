/*
 * Writes info-level log lines under one fixed tag. valueOf turns a null message into the text
 * "null".
 */
package net.dravator.yunnanjiwei.utils;

import android.util.Log;

/**
 * 日志
 */
public class LogUtils {

	private static final String TAG = "YNJW";

	public static void i(String msg) {
		Log.i(TAG, String.valueOf(msg));
	}
}
