package net.dravator.yunnanjiwei.model;

/**
 * A sub-channel of the 专题 channel.
 */
public class HomeCateView {

	private String name;
	private String cate_link;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getCate_link() {
		return cate_link;
	}

	public void setCate_link(String cate_link) {
		this.cate_link = cate_link;
	}
}
