// Stand-in for the social share and sign-in SDK: a share/sign-in target's registration. It only
// holds what it is given; the stand-in service needs no registration to share or sign in.
package com.umeng.socialize.sso;

import android.content.Context;

public class UMSsoHandler {
	public final Context context;
	public final String appId;
	public final String appKey;
	public boolean added;

	public UMSsoHandler(Context context, String appId, String appKey) {
		this.context = context;
		this.appId = appId;
		this.appKey = appKey;
	}

	public void addToSocialSDK() {
		added = true;
	}
}
