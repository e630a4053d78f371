/*
 * One page of a list reply, split into three lists: banner articles, the ordinary article list and
 * sub-channels. page and pagecount give the paging position. The banner and article lists share
 * their fields through subclassing, because HomeBannerView extends HomeListView.
 */
package net.dravator.yunnanjiwei.model;

import java.util.List;

/**
 * One page of a list: banner, articles, sub-channels (专题).
 */
public class HomeListDataView {

	private List<HomeBannerView> banner;
	private List<HomeListView> list;
	private List<HomeCateView> cate;
	private int page;
	private int pagecount;

	public List<HomeBannerView> getBanner() {
		return banner;
	}

	public void setBanner(List<HomeBannerView> banner) {
		this.banner = banner;
	}

	public List<HomeListView> getList() {
		return list;
	}

	public void setList(List<HomeListView> list) {
		this.list = list;
	}

	public List<HomeCateView> getCate() {
		return cate;
	}

	public void setCate(List<HomeCateView> cate) {
		this.cate = cate;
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
