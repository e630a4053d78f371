/*
 * Drives the app's launch path under Robolectric against the test server kept by AppTestBase. Each
 * test starts WelcomeActivity and, where it expects to move on, waits until the welcome screen has
 * queued its next activity before checking the channel table or the home screen. One test stops
 * the server and checks that the welcome screen stays open. Another writes two channel rows,
 * backdates their createTime and checks which rows survive launch. firstRows reads row titles from
 * the first list view the activity finds.
 */
package net.dravator.yunnanjiwei;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentValues;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.py.sqlitelib.BaseTableHelper;

import java.util.ArrayList;
import java.util.List;

import net.dravator.yunnanjiwei.activitys.MainActivity;
import net.dravator.yunnanjiwei.activitys.WelcomeActivity;
import net.dravator.yunnanjiwei.db.ChannelTabHelper;
import net.dravator.yunnanjiwei.pulltorefrsh.PullToRefreshListView;
import net.dravator.yunnanjiwei.view.drag.ChannelItem;

import org.junit.Test;

/** Launch and the start command: welcome screen to the home screen. */
public class LaunchTest extends AppTestBase {

	@Test
	public void launchOpensHomeWithServerChannels() {
		WelcomeActivity welcome = start(WelcomeActivity.class, null);
		// Polls until the welcome screen has started its next activity, so the channel count
		// checked next is read only after that start has happened.
		waitFor(() -> shadowOf(welcome).peekNextStartedActivity() != null);
		assertEquals(5, ChannelTabHelper.finadAll(app).size());
		Activity main = next(welcome);
		assertTrue(main instanceof MainActivity);
		ViewPager pager = (ViewPager) main.findViewById(R.id.viewPage);
		// The && short-circuits, so firstRows is called only once the pager has an adapter.
		// firstRows returns an empty list while no PullToRefreshListView is found, which keeps the
		// wait going.
		waitFor(() -> pager.getAdapter() != null && firstRows(main).size() > 0);
		List<String> tabs = new ArrayList<String>();
		for (int i = 0; i < pager.getAdapter().getCount(); i++) {
			tabs.add(String.valueOf(pager.getAdapter().getPageTitle(i)));
		}
		// Tabs and rows are printed to the test output for reading. Of these, only the first tab
		// title is asserted.
		System.out.println("Home tabs: " + tabs);
		for (String row : firstRows(main)) {
			System.out.println("  " + row);
		}
		assertEquals("要闻", tabs.get(0));
	}

	@Test
	public void noReplyStaysOnWelcome() throws Exception {
		// Nothing listens on the server's port once it has stopped.
		server.stop();
		server = null;
		WelcomeActivity welcome = start(WelcomeActivity.class, null);
		// A real-time sleep gives the failed request time to finish off the main thread. Only then
		// is the main looper drained, and the welcome screen must still not be finishing.
		Thread.sleep(1500);
		shadowOf(android.os.Looper.getMainLooper()).idle();
		assertFalse(welcome.isFinishing());
	}

	@Test
	public void channelsOlderThanThreeMinutesAreDeletedAtLaunch() {
		ChannelTabHelper.saveChannel(app, channel(9, "旧栏目"));
		ChannelTabHelper.saveChannel(app, channel(8, "近栏目"));
		// 181000 ms is 3 min 1 s, just over three minutes, so channel 9 must be deleted. 170000 ms
		// is 2 min 50 s, so channel 8 must stay.
		age(9, 181000);
		age(8, 170000);
		WelcomeActivity welcome = start(WelcomeActivity.class, null);
		waitFor(() -> shadowOf(welcome).peekNextStartedActivity() != null);
		assertNull(ChannelTabHelper.finadById(app, 9));
		assertEquals("近栏目", ChannelTabHelper.finadById(app, 8).getName());
		// The kept channel 8 plus the five channels the launch test counts from the server gives
		// six.
		assertEquals(6, ChannelTabHelper.finadAll(app).size());
	}

	/**
	 * The id is passed to the constructor twice. The link's cid is 90 + id, for example 99 for id
	 * 9.
	 */
	private static ChannelItem channel(int id, String name) {
		ChannelItem item = new ChannelItem(id, name, id, 1);
		item.setCate_link("List.index&cid=" + (90 + id));
		return item;
	}

	/**
	 * Writes createTime straight into the tab_channel table, set that many milliseconds before
	 * now. The where clause matches the id as a quoted string.
	 */
	private void age(int id, long millis) {
		ContentValues values = new ContentValues();
		values.put("createTime", System.currentTimeMillis() - millis);
		BaseTableHelper.getInstance(app).updateObject("tab_channel", "id='" + id + "'", values);
	}

	/** Titles of the rows the first tab's list shows. */
	static List<String> firstRows(Activity main) {
		List<String> rows = new ArrayList<String>();
		View list = main.findViewById(R.id.listView);
		if (list instanceof PullToRefreshListView) {
			ListView lv = ((PullToRefreshListView) list).getRefreshableView();
			for (int i = 0; i < lv.getAdapter().getCount(); i++) {
				Object item = lv.getAdapter().getItem(i);
				if (item instanceof net.dravator.yunnanjiwei.model.HomeListView) {
					rows.add(((net.dravator.yunnanjiwei.model.HomeListView) item).getTitle());
				}
			}
		}
		return rows;
	}
}
