/*
 * Tests list screens reached in two ways: through the home screen's left menu (menu) and by
 * starting FragmentShowActivity with a FragmentParamEntity type and link (show). The helpers
 * imported from HomeTest wait for a first load, read data rows, send pull gestures and list the
 * service calls the test server logged. Assertions therefore check both what a list shows and
 * which pages were requested. The last test pins down MainFragment's page counter: it moves on
 * only when a reply brings rows, and on the last page a pull up requests nothing while a pull down
 * reloads page 1.
 */
package net.dravator.yunnanjiwei;

import static net.dravator.yunnanjiwei.HomeTest.api;
import static net.dravator.yunnanjiwei.HomeTest.content;
import static net.dravator.yunnanjiwei.HomeTest.home;
import static net.dravator.yunnanjiwei.HomeTest.list;
import static net.dravator.yunnanjiwei.HomeTest.pull;
import static net.dravator.yunnanjiwei.HomeTest.pullAndLoad;
import static net.dravator.yunnanjiwei.HomeTest.pullUpLoadsNothing;
import static net.dravator.yunnanjiwei.HomeTest.rows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Bundle;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.GridView;

import androidx.test.platform.app.InstrumentationRegistry;

import java.time.Duration;
import java.util.Collections;

import net.dravator.yunnanjiwei.activitys.MainActivity;
import net.dravator.yunnanjiwei.fragment.CityDynamicDetailsFragment;
import net.dravator.yunnanjiwei.fragment.LicenseAgreementFragment;
import net.dravator.yunnanjiwei.fragment.MainFragment;
import net.dravator.yunnanjiwei.fragment.NewDetailsFragment;
import net.dravator.yunnanjiwei.fragmentManager.FragmentParamEntity;
import net.dravator.yunnanjiwei.fragmentManager.FragmentShowActivity;
import net.dravator.yunnanjiwei.model.DjfgListView;
import net.dravator.yunnanjiwei.model.HomeListView;
import net.dravator.yunnanjiwei.pulltorefrsh.PullToRefreshListView;

import org.junit.Before;
import org.junit.Test;

/** City news, party rules, the other pages and the paging rules of the lists. */
public class ListPagesTest extends AppTestBase {

	/**
	 * Runs before each test here too, so tapped lists behave as in the home tests.
	 */
	@Before
	public void touchMode() {
		InstrumentationRegistry.getInstrumentation().setInTouchMode(true);
	}

	/** Opens the left menu from the title bar and picks a row; returns the content shown. */
	static Fragment menu(MainActivity main, int row) {
		main.findViewById(R.id.imgLeft).performClick();
		// Advances the main looper's clock by 300 ms, so posted work due within that time, such as
		// the menu opening, runs before the row is tapped. The same wait follows the row tap
		// before the content frame is read.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
		main.findViewById(row).performClick();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
		return content(main, R.id.main_fragment);
	}

	/**
	 * Wraps type and entity in a FragmentParamEntity under the "entity" key and starts
	 * FragmentShowActivity with it. In this file, type 7 yields the licence page and type 9 yields
	 * a MainFragment for the link given as entity.
	 */
	static FragmentShowActivity show(int type, String entity) {
		FragmentParamEntity param = new FragmentParamEntity();
		param.setType(type);
		param.setEntity(entity);
		Bundle bundle = new Bundle();
		bundle.putSerializable("entity", param);
		return start(FragmentShowActivity.class, bundle);
	}

	@Test
	public void cityNewsGridOpensCityList() {
		MainActivity main = home();
		Fragment city = menu(main, R.id.line_city_dynamic);
		GridView grid = (GridView) city.getView().findViewById(R.id.gridView);
		// The grid adapter fills only after the city reply arrives, so the count is checked after
		// the wait.
		waitFor(() -> grid.getAdapter().getCount() > 0);
		assertEquals(4, grid.getAdapter().getCount());
		assertTrue(api().contains("Dynamic.index"));
		// Grid position 0 is the first city. The next screen's "title" extra must carry that
		// city's name.
		grid.performItemClick(null, 0, 0);
		Activity shown = next(main);
		assertEquals("昆明", shown.getIntent().getStringExtra("title"));
		Fragment detail = content((FragmentActivity) shown, R.id.flFragment);
		assertTrue(detail instanceof CityDynamicDetailsFragment);
		assertEquals("昆明市纪委通报典型案例", ((HomeListView) rows(list(detail)).get(0)).getTitle());
		assertEquals(2, rows(list(detail)).size());
		assertTrue(api().contains("List.index&cid=31&page=1"));
		assertEquals(View.VISIBLE, detail.getView().findViewById(R.id.topBanner).getVisibility());
		// One dot means this city list's reply brought one banner.
		assertEquals(1, ((ViewGroup) detail.getView().findViewById(R.id.linePoint)).getChildCount());
	}

	@Test
	public void partyRulesListOpensArticle() {
		MainActivity main = home();
		PullToRefreshListView ptr = list(menu(main, R.id.line_djfg));
		assertEquals(3, rows(ptr).size());
		assertTrue(api().contains("List.index&cid=43&page=1"));
		// The only page is the last: a pull up asks for nothing.
		pullUpLoadsNothing(ptr, "List.index&cid=43&page=2");
		// Position 1 is taken to be the first data row after the list's header. That is why the
		// intent is checked against rows(ptr).get(0), the first item past the headers.
		ptr.getRefreshableView().performItemClick(null, 1, 1);
		Activity article = next(main);
		assertTrue(content((FragmentActivity) article, R.id.flFragment) instanceof NewDetailsFragment);
		DjfgListView first = (DjfgListView) rows(ptr).get(0);
		assertEquals(first.getContent_id(), article.getIntent().getIntExtra("contentId", 0));
		FragmentParamEntity entity = (FragmentParamEntity) article.getIntent().getSerializableExtra("entity");
		// Type 8 shows the article screen (NewDetailsFragment, asserted above). The entity is the
		// row's info_link, and the contentId extra is the row's content_id.
		assertEquals(8, entity.getType());
		assertEquals(first.getInfo_link(), entity.getEntity());
	}

	@Test
	public void licenceChannelListAboutAndReportPages() {
		// The licence fragment's root view is a WebView, and the URL it last loaded is compared.
		Fragment licence = content(show(7, null), R.id.flFragment);
		assertTrue(licence instanceof LicenseAgreementFragment);
		assertEquals("http://www.baidu.com", shadowOf((WebView) licence.getView()).getLastLoadedUrl());
		// With type 9, the link given as entity is requested with &page=1 appended on first load.
		Fragment channel = content(show(9, "List.index&cid=16"), R.id.flFragment);
		assertTrue(channel instanceof MainFragment);
		assertEquals(2, rows(list(channel)).size());
		assertTrue(api().contains("List.index&cid=16&page=1"));

		MainActivity main = home();
		// The About and report menu rows show fragments whose root view is a WebView. The URL each
		// last loaded is checked.
		WebView about = (WebView) menu(main, R.id.line_about).getView();
		assertEquals("http://www.portal.example/mpage-12.html", shadowOf(about).getLastLoadedUrl());
		WebView report = (WebView) menu(main, R.id.line_report).getView();
		assertEquals("http://report.example/jubao/site/know.jsp", shadowOf(report).getLastLoadedUrl());
	}

	@Test
	public void pageAdvancesOnlyOnRowsAndLastPageOnlyRefreshes() {
		// An empty reply: the empty panel shows and the page stays 1, so a retry asks page 1 again.
		MainFragment empty = (MainFragment) content(show(9, "List.index&cid=99"), R.id.flFragment);
		View panel = empty.getView().findViewById(R.id.loadEmpty);
		waitFor(() -> panel.getVisibility() == View.VISIBLE);
		assertEquals(1, empty.page);
		panel.performClick();
		// Exactly two page-1 calls: the first load plus the retry from tapping the empty panel.
		waitFor(() -> Collections.frequency(api(), "List.index&cid=99&page=1") == 2);

		// A one-page list (page == pagecount at once): pull up asks nothing, pull down page 1 again.
		MainFragment single = (MainFragment) content(show(9, "List.index&cid=14"), R.id.flFragment);
		PullToRefreshListView ptr = list(single);
		// After the first load the counter already points at page 2, the page a pull up would ask
		// for.
		assertEquals(2, single.page);
		pullUpLoadsNothing(ptr, "List.index&cid=14&page=2");
		pullAndLoad(ptr, true, "List.index&cid=14&page=1");
		assertEquals(4, rows(ptr).size());
		// A pull-down refresh reloads page 1 without moving the counter from 2.
		assertEquals(2, single.page);

		// A next page that brings no rows (here no reply) keeps the rows already shown.
		MainFragment paged = (MainFragment) content(show(9, "List.index&cid=12"), R.id.flFragment);
		PullToRefreshListView more = list(paged);
		// With the server stopped, the page-2 request of cid=12 gets no reply.
		server.stop();
		server = null;
		pull(more, false);
		// The loading footer has sprung back once scrollY is 0 again.
		waitFor(() -> more.getScrollY() == 0);
		assertEquals(View.VISIBLE, more.getVisibility());
		// Page 1's ten rows stay in place and the counter stays at 2, so a later pull up would ask
		// for page 2 again.
		assertEquals(10, rows(more).size());
		assertEquals(2, paged.page);
	}
}
