/*
 * Field annotation kept at runtime, holding a column name and default value that are both empty
 * unless set.
 */
package com.py.sqlitelib.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target(value={ElementType.FIELD})
@Retention(RetentionPolicy.RUNTIME)
public @interface Property {
    String column() default "";
	String defaultValue() default "";
}
