/*
 * Binds each CollectTabView to a row showing its title and time. Clicks on the row's delete button
 * go to the listener set through setDelectClickListener, along with the row's position and item;
 * the adapter itself removes nothing.
 */
package net.dravator.yunnanjiwei.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import net.dravator.yunnanjiwei.R;
import net.dravator.yunnanjiwei.model.CollectTabView;
import net.dravator.yunnanjiwei.view.deletelistview.BaseDeleteAdapter;

/**
 * 收藏列表适配器: 每行是ListItemDelete(内容 + 删除按钮)
 */
public class CollectAdapter extends BaseDeleteAdapter<CollectTabView> {

	private Context mContext;
	/**
	 * Stays null until setDelectClickListener is called, and delete clicks before then do nothing.
	 */
	private DelectClickListener delectClickListener;

	public CollectAdapter(Context context) {
		this.mContext = context;
	}

	public void setDelectClickListener(DelectClickListener delectClickListener) {
		this.delectClickListener = delectClickListener;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(mContext).inflate(R.layout.item_collect, parent, false);
		}
		final CollectTabView item = listData.get(position);
		TextView title = (TextView) convertView.findViewById(R.id.title);
		TextView time = (TextView) convertView.findViewById(R.id.time);
		TextView delete = (TextView) convertView.findViewById(R.id.delete);
		title.setText(item.getCollectTitle() == null ? "" : item.getCollectTitle());
		time.setText(item.getCollectTime() == null ? "" : item.getCollectTime());
		// A new click listener is set on every bind, so a recycled row's button reports the
		// position and item it shows now, not the ones it was first inflated for.
		delete.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (delectClickListener != null) {
					delectClickListener.delete(position, item);
				}
			}
		});
		return convertView;
	}

	/**
	 * 删除按钮的回调
	 */
	public interface DelectClickListener {
		/**
		 * Receives the clicked row's position and its CollectTabView.
		 */
		public void delete(int position, Object item);
	}
}
