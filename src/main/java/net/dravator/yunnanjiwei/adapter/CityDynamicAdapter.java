/*
 * Shows each CityDynamicListView in the list as one row with its name, inflating item_city_dynamic
 * only when the list passes no recycled row to reuse.
 */
package net.dravator.yunnanjiwei.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import net.dravator.yunnanjiwei.R;
import net.dravator.yunnanjiwei.base.BaseCommAdapter;
import net.dravator.yunnanjiwei.model.CityDynamicListView;

/**
 * 市州动态适配器: 城市格子
 */
public class CityDynamicAdapter extends BaseCommAdapter<CityDynamicListView> {

	private Context mContext;

	public CityDynamicAdapter(Context context) {
		this.mContext = context;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(mContext).inflate(R.layout.item_city_dynamic, parent, false);
		}
		TextView name = (TextView) convertView.findViewById(R.id.name);
		String text = listData.get(position).getName();
		// A null name is shown as empty text.
		name.setText(text == null ? "" : text);
		return convertView;
	}
}
