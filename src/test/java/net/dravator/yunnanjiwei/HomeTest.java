package net.dravator.yunnanjiwei;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ListView;

import androidx.test.platform.app.InstrumentationRegistry;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import net.dravator.yunnanjiwei.activitys.MainActivity;
import net.dravator.yunnanjiwei.activitys.WelcomeActivity;
import net.dravator.yunnanjiwei.adv.LargeSlideControl;
import net.dravator.yunnanjiwei.db.ChannelTabHelper;
import net.dravator.yunnanjiwei.fragment.CityDynamicDetailsFragment;
import net.dravator.yunnanjiwei.fragment.MainFragment;
import net.dravator.yunnanjiwei.fragment.SubjectFragment;
import net.dravator.yunnanjiwei.model.HomeBannerView;
import net.dravator.yunnanjiwei.pulltorefrsh.PullToRefreshListView;
import net.dravator.yunnanjiwei.view.drag.ChannelItem;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

/** Home tabs with the banner carousel, and the channel editor. */
public class HomeTest extends AppTestBase {

	/** A phone user's window is in touch mode: lists show no selected row. */
	@Before
	public void touchMode() {
		InstrumentationRegistry.getInstrumentation().setInTouchMode(true);
	}

	/** The launch as a user meets it: welcome screen, channels saved, then the home screen. */
	static MainActivity home() {
		WelcomeActivity welcome = start(WelcomeActivity.class, null);
		waitFor(() -> shadowOf(welcome).peekNextStartedActivity() != null);
		return (MainActivity) next(welcome);
	}

	/** The fragment shown in the content frame and its pages, once the first list has loaded. */
	static Fragment content(FragmentActivity activity, int frame) {
		waitFor(() -> activity.getSupportFragmentManager().findFragmentById(frame) != null);
		return activity.getSupportFragmentManager().findFragmentById(frame);
	}

	static List<String> titles(ViewPager pager) {
		List<String> titles = new ArrayList<String>();
		for (int i = 0; i < pager.getAdapter().getCount(); i++) {
			titles.add(String.valueOf(pager.getAdapter().getPageTitle(i)));
		}
		return titles;
	}

	/** The list of a BaseListFragment, after its first load. */
	static PullToRefreshListView list(Fragment f) {
		waitFor(() -> f.getView() != null && f.getView().findViewById(R.id.listView).getVisibility() == View.VISIBLE);
		shadowOf(Looper.getMainLooper()).idle();
		return (PullToRefreshListView) f.getView().findViewById(R.id.listView);
	}

	/** Data rows of a list (its adapter less the header rows). */
	static List<Object> rows(PullToRefreshListView ptr) {
		ListView lv = ptr.getRefreshableView();
		List<Object> rows = new ArrayList<Object>();
		for (int i = lv.getHeaderViewsCount(); i < lv.getAdapter().getCount(); i++) {
			rows.add(lv.getAdapter().getItem(i));
		}
		return rows;
	}

	/** API calls the server got (pictures left out). */
	static List<String> api() {
		List<String> api = new ArrayList<String>();
		for (String r : server.requests()) {
			if (r.contains("service=")) {
				api.add(r.substring(r.indexOf("service=") + 8));
			}
		}
		return api;
	}

	/** A pull gesture of 300 px: down from the top of the list, or up at its end. */
	static void pull(PullToRefreshListView ptr, boolean down) {
		if (!down) {
			ptr.getRefreshableView().setSelection(ptr.getRefreshableView().getCount() - 1);
			shadowOf(Looper.getMainLooper()).idle();
		}
		long t = SystemClock.uptimeMillis();
		float x = ptr.getWidth() / 2f, y = down ? 50 : 350;
		ptr.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
		for (int i = 1; i <= 10; i++) {
			y += down ? 30 : -30;
			ptr.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, MotionEvent.ACTION_MOVE, x, y, 0));
		}
		ptr.dispatchTouchEvent(MotionEvent.obtain(t, t + 120, MotionEvent.ACTION_UP, x, y, 0));
	}

	/** Pulls and waits until the list has shown the reply to the expected call. */
	static void pullAndLoad(PullToRefreshListView ptr, boolean down, String expectedCall) {
		int calls = Collections.frequency(api(), expectedCall);
		pull(ptr, down);
		waitFor(() -> Collections.frequency(api(), expectedCall) > calls);
		waitFor(() -> ptr.getVisibility() == View.VISIBLE && ptr.getScrollY() == 0);
	}

	/** A pull up on the last page: no loading footer, no call for a next page. */
	static void pullUpLoadsNothing(PullToRefreshListView ptr, String nextCall) {
		pull(ptr, false);
		assertEquals(0, ptr.getScrollY());
		shadowOf(Looper.getMainLooper()).idle();
		assertFalse(api().contains(nextCall));
	}

	@Test
	public void homeTabsPageByPullAndOpenSubjects() {
		MainActivity main = home();
		Fragment home = content(main, R.id.main_fragment);
		ViewPager pager = (ViewPager) home.getView().findViewById(R.id.viewPage);
		assertEquals("[要闻, 工作动态, 专题, 曝光台, 廉政文化]", titles(pager).toString());
		MainFragment first = (MainFragment) home.getChildFragmentManager().getFragments().get(0);
		PullToRefreshListView ptr = list(first);
		assertEquals(10, rows(ptr).size());
		// Page 1 of 要闻 carries three banners: the carousel shows with one dot each.
		assertEquals(View.VISIBLE, first.getView().findViewById(R.id.topBanner).getVisibility());
		assertEquals(3, ((ViewGroup) first.getView().findViewById(R.id.linePoint)).getChildCount());

		pullAndLoad(ptr, true, "List.index&cid=12&page=1");
		assertEquals(10, rows(ptr).size());
		pullAndLoad(ptr, false, "List.index&cid=12&page=2");
		assertEquals(13, rows(ptr).size());
		// Page 2 is the last: pulling up asks for nothing more.
		pullUpLoadsNothing(ptr, "List.index&cid=12&page=3");

		// The 专题 tab lists its categories; a row opens that category's list.
		ViewGroup strip = (ViewGroup) ((ViewGroup) home.getView().findViewById(R.id.topPage)).getChildAt(0);
		strip.getChildAt(2).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		SubjectFragment subject = (SubjectFragment) home.getChildFragmentManager().getFragments().get(2);
		PullToRefreshListView subjects = list(subject);
		assertEquals(2, rows(subjects).size());
		subjects.getRefreshableView().performItemClick(null, 1, 1);
		Activity shown = next(main);
		Fragment detail = content((FragmentActivity) shown, R.id.flFragment);
		assertTrue(detail instanceof CityDynamicDetailsFragment);
		assertEquals(2, rows(list(detail)).size());
		assertTrue(api().contains("List.index&cid=21&page=1"));
	}

	@Test
	public void channelEditorTogglesReordersAndRebuildsTabs() {
		MainActivity main = home();
		Fragment home = content(main, R.id.main_fragment);
		home.getView().findViewById(R.id.addTab).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		Dialog dialog = ShadowDialog.getLatestDialog();
		GridView grid = (GridView) dialog.findViewById(R.id.dragGridView);
		assertEquals(5, grid.getChildCount());
		// A tap on the first channel changes nothing; a tap on 工作动态 deselects it, stored at once.
		grid.performItemClick(grid.getChildAt(0), 0, 0);
		grid.performItemClick(grid.getChildAt(1), 1, 1);
		assertEquals(4, ChannelTabHelper.finadSelect(app).size());
		shadowOf(Looper.getMainLooper()).idle();
		// Long-press 曝光台 and drop it on the first cell.
		View from = grid.getChildAt(3), to = grid.getChildAt(0);
		long t = SystemClock.uptimeMillis();
		grid.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, from.getX() + 20, from.getY() + 10, 0));
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(700));
		grid.dispatchTouchEvent(MotionEvent.obtain(t, t + 800, MotionEvent.ACTION_MOVE, to.getX() + 20, to.getY() + 10, 0));
		grid.dispatchTouchEvent(MotionEvent.obtain(t, t + 900, MotionEvent.ACTION_UP, to.getX() + 20, to.getY() + 10, 0));
		shadowOf(Looper.getMainLooper()).idle();

		dialog.findViewById(R.id.close).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertFalse(dialog.isShowing());
		List<String> stored = new ArrayList<String>();
		for (ChannelItem c : ChannelTabHelper.finadAll(app)) {
			stored.add(c.getName() + c.getSelected());
		}
		assertEquals("[曝光台1, 要闻1, 工作动态0, 专题1, 廉政文化1]", stored.toString());
		Fragment rebuilt = content(main, R.id.main_fragment);
		assertNotSame(home, rebuilt);
		assertEquals("[曝光台, 要闻, 专题, 廉政文化]", titles((ViewPager) rebuilt.getView().findViewById(R.id.viewPage)).toString());
	}

	@Test
	public void bannerCarouselReloadShowsOneDotPerBanner() {
		LargeSlideControl slide = new LargeSlideControl(Robolectric.buildActivity(Activity.class).setup().get());
		List<HomeBannerView> banners = new ArrayList<HomeBannerView>();
		for (int i = 0; i < 3; i++) {
			banners.add(new HomeBannerView());
		}
		int[] loads = { 0 };
		slide.setCallBackRequestWebDataListener(new LargeSlideControl.CallBackRequestWebDataListener() {
			public List<HomeBannerView> doInBackground() {
				return banners;
			}

			public void onPostExecute() {
				loads[0]++;
			}
		});
		slide.execute();
		waitFor(() -> loads[0] == 1);
		slide.setAdvListTask();
		slide.execute();
		waitFor(() -> loads[0] == 2);
		slide.executeStopPlay();
		assertEquals(3, ((ViewGroup) slide.findViewById(R.id.advPoint)).getChildCount());
	}
}
