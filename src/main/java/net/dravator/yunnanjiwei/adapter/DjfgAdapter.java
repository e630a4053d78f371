/*
 * Shows each DjfgListView as one row with its title, inflating item_djfg only when no recycled row
 * is passed in.
 */
package net.dravator.yunnanjiwei.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import net.dravator.yunnanjiwei.R;
import net.dravator.yunnanjiwei.base.BaseCommAdapter;
import net.dravator.yunnanjiwei.model.DjfgListView;

/**
 * 党纪法规列表适配器
 */
public class DjfgAdapter extends BaseCommAdapter<DjfgListView> {

	private Context mContext;

	public DjfgAdapter(Context context) {
		this.mContext = context;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(mContext).inflate(R.layout.item_djfg, parent, false);
		}
		TextView title = (TextView) convertView.findViewById(R.id.title);
		String text = listData.get(position).getTitle();
		// A null title is shown as empty text.
		title.setText(text == null ? "" : text);
		return convertView;
	}
}
