/*
 * Requests share information for one content id and passes the raw response on, or null on
 * failure.
 */
package net.dravator.yunnanjiwei.action;

import android.content.Context;

import net.dravator.yunnanjiwei.base.BaseAction;
import net.dravator.yunnanjiwei.https.HttpHelper;

public class ShareAction extends BaseAction{
	private int contentId = 0;
	
	public ShareAction(Context context) {
		super(context);
	}

	public void shareInfo(int value){
		contentId = value; 
		execute();
	}

	@Override
	protected void doInbackground() {
		try {
			// Uses the base class's context; for example, id 42 gives "Info.share&id=42".
			String result = HttpHelper.getInstance(context).sendGet("Info.share&id="+contentId, null);
			update(result);
		} catch (Exception e) {
			e.printStackTrace();
			update(null);
		}	
	}
}
