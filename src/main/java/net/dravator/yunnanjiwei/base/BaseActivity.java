/*
 * Base FragmentActivity that adds itself to BaseApplication.activityList while it exists. After
 * setContentView it fills the subclass's @ViewInject fields, it creates one TitleBarView over its
 * window the first time one is asked for, and it offers helpers to start and finish activities.
 */
package net.dravator.yunnanjiwei.base;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

import java.lang.reflect.Field;

import net.dravator.yunnanjiwei.ioc.ViewInject;
import net.dravator.yunnanjiwei.view.TitleBarView;

/**
 * activity基类
 */
public class BaseActivity extends FragmentActivity {

	private TitleBarView titleBarView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		BaseApplication.activityList.add(this);
	}

	@Override
	protected void onDestroy() {
		BaseApplication.activityList.remove(this);
		super.onDestroy();
	}

	/**
	 * 设置布局后给@ViewInject的字段赋值
	 */
	@Override
	public void setContentView(int layoutResID) {
		super.setContentView(layoutResID);
		// Only fields declared by the concrete class are scanned, so @ViewInject fields in
		// intermediate superclasses stay unset. An id that is not in the new layout leaves its
		// field null. A view that does not fit the field's type makes set throw, and the error is
		// only printed.
		for (Field field : getClass().getDeclaredFields()) {
			ViewInject inject = field.getAnnotation(ViewInject.class);
			if (inject != null) {
				try {
					field.setAccessible(true);
					field.set(this, findViewById(inject.id()));
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
	}

	/**
	 * 标题栏
	 */
	public TitleBarView getTitleActionBar() {
		if (titleBarView == null) {
			// Created on the first call and reused after that.
			titleBarView = new TitleBarView(getWindow());
		}
		return titleBarView;
	}

	public void launcherActivity(Context context, Class<?> cls, Bundle bundle) {
		Intent intent = new Intent(context, cls);
		// Extras are copied only when a bundle is given.
		if (bundle != null) {
			intent.putExtras(bundle);
		}
		context.startActivity(intent);
	}

	public void finishactivity(Activity activity) {
		activity.finish();
	}
}
