/*
 * Shows each HistoryTabView as one row with its name, inflating item_history only when no recycled
 * row is passed in.
 */
package net.dravator.yunnanjiwei.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import net.dravator.yunnanjiwei.R;
import net.dravator.yunnanjiwei.base.BaseCommAdapter;
import net.dravator.yunnanjiwei.model.HistoryTabView;

/**
 * 搜索历史适配器
 */
public class HistoryAdapter extends BaseCommAdapter<HistoryTabView> {

	private Context mContext;

	public HistoryAdapter(Context context) {
		this.mContext = context;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(mContext).inflate(R.layout.item_history, parent, false);
		}
		TextView name = (TextView) convertView.findViewById(R.id.name);
		String text = listData.get(position).getName();
		// A null name is shown as empty text.
		name.setText(text == null ? "" : text);
		return convertView;
	}
}
