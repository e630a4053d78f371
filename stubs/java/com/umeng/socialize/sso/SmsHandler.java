// Stand-in for the social share and sign-in SDK: registration of the SMS share target.
package com.umeng.socialize.sso;

public class SmsHandler extends UMSsoHandler {
	public SmsHandler() {
		super(null, null, null);
	}
}
