/*
 * Shows each HomeListView search result as one row with only its title, inflating item_search_data
 * only when no recycled row is passed in.
 */
package net.dravator.yunnanjiwei.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import net.dravator.yunnanjiwei.R;
import net.dravator.yunnanjiwei.base.BaseCommAdapter;
import net.dravator.yunnanjiwei.model.HomeListView;

/**
 * 搜索结果适配器
 */
public class SearchDataAdapter extends BaseCommAdapter<HomeListView> {

	private Context mContext;

	public SearchDataAdapter(Context context) {
		this.mContext = context;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(mContext).inflate(R.layout.item_search_data, parent, false);
		}
		TextView title = (TextView) convertView.findViewById(R.id.title);
		String text = listData.get(position).getTitle();
		// A null title is shown as empty text.
		title.setText(text == null ? "" : text);
		return convertView;
	}
}
