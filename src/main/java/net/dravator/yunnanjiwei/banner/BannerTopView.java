/*
 * A ViewPager that shows the pages passed to start and builds one indicator dot per page in a
 * caller-given layout. The dot of the selected page gets the selected drawable and the rest get
 * the normal one. While attached to a window, a handler turns to the next page every INTERVAL
 * milliseconds and wraps from the last page back to the first. mListViews is shared by the pager
 * adapter and the auto-advance task, and mPoints is indexed the same way as the pages.
 */
package net.dravator.yunnanjiwei.banner;

import android.content.Context;
import android.os.Handler;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import java.util.ArrayList;
import java.util.List;

/**
 * 首页轮播图: 每页一个View, 下方一排圆点标出当前页, 每隔几秒自动翻到下一页, 到最后一页后回到第一页
 */
public class BannerTopView extends ViewPager {

	/**
	 * Delay in milliseconds between automatic page turns.
	 */
	private static final long INTERVAL = 4000;

	/**
	 * Backs the pager adapter, and mAutoNext also reads it to get the page count.
	 */
	public List<View> mListViews = new ArrayList<View>();
	private List<View> mPoints = new ArrayList<View>();
	private int mSelectedDrawable, mNormalDrawable;
	private Handler mHandler = new Handler();

	/**
	 * Posts itself again after each turn, so one post keeps the cycle running. With zero or one
	 * page it returns without posting again and the cycle stops. Example: with 3 pages on page 2,
	 * (2 + 1) % 3 gives 0, the first page.
	 */
	private Runnable mAutoNext = new Runnable() {
		@Override
		public void run() {
			if (mListViews.size() > 1) {
				setCurrentItem((getCurrentItem() + 1) % mListViews.size());
				mHandler.postDelayed(this, INTERVAL);
			}
		}
	};

	public BannerTopView(Context context, AttributeSet attrs) {
		super(context, attrs);
		// Keeps the dots in step with every page change, whether it comes from a swipe or from
		// mAutoNext.
		addOnPageChangeListener(new SimpleOnPageChangeListener() {
			@Override
			public void onPageSelected(int position) {
				markPoint(position);
			}
		});
	}

	/**
	 * Replaces any earlier pages and dots. pointViewId must name a view inside pointItemLayout,
	 * because markPoint sets a drawable on every view found this way.
	 */
	public void start(Context context, List<View> views, int startIndex, ViewGroup pointLayout,
			int pointItemLayout, int pointViewId, int selectedDrawable, int normalDrawable) {
		mListViews.clear();
		mListViews.addAll(views);
		mSelectedDrawable = selectedDrawable;
		mNormalDrawable = normalDrawable;
		mPoints.clear();
		pointLayout.removeAllViews();
		for (int i = 0; i < views.size(); i++) {
			View item = LayoutInflater.from(context).inflate(pointItemLayout, pointLayout, false);
			pointLayout.addView(item);
			mPoints.add(item.findViewById(pointViewId));
		}
		setAdapter(new PagerAdapter() {
			@Override
			public int getCount() {
				return mListViews.size();
			}

			@Override
			public boolean isViewFromObject(View view, Object object) {
				return view == object;
			}

			@Override
			public Object instantiateItem(ViewGroup container, int position) {
				View view = mListViews.get(position);
				container.addView(view);
				return view;
			}

			@Override
			public void destroyItem(ViewGroup container, int position, Object object) {
				container.removeView((View) object);
			}
		});
		// markPoint is also called directly because setCurrentItem does not report a selection
		// when startIndex is already the current item.
		setCurrentItem(startIndex);
		markPoint(startIndex);
		// Pending turns are removed before posting, so repeated start calls leave only one cycle
		// running.
		mHandler.removeCallbacks(mAutoNext);
		mHandler.postDelayed(mAutoNext, INTERVAL);
	}

	private void markPoint(int position) {
		for (int i = 0; i < mPoints.size(); i++) {
			View point = mPoints.get(i);
			int res = i == position ? mSelectedDrawable : mNormalDrawable;
			// ImageView dots get the drawable as their image, and any other view gets it as its
			// background.
			if (point instanceof ImageView) {
				((ImageView) point).setImageResource(res);
			} else {
				point.setBackgroundResource(res);
			}
		}
	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		// Restarts the cycle on attach, removing a pending turn first so there are never two.
		mHandler.removeCallbacks(mAutoNext);
		mHandler.postDelayed(mAutoNext, INTERVAL);
	}

	@Override
	protected void onDetachedFromWindow() {
		// Stops the cycle while detached so the handler does not keep turning an off-screen pager.
		mHandler.removeCallbacks(mAutoNext);
		super.onDetachedFromWindow();
	}
}
