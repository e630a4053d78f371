/*
 * One page of the party-rules reply. list holds that page's articles, and page and pagecount are
 * the page number and page total sent back with it.
 */
package net.dravator.yunnanjiwei.model;

import java.util.List;

/**
 * One page of party rules.
 */
public class DjfgInfoDataView {

	private List<DjfgListView> list;
	private int page;
	private int pagecount;

	public List<DjfgListView> getList() {
		return list;
	}

	public void setList(List<DjfgListView> list) {
		this.list = list;
	}

	public int getPage() {
		return page;
	}

	public void setPage(int page) {
		this.page = page;
	}

	public int getPagecount() {
		return pagecount;
	}

	public void setPagecount(int pagecount) {
		this.pagecount = pagecount;
	}
}
