/*
 * Uses a plain ScrollView as the content and reads its scroll offset to find the edges.
 */
package net.dravator.yunnanjiwei.pulltorefrsh;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ScrollView;

/**
 * 可下拉刷新的ScrollView, addView把内容放进ScrollView里
 */
public class PullToRefreshScrollView extends PullToRefreshBase<ScrollView> {

	public PullToRefreshScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected ScrollView createRefreshableView(Context context) {
		return new ScrollView(context);
	}

	@Override
	public void addView(View child) {
		// Only this one-argument form is redirected into the ScrollView. The other addView
		// overloads still add to the outer container.
		getRefreshableView().addView(child);
	}

	@Override
	protected boolean isReadyForPullStart() {
		return getRefreshableView().getScrollY() == 0;
	}

	@Override
	protected boolean isReadyForPullEnd() {
		ScrollView scrollView = getRefreshableView();
		View child = scrollView.getChildAt(0);
		// At the bottom once the scroll offset reaches child height minus view height. For
		// example, a 1500 px child in a 600 px view is at the bottom from scrollY 900. With no
		// child, the view counts as at the bottom.
		return child == null || scrollView.getScrollY() >= child.getHeight() - scrollView.getHeight();
	}
}
