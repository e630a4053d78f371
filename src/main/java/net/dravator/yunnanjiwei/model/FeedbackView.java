package net.dravator.yunnanjiwei.model;

/**
 * Reply of Feedback.index: ret 200 when stored, else msg says why.
 */
public class FeedbackView {

	private int ret;
	private String msg;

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
}
