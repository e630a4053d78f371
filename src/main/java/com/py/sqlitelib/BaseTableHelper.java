/*
 * Wraps single-table insert, update, delete and query calls around the shared DataBaseHelper
 * connection. Each method opens the database, runs one call with a raw where string and no
 * selection arguments, then calls DataBaseHelper.close, which is empty, so the connection stays
 * open. The query methods turn rows into entities through CursorUtils.getEntity with the TableInfo
 * built from the class. getInstance must run before any other method, since it is what sets the
 * context they use.
 */
package com.py.sqlitelib;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import com.py.sqlitelib.sqlite.CursorUtils;
import com.py.sqlitelib.table.TableInfo;

import java.util.ArrayList;
import java.util.List;

public class BaseTableHelper {
	private static BaseTableHelper mInstance;
	/**
	 * Replaced on every getInstance call, so all methods use the context from the latest caller.
	 */
	private static Context mContext;
	
	public static synchronized BaseTableHelper getInstance(Context context) {
		if (mInstance == null) {
			mInstance = new BaseTableHelper();
		}
		mContext = context;
		return mInstance;
	}
	
	/**
	 * Returns the new row id, or -1 when SQLiteDatabase.insert fails, widened to float.
	 */
	public float save(String tableName, ContentValues contentValues) {
		float flag = DataBaseHelper.getInstance(mContext).open().insert(tableName, null, contentValues);
		DataBaseHelper.getInstance(mContext).close();
		return flag;
	}

	/**
	 * Passes null values, so updateObject returns 0 and the database is never touched.
	 */
	public float update(String tableName, String _where) {
		return updateObject(tableName, _where, null);
	}

	/**
	 * With no values to set no row changes and 0 is returned; the database refuses an update with
	 * empty values.
	 */
	public float updateObject(String tableName, String _where, ContentValues contentValues) {
		if (contentValues == null || contentValues.size() == 0) {
			return 0;
		}
		// The result is the number of rows the where clause matched and changed.
		float flag = DataBaseHelper.getInstance(mContext).open().update(tableName, contentValues, _where, null);
		DataBaseHelper.getInstance(mContext).close();
		return flag;
	}

	public int delete(String tableName, String _where) {
		// A null where deletes every row; the result is the count removed.
		int flag = DataBaseHelper.getInstance(mContext).open().delete(tableName, _where, null);
		DataBaseHelper.getInstance(mContext).close();
		return flag;
	}

	/**
	 * Maps only the first matching row; returns null when nothing matches.
	 */
	public <T> T find(Class<T> clazz, String tableName, String _where) {
		Cursor _myCursor = DataBaseHelper.getInstance(mContext).open().query(tableName, null, _where, null, null, null, null);
		Object o = null;
		if (_myCursor != null && _myCursor.getCount() > 0) {
			_myCursor.moveToFirst();
			o = CursorUtils.getEntity(_myCursor, TableInfo.get(clazz));
		}
		DataBaseHelper.getInstance(mContext).close();
		if (_myCursor != null) {
			_myCursor.close();
		}
		return (T) o;
	}

	/**
	 * Any exception is printed and swallowed, so the caller gets whatever rows were read before
	 * it, possibly none.
	 */
	public <T> List<T> findList(String tableName, String _where, String _orderBy, Class<T> clazz) {
		List<T> list = new ArrayList<T>();
		Cursor _myCursor = null;
		try {
			_myCursor = DataBaseHelper.getInstance(mContext).open().query(tableName, null, _where, null, null, null, _orderBy);
			// On an empty result moveToFirst leaves the cursor after the last row, so the loop
			// body never runs.
			_myCursor.moveToFirst();
			while (!_myCursor.isAfterLast()) {
				T object = (T) CursorUtils.getEntity(_myCursor, TableInfo.get(clazz));
				list.add(object);
				_myCursor.moveToNext();
			}
			DataBaseHelper.getInstance(mContext).close();
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (_myCursor != null) {
				_myCursor.close();
			}
		}
		return list;
	}
}
