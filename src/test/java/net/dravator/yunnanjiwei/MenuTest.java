/*
 * Tests MainActivity's two side menus, the sister-app row and the information disclosure screen,
 * starting MainActivity directly without the welcome screen. Left-menu rows swap the fragment in
 * the main_fragment frame. Right-menu rows start FragmentShowActivity with a FragmentParamEntity
 * whose type picks the screen. The sister-app row starts DownloadService when the package is not
 * installed, and the service starts an installer once the file is saved; once the package manager
 * knows the package and its launcher activity, the row starts that activity instead. The private
 * helpers read the content fragment, advance the main looper's clock, and read the URL of the
 * disclosure details page.
 */
package net.dravator.yunnanjiwei;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.content.pm.ResolveInfo;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.webkit.WebView;
import android.widget.TextView;

import java.io.File;
import java.time.Duration;

import net.dravator.yunnanjiwei.activitys.MainActivity;
import net.dravator.yunnanjiwei.download.DownloadService;
import net.dravator.yunnanjiwei.fragment.AboutFragment;
import net.dravator.yunnanjiwei.fragment.CityDynamicFragment;
import net.dravator.yunnanjiwei.fragment.CollectFragment;
import net.dravator.yunnanjiwei.fragment.DjfgFragment;
import net.dravator.yunnanjiwei.fragment.HomeFragment;
import net.dravator.yunnanjiwei.fragment.InformationDisclosureDetailsFragment;
import net.dravator.yunnanjiwei.fragment.InformationDisclosureFragment;
import net.dravator.yunnanjiwei.fragment.ReportFragment;
import net.dravator.yunnanjiwei.fragment.SearchFragment;
import net.dravator.yunnanjiwei.fragment.SettingFragment;
import net.dravator.yunnanjiwei.fragmentManager.FragmentParamEntity;
import net.dravator.yunnanjiwei.fragmentManager.FragmentShowActivity;
import net.dravator.yunnanjiwei.utils.FileManagerUtils;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

/** Side menus and information disclosure. */
public class MenuTest extends AppTestBase {

	@Test
	public void leftMenuSwapsContent() {
		MainActivity main = start(MainActivity.class, null);
		assertTrue(content(main) instanceof HomeFragment);
		int[] rows = { R.id.line_information_disclosure, R.id.line_city_dynamic, R.id.line_djfg,
				R.id.line_report, R.id.line_about, R.id.line_home };
		Class<?>[] shown = { InformationDisclosureFragment.class, CityDynamicFragment.class,
				DjfgFragment.class, ReportFragment.class, AboutFragment.class, HomeFragment.class };
		// Each round opens the left menu, checks it is shown, taps one row, then checks the
		// content type and that the menu has closed. The last row is home, so the loop ends on the
		// screen it began with.
		for (int i = 0; i < rows.length; i++) {
			main.findViewById(R.id.imgLeft).performClick();
			idle(300);
			assertTrue(main.findViewById(R.id.left_menu_frame).isShown());
			main.findViewById(rows[i]).performClick();
			idle(300);
			// The expected class name is the failure message, so a failure tells which row went
			// wrong.
			assertTrue(shown[i].getName(), shown[i].isInstance(content(main)));
			assertFalse(main.findViewById(R.id.left_menu_frame).isShown());
		}
	}

	@Test
	public void rightMenuOpensScreens() {
		MainActivity main = start(MainActivity.class, null);
		main.findViewById(R.id.imgRight1).performClick();
		idle(300);
		assertTrue(main.findViewById(R.id.right_menu_frame).isShown());
		int[] rows = { R.id.line_search, R.id.line_collect, R.id.line_setting };
		Class<?>[] screens = { SearchFragment.class, CollectFragment.class, SettingFragment.class };
		// The search screen's title view is expected to be empty. Collect and setting show their
		// own titles.
		String[] titles = { "", "我的收藏", "设置" };
		for (int i = 0; i < rows.length; i++) {
			main.findViewById(rows[i]).performClick();
			// idleFor with 0 ms runs only posted work already due, without moving the clock.
			idle(0);
			FragmentShowActivity shown = (FragmentShowActivity) next(main);
			// The right-menu rows map to types 2, 3 and 4 in order, which is i + 2.
			assertEquals(i + 2, ((FragmentParamEntity) shown.getIntent().getSerializableExtra("entity")).getType());
			assertTrue(screens[i].isInstance(shown.getSupportFragmentManager().findFragmentById(R.id.flFragment)));
			assertEquals(titles[i], ((TextView) shown.findViewById(R.id.tvTitle)).getText().toString());
		}
	}

	@Test
	public void sisterAppStartsWhenInstalledElseDownloads() throws Exception {
		MainActivity main = start(MainActivity.class, null);
		// Not installed: the download service fetches the file and the installer starts.
		String url = YNJWApplication.DOWNLOADURL;
		YNJWApplication.DOWNLOADURL = "http://127.0.0.1:" + server.getPort() + "/download/ynjw-2.apk";
		try {
			main.findViewById(R.id.line_ynt).performClick();
			idle(0);
		} finally {
			YNJWApplication.DOWNLOADURL = url;
		}
		Intent service = shadowOf(main).getNextStartedService();
		assertEquals(DownloadService.class.getName(), service.getComponent().getClassName());
		// Robolectric does not run started services on its own. The service is built from the
		// captured intent and given one start command with flags 0 and startId 1.
		Robolectric.buildService(DownloadService.class, service).create().startCommand(0, 1);
		File apk = new File(FileManagerUtils.getInstance().getAppPath(), "ynjw-2.apk");
		// The installer is looked for on the application's shadow, not the activity's, and the
		// file must be complete, 4096 bytes, by the time it starts.
		waitFor(() -> shadowOf(app).peekNextStartedActivity() != null);
		assertEquals(4096, apk.length());
		Intent install = shadowOf(app).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, install.getAction());
		assertEquals("application/vnd.android.package-archive", install.getType());
		// The installer's data URI must point at the saved file in the app's download folder.
		assertEquals(apk.getAbsolutePath(), install.getData().getPath());

		// Installed: its launch intent starts.
		PackageInfo info = new PackageInfo();
		info.packageName = YNJWApplication.YNTPACKAGENAME;
		shadowOf(app.getPackageManager()).installPackage(info);
		ResolveInfo launcher = new ResolveInfo();
		launcher.activityInfo = new ActivityInfo();
		launcher.activityInfo.packageName = info.packageName;
		launcher.activityInfo.name = info.packageName + ".Main";
		shadowOf(app.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_MAIN)
				.addCategory(Intent.CATEGORY_LAUNCHER).setPackage(info.packageName), launcher);
		main.findViewById(R.id.line_ynt).performClick();
		idle(0);
		Intent started = shadowOf(main).getNextStartedActivity();
		assertEquals(YNJWApplication.YNTPACKAGENAME, started.getComponent().getPackageName());
		// No service is started this time, so the download path was not taken.
		assertNull(shadowOf(main).getNextStartedService());
	}

	@Test
	public void informationDisclosureTabs() {
		// Built through a controller so the same screen can be re-created below.
		ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
		MainActivity main = controller.get();
		main.findViewById(R.id.line_information_disclosure).performClick();
		idle(300);
		int[] tabs = { R.id.organization, R.id.historicEvolution, R.id.constructionAttending, R.id.leadingOrgan };
		String[] pages = { "mpage-37", "mpage-36", "mpage-74", "mpage-2" };
		// Opening the disclosure screen shows the leadingOrgan tab first, with its page loaded and
		// the tab selected.
		assertEquals("http://203.0.113.41/mpage-2.html", page(main));
		assertTrue(main.findViewById(R.id.leadingOrgan).isSelected());
		for (int i = 0; i < tabs.length; i++) {
			main.findViewById(tabs[i]).performClick();
			idle(0);
			// Exactly one tab is selected after each tap: the one just tapped.
			for (int tab : tabs) {
				assertEquals(tab == tabs[i], main.findViewById(tab).isSelected());
			}
			// The tapped tab's background must be a plain colour drawable in R.color.red.
			assertEquals(app.getResources().getColor(R.color.red),
					((ColorDrawable) main.findViewById(tabs[i]).getBackground()).getColor());
			assertEquals("http://203.0.113.41/" + pages[i] + ".html", page(main));
		}
		// Re-created, as on rotation: the saved pages are made again, then the screen opens on home.
		controller.recreate();
		idle(300);
		assertTrue(content(controller.get()) instanceof HomeFragment);
	}

	/**
	 * Reads the URL last loaded by the details fragment in the disclosure screen's inner frame,
	 * and first asserts that the frame holds that fragment type.
	 */
	private static String page(MainActivity main) {
		Fragment details = content(main).getChildFragmentManager().findFragmentById(R.id.informationDisclosure);
		assertTrue(details instanceof InformationDisclosureDetailsFragment);
		return shadowOf((WebView) details.getView()).getLastLoadedUrl();
	}

	private static Fragment content(MainActivity main) {
		return main.getSupportFragmentManager().findFragmentById(R.id.main_fragment);
	}

	/**
	 * Advances the main looper's clock by ms, running posted work that falls due in that time.
	 */
	private static void idle(long ms) {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
	}
}
