/*
 * Runs a task item's listener in stages. pre runs on the caller's thread, get runs on this new
 * thread, and update runs through the static handler after update(Object) stores the result on the
 * item and posts it.
 */
package net.dravator.yunnanjiwei.task;

import android.os.Handler;
import android.os.Message;

public class TaskThread extends Thread {

	public TaskItem item = null;

	private static Handler handler = new Handler(){

		public void handleMessage(Message msg) {
			// 接收数据 、更新
			final TaskItem item = (TaskItem) msg.obj;
			item.listener.update();

			
		};
	};

	public void execute(TaskItem item) {

		this.item = item;

		item.listener.pre();// 准备处理数据
		this.start();

	}

	@Override
	public void run() {

		if (item != null && item.listener != null) {
			item.listener.get();// 获取数据
		}
	}

	/**
	 * Called from get on the worker thread to hand the result back.
	 */
	public void update(Object object) {
		Message msg = handler.obtainMessage();
		item.setResult(object);
		msg.obj = item;
		handler.sendMessage(msg);
	}
}
