package com.py.sqlitelib.table;

import com.py.sqlitelib.annotation.Id;
import com.py.sqlitelib.annotation.Transient;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.HashMap;

public class TableInfo {
	private static final HashMap<Class<?>, TableInfo> tableInfoMap = new HashMap<Class<?>, TableInfo>();

	/**
	 * Every field, the id field too, under its own column (@Property column or field name). A
	 * differing @Id column is matched through getId() instead: tab_channel lists _id before id, so
	 * ChannelItem.id first gets _id, then the id column, which ChannelTabHelper queries by.
	 */
	public final HashMap<String, Property> propertyMap = new HashMap<String, Property>();
	private Class<?> entityClazz;
	private Property id;

	private TableInfo(Class<?> clazz) {
		entityClazz = clazz;
		Field idField = null;
		Field named = null;
		for (Field field : clazz.getDeclaredFields()) {
			if (Modifier.isStatic(field.getModifiers()) || field.isAnnotationPresent(Transient.class)) {
				continue;
			}
			com.py.sqlitelib.annotation.Property p = field.getAnnotation(com.py.sqlitelib.annotation.Property.class);
			String column = p != null && p.column().length() > 0 ? p.column() : field.getName();
			propertyMap.put(column, new Property(field, column));
			if (field.isAnnotationPresent(Id.class)) {
				idField = field;
			} else if (field.getName().equals("_id") || (field.getName().equals("id") && named == null)) {
				named = field;
			}
		}
		// The @Id field, else the field named _id, else the one named id.
		if (idField == null) {
			idField = named;
		}
		if (idField != null) {
			Id a = idField.getAnnotation(Id.class);
			id = new Property(idField, a != null && a.column().length() > 0 ? a.column() : idField.getName());
		}
	}

	/**
	 * Built once per class and kept.
	 */
	public static synchronized TableInfo get(Class<?> clazz) {
		TableInfo tableInfo = tableInfoMap.get(clazz);
		if (tableInfo == null) {
			tableInfo = new TableInfo(clazz);
			tableInfoMap.put(clazz, tableInfo);
		}
		return tableInfo;
	}

	public Class<?> getEntityClazz() {
		return entityClazz;
	}

	public Property getId() {
		return id;
	}
}
