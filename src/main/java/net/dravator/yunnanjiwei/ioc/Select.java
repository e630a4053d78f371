package net.dravator.yunnanjiwei.ioc;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 联动注解
 *
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(value = ElementType.FIELD)
public @interface Select {
	/**
	 * 被选中的资源
	 * 
	 * @return
	 */
	String selected();

	/**
	 * 没有被选中的资源
	 * 
	 * @return
	 */
	String noSelected() default  "";
}
