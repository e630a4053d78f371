// Stand-in for the social share and sign-in SDK: registration of the email share target.
package com.umeng.socialize.sso;

public class EmailHandler extends UMSsoHandler {
	public EmailHandler() {
		super(null, null, null);
	}
}
