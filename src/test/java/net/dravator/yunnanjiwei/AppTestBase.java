package net.dravator.yunnanjiwei;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;

import com.py.sqlitelib.DataBaseHelper;

import java.lang.reflect.Field;
import java.util.function.BooleanSupplier;

import net.dravator.yunnanjiwei.base.BaseApplication;
import net.dravator.yunnanjiwei.https.HttpHelper;
import net.dravator.yunnanjiwei.push.NotificationManagerUnits;
import net.dravator.yunnanjiwei.push.PushReceiver;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubserver.NewsServer;

/**
 * Starts the stand-in news server once and points the app at it; every test starts as a fresh
 * process would, so the app's singletons that Robolectric keeps between tests are reset here.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {
	protected static NewsServer server;
	protected YNJWApplication app;

	@Before
	public void startApp() throws Exception {
		if (server == null) {
			server = NewsServer.start(0);
		}
		app = (YNJWApplication) RuntimeEnvironment.getApplication();
		HttpHelper.getInstance(app).setHtmlUrl(server.getRootUrl());
		DataBaseHelper old = (DataBaseHelper) setStatic(DataBaseHelper.class, "mInstance", null);
		if (old != null) {
			old.closeDataBase();
		}
		setStatic(NotificationManagerUnits.class, "notificationManager", null);
		PushReceiver.myNotificationManager = null;
		BaseApplication.activityList.clear();
	}

	/** Sets a static field and returns its old value. */
	protected static Object setStatic(Class<?> type, String name, Object value) throws Exception {
		Field field = type.getDeclaredField(name);
		field.setAccessible(true);
		Object old = field.get(null);
		field.set(null, value);
		return old;
	}

	/** Runs the main looper until the condition holds; background tasks post their results there. */
	protected static void waitFor(BooleanSupplier condition) {
		long end = System.currentTimeMillis() + 10000;
		while (!condition.getAsBoolean()) {
			if (System.currentTimeMillis() > end) {
				fail("timed out");
			}
			shadowOf(Looper.getMainLooper()).idle();
			try {
				Thread.sleep(20);
			} catch (InterruptedException e) {
				throw new RuntimeException(e);
			}
		}
	}

	protected static <T extends Activity> T start(Class<T> type, Bundle extras) {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), type);
		if (extras != null) {
			intent.putExtras(extras);
		}
		return Robolectric.buildActivity(type, intent).setup().get();
	}

	/** The activity the app asked Android to start next, built and shown. */
	protected static Activity next(Activity from) {
		Intent intent = shadowOf(from).getNextStartedActivity();
		if (intent == null) {
			fail("no activity started");
		}
		try {
			return Robolectric.buildActivity(
					Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent)
					.setup().get();
		} catch (ClassNotFoundException e) {
			throw new RuntimeException(e);
		}
	}
}
