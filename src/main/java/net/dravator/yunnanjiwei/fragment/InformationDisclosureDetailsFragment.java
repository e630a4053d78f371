package net.dravator.yunnanjiwei.fragment;

import net.dravator.yunnanjiwei.base.BaseWebViewFragment;

/**
 * @description 信息公开详情
 * 
 * 
 */
public class InformationDisclosureDetailsFragment extends BaseWebViewFragment {

	private String url = "";

	/**
	 * The URL is held in a field, not in the arguments.
	 */
	public InformationDisclosureDetailsFragment(String url) {
		this.url = url;
	}

	@Override
	public void onActivityCreatedCallBack() {

	}

	@Override
	public String getLoadUrl() {
		return url;
	}

	/**
	 * This loads into the current WebView. getLoadUrl still returns the constructor URL.
	 */
	public void loadWebView(String url) {
		webView.loadUrl(url);
	}
}
