/*
 * Serializable channel record mapped to table tab_channel with _id as its key, holding a name, a
 * sort order, a selected flag, a creation time and a private cate_link. Equality and hashing both
 * use only cate_link, so they stay consistent in hash-based collections.
 */
package net.dravator.yunnanjiwei.view.drag;

import com.py.sqlitelib.annotation.Id;
import com.py.sqlitelib.annotation.Table;

import java.io.Serializable;

/**
 * 频道实体类
 */
@Table(name = "tab_channel")
public class ChannelItem implements Serializable {

	/**
	 * serial number
	 */
	private static final long serialVersionUID = -6465237897027410019L;
	@Id(column = "_id")
	public int id;
	public  String  name;
	/**  排序ID */
	public  int orderId;
	/**
	 * Stored as an int; ShowTabPageDiaolge flips it between 0 and 1 on each tap.
	 */
	public  int selected;
	
	public long createTime;
	private  String cate_link;
	
	public String getCate_link() {
		return cate_link;
	}

	public void setCate_link(String cate_link) {
		this.cate_link = cate_link;
	}

	public ChannelItem()
	{
		
	}
	/**
	 * Leaves cate_link null, so items built this way are all equal to each other until
	 * setCate_link is called.
	 */
	public ChannelItem(int id, String name, int orderId, int selected) {
		super();
		this.id = id;
		this.name = name;
		this.orderId = orderId;
		this.selected = selected;
	}

	public int getId() {
		return id;
	}

	public int getOrderId() {
		return orderId;
	}

	public void setSelected(int selected) {
		this.selected = selected;
	}

	public String getName() {
		return name;
	}

	public Integer getSelected() {
		return selected;
	}

	public void setId(int id) {
		this.id = id;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setOrderId(int orderId) {
		this.orderId = orderId;
	}

	/**
	 * Unboxes the argument, so passing null throws NullPointerException.
	 */
	public void setSelected(Integer selected) {
		this.selected = selected;
	}

	public long getCreateTime() {
		return createTime;
	}

	public void setCreateTime(long createTime) {
		this.createTime = createTime;
	}

	@Override
	public String toString() {
		// Leaves out cate_link, the only field equals compares, so this text cannot show whether
		// two items are equal.
		return "ChannelItem [id=" + id + ", name=" + name + ", selected="
				+ selected + "]";
	}

	/**
	 * Equality ignores id, name and order and compares only cate_link, so two rows with the same
	 * link count as the same channel. Null or another type is never equal.
	 */
	@Override
	public boolean equals(Object obj) {
		if (!(obj instanceof ChannelItem)) {
			return false;
		}
		ChannelItem s = (ChannelItem) obj;
		return this.cate_link == null ? s.cate_link == null : this.cate_link.equals(s.cate_link);
	}
	
	@Override
	public int hashCode() {
		// A null link hashes to 0, in line with equals, where two null links are equal.
		return this.cate_link == null ? 0 : this.cate_link.hashCode();
	}
}
