/*
 * Adds one shared static ListItemDelete slot to the common adapter; ItemDeleteReset calls reSet on
 * it when set.
 */
package net.dravator.yunnanjiwei.view.deletelistview;

import net.dravator.yunnanjiwei.base.BaseCommAdapter;

public class BaseDeleteAdapter<T> extends BaseCommAdapter<T> {
	public static ListItemDelete itemDelete = null;

	public static void ItemDeleteReset() {
		if (itemDelete != null) {
			itemDelete.reSet();
		}
	};

}
