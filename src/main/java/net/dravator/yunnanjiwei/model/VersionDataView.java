/*
 * Holds an is_up integer and an up_link string behind plain getters and setters; is_up starts at
 * 0.
 */
package net.dravator.yunnanjiwei.model;

/**
 * 版本升级
 *
 */
public class VersionDataView {

	private int is_up;
	private String up_link;

	public int getIs_up() {
		return is_up;
	}

	public void setIs_up(int is_up) {
		this.is_up = is_up;
	}

	public String getUp_link() {
		return up_link;
	}

	public void setUp_link(String up_link) {
		this.up_link = up_link;
	}

}
