/*
 * Persists ChannelItem rows in the "tab_channel" table through the BaseTableHelper singleton,
 * choosing between insert and update by first looking for an existing row. The list saver matches
 * rows by id and hands updates to updateChannel, while the single-item saver matches and updates
 * by cate_link. Queries return every row, only rows whose selected column is '1', or one row by id
 * or by cate_link. Deletes either clear the table or remove one cate_link. String values placed
 * inside quoted SQL literals pass through escape first.
 */
package net.dravator.yunnanjiwei.db;

import android.content.ContentValues;
import android.content.Context;

import com.py.sqlitelib.BaseTableHelper;

import java.util.List;

import net.dravator.yunnanjiwei.view.drag.ChannelItem;

public class ChannelTabHelper {

	private static final String TABLENAME = "tab_channel";

	/**
	 * 保存数据
	 * 
	 * @param context
	 * @param channelItems
	 */
	public static void saveChannel(Context context,
			List<ChannelItem> channelItems) {
		// Each item costs one lookup and one write, and the id lookup decides insert versus
		// update, so an item whose id is already stored is overwritten rather than duplicated.
		for (int i = 0; i < channelItems.size(); i++) {
			ChannelItem channelItem = channelItems.get(i);
			ChannelItem tmpItem = finadById(context, channelItem.getId());
			ContentValues values = new ContentValues();
			values.put("id", channelItem.getId());
			values.put("name", channelItem.getName());
			values.put("orderId", channelItem.getOrderId());
			values.put("selected", channelItem.getSelected());
			values.put("cate_link", channelItem.getCate_link());
			// createTime is set to the current time on every insert and update, so it records the
			// latest write rather than when the row first appeared.
			values.put("createTime", System.currentTimeMillis());

			// The values built above are used only on the insert branch; on the update branch
			// updateChannel builds its own identical set.
			if (tmpItem == null) {
				BaseTableHelper.getInstance(context).save(TABLENAME, values);
			} else {
				updateChannel(context, channelItem);
			}
		}
	}

	/**
	 * 保存数据
	 * 
	 * @param context
	 * @param channelItem
	 */
	public static void saveChannel(Context context, ChannelItem channelItem) {
		// Existence is checked by cate_link, not id, so an item that shares a cate_link with a
		// stored row replaces that row instead of adding a second one.
		ChannelItem tmpItem = finadByCateLink(context,
				channelItem.getCate_link());
		ContentValues values = new ContentValues();
		values.put("id", channelItem.getId());
		values.put("name", channelItem.getName());
		values.put("orderId", channelItem.getOrderId());
		values.put("selected", channelItem.getSelected());
		values.put("cate_link", channelItem.getCate_link());
		values.put("createTime", System.currentTimeMillis());

		if (tmpItem == null) {
			BaseTableHelper.getInstance(context).save(TABLENAME, values);
		} else {
			// The row found by cate_link is the one updated, whatever id it holds.
			BaseTableHelper.getInstance(context).updateObject(TABLENAME,
					"cate_link='" + escape(channelItem.getCate_link()) + "'", values);
		}
	}

	/**
	 * 修改,指定更新
	 * 
	 * @param context
	 * @param channelItem
	 */
	public static void updateChannel(Context context, ChannelItem channelItem) {
		ContentValues values = new ContentValues();
		values.put("id", channelItem.getId());
		values.put("name", channelItem.getName());
		values.put("orderId", channelItem.getOrderId());
		values.put("selected", channelItem.getSelected());
		values.put("cate_link", channelItem.getCate_link());
		values.put("createTime", System.currentTimeMillis());

		// Rows are matched by id, so the id written in values is the same one used to match.
		BaseTableHelper.getInstance(context).updateObject(TABLENAME,
				"id='" + channelItem.getId() + "'", values);
	}

	/**
	 * 返回一条数据
	 * 
	 * @param context
	 * @param id
	 * @return
	 */
	public static ChannelItem finadById(Context context, int id) {
		// saveChannel treats a null result here as meaning no row with this id is stored.
		ChannelItem channelItem = BaseTableHelper.getInstance(context)
				.find(ChannelItem.class, TABLENAME, "id='" + id + "'");
		return channelItem;
	}

	/**
	 * 返回一条数据
	 * 
	 * @param context
	 * @param cate_link
	 * @return
	 */
	public static ChannelItem finadByCateLink(Context context, String cate_link) {
		// A null result sends the single-item saveChannel down its insert branch.
		ChannelItem channelItem = BaseTableHelper.getInstance(context)
				.find(ChannelItem.class, TABLENAME,
						"cate_link='" + escape(cate_link) + "'");
		return channelItem;
	}

	/**
	 * 返回所有数据
	 * 
	 * @param context
	 * @return
	 */
	public static List<ChannelItem> finadAll(Context context) {
		return BaseTableHelper.getInstance(context).findList(TABLENAME, null,
				null, ChannelItem.class);
	}

	/**
	 * 返回已经选中 的数据
	 * 
	 * @param context
	 * @return
	 */
	public static List<ChannelItem> finadSelect(Context context) {
		// The comparison is against the text '1', so only rows saved with a selected value of 1
		// come back.
		return BaseTableHelper.getInstance(context).findList(TABLENAME,
				"selected='1'", null, ChannelItem.class);
	}

	/**
	 * 删除所有数据
	 * 
	 * @param context
	 * @return
	 */
	public static int deleteData(Context context) {
		// Passing null as the condition applies no filter, so every row is removed; the int is the
		// count that delete reports.
		return BaseTableHelper.getInstance(context)
				.delete(TABLENAME, null);
	}
	
	/**
	 * 删除一条记录
	 * 
	 * @param context
	 * @param cate_link
	 * @return
	 */
	public static int deleteDataWhereCateLink(Context context,String cate_link) {
		return BaseTableHelper.getInstance(context)
				.delete(TABLENAME, "cate_link='"+escape(cate_link)+"'");
	}

	/**
	 * 转义单引号,用于拼接SQL字符串字面量
	 */
	private static String escape(String value) {
		// Doubling each quote lets the value sit inside a quoted literal, for example a'b becomes
		// a''b, which SQLite reads back as a'b; null is passed through unchanged.
		return value == null ? null : value.replace("'", "''");
	}

}
