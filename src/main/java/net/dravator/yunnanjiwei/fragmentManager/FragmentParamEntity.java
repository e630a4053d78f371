/*
 * Serializable holder for a screen type number and an attached object, for passing between
 * components.
 */
package net.dravator.yunnanjiwei.fragmentManager;

import java.io.Serializable;

/**
 * 打开FragmentShowActivity的参数: type见FragmentType, entity为附带数据
 */
public class FragmentParamEntity implements Serializable {

	/**
	 * Fixed so that instances serialized with this layout can still be read.
	 */
	private static final long serialVersionUID = 1L;

	private int type;
	private Object entity;

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}

	public Object getEntity() {
		return entity;
	}

	public void setEntity(Object entity) {
		this.entity = entity;
	}
}
