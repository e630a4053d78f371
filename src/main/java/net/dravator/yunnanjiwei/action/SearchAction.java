/*
 * Runs a search request and passes the parsed HomeDataView data on. It reports null when the
 * request or the parsing throws.
 */
package net.dravator.yunnanjiwei.action;

import android.content.Context;

import net.dravator.yunnanjiwei.base.BaseAction;
import net.dravator.yunnanjiwei.https.HttpHelper;
import net.dravator.yunnanjiwei.json.ParseJson;
import net.dravator.yunnanjiwei.model.HomeDataView;
import net.dravator.yunnanjiwei.utils.LogUtils;

/**
 * 搜索
 */
public class SearchAction extends BaseAction {
	private Context mContext;
	private String action = "";

	public SearchAction(Context context) {
		super(context);
		mContext = context;
	}

	public void searchData(String contentValue) {
		// The argument is used as the whole request string, so the caller must build the service
		// name and query, not just the keyword.
		action = contentValue;
		execute();
	}

	@Override
	protected void doInbackground() {
		try {
			String result = HttpHelper.getInstance(mContext).sendGet(action,
					null);
			HomeDataView view = ParseJson.getInstance().parseClass(result,
					HomeDataView.class);
			// A non-200 reply or missing data sends no update.
			if (view.getRet() == 200 && view.getData() != null) {
				update(view.getData());
			}
		} catch (Exception e) {
			LogUtils.i(e.getMessage());
			e.printStackTrace();
			update(null);
		}
	}

}
