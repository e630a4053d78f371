/*
 * Shows one fixed web page through the shared web-view base, with no extra setup.
 */
package net.dravator.yunnanjiwei.fragment;

import net.dravator.yunnanjiwei.base.BaseWebViewFragment;

public class AboutFragment extends BaseWebViewFragment {

	@Override
	public void onActivityCreatedCallBack() {

	}

	@Override
	public String getLoadUrl() {
		return "http://www.portal.example/mpage-12.html";
	}

}
