package net.dravator.yunnanjiwei.model;

import com.py.sqlitelib.annotation.Table;

/**
 * A row of tab_history, filled by column name.
 */
@Table(name = "tab_history")
public class HistoryTabView {

	private int _id;
	private String name;

	public int get_id() {
		return _id;
	}

	public String getName() {
		return name;
	}
}
