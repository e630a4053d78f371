// Stand-in for the push SDK: initialize() does nothing. The part of the real SDK that matters here
// is the broadcast it sends the app's PushReceiver (manifest action
// com.igexin.sdk.action.net.dravator.yunnanjiwei) with the extras "action" = 10001 (int) and
// "payload" = the JSON of one article as bytes; tests send that broadcast themselves.
package com.igexin.sdk;

import android.content.Context;

public class PushManager {
	private static final PushManager instance = new PushManager();

	public static PushManager getInstance() {
		return instance;
	}

	public void initialize(Context context) {
	}
}
