/*
 * Stores favourite entries in "tab_collect" keyed by collectId, inserting when no row with that id
 * exists and otherwise overwriting it with the new title, content, image and a freshly formatted
 * timestamp. Lookups and deletes match collectId through the same quote escaping, and the full
 * list comes back ordered newest insertion first by _id.
 */
package net.dravator.yunnanjiwei.db;

import android.annotation.SuppressLint;
import android.content.ContentValues;
import android.content.Context;

import com.py.sqlitelib.BaseTableHelper;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import net.dravator.yunnanjiwei.model.CollectTabView;

public class CollectTabHelper {

	private static final String TABLENAME = "tab_collect";

	@SuppressLint("SimpleDateFormat")
	public static void saveCollect(Context context, String id, String title,
			String content, String img) {
		ContentValues values = new ContentValues();
		values.put("collectId", id);
		values.put("collectTitle", title);
		values.put("collectContent", content);
		// A null image is stored as an empty string, so this path never writes null into
		// collectImg.
		values.put("collectImg", img == null ? "" : img);
		// The time is stored as local-time text in this pattern and is formatted anew on each
		// save, so an update also refreshes it.
		SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		values.put("collectTime", df.format(new Date()));

		CollectTabView collectTabView = findCollectWhereId(context, id);
		// Both a missing row and a row without a collectId count as absent, and either case leads
		// to an insert.
		if (collectTabView == null || collectTabView.getCollectId() == null) {
			BaseTableHelper.getInstance(context).save(TABLENAME, values);
		} else {
			BaseTableHelper.getInstance(context).updateObject(TABLENAME,
					"collectId='" + escape(id) + "'", values);
		}
	}

	public static CollectTabView findCollectWhereId(Context context, String id) {
		return BaseTableHelper.getInstance(context).find(
				CollectTabView.class, TABLENAME, "collectId='" + escape(id) + "'");
	}

	public static List<CollectTabView> findCollect(Context context) {
		// Sorting by _id DESC puts the most recently inserted row first; an update keeps its
		// original _id and therefore its position.
		return BaseTableHelper.getInstance(context).findList(
				TABLENAME, null, "_id DESC", CollectTabView.class);
	}
	
	/**
	 * 删除一条记录
	 * 
	 * @param context
	 * @param id
	 * @return
	 */
	public static int deleteById(Context context, String id) {
		return BaseTableHelper.getInstance(context).delete(TABLENAME,
				"collectId='"+escape(id)+"'");
	}

	/**
	 * 转义单引号,用于拼接SQL字符串字面量
	 */
	private static String escape(String value) {
		return value == null ? null : value.replace("'", "''");
	}

}
