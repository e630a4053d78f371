/*
 * Fetches one news item for an action string set through loadData, parses it as NewDetailsView and
 * passes its data on.
 */
package net.dravator.yunnanjiwei.action;

import android.content.Context;

import net.dravator.yunnanjiwei.base.BaseAction;
import net.dravator.yunnanjiwei.https.HttpHelper;
import net.dravator.yunnanjiwei.json.ParseJson;
import net.dravator.yunnanjiwei.model.NewDetailsView;

/**
 * 新闻详情
 */
public class NewDetailsAction extends BaseAction {
	private Context mContext;
	private String action;

	public NewDetailsAction(Context context) {
		super(context);
		mContext = context;
	}

	public void loadData(String action) {
		// Does not start the request; call it before execute().
		this.action = action;
	}

	@Override
	protected void doInbackground() {
		try {
			String result = HttpHelper.getInstance(mContext).sendGet(action,
					null);
			NewDetailsView view = ParseJson.getInstance().parseClass(result,NewDetailsView.class);
			// Only a 200 reply with data triggers update; a failure is printed and sends no
			// update.
			if(view.getRet()==200&&view.getData()!=null){
				update(view.getData());
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
