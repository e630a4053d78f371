// Stand-in for the social share and sign-in SDK: a service's settings.
package com.umeng.socialize.bean;

public class SocializeConfig {
	// The stand-in shows no toasts, so there is nothing to switch off.
	public void closeToast() {
	}
}
