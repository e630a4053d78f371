package net.dravator.yunnanjiwei.ioc;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 控件注入注解(BaseActivity.setContentView时赋值)
 *
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(value = ElementType.FIELD)
public @interface ViewInject {
	/**
	 * 控件id
	 */
	int id();
}
