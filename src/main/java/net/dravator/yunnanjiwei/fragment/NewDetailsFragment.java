/*
 * Detail web page whose address comes from the arguments and whose text size is reapplied after
 * each successful load. getLoadUrl reads the address, and loadWebSusess passes the saved size
 * index to setFontSize.
 */
package net.dravator.yunnanjiwei.fragment;

import android.os.Bundle;

import net.dravator.yunnanjiwei.Config;
import net.dravator.yunnanjiwei.base.BaseWebViewFragment;
import net.dravator.yunnanjiwei.utils.PreferencesUtils;

/****
 * @Description: 详情界面
 */
public class NewDetailsFragment extends BaseWebViewFragment {

	private String action = "";

	public static final NewDetailsFragment newInstance(String action) {
		NewDetailsFragment f = new NewDetailsFragment();
		Bundle bundle = new Bundle();
		bundle.putString("action", action);
		f.setArguments(bundle);
		return f;
	}

	@Override
	public void onActivityCreatedCallBack() {
	}

	@Override
	public String getLoadUrl() {
		action = getArguments().getString("action");
		return action;
	}

	/**
	 * Index 0 maps to small, 1 to middle and 2 to big, and any other value keeps middle. The
	 * chosen size goes to the page's changeFontSize script, and nothing is sent while the web view
	 * is null.
	 */
	public void setFontSize(int fontSizeIndex) {
		if (webView != null) {
			String fontSize = "middle";
			if (fontSizeIndex == 0) {
				fontSize = "small";
			} else if (fontSizeIndex == 1) {
				fontSize = "middle";
			} else if (fontSizeIndex == 2) {
				fontSize = "big";
			}
			webView.loadUrl(String.format("javascript:changeFontSize('" + fontSize + "')"));
		}
	}
	
	@Override
	public void loadWebSusess() {
		super.loadWebSusess();
		try {
			// A failure to read the saved index is caught and logged, so the page keeps its
			// default size.
			int fontSize = PreferencesUtils.getIntValues(getActivity(), Config.FONTSIZE);
			setFontSize(fontSize);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

}
