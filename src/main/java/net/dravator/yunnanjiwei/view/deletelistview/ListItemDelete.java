package net.dravator.yunnanjiwei.view.deletelistview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

/**
 * 可左滑的列表行: 第一个子View是行内容(与行同宽), 第二个是其右侧的删除按钮.
 * 横向滑动把内容左移露出删除按钮, 同一时间只有一行(BaseDeleteAdapter.itemDelete)是打开的.
 */
public class ListItemDelete extends ViewGroup {

	private int mTouchSlop;
	private float mDownX, mDownY;
	private int mStartScroll;
	private boolean mSwiping;

	public ListItemDelete(Context context, AttributeSet attrs) {
		super(context, attrs);
		mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int width = MeasureSpec.getSize(widthMeasureSpec);
		View content = getChildAt(0);
		View button = getChildAt(1);
		content.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
				getChildMeasureSpec(heightMeasureSpec, 0, content.getLayoutParams().height));
		int height = resolveSize(content.getMeasuredHeight(), heightMeasureSpec);
		button.measure(getChildMeasureSpec(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED), 0,
				button.getLayoutParams().width), MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
		setMeasuredDimension(width, height);
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		int width = r - l;
		getChildAt(0).layout(0, 0, width, b - t);
		getChildAt(1).layout(width, 0, width + getChildAt(1).getMeasuredWidth(), b - t);
	}

	/** 收起删除按钮 */
	public void reSet() {
		scrollTo(0, 0);
	}

	private int maxScroll() {
		return getChildAt(1).getWidth();
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			mDownX = ev.getX();
			mDownY = ev.getY();
			mStartScroll = getScrollX();
			mSwiping = false;
			// 落在行内容上的触摸由本行处理, 落在删除按钮上的交给按钮
			return ev.getX() + getScrollX() < getChildAt(0).getWidth();
		case MotionEvent.ACTION_MOVE:
			startSwipeIfMoved(ev);
			return mSwiping;
		}
		return false;
	}

	private void startSwipeIfMoved(MotionEvent ev) {
		float dx = ev.getX() - mDownX;
		if (!mSwiping && Math.abs(dx) > mTouchSlop && Math.abs(dx) > Math.abs(ev.getY() - mDownY)) {
			mSwiping = true;
			mDownX = ev.getX();
			getParent().requestDisallowInterceptTouchEvent(true);
			if (BaseDeleteAdapter.itemDelete != null && BaseDeleteAdapter.itemDelete != this) {
				BaseDeleteAdapter.itemDelete.reSet();
			}
			BaseDeleteAdapter.itemDelete = this;
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			return true;
		case MotionEvent.ACTION_MOVE:
			startSwipeIfMoved(ev);
			if (mSwiping) {
				scrollTo(Math.max(0, Math.min(maxScroll(), mStartScroll + (int) (mDownX - ev.getX()))), 0);
			}
			return true;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			if (mSwiping) {
				scrollTo(getScrollX() > maxScroll() / 2 ? maxScroll() : 0, 0);
			} else if (ev.getAction() == MotionEvent.ACTION_UP) {
				if (getScrollX() != 0) {
					reSet();
				} else if (getParent() instanceof ScrollListviewDelete) {
					((ScrollListviewDelete) getParent()).onRowClick(this);
				}
			}
			mSwiping = false;
			return true;
		}
		return false;
	}
}
