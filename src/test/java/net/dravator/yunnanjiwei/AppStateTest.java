package net.dravator.yunnanjiwei;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.view.View;

import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.lang.reflect.Field;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import net.dravator.yunnanjiwei.activitys.MainActivity;
import net.dravator.yunnanjiwei.base.BaseApplication;
import net.dravator.yunnanjiwei.fragment.DjfgFragment;
import net.dravator.yunnanjiwei.https.HttpHelper;
import net.dravator.yunnanjiwei.log.MyUncaugthExceptionHandler;
import net.dravator.yunnanjiwei.model.DjfgListView;
import net.dravator.yunnanjiwei.network.NetWorkBroadCast;
import net.dravator.yunnanjiwei.network.NetWorkChangeReceiver;
import net.dravator.yunnanjiwei.pulltorefrsh.PullToRefreshListView;
import net.dravator.yunnanjiwei.utils.FileManagerUtils;

import org.junit.Test;
import org.robolectric.shadows.ShadowNetworkInfo;

/** Network state, the crash record and the cookie rule of HttpHelper. */
public class AppStateTest extends AppTestBase {

	@Test
	public void offlineListShowsNetworkPanelAndRetryLoads() throws Exception {
		network(null);
		MainActivity main = start(MainActivity.class, null);
		main.findViewById(R.id.line_djfg).performClick();
		waitFor(() -> main.getSupportFragmentManager().findFragmentById(R.id.main_fragment) instanceof DjfgFragment);
		DjfgFragment djfg = (DjfgFragment) main.getSupportFragmentManager().findFragmentById(R.id.main_fragment);
		View panel = djfg.getView().findViewById(R.id.netWork);
		assertTrue(panel.isShown());
		assertTrue(djfg.getView().findViewById(R.id.listView).getVisibility() != View.VISIBLE);
		panel.performClick();
		assertEquals(Settings.ACTION_SETTINGS, shadowOf(main).getNextStartedActivity().getAction());

		network(connected(ConnectivityManager.TYPE_WIFI, 0));
		djfg.checkNetWorkLoadData();
		PullToRefreshListView list = (PullToRefreshListView) djfg.getView().findViewById(R.id.listView);
		waitFor(() -> list.getRefreshableView().getAdapter().getCount() > 1);
		assertTrue(list.isShown());
		assertTrue(list.getRefreshableView().getAdapter().getItem(1) instanceof DjfgListView);
		assertTrue(server.requests().toString(), server.requests().contains("/jwapp/?service=List.index&cid=43&page=1"));
	}

	@Test
	public void receiverKeepsNetworkFlags() throws Exception {
		NetWorkChangeReceiver receiver = new NetWorkChangeReceiver();
		Intent change = new Intent(ConnectivityManager.CONNECTIVITY_ACTION);
		network(null);
		receiver.onReceive(app, change);
		assertEquals(false, flag("hasNetWork"));
		assertEquals(0, flag("netWorkType"));
		network(connected(ConnectivityManager.TYPE_WIFI, 0));
		receiver.onReceive(app, change);
		assertEquals(true, flag("hasNetWork"));
		assertEquals(1, flag("netWorkType"));
		network(connected(ConnectivityManager.TYPE_MOBILE, TelephonyManager.NETWORK_TYPE_EDGE));
		receiver.onReceive(app, change);
		assertEquals(2, flag("netWorkType"));
		network(connected(ConnectivityManager.TYPE_MOBILE, TelephonyManager.NETWORK_TYPE_LTE));
		receiver.onReceive(app, change);
		assertEquals(3, flag("netWorkType"));

		// A screen's listener: registering again replaces the first, unregistering ends it.
		NetWorkBroadCast broadcast = new NetWorkBroadCast(app);
		List<String> heard = new ArrayList<String>();
		broadcast.registerNetworkBroadCast(has -> heard.add("first " + has));
		broadcast.registerNetworkBroadCast(has -> heard.add("second " + has));
		broadcast.sendNetorkBroadCast(false);
		shadowOf(Looper.getMainLooper()).idle();
		broadcast.unregisterNetworkBroadCast();
		broadcast.sendNetorkBroadCast(true);
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(Arrays.asList("second false"), heard);
	}

	@Test
	public void crashIsWrittenThenHandedOn() throws Exception {
		// The app's start has installed its handler over the JVM's; both are put back after.
		Thread.UncaughtExceptionHandler installed = Thread.getDefaultUncaughtExceptionHandler();
		Field previous = MyUncaugthExceptionHandler.class.getDeclaredField("defaultHandler");
		previous.setAccessible(true);
		Object jvm = previous.get(MyUncaugthExceptionHandler.getInstance());
		final List<Throwable> handedOn = new ArrayList<Throwable>();
		try {
			Thread.setDefaultUncaughtExceptionHandler((t, e) -> handedOn.add(e));
			app.onCreate();
			RuntimeException crash = new IllegalStateException("boom");
			Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), crash);
			assertEquals(1, handedOn.size());
			assertSame(crash, handedOn.get(0));
			File[] logs = new File(FileManagerUtils.getInstance().getAppPath()).listFiles((d, n) -> n.startsWith("crash-"));
			assertEquals(1, logs.length);
			String text = new String(Files.readAllBytes(logs[0].toPath()), "UTF-8");
			assertTrue(text, text.matches("(?s)\\d{4}-\\d\\d-\\d\\d \\d\\d:\\d\\d:\\d\\d\\s+java.lang.IllegalStateException: boom\\s+at .*"
					+ "crashIsWrittenThenHandedOn.*"));
		} finally {
			previous.set(MyUncaugthExceptionHandler.getInstance(), jvm);
			Thread.setDefaultUncaughtExceptionHandler(installed);
		}
	}

	@Test
	public void cookieIsStoredAndSentBack() throws Exception {
		final List<String> sent = new ArrayList<String>();
		final String[] setCookie = { "sid=1", null, "sid=2", null };
		HttpServer http = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		http.createContext("/", exchange -> {
			synchronized (sent) {
				sent.add(exchange.getRequestHeaders().getFirst("Cookie"));
				String cookie = setCookie[sent.size() - 1];
				if (cookie != null) {
					exchange.getResponseHeaders().add("Set-Cookie", cookie);
				}
			}
			byte[] body = "{\"ret\":200}".getBytes("UTF-8");
			exchange.sendResponseHeaders(200, body.length);
			exchange.getResponseBody().write(body);
			exchange.close();
		});
		http.start();
		try {
			HttpHelper helper = HttpHelper.getInstance(app);
			helper.setHtmlUrl("http://127.0.0.1:" + http.getAddress().getPort() + "/?service=");
			for (int i = 0; i < 4; i++) {
				assertEquals("{\"ret\":200}", helper.sendGet("Test.index", null));
			}
		} finally {
			http.stop(0);
		}
		assertNull(sent.get(0));
		assertEquals("sid=1", sent.get(1));
		assertEquals("sid=1", sent.get(2));
		assertEquals("sid=2", sent.get(3));
	}

	private void network(NetworkInfo info) {
		shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(info);
	}

	private static NetworkInfo connected(int type, int subType) {
		return ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, type, subType, true,
				NetworkInfo.State.CONNECTED);
	}

	private Object flag(String name) throws Exception {
		Field field = BaseApplication.class.getDeclaredField(name);
		field.setAccessible(true);
		return field.get(BaseApplication.application);
	}
}
