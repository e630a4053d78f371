/*
 * Report screen: a web view fragment with no extra setup that loads one fixed page.
 */
package net.dravator.yunnanjiwei.fragment;

import net.dravator.yunnanjiwei.base.BaseWebViewFragment;

/**
 * @Description: 我要举报
 */
public class ReportFragment extends BaseWebViewFragment {

	@Override
	public void onActivityCreatedCallBack() {

	}

	@Override
	public String getLoadUrl() {
		return "http://report.example/jubao/site/know.jsp";
	}

}
