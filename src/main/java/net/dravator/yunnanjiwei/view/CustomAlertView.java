/*
 * A dialog with no title bar that shows a title, a message and two text buttons from the
 * common_alert_view layout. The constructor inflates and attaches the layout. setAlertInfo fills
 * the texts, wires both buttons, sets cancelability and shows the dialog. Each button click
 * reports to the AlertOnClick callback and then dismisses, so setAlertOnClick must be called
 * before any button is tapped.
 */
package net.dravator.yunnanjiwei.view;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.TextView;

import net.dravator.yunnanjiwei.R;

public class CustomAlertView extends Dialog {

	// 标题
	private TextView tvTitle;

	// 内容
	private TextView tvContent;

	// 左按钮
	private TextView tvLeftButton;

	// 右按钮
	private TextView tvRightButton;

	private AlertOnClick alertOnClick;

	public interface AlertOnClick {
		public void onLeftClick();

		public void onRightClick();
	}

	public CustomAlertView(Context context) {
		super(context);
		initView(context);
	}

	@SuppressLint("InflateParams")
	public void initView(Context context) {
		View view = LayoutInflater.from(context).inflate(
				R.layout.common_alert_view, null);
		tvTitle = (TextView) view.findViewById(R.id.title);
		tvContent = (TextView) view.findViewById(R.id.content);
		tvLeftButton = (TextView) view.findViewById(R.id.leftButton);
		tvRightButton = (TextView) view.findViewById(R.id.rightButton);
		// Requested before the content view is added, because window features must be set before
		// content is attached.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		addContentView(view, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
				FrameLayout.LayoutParams.WRAP_CONTENT));
	}

	public void setAlertInfo(String title, String content, String leftButton,
			String rightButton, boolean isCancelable) {
		tvTitle.setText(title);
		tvContent.setText(content);
		tvLeftButton.setText(leftButton);
		tvRightButton.setText(rightButton);
		tvLeftButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The field is read at click time, so a callback set after setAlertInfo still
				// takes effect.
				alertOnClick.onLeftClick();
				dismiss();
			}
		});

		tvRightButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				alertOnClick.onRightClick();
				dismiss();
			}
		});
		setCancelable(isCancelable);
		// Shows the dialog on every call, so calling again redisplays it with the new texts.
		show();
	}

	public void setAlertOnClick(AlertOnClick alertOnClick) {
		this.alertOnClick = alertOnClick;
	}

}
