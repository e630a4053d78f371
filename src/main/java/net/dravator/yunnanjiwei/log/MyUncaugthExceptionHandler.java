/*
 * Process-wide handler for uncaught exceptions. It appends the time and stack trace to a crash
 * file in the app directory and then passes the exception to the handler that was installed before
 * it.
 */
package net.dravator.yunnanjiwei.log;

import android.content.Context;

import java.io.File;
import java.io.FileWriter;
import java.io.PrintWriter;
import java.text.SimpleDateFormat;
import java.util.Date;

import net.dravator.yunnanjiwei.utils.FileManagerUtils;

/**
 * 未捕获异常: 写入应用目录下的文件后交给原来的处理器
 */
public class MyUncaugthExceptionHandler implements Thread.UncaughtExceptionHandler {

	private static MyUncaugthExceptionHandler instance;
	private Thread.UncaughtExceptionHandler defaultHandler;

	public static MyUncaugthExceptionHandler getInstance() {
		// Created lazily on the first call.
		if (instance == null) {
			instance = new MyUncaugthExceptionHandler();
		}
		return instance;
	}

	/**
	 * The context argument is not used.
	 */
	public void init(Context context) {
		// 重复init时不能把自己当成原来的处理器
		if (Thread.getDefaultUncaughtExceptionHandler() != this) {
			// Saves the earlier handler so that uncaughtException can pass exceptions on to it.
			defaultHandler = Thread.getDefaultUncaughtExceptionHandler();
			Thread.setDefaultUncaughtExceptionHandler(this);
		}
	}

	@Override
	public void uncaughtException(Thread thread, Throwable ex) {
		try {
			Date now = new Date();
			// One file per second; crashes within the same second append to the same file.
			File file = new File(FileManagerUtils.getInstance().getAppPath(), "crash-"
					+ new SimpleDateFormat("yyyyMMddHHmmss").format(now) + ".log");
			PrintWriter writer = new PrintWriter(new FileWriter(file, true));
			writer.println(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(now));
			ex.printStackTrace(writer);
			writer.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
		// Passing the exception on lets the earlier handler go on with its usual crash handling.
		if (defaultHandler != null) {
			defaultHandler.uncaughtException(thread, ex);
		}
	}
}
