/*
 * Wraps one cate list of CategoryListView items behind a plain getter and setter.
 */
package net.dravator.yunnanjiwei.model;

import java.util.List;

public class CategoryView {

	List<CategoryListView> cate;

	public List<CategoryListView> getCate() {
		return cate;
	}

	public void setCate(List<CategoryListView> cate) {
		this.cate = cate;
	}

}
