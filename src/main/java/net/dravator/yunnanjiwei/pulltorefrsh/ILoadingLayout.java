package net.dravator.yunnanjiwei.pulltorefrsh;

import android.graphics.Typeface;
import android.graphics.drawable.Drawable;

/**
 * Setters for the pull-to-refresh indicator: the pull label is shown first, the release label
 * next, and the refreshing label while loading.
 */
public interface ILoadingLayout {

	/**
	 * 设置加载中的动画
	 *
	 * @param imageDrawable
	 */
	void setLoadingDrawable(Drawable imageDrawable);

	/**
	 * 设置第一次下拉的文本
	 *
	 * @param pullLabel
	 */
	void setPullLabel(CharSequence pullLabel);

	/**
	 * 设置刷新中的文本
	 *
	 * @param refreshingLabel
	 */
	void setRefreshingLabel(CharSequence refreshingLabel);

	/**
	 * 设置出现第二个的文本
	 *
	 * @param releaseLabel
	 */
	void setReleaseLabel(CharSequence releaseLabel);

	/**
	 * 设置上次更新的文本
	 *
	 * @param label
	 */
	void setLastUpdatedLabel(CharSequence label);
	/**
	 * 设置文本字体
	 *
	 * @param typeface
	 */
	void setTextTypeface(Typeface typeface);

}
