package net.dravator.yunnanjiwei.fragment;

import android.os.Bundle;

import net.dravator.yunnanjiwei.base.BaseWebViewFragment;

/**
 * @description 信息公开详情
 * 
 * 
 */
public class InformationDisclosureDetailsFragment extends BaseWebViewFragment {

	private String url = "";

	/**
	 * Used when the system re-creates this fragment; the URL then comes back from the arguments.
	 */
	public InformationDisclosureDetailsFragment() {
	}

	/**
	 * The URL is held in a field and in the arguments, which outlive a re-creation.
	 */
	public InformationDisclosureDetailsFragment(String url) {
		this.url = url;
		Bundle arguments = new Bundle();
		arguments.putString("url", url);
		setArguments(arguments);
	}

	@Override
	public void onActivityCreatedCallBack() {
		if (getArguments() != null) {
			url = getArguments().getString("url");
		}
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
