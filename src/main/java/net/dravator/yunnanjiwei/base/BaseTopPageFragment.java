/*
 * Base for a tabbed screen: a PagerSlidingTabStrip over a UITabViewPager, with an add button
 * beside the strip. onCreateView finds the three views. onActivityCreated styles the strip from
 * color and dimension resources and sizes it according to isAdd. It then calls loadData, which
 * builds a TopPageAdapter from getTopText and getContetFragment and binds it to the pager and
 * strip. Clicks on the add button only forward to addTopTab.
 */
package net.dravator.yunnanjiwei.base;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import java.util.ArrayList;
import java.util.List;

import net.dravator.yunnanjiwei.R;
import net.dravator.yunnanjiwei.view.PagerSlidingTabStrip;
import net.dravator.yunnanjiwei.view.UITabViewPager;

/**
 * 带topPage的Fragment基类
 * 
 */
public abstract class BaseTopPageFragment extends BaseFragment {

	private PagerSlidingTabStrip topPage;
	private UITabViewPager viewPage;
	private TopPageAdapter topPageAdapter;// 显示内容的适配器
	private ImageView addTab;

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// 背景颜色设置
		topPage.setBackgroundColor(getResources().getColor(
				R.color.top_page_bg));
		// 分割线的颜色
		topPage.setDividerColorResource(R.color.top_page_bg);
		// 底部item下面横线的颜色
		topPage.setUnderlineColorResource(android.R.color.transparent);
		// 底部indector下滑杆颜色
		topPage.setIndicatorColor(getResources().getColor(
				R.color.top_page_indicator_color));
		// 时候item平分宽度
		topPage.setShouldExpand(false);
		// 下滑杆高度
		topPage.setIndicatorHeight(getResources().getDimensionPixelSize(
				R.dimen.top_page_indicator_height));
		// 这是topPage 文字的颜色
		topPage.setTextColor(getResources().getColor(
				R.color.top_page_text_nomal_color));
		// 这是选中topPage 文字的颜色
		topPage.setTextSelectColor(getResources().getColor(
				R.color.top_page_indicator_color));

		// 这是topPage 文字的大小
		topPage.setTextSize(getResources().getDimensionPixelSize(
				R.dimen.top_page_title_size));
		// Width fills the parent and height is top_page_height; the two branches below differ only
		// in the right margin and the add button's visibility.
		RelativeLayout.LayoutParams linearLayoutParams = new RelativeLayout.LayoutParams(
				android.view.ViewGroup.LayoutParams.MATCH_PARENT,
				getResources().getDimensionPixelSize(R.dimen.top_page_height));
		if (isAdd()) {
			// 右侧留出添加按钮的位置
			linearLayoutParams.setMargins(0, 0,
					getResources().getDimensionPixelSize(R.dimen.size_50), 0);
			topPage.setLayoutParams(linearLayoutParams);
			addTab.setVisibility(View.VISIBLE);
		} else {
			linearLayoutParams.setMargins(0, 0, 0, 0);
			topPage.setLayoutParams(linearLayoutParams);
			addTab.setVisibility(View.GONE);
		}
		// Runs after the strip is styled and sized; each call replaces the adapter, so calling
		// loadData again rebuilds every tab from the two abstract lists.
		loadData();
		addTab.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				addTopTab();
			}
		});
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.common_base_toppage_fragment,
				container, false);
		topPage = (PagerSlidingTabStrip) view.findViewById(R.id.topPage);
		viewPage = (UITabViewPager) view.findViewById(R.id.viewPage);
		addTab = (ImageView) view.findViewById(R.id.addTab);
		return view;
	}

	/**
	 * 加载数据
	 */
	public void loadData() {
		// Titles and fragments are paired by index, and getCount uses only the title list, so both
		// lists need the same length: with 3 titles and 2 fragments, getItem(2) throws
		// IndexOutOfBoundsException.
		topPageAdapter = new TopPageAdapter(getChildFragmentManager());
		topPageAdapter.listTop.clear();
		topPageAdapter.listTop.addAll(getTopText());
		topPageAdapter.listFragment.clear();
		topPageAdapter.listFragment.addAll(getContetFragment());
		viewPage.setAdapter(topPageAdapter);
		topPage.setViewPager(viewPage);
	}

	/**
	 * 设置棍顶所有的文字列数
	 * 
	 * @return
	 */
	public abstract List<String> getTopText();

	/**
	 * 设置每个柱子显示的视图类型
	 * 
	 * @return
	 */
	public abstract List<Fragment> getContetFragment();

	/**
	 * 添加栏目
	 */
	public abstract void addTopTab();

	/**
	 * 判断Fragment是否要添加栏目
	 * 
	 * @return
	 */
	public abstract boolean isAdd();

	/**
	 * 显示内容适配器
	 * 
	 */
	private class TopPageAdapter extends FragmentPagerAdapter {

		/**
		 * Filled only by loadData; this list decides the tab count.
		 */
		private List<String> listTop = new ArrayList<String>();
		private List<Fragment> listFragment = new ArrayList<Fragment>();

		public TopPageAdapter(FragmentManager fm) {
			super(fm);
		}

		@Override
		public CharSequence getPageTitle(int position) {
			return listTop.get(position);
		}

		@Override
		public int getCount() {
			return listTop.size();
		}

		@Override
		public Fragment getItem(int position) {
			// FragmentPagerAdapter calls this only for a position that has no fragment already
			// attached in the child FragmentManager; otherwise it reuses that fragment.
			return listFragment.get(position);
		}
	}

}
