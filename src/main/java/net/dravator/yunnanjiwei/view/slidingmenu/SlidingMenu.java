package net.dravator.yunnanjiwei.view.slidingmenu;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * 左右侧滑菜单: 内容层盖在左右两个菜单之上, 打开时内容层横移, 留出behindOffset宽的一条.
 */
public class SlidingMenu extends FrameLayout {

	// mode: 0 左, 1 右, 2 左右; touchModeAbove: 0 从边缘拖动, 1 任意位置拖动
	public static final int LEFT = 0;
	public static final int RIGHT = 1;
	public static final int LEFT_RIGHT = 2;
	public static final int TOUCHMODE_MARGIN = 0;
	public static final int TOUCHMODE_FULLSCREEN = 1;

	public interface OnClosedListener {
		void onClosed();
	}

	private FrameLayout mMenu;
	private FrameLayout mSecondaryMenu;
	private FrameLayout mContent;
	private int mMode = LEFT;
	private int mTouchMode = TOUCHMODE_MARGIN;
	private int mBehindOffset;
	private int mShadowWidth;
	private Drawable mShadow;
	private float mFadeDegree;
	private OnClosedListener mOnClosedListener;
	private ValueAnimator mAnimator;

	private int mTouchSlop;
	private int mMarginWidth;
	private float mDownX, mDownY, mStartOffset;
	private boolean mTouchAllowed, mDragging;

	public SlidingMenu(Context context) {
		super(context);
		mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
		mMarginWidth = (int) (48 * getResources().getDisplayMetrics().density);
		mMenu = new FrameLayout(context);
		mSecondaryMenu = new FrameLayout(context);
		mContent = new FrameLayout(context);
		addView(mMenu, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		addView(mSecondaryMenu, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		addView(mContent, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		setOffset(0);
	}

	FrameLayout getContent() {
		return mContent;
	}

	void setMenu(View view, ViewGroup.LayoutParams params) {
		mMenu.removeAllViews();
		mMenu.addView(view, params);
	}

	public void setSecondaryMenu(int res) {
		mSecondaryMenu.removeAllViews();
		mSecondaryMenu.addView(LayoutInflater.from(getContext()).inflate(res, mSecondaryMenu, false));
	}

	public void setMode(int mode) {
		mMode = mode;
	}

	public void setTouchModeAbove(int touchMode) {
		mTouchMode = touchMode;
	}

	public void setShadowWidthRes(int resId) {
		mShadowWidth = getResources().getDimensionPixelSize(resId);
		invalidate();
	}

	public void setShadowDrawable(int resId) {
		mShadow = getResources().getDrawable(resId);
		invalidate();
	}

	public void setBehindOffsetRes(int resId) {
		mBehindOffset = getResources().getDimensionPixelSize(resId);
		((LayoutParams) mMenu.getLayoutParams()).rightMargin = mBehindOffset;
		((LayoutParams) mSecondaryMenu.getLayoutParams()).leftMargin = mBehindOffset;
		requestLayout();
	}

	public void setFadeDegree(float fadeDegree) {
		mFadeDegree = fadeDegree;
	}

	public void setOnClosedListener(OnClosedListener listener) {
		mOnClosedListener = listener;
	}

	void showMenu() {
		smoothTo(maxOffset());
	}

	void showSecondaryMenu() {
		smoothTo(-maxOffset());
	}

	void showContent() {
		smoothTo(0);
	}

	void toggle() {
		if (mContent.getTranslationX() != 0) {
			showContent();
		} else {
			showMenu();
		}
	}

	private int maxOffset() {
		return Math.max(0, getWidth() - mBehindOffset);
	}

	private void setOffset(float x) {
		mContent.setTranslationX(x);
		showSide(x);
		invalidate();
	}

	private void showSide(float side) {
		mMenu.setVisibility(side > 0 ? VISIBLE : INVISIBLE);
		mSecondaryMenu.setVisibility(side < 0 ? VISIBLE : INVISIBLE);
	}

	private void smoothTo(final float target) {
		if (mAnimator != null) {
			mAnimator.cancel();
		}
		mAnimator = ValueAnimator.ofFloat(mContent.getTranslationX(), target);
		mAnimator.setDuration(250);
		mAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
			@Override
			public void onAnimationUpdate(ValueAnimator animation) {
				setOffset((Float) animation.getAnimatedValue());
			}
		});
		mAnimator.addListener(new AnimatorListenerAdapter() {
			private boolean canceled;

			@Override
			public void onAnimationCancel(Animator animation) {
				canceled = true;
			}

			@Override
			public void onAnimationEnd(Animator animation) {
				if (!canceled) {
					setOffset(target);
					if (target == 0 && mOnClosedListener != null) {
						mOnClosedListener.onClosed();
					}
				}
			}
		});
		mAnimator.start();
		if (target != 0) {
			showSide(target);
		}
	}

	@Override
	protected void dispatchDraw(Canvas canvas) {
		super.dispatchDraw(canvas);
		int x = (int) mContent.getTranslationX();
		if (x == 0) {
			return;
		}
		int edge = x > 0 ? x : getWidth() + x;
		int fade = (int) (255 * mFadeDegree * (1 - Math.abs(x) / (float) Math.max(1, maxOffset())));
		canvas.save();
		canvas.clipRect(x > 0 ? 0 : edge, 0, x > 0 ? edge : getWidth(), getHeight());
		canvas.drawColor(Color.argb(Math.max(0, fade), 0, 0, 0));
		canvas.restore();
		if (mShadow != null) {
			mShadow.setBounds(x > 0 ? edge - mShadowWidth : edge, 0, x > 0 ? edge : edge + mShadowWidth,
					getHeight());
			mShadow.draw(canvas);
		}
	}

	/** 是否可以从这一点开始拖动 */
	private boolean touchAllowed(float x) {
		float offset = mContent.getTranslationX();
		if (offset > 0) {
			return x >= offset;
		} else if (offset < 0) {
			return x <= getWidth() + offset;
		}
		return mTouchMode == TOUCHMODE_FULLSCREEN
				|| (mTouchMode == TOUCHMODE_MARGIN && (x < mMarginWidth || x > getWidth() - mMarginWidth));
	}

	private void startDragIfMoved(MotionEvent ev) {
		float dx = ev.getX() - mDownX;
		if (Math.abs(dx) > mTouchSlop && Math.abs(dx) > Math.abs(ev.getY() - mDownY)) {
			mDragging = true;
			mDownX = ev.getX();
			if (mAnimator != null) {
				mAnimator.cancel();
			}
			if (getParent() != null) {
				getParent().requestDisallowInterceptTouchEvent(true);
			}
		}
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			mDownX = ev.getX();
			mDownY = ev.getY();
			mStartOffset = mContent.getTranslationX();
			mDragging = false;
			mTouchAllowed = touchAllowed(mDownX);
			// 菜单打开时, 点到露出的内容条由这里处理(关闭菜单)
			return mTouchAllowed && mStartOffset != 0;
		case MotionEvent.ACTION_MOVE:
			if (mTouchAllowed && !mDragging) {
				startDragIfMoved(ev);
			}
			break;
		}
		return mDragging;
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			return mTouchAllowed;
		case MotionEvent.ACTION_MOVE:
			if (mTouchAllowed && !mDragging) {
				startDragIfMoved(ev);
			}
			if (mDragging) {
				float max = maxOffset();
				float min = -max;
				if (mMode == LEFT) {
					min = 0;
				} else if (mMode == RIGHT) {
					max = 0;
				}
				setOffset(Math.max(min, Math.min(max, mStartOffset + ev.getX() - mDownX)));
			}
			return true;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			float offset = mContent.getTranslationX();
			if (mDragging && Math.abs(offset) > maxOffset() / 2) {
				smoothTo(offset > 0 ? maxOffset() : -maxOffset());
			} else if (mDragging || mStartOffset != 0) {
				smoothTo(0);
			}
			mDragging = false;
			return true;
		}
		return false;
	}
}
