/*
 * Gives the screen width in pixels from the context's display metrics, read fresh on each call.
 */
package net.dravator.yunnanjiwei.utils;

import android.content.Context;

/**
 * 屏幕信息
 */
public class SystemManager {

	private Context context;

	public SystemManager(Context context) {
		this.context = context;
	}

	public int getScreenWidth() {
		return context.getResources().getDisplayMetrics().widthPixels;
	}
}
