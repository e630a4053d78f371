/*
 * Sends a GET for an action string set through loadData and writes the response to the log.
 */
package net.dravator.yunnanjiwei.action;

import android.content.Context;

import net.dravator.yunnanjiwei.base.BaseAction;
import net.dravator.yunnanjiwei.https.HttpHelper;
import net.dravator.yunnanjiwei.utils.LogUtils;

/**
 * 首页
 */
public class HomeAction extends BaseAction {
	private Context mContext;
	private String action;

	public HomeAction(Context context) {
		super(context);
		mContext = context;
	}

	public void loadData(String action) {
		// Does not start the request; it must be called before execute().
		this.action = action;
	}

	@Override
	protected void doInbackground() {
		try {
			String json = HttpHelper.getInstance(mContext).sendGet(action,
					null);
			// Nothing is passed on; the response goes only to the log.
			LogUtils.i(action + "=" + json);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
