/*
 * Measures or empties the app's file folder in the background, with type choosing which, and
 * reports the folder size afterwards in both cases.
 */
package net.dravator.yunnanjiwei.action;

import android.content.Context;

import net.dravator.yunnanjiwei.base.BaseAction;
import net.dravator.yunnanjiwei.utils.FileManagerUtils;

/**
 * 清空缓存
 * 
 */
public class ClearCacheAction extends BaseAction {
	public ClearCacheAction(Context context) {
		super(context);
	}

	private int type = 0;// 0为获取，1为清空

	public void getFileSize() {
		// type must be set before execute(), because doInbackground reads it.
		type = 0;
		execute();
	}

	public void getClearCache() {
		type = 1;
		execute();
	}

	@Override
	protected void doInbackground() {
		// Clearing still ends by reporting the size, so callers of getClearCache receive what
		// remains after deletion.
		if (type > 0) {
			FileManagerUtils.getInstance().delAllFile(
					FileManagerUtils.getInstance().getAppPath());
		}
		// 返回大小
		update(FileManagerUtils.getInstance().getFileSize());
	}
}
