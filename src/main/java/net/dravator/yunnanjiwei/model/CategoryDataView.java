/*
 * Holds a reply's status number, message and CategoryView payload, filled through its setters.
 */
package net.dravator.yunnanjiwei.model;

/**
 * Reply of Category.index.
 */
public class CategoryDataView {

	private int ret;
	private String msg;
	private CategoryView data;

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

	public CategoryView getData() {
		return data;
	}

	public void setData(CategoryView data) {
		this.data = data;
	}
}
