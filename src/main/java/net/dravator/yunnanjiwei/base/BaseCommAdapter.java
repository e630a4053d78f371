/*
 * BaseAdapter backed by a growing list. Subclasses provide only the row view, and the item at each
 * position is also its id.
 */
package net.dravator.yunnanjiwei.base;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 通用适配器基类: 子类只需实现getView
 * 
 * @param <T>
 */
public class BaseCommAdapter<T> extends BaseAdapter {

	protected List<T> listData = new ArrayList<T>();

	/**
	 * 追加一页数据并刷新
	 */
	public void setList(List<T> list) {
		// Appends rather than replaces, so call clear() first to show a new set of rows.
		listData.addAll(list);
		notifyDataSetChanged();
	}

	public void addObject(T object) {
		// Does not notify the list, so call notifyDataSetChanged after adding.
		listData.add(object);
	}

	public void clear() {
		listData.clear();
		notifyDataSetChanged();
	}

	public List<T> getListData() {
		return listData;
	}

	@Override
	public int getCount() {
		return listData.size();
	}

	@Override
	public T getItem(int position) {
		return listData.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Ids follow positions, so an item's id changes when rows are inserted before it.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		return convertView;
	}
}
