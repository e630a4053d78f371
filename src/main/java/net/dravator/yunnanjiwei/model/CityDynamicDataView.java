/*
 * Holds a reply's status number, message and CityDynamicView payload, filled through its setters.
 */
package net.dravator.yunnanjiwei.model;

/**
 * Reply of Dynamic.index.
 */
public class CityDynamicDataView {

	private int ret;
	private String msg;
	private CityDynamicView data;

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

	public CityDynamicView getData() {
		return data;
	}

	public void setData(CityDynamicView data) {
		this.data = data;
	}
}
