/*
 * Builds one TextView tab per pager page and keeps the tabs in step with the pager through a
 * page-change listener. Scroll progress updates the position fields, recentres the strip and
 * redraws it, while a page selection recolours the titles. onDraw paints a bottom underline,
 * dividers between tabs, and an indicator bar that slides from the current tab towards the next in
 * proportion to the scroll offset. setShouldExpand and setTextSize affect only tabs built by a
 * later setViewPager.
 */
package net.dravator.yunnanjiwei.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 与ViewPager绑定的可横向滚动的标题栏, 选中标题变色, 下方指示条跟随页面滑动
 */
public class PagerSlidingTabStrip extends HorizontalScrollView {

	private LinearLayout tabsContainer;
	private ViewPager pager;
	/**
	 * The page index at the left of the current scroll, and the fraction from 0 to 1 scrolled
	 * towards the next page. onDraw reads both values.
	 */
	private int currentPosition = 0;
	private float currentPositionOffset = 0f;

	/**
	 * Colours are ARGB; an alpha of 0x1A is about 10% opacity.
	 */
	private int indicatorColor = 0xFF666666;
	private int underlineColor = 0x1A000000;
	private int dividerColor = 0x1A000000;
	private int indicatorHeight;
	private int lineWidth;
	private int tabPadding;
	private boolean shouldExpand = false;
	private int textSize;
	private int textColor = 0xFF666666;
	private int textSelectColor = 0xFF666666;
	private Paint paint = new Paint();

	/**
	 * Scroll callbacks move the indicator continuously, and selection callbacks change the text
	 * colours only once a page settles as selected.
	 */
	private ViewPager.OnPageChangeListener pageListener = new ViewPager.SimpleOnPageChangeListener() {

		@Override
		public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
			currentPosition = position;
			currentPositionOffset = positionOffset;
			scrollToChild(position, positionOffset);
			invalidate();
		}

		@Override
		public void onPageSelected(int position) {
			updateTabColors(position);
		}
	};

	public PagerSlidingTabStrip(Context context, AttributeSet attrs) {
		super(context, attrs);
		// Fill-viewport lets expanded tabs stretch across the full width when they are narrower
		// than the strip.
		setFillViewport(true);
		// ViewGroups skip onDraw by default, so this is needed for the underline, dividers and
		// indicator to be drawn.
		setWillNotDraw(false);
		setHorizontalScrollBarEnabled(false);
		float density = getResources().getDisplayMetrics().density;
		// dp and sp values converted to pixels. For example, at density 2.0 the indicator is 6 px,
		// lines are 2 px and tab padding is 24 px. lineWidth stays at least 1 px on low-density
		// screens.
		indicatorHeight = (int) (3 * density);
		lineWidth = Math.max(1, (int) density);
		tabPadding = (int) (12 * density);
		// scaledDensity includes the user's font-size setting.
		textSize = (int) (14 * getResources().getDisplayMetrics().scaledDensity);
		tabsContainer = new LinearLayout(context);
		addView(tabsContainer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
	}

	public void setViewPager(ViewPager pager) {
		// Detaches from the previous pager so that rebinding does not leave two pagers driving the
		// strip.
		if (this.pager != null) {
			this.pager.removeOnPageChangeListener(pageListener);
		}
		this.pager = pager;
		pager.addOnPageChangeListener(pageListener);
		tabsContainer.removeAllViews();
		// The pager must already have an adapter. Tabs are built only here, so a later change in
		// page count shows only after setViewPager is called again.
		int count = pager.getAdapter().getCount();
		for (int i = 0; i < count; i++) {
			final int position = i;
			TextView tab = new TextView(getContext());
			tab.setText(pager.getAdapter().getPageTitle(i));
			tab.setGravity(Gravity.CENTER);
			tab.setSingleLine();
			tab.setPadding(tabPadding, 0, tabPadding, 0);
			tab.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
			tab.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					PagerSlidingTabStrip.this.pager.setCurrentItem(position);
				}
			});
			// Expanded tabs share the width equally by weight. Otherwise each tab is as wide as
			// its text plus padding.
			tabsContainer.addView(tab, shouldExpand ? new LinearLayout.LayoutParams(0,
					LayoutParams.MATCH_PARENT, 1f) : new LinearLayout.LayoutParams(
					LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
		}
		// Starts at the pager's current page with no offset, so the indicator and colours are
		// right before any scroll event arrives.
		currentPosition = pager.getCurrentItem();
		currentPositionOffset = 0f;
		updateTabColors(currentPosition);
		invalidate();
	}

	private void updateTabColors(int selected) {
		for (int i = 0; i < tabsContainer.getChildCount(); i++) {
			((TextView) tabsContainer.getChildAt(i)).setTextColor(i == selected ? textSelectColor
					: textColor);
		}
	}

	private void scrollToChild(int position, float offset) {
		View tab = tabsContainer.getChildAt(position);
		if (tab != null) {
			// Centres the tab, shifted by the scroll fraction of its own width. For example, a 100
			// px tab at left 300 with offset 0.5 in a 400 px strip scrolls to 300 + 50 - 150 =
			// 200. HorizontalScrollView clamps values outside its scroll range.
			scrollTo(tab.getLeft() + (int) (offset * tab.getWidth()) - (getWidth() - tab.getWidth()) / 2, 0);
		}
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		int count = tabsContainer.getChildCount();
		if (count == 0) {
			return;
		}
		int height = getHeight();
		paint.setColor(underlineColor);
		// The canvas is already shifted by the scroll, so the lines use content coordinates and
		// tab edges can be used directly.
		canvas.drawRect(0, height - lineWidth, tabsContainer.getWidth(), height, paint);
		paint.setColor(dividerColor);
		for (int i = 0; i < count - 1; i++) {
			View tab = tabsContainer.getChildAt(i);
			// Dividers are inset from the top and bottom by tabPadding, so they do not touch the
			// underline.
			canvas.drawRect(tab.getRight(), tabPadding, tab.getRight() + lineWidth, height - tabPadding, paint);
		}
		// min keeps the index within the tabs if a stored position lies past the last tab.
		View current = tabsContainer.getChildAt(Math.min(currentPosition, count - 1));
		float left = current.getLeft();
		float right = current.getRight();
		// Interpolates both edges towards the next tab. For example, a current tab at 0..100 and a
		// next tab at 100..250 with offset 0.4 give a bar from 40 to 160.
		if (currentPositionOffset > 0f && currentPosition < count - 1) {
			View next = tabsContainer.getChildAt(currentPosition + 1);
			left += currentPositionOffset * (next.getLeft() - left);
			right += currentPositionOffset * (next.getRight() - right);
		}
		paint.setColor(indicatorColor);
		canvas.drawRect(left, height - indicatorHeight, right, height, paint);
	}

	public void setIndicatorColor(int indicatorColor) {
		this.indicatorColor = indicatorColor;
		invalidate();
	}

	/**
	 * Takes pixels, not dp.
	 */
	public void setIndicatorHeight(int indicatorHeightPx) {
		this.indicatorHeight = indicatorHeightPx;
		invalidate();
	}

	public void setUnderlineColorResource(int resId) {
		this.underlineColor = getResources().getColor(resId);
		invalidate();
	}

	public void setDividerColorResource(int resId) {
		this.dividerColor = getResources().getColor(resId);
		invalidate();
	}

	public void setShouldExpand(boolean shouldExpand) {
		// Affects only tabs built by a later setViewPager.
		this.shouldExpand = shouldExpand;
	}

	public void setTextSize(int textSizePx) {
		this.textSize = textSizePx;
	}

	public void setTextColor(int textColor) {
		// Both text colours are applied at the next recolouring, either a page selection or
		// setViewPager.
		this.textColor = textColor;
	}

	public void setTextSelectColor(int textSelectColor) {
		this.textSelectColor = textSelectColor;
	}
}
