/*
 * Turns an object into ContentValues by serializing it to a JSON object through ParseJson and
 * copying each top-level key with its value as a string. Any exception is printed, and whatever
 * values were gathered so far are returned.
 */
package net.dravator.yunnanjiwei.utils;

import android.content.ContentValues;

import java.util.Iterator;

import net.dravator.yunnanjiwei.json.ParseJson;

import org.json.JSONObject;

public class BeanToContentValues {

	public static <T> ContentValues getContentValues(Object t) {

		ContentValues values = null;

		try {
			values = new ContentValues();
			JSONObject jsonObject = ParseJson.getInstance().getJSONObject(t);
			Iterator itt = jsonObject.keys();
			while (itt.hasNext()) {
				String key = itt.next().toString();
				String value = jsonObject.getString(key);
				value = value == null ? "" : value;
				values.put(key, value);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return values;
	}
}
