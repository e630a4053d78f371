/*
 * Keeps one SQLiteOpenHelper whose name and version come from the static DBNAME and DBVERSION, so
 * init must run before the first getInstance; later init calls do not change the instance already
 * built. onCreate and onUpgrade do nothing, so the schema comes from a file that initData copies
 * out of the assets. open reuses the cached handle, the overridden close is empty, and only
 * closeDataBase really closes the connection.
 */
package com.py.sqlitelib;

import android.content.Context;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

@SuppressWarnings(value = { "unused" })
public class DataBaseHelper extends SQLiteOpenHelper {
	// Empty until init sets it.
	public static String DBNAME = "";
	public static int DBVERSION = 1;
	public SQLiteDatabase db;
	private static DataBaseHelper mInstance;

	public DataBaseHelper(Context context, String dbName, int dbVersion) {
		super(context, dbName, null, dbVersion);
	}

	public static synchronized DataBaseHelper getInstance(Context context) {
		if (mInstance == null) {
			mInstance = new DataBaseHelper(context, DBNAME, DBVERSION);
		}
		return mInstance;
	}

	public static synchronized void init(String dbName, int dbVersion) {
		DBNAME = dbName;
		DBVERSION = dbVersion;
	}

	// Overwrites the database file with the asset at dbFilePath + DBNAME, so dbFilePath needs its
	// own trailing separator. Failures are only logged; both streams are closed either way, and a
	// missing asset leaves the old file as it was.
	public static synchronized void initData(Context context, String dbFilePath) {
		try {
			context.getDatabasePath("\\").mkdirs();
			context.getDatabasePath(DBNAME).createNewFile();
			try (InputStream _myInput = context.getAssets().open(dbFilePath + DBNAME);
					OutputStream _myOutput = new FileOutputStream(context.getDatabasePath(DBNAME))) {
				byte[] buffer = new byte[1024];
				int length;
				// read returns -1 at end of stream, which ends the copy.
				while ((length = _myInput.read(buffer)) > 0) {
					_myOutput.write(buffer, 0, length);
				}
				_myOutput.flush();
			}
			Log.i("syso", "创建成功");
		} catch (Exception e) {
			e.printStackTrace();
			Log.i("syso", "创建失败" + e.getMessage());
		}
	}

	@Override
	public void onCreate(SQLiteDatabase db) {

	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

	}

	// A SQLiteException is swallowed, so the result can be null, or the earlier handle even if
	// that one is closed.
	public SQLiteDatabase open() throws SQLException {
		try {
			if (db == null || !db.isOpen()) {
				db = getWritableDatabase();
			}
		} catch (SQLiteException ex) {
		}
		return db;
	}

	// 下面让手动关闭，防止嵌套时，其他地方的操作
	@Override
	public void close() {
	}

	public void closeDataBase() {
		if (db != null && db.isOpen()) {
			db.close();
			// Cleared so the next open asks getWritableDatabase for a fresh handle.
			db = null;
		}
	}
}
