package net.dravator.yunnanjiwei.task;

/**
 * One task: its listener and the result handed from get() to update().
 */
public class TaskItem {

	public MyTaskListener listener;
	private Object result;

	public void setListener(MyTaskListener listener) {
		this.listener = listener;
	}

	public void setResult(Object result) {
		this.result = result;
	}

	public Object getResult() {
		return result;
	}
}
