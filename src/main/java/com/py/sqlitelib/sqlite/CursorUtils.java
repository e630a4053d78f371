/*
 * Builds one entity from the cursor's current row, so the caller must position the cursor first.
 * The code creates the object through the class's no-argument constructor. Each column is matched
 * by name to a table.Property, falling back to the id property, and is read with the Cursor getter
 * that fits the property's Java type. It returns null for a null cursor, for one with no columns,
 * or when the object cannot be instantiated or accessed.
 */
package com.py.sqlitelib.sqlite;

import android.database.Cursor;
import android.util.Log;

import com.py.sqlitelib.table.Property;
import com.py.sqlitelib.table.TableInfo;

import java.util.Date;

public class CursorUtils {

	@SuppressWarnings("unchecked")
	public static <T> T getEntity(Cursor cursor, TableInfo tableInfo) {
		try {
			if (cursor != null && cursor.getColumnCount() > 0) {
				Object entity = tableInfo.getEntityClazz().newInstance();
				for (int i = 0; i < cursor.getColumnCount(); i++) {
					String column = cursor.getColumnName(i);
					Property property = tableInfo.propertyMap.get(column);
					// The id column is not looked up in propertyMap, so it is checked on its own;
					// a column that matches neither is skipped.
					if (property == null && tableInfo.getId().getColumn().equals(column)) {
						property = tableInfo.getId();
					}
					if (property != null) {
						if (property.getDataType().equals(String.class)) {
							property.setValue(entity, cursor.getString(i));
						} else if (property.getDataType().equals(Integer.class) || property.getDataType().equals(int.class)) {
							property.setValue(entity, cursor.getInt(i));
						} else if (property.getDataType().equals(Byte.class) || property.getDataType().equals(byte.class)) {
							// Stored as an int and narrowed, so 300 reads back as 44.
							property.setValue(entity, (byte) cursor.getInt(i));
						} else if (property.getDataType().equals(Long.class) || property.getDataType().equals(long.class)) {
							property.setValue(entity, cursor.getLong(i));
						} else if (property.getDataType().equals(Double.class) || property.getDataType().equals(double.class)) {
							property.setValue(entity, cursor.getDouble(i));
						} else if (property.getDataType().equals(Float.class) || property.getDataType().equals(float.class)) {
							property.setValue(entity, cursor.getFloat(i));
						} else if (property.getDataType().equals(Short.class) || property.getDataType().equals(short.class)) {
							property.setValue(entity, cursor.getShort(i));
						} else if (property.getDataType().equals(Byte[].class) || property.getDataType().equals(byte[].class)) {
							property.setValue(entity, cursor.getBlob(i));
						} else if (property.getDataType().equals(Boolean.class) || property.getDataType().equals(boolean.class)) {
							// Only a stored 1 is true; 2 reads as false.
							property.setValue(entity, cursor.getInt(i) == 1);
						} else if (property.getDataType().equals(Character.class) || property.getDataType().equals(char.class)) {
							// Keeps the first character, so "abc" gives 'a'; a null value stays
							// null.
							property.setValue(entity, cursor.getString(i) == null ? null : cursor.getString(i).charAt(0));
						} else if (property.getDataType().equals(Date.class)) {
							// Dates are stored as epoch milliseconds, and 0 maps to null.
							property.setValue(entity, cursor.getLong(i) == 0 ? null : new Date(cursor.getLong(i)));
						} else {
							// The field keeps its default value.
							Log.e("dbhelper", "nonsupport data type " + property.getDataType());
						}
					}
				}
				return (T) entity;
			}
		} catch (InstantiationException e) {
			e.printStackTrace();
		} catch (IllegalAccessException e) {
			e.printStackTrace();
		}
		// Reached after a caught reflection failure or when there is no cursor or no column.
		return null;
	}
}
