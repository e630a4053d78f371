/*
 * Shows each string in the list as the label of one row, inflating item_text_size only when no
 * recycled row is passed in.
 */
package net.dravator.yunnanjiwei.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import net.dravator.yunnanjiwei.R;
import net.dravator.yunnanjiwei.base.BaseCommAdapter;

/**
 * 字体大小适配器: 小, 中, 大
 */
public class TextSizeAdapter extends BaseCommAdapter<String> {

	private Context mContext;

	public TextSizeAdapter(Context context) {
		this.mContext = context;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(mContext).inflate(R.layout.item_text_size, parent, false);
		}
		TextView name = (TextView) convertView.findViewById(R.id.name);
		name.setText(listData.get(position));
		return convertView;
	}
}
