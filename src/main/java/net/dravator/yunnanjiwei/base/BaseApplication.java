/*
 * Application class that keeps a static reference to itself and a list of live activities, so that
 * exit can finish them all. It also holds the network flags passed in through its setters.
 */
package net.dravator.yunnanjiwei.base;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

import net.dravator.yunnanjiwei.log.ExceptionHandlerApplocation;

/**
 * 应用基类: 保存打开的activity和网络状态
 */
public class BaseApplication extends ExceptionHandlerApplocation {

	public static BaseApplication application;
	/** BaseActivity创建时加入, 销毁时移除 */
	public static List<Activity> activityList = new ArrayList<Activity>();

	private boolean hasNetWork;
	/** 见NetWork.isWifiOr2GNetWork */
	private int netWorkType;

	@Override
	public void onCreate() {
		// Set before the parent onCreate runs, so code started during that call can already read
		// it.
		application = this;
		super.onCreate();
	}

	/**
	 * 退出程序: 关闭所有activity
	 */
	public static void exit() {
		// A copy is iterated, so the list can change while the activities are being finished
		// without breaking the loop.
		for (Activity activity : new ArrayList<Activity>(activityList)) {
			activity.finish();
		}
		activityList.clear();
	}

	public void setHasNetWork(boolean hasNetWork) {
		this.hasNetWork = hasNetWork;
	}

	public void setNetWorkType(int netWorkType) {
		this.netWorkType = netWorkType;
	}
}
