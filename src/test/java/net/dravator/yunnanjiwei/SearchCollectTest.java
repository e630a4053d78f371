/*
 * Exercises the search page, the collections page and the db helpers under Robolectric. Each page
 * test opens one FragmentShowActivity page with show() and drives its views. It then runs queued
 * main-thread work with idle() or polls with waitFor, and checks toasts, started intents, rows
 * read back through the db helpers and, for search, the request paths the local NewsServer
 * recorded. Only the search test points the HttpHelper singleton at a server of its own, loaded
 * from a temporary JSON file of twelve articles. show and idle are package-level statics so
 * SettingsTest can reuse them.
 */
package net.dravator.yunnanjiwei;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.py.sqlitelib.BaseTableHelper;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import net.dravator.yunnanjiwei.db.ChannelTabHelper;
import net.dravator.yunnanjiwei.db.CollectTabHelper;
import net.dravator.yunnanjiwei.db.HistoryTabHelper;
import net.dravator.yunnanjiwei.fragmentManager.FragmentParamEntity;
import net.dravator.yunnanjiwei.fragmentManager.FragmentShowActivity;
import net.dravator.yunnanjiwei.fragmentManager.FragmentType;
import net.dravator.yunnanjiwei.https.HttpHelper;
import net.dravator.yunnanjiwei.model.HistoryTabView;
import net.dravator.yunnanjiwei.pulltorefrsh.PullToRefreshListView;
import net.dravator.yunnanjiwei.view.drag.ChannelItem;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import stubserver.NewsServer;

/** Search, collections and the cursor-to-entity mapping of the db helpers. */
public class SearchCollectTest extends AppTestBase {

	@Test
	public void searchSavesHistoryPagesAndOpensResult() throws Exception {
		// The stand-in on 12 articles titled 通报N: two pages of results.
		StringBuilder json = new StringBuilder("{\"articles\":[");
		// Builds {"articles":[...]} with ids 1 to 12, all in cid 12, putting a comma before every
		// entry but the first so the JSON stays valid.
		for (int i = 1; i <= 12; i++) {
			json.append(i > 1 ? "," : "").append("{\"id\":" + i + ",\"cid\":12,\"title\":\"通报" + i + "\"}");
		}
		File data = File.createTempFile("news", ".json");
		Files.write(data.toPath(), json.append("]}").toString().getBytes("UTF-8"));
		// Set only around start(0) and cleared right after, so no later NewsServer in the same JVM
		// sees this file through the property.
		System.setProperty("newsserver.data", data.getPath());
		NewsServer news = NewsServer.start(0);
		System.clearProperty("newsserver.data");
		// Points the HttpHelper singleton at this server, so the search requests below reach it
		// and show up in requests().
		HttpHelper.getInstance(app).setHtmlUrl(news.getRootUrl());
		try {
			FragmentShowActivity a = show(FragmentType.SEARCH);
			TextView box = (TextView) a.findViewById(R.id.searchName);
			View button = a.findViewById(R.id.searchBtn);
			// With the box empty the click may only toast: no request reaches the server and no
			// history row is saved.
			button.performClick();
			assertEquals("请输入搜索内容", ShadowToast.getTextOfLatestToast());
			assertTrue(news.requests().isEmpty() && HistoryTabHelper.findAllHistory(app).isEmpty());

			box.setText("通报");
			button.performClick();
			PullToRefreshListView list = (PullToRefreshListView) a.findViewById(R.id.listView);
			ListView lv = list.getRefreshableView();
			// Polls until the reply is on screen. The count later grows from 11 to 13 with the
			// next page, so the second page adds 2 rows and the first held 10 of the 12 articles.
			waitFor(() -> lv.getAdapter().getCount() == 11);
			assertEquals("通报", HistoryTabHelper.findAllHistory(app).get(0).getName());
			lv.performItemClick(lv.getChildAt(1), 1, 1);
			Intent article = shadowOf(a).getNextStartedActivity();
			assertEquals(FragmentType.NEWDETAILS, ((FragmentParamEntity) article.getSerializableExtra("entity")).getType());
			assertEquals("通报12", article.getStringExtra("contentTitle"));
			assertEquals(12, article.getIntExtra("contentId", 0));

			// Pulling the list fetches page 2. The request list must then hold exactly page=1 and
			// page=2 in that order, so the empty search sent nothing and no page was asked for
			// twice.
			HomeTest.pull(list, false);
			waitFor(() -> lv.getAdapter().getCount() == 13);
			String query = "/jwapp/?service=Search.index&title=%E9%80%9A%E6%8A%A5&page=";
			assertEquals(Arrays.asList(query + 1, query + 2), news.requests());

			// Emptying the box brings back the history list in place of the results; idle() lets
			// the text-change work run before isShown is checked.
			box.setText("");
			idle();
			ListView history = (ListView) a.findViewById(R.id.historyList);
			assertTrue(history.isShown());
			// Tapping the saved entry refills the box and searches again from page 1, so the third
			// request is page=1 and the adapter drops back to 11.
			history.performItemClick(history.getChildAt(0), 0, 0);
			waitFor(() -> news.requests().size() == 3 && lv.getAdapter().getCount() == 11);
			assertEquals(query + 1, news.requests().get(2));
			assertEquals("通报", box.getText().toString());
			// A next page that brings no rows (here no reply) keeps the results on show.
			news.stop();
			HomeTest.pull(list, false);
			// A scroll offset of 0 shows the failed pull has ended and the list has settled back
			// instead of staying pulled.
			waitFor(() -> list.getScrollY() == 0);
			assertTrue(list.isShown());

			box.setText("");
			// The box is emptied first so the history panel and its clear button are on screen;
			// clearing must empty the history table and show the searchDataNull view.
			a.findViewById(R.id.clearSearchData).performClick();
			assertTrue(HistoryTabHelper.findAllHistory(app).isEmpty());
			assertTrue(a.findViewById(R.id.searchDataNull).isShown());
		} finally {
			// Stops the server even when an assertion fails, so it does not outlive this test.
			news.stop();
		}
	}

	@Test
	public void collectionsNewestFirstSwipeDeleteAndOpen() {
		FragmentShowActivity a = show(FragmentType.COLLECT);
		TextView empty = (TextView) a.findViewById(R.id.dataEmpty);
		assertTrue(empty.isShown());
		assertEquals("您还没有收藏，点击刷新试试!", empty.getText().toString());
		// Rows are saved straight through CollectTabHelper with ids 1 to 3 and their own links;
		// the page shows them only after its loadEmpty retry is tapped.
		for (int id = 1; id <= 3; id++) {
			CollectTabHelper.saveCollect(app, String.valueOf(id), "文章" + id, "http://127.0.0.1/article/" + id + ".html", null);
		}
		a.findViewById(R.id.loadEmpty).performClick();
		idle();
		ListView lv = (ListView) a.findViewById(R.id.listView);
		// 文章3, saved last, is on top.
		assertEquals(Arrays.asList("文章3", "文章2", "文章1"), titles(lv));

		View row = lv.getChildAt(0);
		// A point 10 px below the top of the first row, so every touch below lands inside that
		// row.
		float y = row.getTop() + 10;
		touch(lv, MotionEvent.ACTION_DOWN, 250, y);
		// Drags left from x 250 to 100 in 10 px steps, each step a separate MOVE followed by a
		// looper run, then lifts: a 150 px leftward swipe before the row's delete button is
		// clicked.
		for (int x = 240; x >= 100; x -= 10) {
			touch(lv, MotionEvent.ACTION_MOVE, x, y);
		}
		touch(lv, MotionEvent.ACTION_UP, 100, y);
		row.findViewById(R.id.delete).performClick();
		idle();
		assertEquals("刪除成功", ShadowToast.getTextOfLatestToast());
		assertNull(CollectTabHelper.findCollectWhereId(app, "3"));
		assertEquals(Arrays.asList("文章2", "文章1"), titles(lv));

		// A DOWN and an UP at the same point make a tap. After the delete the row at y is 文章2, so
		// its link opens, and its id, saved as the string "2", arrives as the int extra 2.
		touch(lv, MotionEvent.ACTION_DOWN, 100, y);
		touch(lv, MotionEvent.ACTION_UP, 100, y);
		Intent article = shadowOf(a).getNextStartedActivity();
		FragmentParamEntity entity = (FragmentParamEntity) article.getSerializableExtra("entity");
		assertEquals(FragmentType.NEWDETAILS, entity.getType());
		assertEquals("http://127.0.0.1/article/2.html", entity.getEntity());
		assertEquals(2, article.getIntExtra("contentId", 0));
	}

	@Test
	public void cursorRowsMapToEntities() {
		// tab_channel's own key _id differs from the channel id; the entity keeps the id column.
		ChannelItem first = new ChannelItem(7, "要闻", 2, 0);
		first.setCate_link("List.index&cid=12");
		ChannelItem second = new ChannelItem(3, "专题", 1, 1);
		second.setCate_link("List.index&cid=15");
		ChannelTabHelper.saveChannel(app, Arrays.asList(first, second));
		ChannelItem row = ChannelTabHelper.finadByCateLink(app, "List.index&cid=12");
		// The values given to the constructor come back through the getters as id 7, name, orderId
		// 2 and selected 0, so each cursor column lands in its own field.
		assertEquals(7, row.getId());
		assertEquals("要闻", row.getName());
		assertEquals(2, row.getOrderId());
		assertEquals(Integer.valueOf(0), row.getSelected());
		// A createTime above Integer.MAX_VALUE shows the column was stamped and read back as a
		// long, not cut to an int.
		assertTrue(row.getCreateTime() > Integer.MAX_VALUE);
		assertEquals("List.index&cid=15", ChannelTabHelper.finadById(app, 3).getCate_link());
		// Only the second channel was saved with selected 1, and finadSelect returns one of the
		// two rows.
		assertEquals(1, ChannelTabHelper.finadSelect(app).size());
		// An update with nothing to set changes no row.
		assertEquals(0f, BaseTableHelper.getInstance(app).update("tab_channel", "id='7'"), 0f);
		// Channels are equal by link alone: an unlinked one, null or another type never match.
		assertFalse(new ChannelItem(7, "要闻", 2, 0).equals(row) || row.equals(null) || row.equals("要闻"));

		// A repeated search keeps one history row: the found row's _id drives the update.
		HistoryTabHelper.saveHistory(app, "巡视");
		HistoryTabHelper.saveHistory(app, "监督");
		HistoryTabHelper.saveHistory(app, "巡视");
		List<String> names = new ArrayList<String>();
		for (HistoryTabView view : HistoryTabHelper.findAllHistory(app)) {
			names.add(view.getName());
		}
		// 监督 comes before 巡视 although 巡视 was searched last, so saving 巡视 again did not move it
		// ahead.
		assertEquals(Arrays.asList("监督", "巡视"), names);

		// Missing rows: null from a single find, an empty list from a list.
		assertNull(ChannelTabHelper.finadById(app, 99));
		assertNull(CollectTabHelper.findCollectWhereId(app, "1"));
		// A missing name gives 0 here, not null.
		assertEquals(0, HistoryTabHelper.findHistoryWhereName(app, "无"));
		assertTrue(CollectTabHelper.findCollect(app).isEmpty());
	}

	/**
	 * Opens the page through ListPagesTest.show with no extra entity, then runs the main looper so
	 * that views filled by posted work exist before the test looks them up.
	 */
	static FragmentShowActivity show(int type) {
		FragmentShowActivity activity = ListPagesTest.show(type, null);
		idle();
		return activity;
	}

	static void idle() {
		// Runs the tasks due on the main looper; work on other threads is not waited for, so
		// server replies are awaited with waitFor instead.
		shadowOf(Looper.getMainLooper()).idle();
	}

	/**
	 * Reads the title view of each child, so only rows laid out on screen are listed, which covers
	 * the three rows used here.
	 */
	private static List<String> titles(ListView lv) {
		List<String> titles = new ArrayList<String>();
		for (int i = 0; i < lv.getChildCount(); i++) {
			titles.add(((TextView) lv.getChildAt(i).findViewById(R.id.title)).getText().toString());
		}
		return titles;
	}

	/**
	 * Sends one event stamped with the current uptime, then runs the looper so that what the list
	 * posts for this step has run before the next event.
	 */
	private static void touch(View view, int action, float x, float y) {
		long now = SystemClock.uptimeMillis();
		view.dispatchTouchEvent(MotionEvent.obtain(now, now, action, x, y, 0));
		idle();
	}
}
