/*
 * A ViewPager whose touch interception can be turned off. After setTouch(true),
 * onInterceptTouchEvent returns false, so the pager never takes touches away from its child views.
 */
package net.dravator.yunnanjiwei.view;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * 可设置能否滑动的ViewPager
 */
public class UITabViewPager extends ViewPager {

	/**
	 * Defaults to false, so interception works as usual until setTouch(true) is called.
	 */
	private boolean isTouch;

	public UITabViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	// 拦截
	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		if (isTouch) {
			return false;
		}
		return super.onInterceptTouchEvent(ev);
	}

	public void setTouch(boolean isTouch) {
		this.isTouch = isTouch;
	}

}
