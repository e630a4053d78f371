/*
 * Top-level reply for the party-rules list. ret and msg carry the reply's status fields, and data
 * holds one page of articles with its paging counters.
 */
package net.dravator.yunnanjiwei.model;

/**
 * Reply of List.index&cid=43 (party rules).
 */
public class DjfgDataView {

	private int ret;
	private String msg;
	private DjfgInfoDataView data;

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

	public DjfgInfoDataView getData() {
		return data;
	}

	public void setData(DjfgInfoDataView data) {
		this.data = data;
	}
}
