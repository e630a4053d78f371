/*
 * Web view screen with no extra setup that loads the fixed address returned by getLoadUrl.
 */
package net.dravator.yunnanjiwei.fragment;

import net.dravator.yunnanjiwei.base.BaseWebViewFragment;

public class LicenseAgreementFragment extends BaseWebViewFragment{

	@Override
	public void onActivityCreatedCallBack() {
		
	}

	@Override
	public String getLoadUrl() {
		return "http://www.baidu.com";
	}

}
