/*
 * A frame that inflates common_load_data_empty and switches among three panels: loading, network
 * error and empty result. loadData, netWorkError and loadEmptyError each make exactly one panel
 * visible and hide the other two. The two error panels become clickable when shown and forward
 * taps to IClickLoadListener, so setClickLoadListener must be called before a tap reaches them.
 */
package net.dravator.yunnanjiwei.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import net.dravator.yunnanjiwei.R;

public class LoadDataEemptyView extends FrameLayout {

	private LinearLayout loadData;
	private LinearLayout netWork;
	private LinearLayout loadEmpty;
	private TextView dataEmpty ;
	private IClickLoadListener clickLoadListener;

	public LoadDataEemptyView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView(context);
	}

	@SuppressLint("InflateParams")
	private void initView(Context context) {
		View view = LayoutInflater.from(context).inflate(
				R.layout.common_load_data_empty, null);
		loadData = (LinearLayout) view.findViewById(R.id.loadData);
		netWork = (LinearLayout) view.findViewById(R.id.netWork);
		loadEmpty = (LinearLayout) view.findViewById(R.id.loadEmpty);
		dataEmpty = (TextView) view.findViewById(R.id.dataEmpty);
		// Fills this frame in both directions, so whichever panel is visible covers the host area.
		addView(view, new LayoutParams(LayoutParams.MATCH_PARENT,
				LayoutParams.MATCH_PARENT));
	}

	// 加载数据
	public void loadData() {
		loadData.setVisibility(View.VISIBLE);
		netWork.setVisibility(View.GONE);
		loadEmpty.setVisibility(View.GONE);
	}

	// 点击获取网络
	public void netWorkError() {
		loadData.setVisibility(View.GONE);
		netWork.setVisibility(View.VISIBLE);
		loadEmpty.setVisibility(View.GONE);
		// Set again on each call; the new listener replaces the old one rather than stacking.
		netWork.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				clickLoadListener.settingNetWork();
			}
		});
	}

	// 加载为空
	public void loadEmptyError() {
		loadData.setVisibility(View.GONE);
		netWork.setVisibility(View.GONE);
		loadEmpty.setVisibility(View.VISIBLE);
		loadEmpty.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				clickLoadListener.load();
			}
		});
	}
	
	// 自定提示信息
	public void setLoadEmptyInfo(String info){
		// Changes only the text of the empty panel and does not switch panels.
		dataEmpty.setText(info);
	}

	public void setClickLoadListener(IClickLoadListener clickLoadListener) {
		this.clickLoadListener = clickLoadListener;
	}

	public interface IClickLoadListener {
		// 重新加载
		public void load();

		// 设置网络
		public void settingNetWork();
	}
}
