/*
 * Umeng's WeChat callback activity, which also serves as the view for a WebNewsDetailPresenter
 * created in onCreate. Of the view callbacks, only handleForwordNews acts: it shows the response
 * message in a short toast when the response is non-null and successful. Every other callback,
 * setPresenter included, has an empty body.
 */
package net.dravator.yunnanjiwei.wxapi;

import android.os.Bundle;
import android.widget.Toast;

import com.umeng.socialize.weixin.view.WXCallbackActivity;

import mobile.xinhuamm.model.BaseResponse;
import mobile.xinhuamm.model.news.SimpleNewsDetailResult;
import mobile.xinhuamm.model.user.LoginUserDataResult;
import mobile.xinhuamm.presenter.news.detail.WebNewsDetailPresenter;
import mobile.xinhuamm.presenter.news.detail.WebNewsDetailWrapper;

public class WXEntryActivity extends WXCallbackActivity implements WebNewsDetailWrapper.ViewModel{

	WebNewsDetailWrapper.Presenter mPresenter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The presenter is built after super.onCreate, with this activity as both context and
		// view. Because setPresenter does nothing, this field is set only here.
		mPresenter = new WebNewsDetailPresenter(this,this);
	}

	@Override
	public void handleNewsDetailResult(SimpleNewsDetailResult ret) {

	}

	@Override
	public void handlePraiseNews(long data, boolean doOrNot) {

	}

	@Override
	public void handleCommentResult(BaseResponse ret) {

	}

	@Override
	public void handleCollectResult(BaseResponse ret) {

	}

	@Override
	public void handleHateNews(long data, boolean doOrNot) {

	}

	@Override
	public void handleForwordNews(BaseResponse ret) {
		// The null check comes before isSuccessful, so a null response shows no toast and does not
		// throw.
		if (ret != null && ret.isSuccessful()) {
			Toast.makeText(WXEntryActivity.this, ret.Message, Toast.LENGTH_SHORT).show();
		}
	}

	@Override
	public void setPresenter(WebNewsDetailWrapper.Presenter presenter) {

	}

	@Override
	public void handleLoginUserDataResult(LoginUserDataResult data) {

	}

	@Override
	public void showErrorTips(String errorMessage) {

	}
}
