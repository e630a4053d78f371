/*
 * Posts a feedback text to the server and passes the parsed FeedbackView on. sendFeedback stores
 * the text and then starts the request.
 */
package net.dravator.yunnanjiwei.action;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

import net.dravator.yunnanjiwei.base.BaseAction;
import net.dravator.yunnanjiwei.https.HttpHelper;
import net.dravator.yunnanjiwei.json.ParseJson;
import net.dravator.yunnanjiwei.model.FeedbackView;

/**
 * 意见反馈
 */
public class FeedbackAction extends BaseAction {
	private Context mContext;
	private String info = "";

	public FeedbackAction(Context context) {
		super(context);
		mContext = context;
	}

	public void sendFeedback(String value) {
		// Stored before execute() because doInbackground reads the field rather than taking a
		// parameter.
		this.info = value;
		execute();
	}

	@Override
	protected void doInbackground() {
		try {
			Map<String, String> nameValuePair = new HashMap<String, String>();
			// The form carries a single field named "info".
			nameValuePair.put("info", info);
			String result = HttpHelper.getInstance(mContext).sendPost(
					"Feedback.index", nameValuePair);
			FeedbackView view = ParseJson.getInstance().parseClass(result,
					FeedbackView.class);
			// The view is passed on whatever its status, so the receiver must check the result
			// code; an exception sends no update.
			update(view);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
