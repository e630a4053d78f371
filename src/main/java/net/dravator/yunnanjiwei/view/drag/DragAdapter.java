package net.dravator.yunnanjiwei.view.drag;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.List;

/**
 * 频道编辑网格的适配器: 每格显示频道名, 选中的频道用红底白字
 */
public class DragAdapter extends BaseAdapter {

	private Context context;
	private List<ChannelItem> channelList;

	public DragAdapter(Context context, List<ChannelItem> channelList) {
		this.context = context;
		this.channelList = channelList;
	}

	public List<ChannelItem> getChannnelLst() {
		return channelList;
	}

	/** 把from位置的频道移到to位置, 并按新顺序重排orderId */
	void moveItem(int from, int to) {
		channelList.add(to, channelList.remove(from));
		for (int i = 0; i < channelList.size(); i++) {
			channelList.get(i).setOrderId(i + 1);
		}
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return channelList == null ? 0 : channelList.size();
	}

	@Override
	public ChannelItem getItem(int position) {
		return channelList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		TextView cell = (TextView) convertView;
		if (cell == null) {
			int padding = (int) (10 * context.getResources().getDisplayMetrics().density);
			cell = new TextView(context);
			cell.setGravity(Gravity.CENTER);
			cell.setSingleLine();
			cell.setPadding(0, padding, 0, padding);
			cell.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT,
					AbsListView.LayoutParams.WRAP_CONTENT));
		}
		ChannelItem item = getItem(position);
		boolean selected = item.getSelected() == 1;
		cell.setText(item.getName());
		cell.setActivated(selected);
		cell.setTextColor(selected ? 0xFFFFFFFF : 0xFF666666);
		cell.setBackgroundColor(selected ? 0xFFD33A32 : 0xFFEEEEEE);
		return cell;
	}
}
