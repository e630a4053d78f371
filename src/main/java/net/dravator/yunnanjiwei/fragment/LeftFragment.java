/*
 * Side menu that turns a click on any of its six rows into one callback carrying a MianType value.
 * onCreateView finds each row and registers this fragment as its click handler. onClick maps the
 * clicked row's id to the matching type and passes it to the listener set through
 * setOnLeftClickListener.
 */
package net.dravator.yunnanjiwei.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import net.dravator.yunnanjiwei.R;
import net.dravator.yunnanjiwei.activitys.MainActivity;
import net.dravator.yunnanjiwei.base.BaseFragment;

/**
 * @Description: 左边列表
 */
public class LeftFragment extends BaseFragment implements View.OnClickListener {

	private LinearLayout line_home, line_information_disclosure, line_city_dynamic, line_report, line_about,line_djfg;

	/**
	 * Receiver of menu selections; it has to be set before the first row click, because onClick
	 * calls it directly.
	 */
	private OnLeftClickListener leftClickListener;

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_left, container, false);

		line_home = (LinearLayout) view.findViewById(R.id.line_home);
		line_home.setOnClickListener(this);
		line_information_disclosure = (LinearLayout) view.findViewById(R.id.line_information_disclosure);
		line_information_disclosure.setOnClickListener(this);
		line_city_dynamic = (LinearLayout) view.findViewById(R.id.line_city_dynamic);
		line_city_dynamic.setOnClickListener(this);
		line_report = (LinearLayout) view.findViewById(R.id.line_report);
		line_report.setOnClickListener(this);
		line_about = (LinearLayout) view.findViewById(R.id.line_about);
		line_about.setOnClickListener(this);
		line_djfg = (LinearLayout) view.findViewById(R.id.line_djfg);
		line_djfg.setOnClickListener(this);
		return view;
	}

	/**
	 * Replaces any earlier listener, since only one receiver is kept.
	 */
	public void setOnLeftClickListener(OnLeftClickListener leftClickListener) {
		this.leftClickListener = leftClickListener;
	}

	@Override
	public void onClick(View v) {
		// Each row id maps to exactly one type, for example line_djfg gives DJFG. Clicks from any
		// other view reach default and do nothing.
		switch (v.getId()) {
		case R.id.line_home:
			leftClickListener.leftClick(MainActivity.MianType.HOME);
			break;
		case R.id.line_information_disclosure:// 信息公开
			leftClickListener.leftClick(MainActivity.MianType.INFORMATIONDISCLOSURE);
			break;
		case R.id.line_city_dynamic:
			leftClickListener.leftClick(MainActivity.MianType.CITYDYNAMIC);
			break;
		case R.id.line_djfg:
			leftClickListener.leftClick(MainActivity.MianType.DJFG);
			break;
		case R.id.line_report:
			leftClickListener.leftClick(MainActivity.MianType.REPORT);
			break;
		case R.id.line_about:
			leftClickListener.leftClick(MainActivity.MianType.ABOUT);
			break;
		default:
			break;
		}

	}

	/**
	 * Callback contract for menu selections; leftClick is called once per row click with that
	 * row's type.
	 */
	public interface OnLeftClickListener {
		/*** 左边点击类型 **/
		public void leftClick(MainActivity.MianType mType);
	}

}
