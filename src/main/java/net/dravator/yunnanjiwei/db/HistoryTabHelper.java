/*
 * Keeps search-history strings in "tab_history" without duplicates. Saving first looks for a row
 * with the same name, then rewrites that row by its _id or, if none is found, inserts a new one.
 * The full list is returned newest insertion first, and clearData removes all rows.
 */
package net.dravator.yunnanjiwei.db;

import android.content.ContentValues;
import android.content.Context;

import com.py.sqlitelib.BaseTableHelper;

import java.util.List;

import net.dravator.yunnanjiwei.model.HistoryTabView;

public class HistoryTabHelper {
	private static final String TABLENAME = "tab_history";

	/**
	 * 保存历史记录
	 * 
	 * @param context
	 * @param historyData
	 */
	public static void saveHistory(Context context, String historyData) {
		ContentValues values = new ContentValues();
		values.put("name", historyData);

		// A result of 0 means no match, which relies on stored _id values being greater than zero.
		int _id = findHistoryWhereName(context, historyData);
		if (_id > 0) {
			// The update writes the same name back, so the row keeps its _id and therefore its
			// place in the _id DESC order; repeating a search does not move it to the top.
			BaseTableHelper.getInstance(context).updateObject(TABLENAME,
					"_id='" + _id + "'", values);
		} else {
			BaseTableHelper.getInstance(context).save(TABLENAME, values);
		}
	}

	/**
	 * 查找一条记录
	 * 
	 * @param context
	 * @param historyData
	 * @return
	 */
	public static int findHistoryWhereName(Context context, String historyData) {
		// Uses the same quote doubling as the other helpers; for example, ab'c is searched as
		// 'ab''c'.
		String escaped = historyData == null ? null : historyData.replace("'", "''");
		HistoryTabView historyTabView = BaseTableHelper.getInstance(context)
				.find(HistoryTabView.class, TABLENAME,
						"name='" + escaped + "'");
		return historyTabView != null ? historyTabView.get_id() : 0;
	}

	/**
	 * 返回所有的记录
	 * 
	 * @param context
	 * @return
	 */
	public static List<HistoryTabView> findAllHistory(Context context) {
		return BaseTableHelper.getInstance(context).findList(TABLENAME, null,
				"_id DESC", HistoryTabView.class);
	}

	/**
	 * 清除记录
	 * 
	 * @param context
	 * @return
	 */
	public static int clearData(Context context) {
		return BaseTableHelper.getInstance(context).delete(TABLENAME, null);
	}

}
