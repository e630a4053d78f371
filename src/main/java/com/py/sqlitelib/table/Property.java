/*
 * Pairs one reflected entity field with the column it maps to, and writes values into entity
 * instances through that field.
 */
package com.py.sqlitelib.table;

import java.lang.reflect.Field;

/**
 * One entity field and the column it is read from.
 */
public class Property {
	private Field field;
	private String column;

	public Property(Field field, String column) {
		this.field = field;
		this.column = column;
		// Access checks are switched off once here so that setValue can write private fields.
		field.setAccessible(true);
	}

	public String getColumn() {
		return column;
	}

	public Class<?> getDataType() {
		return field.getType();
	}

	public void setValue(Object entity, Object value) {
		try {
			field.set(entity, value);
		} catch (IllegalAccessException e) {
			e.printStackTrace();
		}
	}
}
