/*
 * Reads and writes single values in one private preferences file, looked up by name on each call.
 * Each save uses commit, which writes synchronously, so the value is stored when the call returns
 * and the calling thread is blocked until then.
 */
package net.dravator.yunnanjiwei.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 配置存储, 未保存时读出0, false, ""
 */
public class PreferencesUtils {

	private static final String NAME = "ynjw_config";

	private static SharedPreferences getPreferences(Context context) {
		return context.getSharedPreferences(NAME, Context.MODE_PRIVATE);
	}

	public static int getIntValues(Context context, String key) {
		return getPreferences(context).getInt(key, 0);
	}

	public static void saveIntValues(Context context, String key, int value) {
		getPreferences(context).edit().putInt(key, value).commit();
	}

	public static boolean getBooleanValues(Context context, String key) {
		return getPreferences(context).getBoolean(key, false);
	}

	public static void saveBooleanValues(Context context, String key, boolean value) {
		getPreferences(context).edit().putBoolean(key, value).commit();
	}

	public static String getStringValues(Context context, String key) {
		return getPreferences(context).getString(key, "");
	}

	public static void saveString(Context context, String key, String value) {
		getPreferences(context).edit().putString(key, value).commit();
	}
}
