/*
 * Sends the user's feedback text through FeedbackAction and reports the server's answer. send
 * checks the text, shows a progress dialog and starts the request. The listener registered in
 * onActivityCreated closes the dialog, then either thanks the user and finishes the activity or
 * shows the server's message. That listener has to be set before send runs.
 */
package net.dravator.yunnanjiwei.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import net.dravator.yunnanjiwei.R;
import net.dravator.yunnanjiwei.action.FeedbackAction;
import net.dravator.yunnanjiwei.base.BaseAction;
import net.dravator.yunnanjiwei.base.BaseFragment;
import net.dravator.yunnanjiwei.model.FeedbackView;
import net.dravator.yunnanjiwei.utils.ToastUtil;
import net.dravator.yunnanjiwei.view.CustomProgressDialog;

/**
 * @description 意见反馈
 * 
 * 
 */
public class FeedbackFragment extends BaseFragment {

	private EditText feedbackInfo;
	private FeedbackAction feedbackAction;
	private CustomProgressDialog customProgressDialog;

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		feedbackAction = new FeedbackAction(getActivity());
		feedbackAction.setTaskListener(new BaseAction.TaskListener() {

			@Override
			public void onPreExecute() {

			}

			@Override
			public void onPostExecute() {
				// Dismisses and clears the dialog so that a later send creates a fresh one.
				if (customProgressDialog != null) {
					customProgressDialog.dismiss();
					customProgressDialog = null;
				}

				FeedbackView feedbackView = (FeedbackView) feedbackAction.getData();
				// A ret of 200 counts as success; any other code shows the message the server
				// returned.
				if (feedbackView.getRet() == 200) {
					ToastUtil.showToast(getActivity(), "感谢您提供的宝贵意见");
					finishactivity(getActivity());
				} else {
					ToastUtil.showToast(getActivity(), feedbackView.getMsg());
				}
			}

		});
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_feedback, container, false);
		feedbackInfo = (EditText) view.findViewById(R.id.feedbackInfo);
		return view;
	}

	/**
	 * 发送
	 */
	public void send() {
		// Whitespace-only input is rejected, since three spaces trim to length 0, but accepted
		// text is sent untrimmed.
		if (feedbackInfo.getText().toString().trim().length() > 0) {
			customProgressDialog = new CustomProgressDialog(getActivity(), "消息发送中");
			customProgressDialog.show();
			feedbackAction.sendFeedback(feedbackInfo.getText().toString());
		} else {
			ToastUtil.showToast(getActivity(), "请输入您的宝贵意见");
		}
	}

}
