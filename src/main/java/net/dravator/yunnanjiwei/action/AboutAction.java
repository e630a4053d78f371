/*
 * Fetches one fixed page from the server in the background and passes the raw response text on
 * without parsing it.
 */
package net.dravator.yunnanjiwei.action;

import android.content.Context;

import net.dravator.yunnanjiwei.base.BaseAction;
import net.dravator.yunnanjiwei.https.HttpHelper;
import net.dravator.yunnanjiwei.utils.LogUtils;

/**
 * 关于本网
 */
public class AboutAction extends BaseAction {
    private Context mContext;

    public AboutAction(Context context) {
        super(context);
        mContext = context;
    }

    @Override
    protected void doInbackground() {
        String result = "";
        // The response is logged and handed to listeners; failures report null.
        try {
            // The query parameters are fixed, so every run requests the same page.
            result = HttpHelper.getInstance(mContext).sendGet("Page.index&pid=0&cid=13", null);
            LogUtils.i(result);
            update(result);
        } catch (Exception e) {
            e.printStackTrace();
            update(null);
        }

    }
}
