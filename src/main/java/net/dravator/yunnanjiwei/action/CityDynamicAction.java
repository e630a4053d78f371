/*
 * Fetches the regional dynamic categories, parses them as CityDynamicDataView and passes only the
 * category list on.
 */
package net.dravator.yunnanjiwei.action;

import android.content.Context;

import net.dravator.yunnanjiwei.base.BaseAction;
import net.dravator.yunnanjiwei.https.HttpHelper;
import net.dravator.yunnanjiwei.json.ParseJson;
import net.dravator.yunnanjiwei.model.CityDynamicDataView;

/**
 * 各市州特色
 */
public class CityDynamicAction extends BaseAction {
	private Context mContext;

	public CityDynamicAction(Context context) {
		super(context);
		mContext = context;
	}

	@Override
	protected void doInbackground() {
		try {
			String result = HttpHelper.getInstance(mContext).sendGet(
					"Dynamic.index", null);
			CityDynamicDataView view = ParseJson.getInstance().parseClass(
					result, CityDynamicDataView.class);
			// Update is called only for a 200 reply with data; a failure is printed and sends no
			// update.
			if (view.getRet() == 200 && view.getData() != null) {
				update(view.getData().getCate());
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

	}
}
