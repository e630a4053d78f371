/*
 * Read-only record of one tab_collect row. The class offers getters only, so the table mapper
 * named in the annotation must set the private fields directly, matching them to columns by field
 * name.
 */
package net.dravator.yunnanjiwei.model;

import com.py.sqlitelib.annotation.Table;

/**
 * A row of tab_collect, filled by column name.
 */
@Table(name = "tab_collect")
public class CollectTabView {

	private int _id;
	private String collectId;
	private String collectTitle;
	private String collectContent;
	private String collectImg;
	private String collectTime;

	public int get_id() {
		return _id;
	}

	public String getCollectId() {
		return collectId;
	}

	public String getCollectTitle() {
		return collectTitle;
	}

	/**
	 * The article's info_link.
	 */
	public String getCollectContent() {
		return collectContent;
	}

	public String getCollectImg() {
		return collectImg;
	}

	public String getCollectTime() {
		return collectTime;
	}
}
