/*
 * Reply envelope for the upgrade check. ret and msg carry the status, and data holds the version
 * details as a VersionDataView.
 */
package net.dravator.yunnanjiwei.model;

/**
 * Reply of Upgrade.index.
 */
public class VersionView {

	private int ret;
	private String msg;
	private VersionDataView data;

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

	public VersionDataView getData() {
		return data;
	}

	public void setData(VersionDataView data) {
		this.data = data;
	}
}
