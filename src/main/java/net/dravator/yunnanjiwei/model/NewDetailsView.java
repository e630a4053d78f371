/*
 * Reply envelope for a single-article request. ret and msg carry the status, and data is one
 * article with the same four fields as a list entry.
 */
package net.dravator.yunnanjiwei.model;

/**
 * Reply holding one article.
 */
public class NewDetailsView {

	private int ret;
	private String msg;
	private HomeListView data;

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

	public HomeListView getData() {
		return data;
	}

	public void setData(HomeListView data) {
		this.data = data;
	}
}
