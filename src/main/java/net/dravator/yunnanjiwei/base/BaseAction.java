/*
 * Wraps one background job: execute makes a new TaskThread and TaskItem, and the item's listener
 * forwards the pre phase to the optional TaskListener's onPreExecute, the get phase to the
 * subclass's doInbackground, and the update phase to onPostExecute. getData and update use the
 * thread and item of the latest execute, so calling either before any execute throws
 * NullPointerException.
 */
package net.dravator.yunnanjiwei.base;

import android.content.Context;

import net.dravator.yunnanjiwei.task.MyTaskListener;
import net.dravator.yunnanjiwei.task.TaskItem;
import net.dravator.yunnanjiwei.task.TaskThread;

public abstract class BaseAction {

	protected TaskThread taskThread;
	protected TaskItem taskItem;
	protected Context context;
	/**
	 * Read when each phase fires, not when execute is called, so a listener set just after execute
	 * can still receive the callbacks.
	 */
	protected TaskListener taskListener;

	public BaseAction(Context context) {
		this.context = context;
	}

	/**
	 * 执行对象
	 */
	public void execute() {
		taskThread = new TaskThread();
		taskItem = new TaskItem();
		taskItem.setListener(new MyTaskListener() {
			@Override
			public void pre() {
				super.pre();
				if (taskListener != null) {
					taskListener.onPreExecute();
				}
			}

			@Override
			public void get() {
				super.get();
				doInbackground();
			}

			@Override
			public void update() {
				super.update();
				if (taskListener != null) {
					taskListener.onPostExecute();
				}
			}
		});
		taskThread.execute(taskItem);
	}

	/**
	 * 后台执行执行的任务
	 */
	protected abstract void doInbackground();

	/**
	 * 更新数据
	 * 
	 * @param object
	 */
	public void update(Object object) {
		taskThread.update(object);
	}

	/**
	 * 提供给UI设置数据
	 * 
	 * @return
	 */
	public Object getData() {
		return taskItem.getResult();
	}

	/**
	 * 后台执行监听
	 */
	public interface TaskListener {

		public void onPreExecute();

		public void onPostExecute();
	}

	/**
	 * 设置后台执行的监听事件
	 * 
	 * @param taskListener
	 */
	public void setTaskListener(TaskListener taskListener) {
		this.taskListener = taskListener;
	}

}
