/*
 * Wraps a content view, built by the subclass, between two LoadingLayout indicators and turns
 * vertical drags into scrolling of the whole container. The intercept and touch handlers share the
 * drag state: both record the down point, and startDragIfPulled decides when a move becomes a pull
 * and from which end. The subclass reports through isReadyForPullStart and isReadyForPullEnd
 * whether its content sits at an edge. The owner must call onRefreshComplete after handling
 * onRefresh, because until then canPull refuses every touch.
 */
package net.dravator.yunnanjiwei.pulltorefrsh;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.LinearLayout;

/**
 * 下拉刷新/上拉加载的容器: 指示器放在内容上下两侧的可视区外, 拉动时整体滚动把它露出来.
 * 拉过指示器高度后松手即进入刷新, 并回调OnRefreshListener.
 */
public abstract class PullToRefreshBase<T extends View> extends LinearLayout {

	/**
	 * start and end say which edge may be pulled. MANUAL_REFRESH_ONLY has both set false, so here
	 * it disables pulling just as DISABLED does.
	 */
	public static enum Mode {
		DISABLED(false, false), PULL_FROM_START(true, false), PULL_FROM_END(false, true), BOTH(
				true, true), MANUAL_REFRESH_ONLY(false, false);

		final boolean start;
		final boolean end;

		Mode(boolean start, boolean end) {
			this.start = start;
			this.end = end;
		}
	}

	public static interface OnRefreshListener<V extends View> {
		void onRefresh(PullToRefreshBase<V> refreshView);
	}

	/**
	 * Every 2 px of finger movement scrolls the container by 1 px.
	 */
	private static final float FRICTION = 2.0f;

	private T mRefreshableView;
	private LoadingLayout mHeader;
	private LoadingLayout mFooter;
	private int mIndicatorHeight;
	private int mTouchSlop;
	private Mode mMode = Mode.PULL_FROM_START;
	private OnRefreshListener<T> mListener;

	private boolean mDragging = false;
	private boolean mRefreshing = false;
	private boolean mFromStart = true;
	private float mDownX, mDownY;

	public PullToRefreshBase(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(VERTICAL);
		mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
		// The indicator height is 60 dp in pixels, for example 120 px at density 2.0. It is also
		// the pull distance that triggers a refresh.
		mIndicatorHeight = (int) (60 * getResources().getDisplayMetrics().density);
		mHeader = new LoadingLayout(context, "下拉刷新", "松开刷新", "正在刷新...");
		mFooter = new LoadingLayout(context, "上拉加载更多", "松开加载更多", "正在加载...");
		// Called from the constructor, so a subclass's implementation runs before that subclass's
		// own field initializers and must not depend on them.
		mRefreshableView = createRefreshableView(context);

		LayoutParams lp = new LayoutParams(LayoutParams.MATCH_PARENT, mIndicatorHeight);
		// A negative top margin equal to the header's height hides the header above the top edge
		// until scrollY goes negative.
		lp.topMargin = -mIndicatorHeight;
		// super.addView skips any addView override in a subclass, so the indicators and content
		// always land in this container itself.
		super.addView(mHeader, -1, lp);
		// Height 0 with weight 1 lets the content fill all the space left between the two
		// indicators.
		super.addView(mRefreshableView, -1, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1));
		lp = new LayoutParams(LayoutParams.MATCH_PARENT, mIndicatorHeight);
		// The footer is hidden the same way below the bottom edge and is revealed by a positive
		// scrollY.
		lp.bottomMargin = -mIndicatorHeight;
		super.addView(mFooter, -1, lp);
	}

	protected abstract T createRefreshableView(Context context);

	protected abstract boolean isReadyForPullStart();

	protected abstract boolean isReadyForPullEnd();

	public T getRefreshableView() {
		return mRefreshableView;
	}

	public void setMode(Mode mode) {
		mMode = mode;
	}

	public void setOnRefreshListener(OnRefreshListener<T> listener) {
		mListener = listener;
	}

	/**
	 * 当前(或最近一次)刷新是否来自顶部下拉
	 */
	public boolean isRefreshData() {
		return mFromStart;
	}

	/**
	 * Ends a refresh: clears both flags so canPull accepts touches again, scrolls the indicator
	 * back out of sight, and returns both indicators to their idle icon and text.
	 */
	public void onRefreshComplete() {
		mRefreshing = false;
		mDragging = false;
		scrollTo(0, 0);
		mHeader.reset();
		mFooter.reset();
	}

	private boolean canPull() {
		// With no listener, a refresh in progress, or a mode with neither edge enabled, touches
		// are left to the content view.
		return mListener != null && !mRefreshing && (mMode.start || mMode.end);
	}

	private void startDragIfPulled(MotionEvent ev) {
		float dy = ev.getY() - mDownY;
		// Ignores moves within the touch slop and moves that are more horizontal than vertical.
		// For example, with a slop of 8, neither dy 6 nor dy 10 with dx 12 starts a drag.
		if (Math.abs(dy) <= mTouchSlop || Math.abs(dy) <= Math.abs(ev.getX() - mDownX)) {
			return;
		}
		// A downward move (dy > 0) pulls the header only when the content is at its top. An upward
		// move pulls the footer only when the content is at its bottom.
		if (dy > 0 && mMode.start && isReadyForPullStart()) {
			mFromStart = true;
		} else if (dy < 0 && mMode.end && isReadyForPullEnd()) {
			mFromStart = false;
		} else {
			return;
		}
		mDragging = true;
		// Moves the origin to the point where the drag began, so the scroll distance starts from
		// zero instead of jumping by the slop.
		mDownY = ev.getY();
		if (getParent() != null) {
			// Stops ancestor views from taking over the gesture once the pull has begun.
			getParent().requestDisallowInterceptTouchEvent(true);
		}
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		if (!canPull()) {
			return false;
		}
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			mDownX = ev.getX();
			mDownY = ev.getY();
			mDragging = false;
			break;
		case MotionEvent.ACTION_MOVE:
			if (!mDragging) {
				startDragIfPulled(ev);
			}
			break;
		}
		// Returning true once a drag starts takes the rest of the gesture away from the content
		// view and sends it to onTouchEvent.
		return mDragging;
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		if (!canPull()) {
			return false;
		}
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			mDownX = ev.getX();
			mDownY = ev.getY();
			// Claims the gesture only when an enabled edge is at its limit, so later moves arrive
			// here even when no child took the down event.
			return (mMode.start && isReadyForPullStart()) || (mMode.end && isReadyForPullEnd());
		case MotionEvent.ACTION_MOVE:
			if (!mDragging) {
				startDragIfPulled(ev);
			}
			if (mDragging) {
				// Pull distance in scroll pixels, clamped at zero so that moving the finger back
				// past the start never scrolls the other way. For example, from the header, a
				// finger 150 px below the origin gives d of 75, and the header text changes to the
				// release prompt once d reaches mIndicatorHeight.
				int d = Math.max(0, Math.round((ev.getY() - mDownY) / FRICTION * (mFromStart ? 1 : -1)));
				scrollTo(0, mFromStart ? -d : d);
				(mFromStart ? mHeader : mFooter).pull(d >= mIndicatorHeight);
			}
			return true;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			if (mDragging) {
				mDragging = false;
				// Releasing at or beyond the indicator height starts a refresh and parks the
				// indicator fully in view. A shorter pull just snaps back to 0.
				if (Math.abs(getScrollY()) >= mIndicatorHeight) {
					mRefreshing = true;
					scrollTo(0, mFromStart ? -mIndicatorHeight : mIndicatorHeight);
					(mFromStart ? mHeader : mFooter).refreshing();
					// mRefreshing is already true when the listener runs, so further pulls are
					// refused until onRefreshComplete.
					mListener.onRefresh(this);
				} else {
					scrollTo(0, 0);
				}
			}
			return true;
		}
		return false;
	}
}
