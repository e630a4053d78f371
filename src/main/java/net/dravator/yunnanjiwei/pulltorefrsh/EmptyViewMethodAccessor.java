/*
 * Declares setEmptyView and setEmptyViewInternal, each taking the View to use as the empty view.
 */
package net.dravator.yunnanjiwei.pulltorefrsh;

import android.view.View;

/**
 * 刷新加载数据显示内容
 * 
 */
public interface EmptyViewMethodAccessor {
	void setEmptyView(View emptyView);

	void setEmptyViewInternal(View emptyView);

}
