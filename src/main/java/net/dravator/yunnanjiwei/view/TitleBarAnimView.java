/*
 * Animates a title view in and out according to scroll direction, using TitleExpandAnimation with
 * a 240 ms duration. ScrollUp animates toward 0 only while the view exists and is GONE. Each run
 * first tells the orientation listener the direction, then reports to TitleBarAnimListener when
 * the animation ends. setTitleView must come first; with no view, neither animation starts.
 */
package net.dravator.yunnanjiwei.view;

import android.view.View;
import android.view.animation.Animation;

public class TitleBarAnimView {

	private ScrollOrientationListener scrollOrientationListener;

	private TitleBarAnimListener titleBarAnimListener;
	private View titleView;

	public interface TitleBarAnimListener {
		public void show(boolean isShow);
	}

	public interface ScrollOrientationListener {
		public void orientation(boolean isUp);
	}

	public void setTitleView(View view, TitleBarAnimListener titleBarAnimListener) {
		this.titleView = view;
		this.titleBarAnimListener = titleBarAnimListener;
	}

	/**
	 * Starts the animation with target 1 only while the title view is not GONE; repeated calls
	 * otherwise do nothing.
	 */
	public void scrollDown() {
		if (!isShowTitleBar()) {
			if (scrollOrientationListener != null) {
				scrollOrientationListener.orientation(false);
			}
			animateView(titleView, 1);
		}
	}

	public void ScrollUp() {
		if (isShowTitleBar()) {
			if (scrollOrientationListener != null) {
				scrollOrientationListener.orientation(true);
			}
			// Target 0 is passed to TitleExpandAnimation as is.
			animateView(titleView, 0);
		}
	}

	private void animateView(View view, int visibility) {
		if (view != null) {
			Animation anim = new TitleExpandAnimation(view, visibility);
			anim.setDuration(240);
			anim.setAnimationListener(new Animation.AnimationListener() {
				@Override
				public void onAnimationStart(Animation animation) {

				}

				@Override
				public void onAnimationRepeat(Animation animation) {

				}

				@Override
				public void onAnimationEnd(Animation animation) {
					if (titleBarAnimListener != null) {
						// Reports the state after the animation, so the flag is true when the view
						// ended up GONE.
						titleBarAnimListener.show(isShowTitleBar());
					}
				}
			});
			view.startAnimation(anim);
		}
	}

	public boolean isShowTitleBar() {
		// True only when a view is set and is GONE; a missing view counts as false.
		return titleView != null && titleView.getVisibility() == View.GONE;
	}

	public void setScrollOrientationListener(
			ScrollOrientationListener scrollOrientationListener) {
		this.scrollOrientationListener = scrollOrientationListener;
	}
}
