/*
 * Shows a banner carousel: a ViewPager of HomeBannerView items with a title line and one dot per
 * banner. setData loads the banners, wires the page-change and touch listeners and builds the
 * dots. executeStartPlay then runs an AutoThread that posts to handler, and each message calls
 * autoMove on the handler's thread to show the next banner. topcurrentindex is the shared
 * position: autoMove and onPageSelected update it, and the tap callback reports it.
 * executeStopPlay, or a new executeStartPlay, ends the running thread by clearing its loop flag
 * and interrupting it.
 */
package net.dravator.yunnanjiwei.adv;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import net.dravator.yunnanjiwei.R;
import net.dravator.yunnanjiwei.model.HomeBannerView;

@SuppressLint("ClickableViewAccessibility")
public class HomeTravelView extends LinearLayout {
	Context context;
	private RelativeLayout rlAdvertLayout;
	private TextView advTextView;// 标题名称

	private LinearLayout gridViewFlipperPoint;// 导航点控件

	private ViewPagerAdapter indexSlideImgAdapter;
	/**
	 * Holds HomeBannerView objects; autoMove and onPageSelected cast each entry back to that type.
	 */
	private ArrayList<Object> alAdvertinfos = new ArrayList<Object>();
	/**
	 * Index of the banner on screen; it drives the title, the selected dot and the position passed
	 * to the tap callback.
	 */
	private int topcurrentindex = 0;
	AutoThread autoThread = null;
	private ImageView[] imageViews = null;// 导航点图片
	private HomeViewPager viewPager = null;

	private RelativeLayout rlViewFlipperBottom;// ViewPager自定义导航点控件
	private LinearLayout rlViewFlipperBottomPoint;// 导航点图片父集控件

	/**
	 * Called at the end of every setData, after the adapter and dots are set up.
	 */
	private LargeSlideControl.CallBackRequestWebDataListener callBackRequestWebDataListener = null;// 数据加载完成回调
	private Float downX;
	private Float upX;
	private Float lastDistance;
	private LargeSlideControl.CallBackViewPagerOnclickListener viewPagerOnclickListener = null;

	public LargeSlideControl.CallBackViewPagerOnclickListener getViewPagerOnclickListener() {
		return viewPagerOnclickListener;
	}

	public void setViewPagerOnclickListener(
			LargeSlideControl.CallBackViewPagerOnclickListener viewPagerOnclickListener) {
		this.viewPagerOnclickListener = viewPagerOnclickListener;
	}

	private LargeSlideControl.DibbleAdvListTask advListTask;// 焦点广告请求

	public LargeSlideControl.DibbleAdvListTask getAdvListTask() {
		return advListTask;
	}

	public LargeSlideControl.CallBackRequestWebDataListener getCallBackRequestWebDataListener() {
		return callBackRequestWebDataListener;
	}

	public void setCallBackRequestWebDataListener(
			LargeSlideControl.CallBackRequestWebDataListener callBackRequestWebDataListener) {
		this.callBackRequestWebDataListener = callBackRequestWebDataListener;
	}

	public ViewPager getViewPager() {
		return viewPager;
	}

	public void setViewPager(HomeViewPager viewpage) {
		this.viewPager = viewpage;
	}

	/**
	 * Returns the adapter's list, which setData fills from alAdvertinfos.
	 */
	public List<Object> getAlAdvertinfos() {
		return indexSlideImgAdapter.getAlObjects();
	}

	public HomeTravelView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		init();
	}

	public HomeTravelView(Context context) {
		super(context);
		this.context = context;

		init();
	}

	@SuppressLint("InflateParams")
	public void init() {
		// Inflated without a parent and then added, so the layout root's own layout_ parameters
		// are not applied.
		View view = LayoutInflater.from(context).inflate(
				R.layout.common_viewpager_layout, null);
		addView(view);
		rlAdvertLayout = (RelativeLayout) findViewById(R.id.rlAdvertLayout);
		indexSlideImgAdapter = new ViewPagerAdapter(context);
		viewPager = (HomeViewPager) findViewById(R.id.indexViewPager);

		advTextView = (TextView) findViewById(R.id.txtAdvertTitle);
		rlViewFlipperBottom = (RelativeLayout) findViewById(R.id.rlViewFlipperBottomPoint);
		gridViewFlipperPoint = (LinearLayout) findViewById(R.id.advPoint);
	}

	/**
	 * 设置轮播数据并生成导航点
	 */
	public void setData(ArrayList<HomeBannerView> list) {
		// Replaces any earlier banners and dots; the listeners and the adapter are attached again
		// on every call.
		this.alAdvertinfos.clear();
		gridViewFlipperPoint.removeAllViews();
		for (int i = 0; i < list.size(); i++) {
			this.alAdvertinfos.add(list.get(i));
		}

		viewPager.setOnPageChangeListener(new PageChangeListener());
		viewPager.setOnTouchListener(touchListener);
		viewPager.setAdapter(this.indexSlideImgAdapter);
		// With an empty list the visibility and title keep their earlier state and only the old
		// dots are gone; the callback and setCurrentItem(0) below still run.
		if (this.alAdvertinfos != null && this.alAdvertinfos.size() > 0) {
			rlAdvertLayout.setVisibility(View.VISIBLE);
			this.indexSlideImgAdapter.setData(this.alAdvertinfos);
			this.indexSlideImgAdapter.notifyDataSetChanged();
			Object object = this.alAdvertinfos.get(0);
			if (object instanceof HomeBannerView) {
				HomeBannerView info = (HomeBannerView) object;
				advTextView.setText(info.getTitle());
			}
			// A single banner hides the dot row; with two or more, one dot is built per banner,
			// the first drawn as selected.
			if (this.alAdvertinfos.size() != 0
					&& this.alAdvertinfos.size() < 2) {
				gridViewFlipperPoint.setVisibility(View.GONE);
			} else if (this.alAdvertinfos.size() >= 2) {
				gridViewFlipperPoint.setVisibility(View.VISIBLE);
				imageViews = new ImageView[this.alAdvertinfos.size()];
				for (int i = 0; i < alAdvertinfos.size(); i++) {
					ImageView imgPoint = new ImageView(context);
					LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
							LayoutParams.WRAP_CONTENT,
							LayoutParams.WRAP_CONTENT);
					imgPoint.setLayoutParams(lp);
					imgPoint.setPadding(10, 0, 10, 0);
					// 记录ImageView当前的位置
					imageViews[i] = imgPoint;
					// 第一个导航点为选中状态，其余为未选中
					if (i == 0) {
						imageViews[i]
								.setImageResource(R.drawable.point_select);
					} else {
						imageViews[i].setImageResource(R.drawable.point_nomal);
					}

					// 添加图片到父集中
					gridViewFlipperPoint.addView(imageViews[i]);
				}
				topcurrentindex = 0;
			}
		}
		// Runs whether or not any banners were given.
		if (callBackRequestWebDataListener != null) {
			callBackRequestWebDataListener.onPostExecute();
		}
		viewPager.setCurrentItem(0);
	}

	/**
	 * 开启轮播
	 */
	public void executeStartPlay() {
		// Stops a running thread first so only one timer posts moves: the false loop flag plus
		// interrupt makes its sleep throw, and its while loop then exits.
		if (autoThread != null) {
			autoThread.setI(1000);
			autoThread.setExecutedata(false);
			autoThread.interrupt();
		}
		autoThread = new AutoThread();
		autoThread.start();
	}

	/**
	 * 结束轮播
	 */
	public void executeStopPlay() {
		// Clearing autoThread also stops onPageSelected from resetting the counter of a thread
		// that is ending.
		try {
			if (autoThread != null) {
				autoThread.setI(1000);
				autoThread.setExecutedata(false);
				autoThread.interrupt();
				autoThread = null;
			}
		} catch (Exception e) {
		}
	}

	/**
	 * 
	 * 轮播广告自动滚动
	 */
	public void autoMove() {
		if (alAdvertinfos != null) {
			// Advances one page and wraps at the end: with 4 items the index runs 0, 1, 2, 3, 0.
			topcurrentindex++;
			if (topcurrentindex == alAdvertinfos.size()) {
				topcurrentindex = 0;
			}
			if (topcurrentindex < alAdvertinfos.size()) {
				// Title and dot are set here as well as in onPageSelected, since setCurrentItem to
				// the page already shown, as with a single banner, raises no selection event.
				Object object = alAdvertinfos.get(topcurrentindex);
				if (object != null) {
					HomeBannerView mainScreenEntity = (HomeBannerView) object;
					advTextView.setText(mainScreenEntity.getTitle());
					refreshViewFlipperPointAdapter(topcurrentindex);
					viewPager.setCurrentItem(topcurrentindex);
				}
			}

		}
	}

	/**
	 * 
	 * @方法功能说明：刷新导航点的选中状态
	 * @param position
	 */
	public void refreshViewFlipperPointAdapter(int position) {
		// With fewer than two dots nothing changes; otherwise every dot is set to normal and only
		// the one at position to selected, so a position outside the array leaves all dots normal.
		if (imageViews != null && imageViews.length > 1) {
			for (int i = 0; i < imageViews.length; i++) {
				imageViews[i].setImageResource(R.drawable.point_nomal);
				if (position == i) {
					imageViews[i].setImageResource(R.drawable.point_select);
				}
			}
		}

	}

	/**
	 * 
	 * 当ViewPager中页面的状态发生改变时调用
	 */
	public class PageChangeListener implements ViewPager.OnPageChangeListener {

		@Override
		public void onPageScrollStateChanged(int state) {
		}

		@Override
		public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
		}

		@Override
		public void onPageSelected(int position) {
			// Follows manual swipes as well as autoMove; setI(0) restarts the thread's four-step
			// count, so a swipe postpones the next automatic move.
			if (alAdvertinfos != null && alAdvertinfos.size() > 0) {
				topcurrentindex = position;
				HomeBannerView showModel = (HomeBannerView) alAdvertinfos
						.get(position);
				if (showModel != null) {
					advTextView.setText(showModel.getTitle());
					refreshViewFlipperPointAdapter(position);
					if (autoThread != null) {
						autoThread.setI(0);
					}
				}
			}

		}
	}

	public class AutoThread extends Thread {
		/**
		 * Loop flag read by run(); volatile because the main thread clears it while the timer
		 * thread reads it.
		 */
		private volatile boolean executedata = true;// 是否退出while判断

		/**
		 * Step counter of the sleep loop, also written from the main thread through setI to
		 * restart or end the count.
		 */
		private volatile int i = 0;

		public boolean isExecutedata() {
			return executedata;
		}

		public void setExecutedata(boolean executedata) {
			this.executedata = executedata;
		}

		public int getI() {
			return i;
		}

		public void setI(int i) {
			this.i = i;
		}

		// executedata 为 false 时退出循环
		public void run() {
			super.run();
			while (isExecutedata()) {

				try {

					// Sleeps 1 s per step. At i == 3 it posts a message and sets i to 0, and the
					// loop's i++ then makes it 1. So the first tick comes after 4 s and later
					// ticks every 3 s. setI(1000) with interrupt() from outside ends the for loop
					// at once.
					for (i = 0; i < 4; i++) {
						Thread.sleep(1000);
						if (i == 3) {
							// Only posts a message; the page change itself runs in autoMove on the
							// handler's thread, not on this timer thread.
							handler.sendEmptyMessage(0);
							i = 0;
						}
					}

				} catch (InterruptedException e) {
					// An interrupt breaks the current sleep; the while check then decides whether
					// ticking goes on.
					e.printStackTrace();
				}
			}

		}

	}

	/**
	 * Created with the view, so it uses the Looper of the thread that built the view and runs
	 * autoMove there.
	 */
	Handler handler = new Handler(new Handler.Callback() {

		@Override
		public boolean handleMessage(Message msg) {
			autoMove();
			return false;
		}
	});

	/**
	 * Reports the current index to viewPagerOnclickListener when the adapter holds items; that
	 * listener must have been set.
	 */
	private View.OnClickListener onclick = new View.OnClickListener() {

		@Override
		public void onClick(View v) {

			if (indexSlideImgAdapter.getAlObjects() != null
					&& indexSlideImgAdapter.getAlObjects().size() > 0) {
				viewPagerOnclickListener.callback(topcurrentindex);
			}

		}
	};
	private OnTouchListener touchListener = new OnTouchListener() {

		@SuppressLint("ClickableViewAccessibility")
		@Override
		public boolean onTouch(View v, MotionEvent event) {
			// A tap is a down/up pair less than 10 px apart horizontally: down at 100 and up at
			// 106 gives 6 and fires the click callback with topcurrentindex, while up at 150 gives
			// 50 and counts as a swipe.
			if (event.getAction() == MotionEvent.ACTION_DOWN) {
				downX = event.getX();
			} else if (MotionEvent.ACTION_UP == event.getAction()) {
				upX = event.getX();
				lastDistance = Math.abs(upX - downX);
				if (lastDistance < 10
						&& indexSlideImgAdapter.getAlObjects() != null
						&& indexSlideImgAdapter.getAlObjects().size() > 0) {
					viewPagerOnclickListener.callback(topcurrentindex);
				}

				// Lifting the finger on the first or last page triggers autoMove at once, which
				// moves to the next page; the last wraps to the first.
				if (topcurrentindex == alAdvertinfos.size() - 1) {
					handler.sendEmptyMessage(0);
				} else if (topcurrentindex == 0) {
					handler.sendEmptyMessage(0);
				}
			}
			// Returning false leaves the event to the ViewPager, so swipes still page normally.
			return false;
		}

	};

}
