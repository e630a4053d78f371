/*
 * Tests the settings page's update check, its download and install chain, its cache size and cache
 * clearing, and the feedback page's send. The tests use the shared server from AppTestBase and
 * check the requests it recorded. The one exception is a feedback send that goes for a moment to a
 * local HttpServer refusing it. Dialogs are answered through confirm(), and answers that arrive
 * off the main thread are awaited with waitFor.
 */
package net.dravator.yunnanjiwei;

import static net.dravator.yunnanjiwei.SearchCollectTest.idle;
import static net.dravator.yunnanjiwei.SearchCollectTest.show;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.widget.TextView;

import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLEncoder;
import java.util.List;

import net.dravator.yunnanjiwei.download.DownLoadTypeAction;
import net.dravator.yunnanjiwei.download.DownloadService;
import net.dravator.yunnanjiwei.fragmentManager.FragmentParamEntity;
import net.dravator.yunnanjiwei.fragmentManager.FragmentShowActivity;
import net.dravator.yunnanjiwei.fragmentManager.FragmentType;
import net.dravator.yunnanjiwei.https.HttpHelper;
import net.dravator.yunnanjiwei.utils.FileManagerUtils;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Settings and feedback. */
public class SettingsTest extends AppTestBase {

	@Test
	public void updateDownloadsAndInstalls() {
		FragmentShowActivity a = show(FragmentType.SETTING);
		TextView newVersion = (TextView) a.findViewById(R.id.newVersion);
		// The version check runs when the page opens, so the label stays empty until its reply
		// comes; the request carries the installed versionCode 1.
		waitFor(() -> newVersion.getText().length() > 0);
		assertEquals("当前版本：1.0", ((TextView) a.findViewById(R.id.versionName)).getText().toString());
		assertEquals("检测到有最新版本", newVersion.getText().toString());
		assertTrue(server.requests().contains("/jwapp/?service=Upgrade.index&versionCode=1"));

		a.findViewById(R.id.checkUpdate).performClick();
		// Accepting the update dialog only starts DownloadService with the apk url; the page
		// itself downloads nothing.
		confirm();
		Intent start = shadowOf(a).getNextStartedService();
		assertTrue(start.getStringExtra("url").endsWith("/download/ynjw-2.apk"));
		// Robolectric only records a started service, so the test builds DownloadService from that
		// intent and calls onStartCommand itself; notification id 1 must be posted straight after.
		Robolectric.buildService(DownloadService.class, start).create().get().onStartCommand(start, 0, 1);
		NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
		assertNotNull(shadowOf(manager).getNotification(1));

		// Waits until the application has started an activity, the install intent checked below,
		// before reading the file and the broadcasts.
		waitFor(() -> shadowOf(app).peekNextStartedActivity() != null);
		File apk = new File(FileManagerUtils.getInstance().getAppPath(), "ynjw-2.apk");
		assertEquals(4096, apk.length());
		List<Intent> broadcasts = shadowOf(app).getBroadcastIntents();
		// The completion broadcast is the last one sent and carries the apk path, the same file
		// the install intent then opens with the package-archive type.
		Intent done = broadcasts.get(broadcasts.size() - 1);
		assertEquals(DownLoadTypeAction.DOWNLOADTYPEACTION, done.getAction());
		assertEquals(apk.getPath(), done.getStringExtra(DownLoadTypeAction.FILEPATHACTION));
		Intent install = shadowOf(app).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, install.getAction());
		assertEquals("application/vnd.android.package-archive", install.getType());
		assertEquals(apk.getPath(), install.getData().getPath());
	}

	@Test
	public void noUpdateClearCacheAndFeedbackRow() throws Exception {
		// A 2048-byte file in the app path is what the page measures: 2048 / 1024 gives the "2 K"
		// asserted below.
		File cached = new File(FileManagerUtils.getInstance().getAppPath(), "page.cache");
		OutputStream out = new FileOutputStream(cached);
		out.write(new byte[2048]);
		out.close();
		// The installed version is now the stand-in's newest.
		shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).versionCode = 2;
		FragmentShowActivity a = show(FragmentType.SETTING);
		TextView newVersion = (TextView) a.findViewById(R.id.newVersion);
		TextView size = (TextView) a.findViewById(R.id.cacheSize);
		waitFor(() -> newVersion.getText().length() > 0 && size.getText().length() > 0);
		assertEquals("当前已为最新版本", newVersion.getText().toString());
		assertEquals("2 K", size.getText().toString());
		a.findViewById(R.id.checkUpdate).performClick();
		assertEquals("当前已是最新版本", ShadowToast.getTextOfLatestToast());
		assertNull(ShadowDialog.getLatestDialog());

		a.findViewById(R.id.clearCache).performClick();
		confirm();
		// Clearing runs after the confirm and is awaited; the label reaching "0 K" must come with
		// the cache file deleted.
		waitFor(() -> size.getText().toString().equals("0 K"));
		assertFalse(cached.exists());

		a.findViewById(R.id.feedback).performClick();
		FragmentParamEntity entity = (FragmentParamEntity) shadowOf(a).getNextStartedActivity().getSerializableExtra("entity");
		assertEquals(FragmentType.FEEDBACK, entity.getType());
	}

	@Test
	public void feedbackBlankRefusedAndSent() throws Exception {
		FragmentShowActivity a = show(FragmentType.FEEDBACK);
		TextView info = (TextView) a.findViewById(R.id.feedbackInfo);
		TextView send = (TextView) a.findViewById(R.id.tvRight1);
		assertEquals("发送", send.getText().toString());
		// Text of spaces only counts as blank, so the send is refused with a toast.
		info.setText("   ");
		send.performClick();
		assertEquals("请输入您的宝贵意见", ShadowToast.getTextOfLatestToast());

		// No text the screen lets through is refused by the stand-in, so a server that refuses
		// everything answers this one send.
		final String[] body = new String[1];
		// Port 0 lets the OS choose a free port, which is read back to build the root url.
		HttpServer refusing = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), 0), 0);
		refusing.createContext("/", exchange -> {
			// The one-slot array lets the handler, which runs on the server's thread, hand the
			// form body back to the test. It is filled before the reply is written, and the toast
			// follows the reply, so it is set by the assert after stop.
			body[0] = new String(exchange.getRequestBody().readAllBytes(), "UTF-8");
			// The reply is HTTP 200, but its JSON ret is 403; the page must show msg as a toast
			// and stay open.
			byte[] reply = "{\"ret\":403,\"msg\":\"今日反馈次数已满\"}".getBytes("UTF-8");
			exchange.sendResponseHeaders(200, reply.length);
			exchange.getResponseBody().write(reply);
			exchange.close();
		});
		refusing.start();
		HttpHelper.getInstance(app).setHtmlUrl("http://127.0.0.1:" + refusing.getAddress().getPort() + "/?service=");
		info.setText("希望增加夜间模式");
		try {
			send.performClick();
			waitFor(() -> "今日反馈次数已满".equals(ShadowToast.getTextOfLatestToast()));
		} finally {
			// stop(0) closes at once, with no grace period for open exchanges.
			refusing.stop(0);
		}
		// The text travels as one form field: info= followed by the URL-encoded text.
		assertEquals("info=" + URLEncoder.encode("希望增加夜间模式", "UTF-8"), body[0]);
		assertFalse(a.isFinishing());

		// The singleton keeps the last root it was given, so it is pointed back at the shared
		// server before the send that should succeed.
		HttpHelper.getInstance(app).setHtmlUrl(server.getRootUrl());
		send.performClick();
		// A successful send finishes the activity, and its request is the last one the shared
		// server recorded.
		waitFor(a::isFinishing);
		assertEquals("感谢您提供的宝贵意见", ShadowToast.getTextOfLatestToast());
		assertEquals("/jwapp/?service=Feedback.index", server.requests().get(server.requests().size() - 1));
	}

	/** Taps the right button of the confirm dialog on screen. */
	private static void confirm() {
		// Runs the looper first so the dialog is on screen, and again after the click so its
		// action has run.
		idle();
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertTrue(dialog.isShowing());
		dialog.findViewById(R.id.rightButton).performClick();
		idle();
	}
}
