/*
 * Robolectric tests that open the article screen with the extras a list row would pass, then drive
 * it through its title-bar icons, its web view client and the back key. They check the loaded
 * URLs, the stored collect rows and preferences, the share intent and the requests the test server
 * records. No page really loads, so a test reports the page's end itself before checking the
 * font-size script. The back-key tests advance the main looper's clock to stay inside, or to pass,
 * the time in which a second back exits.
 */
package net.dravator.yunnanjiwei;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;

import java.time.Duration;

import net.dravator.yunnanjiwei.activitys.MainActivity;
import net.dravator.yunnanjiwei.activitys.WelcomeActivity;
import net.dravator.yunnanjiwei.db.CollectTabHelper;
import net.dravator.yunnanjiwei.fragmentManager.FragmentParamEntity;
import net.dravator.yunnanjiwei.fragmentManager.FragmentShowActivity;
import net.dravator.yunnanjiwei.utils.PreferencesUtils;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The article screen and the back key, with the font-size and back-key rules. */
public class ArticleTest extends AppTestBase {

	@Test
	public void articleShowsPageCollectsSharesAndSetsFontSize() {
		// The saved size 2 becomes 'big' in the script once the page has finished.
		PreferencesUtils.saveIntValues(app, "fontSize", 2);
		String link = link(5);
		FragmentShowActivity a = start(FragmentShowActivity.class, articleExtras(5, link));
		WebView web = webView(a);
		assertEquals(link, shadowOf(web).getLastLoadedUrl());
		// Before the page reports its end, the last URL is still the article link; the size script
		// is sent only afterwards.
		pageFinished(web, link);
		assertEquals("javascript:changeFontSize('big')", shadowOf(web).getLastLoadedUrl());

		// The first click stores a row keyed by the content id "5" with the link as content and
		// shows the selected icon; the second click deletes that row and restores the plain icon.
		ImageView collect = a.getTitleActionBar().getImgRight1();
		collect.performClick();
		assertEquals(link, CollectTabHelper.findCollectWhereId(app, "5").getCollectContent());
		assertEquals(R.drawable.common_collect_select, shadowOf(collect.getDrawable()).getCreatedFromResId());
		collect.performClick();
		assertNull(CollectTabHelper.findCollectWhereId(app, "5"));
		assertEquals(R.drawable.common_collect_nomal, shadowOf(collect.getDrawable()).getCreatedFromResId());

		a.getTitleActionBar().getImgRight2().performClick();
		View pop = shadowOf(app).getLatestPopupWindow().getContentView();
		// The popup is never laid out in a window here, so it is measured and laid out by hand at
		// 480x800; only then does the GridView create its seven cells.
		pop.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
		pop.layout(0, 0, 480, 800);
		GridView grid = (GridView) pop.findViewById(net.dravator.umengshare.R.id.gridView);
		assertEquals(7, grid.getChildCount());
		grid.getChildAt(1).findViewById(net.dravator.umengshare.R.id.line_item).performClick();
		Intent sent = shadowOf(a).getNextStartedActivity();
		assertEquals(Intent.ACTION_SEND, sent.getAction());
		assertTrue(sent.getStringExtra(Intent.EXTRA_TEXT).contains(link));
		// The share is reported to the server in the background, so the test polls for the
		// request.
		waitFor(() -> server.requests().contains("/jwapp/?service=Info.share&id=5"));

		a.getTitleActionBar().getImgRight3().performClick();
		ListView sizes = (ListView) ShadowDialog.getLatestDialog().findViewById(R.id.listView);
		// Row 0 saves size 0 and the SettingFont flag, and sends the 'small' script at once, with
		// no new page end.
		sizes.performItemClick(null, 0, 0);
		assertEquals(0, PreferencesUtils.getIntValues(app, "fontSize"));
		assertTrue(PreferencesUtils.getBooleanValues(app, "SettingFont"));
		assertEquals("javascript:changeFontSize('small')", shadowOf(web).getLastLoadedUrl());
	}

	@Test
	public void savedFontSizeMapsToPageSize() {
		String link = link(1);
		WebView web = webView(start(FragmentShowActivity.class, articleExtras(1, link)));
		// Traced: 0 gives small, 1 middle, 2 big, and 7, out of range, falls back to middle.
		int[] saved = { 0, 1, 2, 7 };
		String[] sizes = { "small", "middle", "big", "middle" };
		for (int i = 0; i < saved.length; i++) {
			PreferencesUtils.saveIntValues(app, "fontSize", saved[i]);
			pageFinished(web, link);
			assertEquals("javascript:changeFontSize('" + sizes[i] + "')", shadowOf(web).getLastLoadedUrl());
		}
	}

	@Test
	public void twoBacksLeaveAppAndBackOnLoneArticleOpensWelcome() {
		MainActivity main = start(MainActivity.class, null);
		FragmentShowActivity article = start(FragmentShowActivity.class, articleExtras(1, link(1)));
		back(main);
		assertEquals("再按一次退出程序", ShadowToast.getTextOfLatestToast());
		assertFalse(main.isFinishing());
		// Three seconds stays inside the window, so the next back exits; it also finishes the open
		// article.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
		back(main);
		assertTrue(main.isFinishing());
		assertTrue(article.isFinishing());

		ActivityController<FragmentShowActivity> lone = Robolectric.buildActivity(FragmentShowActivity.class,
				new Intent(app, FragmentShowActivity.class).putExtras(articleExtras(1, link(1)))).setup();
		// With the share popup open, back only closes the popup.
		lone.get().getTitleActionBar().getImgRight2().performClick();
		back(lone.get());
		assertFalse(shadowOf(app).getLatestPopupWindow().isShowing());
		assertNull(shadowOf(lone.get()).getNextStartedActivity());
		assertFalse(lone.get().isFinishing());
		back(lone.get());
		assertWelcomeThenFinish(lone.get());
		lone.destroy();
		FragmentShowActivity viaTitleBar = start(FragmentShowActivity.class, articleExtras(1, link(1)));
		viaTitleBar.getTitleActionBar().getImgLeft().performClick();
		assertWelcomeThenFinish(viaTitleBar);
	}

	@Test
	public void backCountResetsAfterFourSeconds() {
		MainActivity main = start(MainActivity.class, null);
		back(main);
		// 4100 ms passes the four-second window, so the next back counts as the first again and
		// only the third exits.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(4100));
		back(main);
		assertFalse(main.isFinishing());
		back(main);
		assertTrue(main.isFinishing());
	}

	private static void assertWelcomeThenFinish(Activity a) {
		// getNextStartedActivity removes the intent it returns, so each started activity can be
		// checked only once.
		assertEquals(WelcomeActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
		assertTrue(a.isFinishing());
	}

	private static void back(Activity a) {
		// Only a key-down event is sent, and the screens act on that alone.
		a.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
	}

	private static WebView webView(FragmentShowActivity a) {
		// Idling runs the pending fragment transaction; the fragment's root view must itself be
		// the WebView for the cast to hold.
		shadowOf(Looper.getMainLooper()).idle();
		return (WebView) a.getSupportFragmentManager().findFragmentById(R.id.flFragment).getView();
	}

	/** Under Robolectric no page loads: the page's end is reported to the app's WebViewClient here. */
	private static void pageFinished(WebView web, String url) {
		shadowOf(web).getWebViewClient().onPageFinished(web, url);
	}

	static String link(int id) {
		// The API path is swapped for /article/<id>.html on the same host, so id 5 gives
		// .../article/5.html; a root URL without that path comes back unchanged.
		return server.getRootUrl().replace("/jwapp/?service=", "/article/" + id + ".html");
	}

	/** The extras a list row puts on its way to the article screen. */
	static Bundle articleExtras(int id, String link) {
		FragmentParamEntity entity = new FragmentParamEntity();
		entity.setType(8);
		entity.setEntity(link);
		Bundle b = new Bundle();
		b.putString("title", "详情");
		b.putString("contentTitle", "标题" + id);
		// This id reappears as the collect key "5" and in the Info.share&id=5 request of the first
		// test.
		b.putInt("contentId", id);
		b.putString("infoLink", link);
		b.putString("img", "");
		b.putSerializable("entity", entity);
		return b;
	}
}
