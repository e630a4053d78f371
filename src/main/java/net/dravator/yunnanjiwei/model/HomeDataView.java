/*
 * Reply envelope shared by list and search requests. ret and msg carry the status, and data
 * carries one page of banner entries, articles and sub-channels.
 */
package net.dravator.yunnanjiwei.model;

/**
 * Reply of List.index and Search.index.
 */
public class HomeDataView {

	private int ret;
	private String msg;
	private HomeListDataView data;

	public int getRet() {
		return ret;
	}

	public void setRet(int ret) {
		this.ret = ret;
	}

	public String getMsg() {
		return msg;
	}

	public void setMsg(String msg) {
		this.msg = msg;
	}

	public HomeListDataView getData() {
		return data;
	}

	public void setData(HomeListDataView data) {
		this.data = data;
	}
}
