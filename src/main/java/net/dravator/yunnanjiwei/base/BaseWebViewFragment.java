/*
 * Fragment whose whole view is one JavaScript-enabled WebView. Once the activity is created, it
 * calls the subclass callback and then loads getLoadUrl(). loadWebSusess is called each time a
 * page finishes loading.
 */
package net.dravator.yunnanjiwei.base;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * 网页fragment基类: 加载getLoadUrl()
 */
public abstract class BaseWebViewFragment extends BaseFragment {

	protected WebView webView;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		webView = new WebView(getActivity());
		webView.getSettings().setJavaScriptEnabled(true);
		// Every finished page load, including later navigations inside the WebView, calls
		// loadWebSusess.
		webView.setWebViewClient(new WebViewClient() {

			@Override
			public void onPageFinished(WebView view, String url) {
				super.onPageFinished(view, url);
				loadWebSusess();
			}
		});
		return webView;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// The callback runs before loadUrl, so subclasses can set up webView before the first load
		// starts.
		onActivityCreatedCallBack();
		webView.loadUrl(getLoadUrl());
	}

	/**
	 * 网页加载完成
	 */
	public void loadWebSusess() {
	}

	/**
	 * view创建完成后的回调
	 */
	public abstract void onActivityCreatedCallBack();

	/**
	 * 要加载的网址
	 */
	public abstract String getLoadUrl();
}
