/*
 * Asks the server whether an upgrade exists for the installed version. When the reply has status
 * 200 and data, it passes the parsed version data on.
 */
package net.dravator.yunnanjiwei.action;

import android.content.Context;

import net.dravator.yunnanjiwei.base.BaseAction;
import net.dravator.yunnanjiwei.https.HttpHelper;
import net.dravator.yunnanjiwei.json.ParseJson;
import net.dravator.yunnanjiwei.model.VersionView;
import net.dravator.yunnanjiwei.utils.AppUtils;

/**
 * 版本更新检测
 */
public class CheckVersionAction extends BaseAction {
	private Context mContext;

	public CheckVersionAction(Context context) {
		super(context);
		mContext = context;
	}

	@Override
	protected void doInbackground() {
		try {
			// With version code 5, the request string becomes "Upgrade.index&versionCode=5".
			final String versionCode = "&versionCode="
					+ AppUtils.getVersionCode(mContext);
			String result = HttpHelper.getInstance(mContext).sendGet(
					"Upgrade.index" + versionCode, null);
			VersionView view = ParseJson.getInstance().parseClass(result,
					VersionView.class);
			// Other replies send no update; only an exception reports null.
			if (view.getRet() == 200 && view.getData() != null) {
				update(view.getData());
			}
		} catch (Exception e) {
			e.printStackTrace();
			update(null);
		}
	}
}
