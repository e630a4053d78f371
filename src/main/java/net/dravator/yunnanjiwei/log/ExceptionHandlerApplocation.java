package net.dravator.yunnanjiwei.log;

import android.app.Application;
import android.content.res.Configuration;

import net.dravator.yunnanjiwei.utils.LogUtils;

/**
 * Installs the uncaught-exception handler at process start and logs lifecycle callbacks.
 */
public class ExceptionHandlerApplocation extends Application {

	/**
	 * Called when the application is starting, before any other application
	 * objects have been created.
	 * <p/>
	 * <p>
	 * Implementations should be as quick as possible (for example using lazy
	 * initialization of state) since the time spent in this function directly
	 * impacts the performance of starting the first activity, service, or
	 * receiver in a process.
	 * </p>
	 * <p>
	 * If you override this method, be sure to call
	 * super.onCreate().
	 * </p>
	 */
	@Override
	public void onCreate() {
		super.onCreate();
		MyUncaugthExceptionHandler customException = MyUncaugthExceptionHandler
				.getInstance();
		// Set up before any activity or service starts, so their crashes reach the handler. The
		// application context is passed, not a component's.
		customException.init(getApplicationContext());
	}

	@Override
	public void onTerminate() {
		super.onTerminate();
		LogUtils.i("onTerminate");
	}

	@Override
	public void onLowMemory() {
		super.onLowMemory();
		LogUtils.i("onLowMemory");
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		LogUtils.i("onConfigurationChanged");
	}

}
