package net.dravator.yunnanjiwei.view.deletelistview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ListView;

/**
 * 行可以左滑出删除按钮的列表(行布局的根为ListItemDelete), 点击收起的行回调ItemClickListener
 */
public class ScrollListviewDelete extends ListView {

	public interface ItemClickListener {
		void onItemClick(int position);
	}

	private ItemClickListener itemClickListener;

	public ScrollListviewDelete(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setOnItemClickListener(ItemClickListener itemClickListener) {
		this.itemClickListener = itemClickListener;
	}

	void onRowClick(View row) {
		int position = getPositionForView(row);
		if (itemClickListener != null && position != INVALID_POSITION) {
			itemClickListener.onItemClick(position - getHeaderViewsCount());
		}
	}
}
