/*
 * No-op callbacks for subclasses to override; pre, get and update each do nothing here.
 */
package net.dravator.yunnanjiwei.task;

public class MyTaskListener {

	public void pre() {

	}

	public void get() {

	}

	public void update() {

	}
}
