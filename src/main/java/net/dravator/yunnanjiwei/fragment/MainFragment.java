/*
 * Home list that fetches paged JSON, shows a banner carousel above the rows and opens a detail
 * screen on a tap. getHeadView builds the banner header hidden, and doInbackgroundCallBack
 * requests the current page and passes the parsed data to baseAction. doHandelData turns that data
 * into rows, fills or re-shows the banner, and sets the pull mode by whether the last page was
 * reached. Banner taps and row taps both launch FragmentShowActivity with the same bundle keys and
 * a NEWDETAILS entity that carries the item's info link.
 */
package net.dravator.yunnanjiwei.fragment;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import net.dravator.yunnanjiwei.R;
import net.dravator.yunnanjiwei.adapter.HomeAdapter;
import net.dravator.yunnanjiwei.banner.BannerTopView;
import net.dravator.yunnanjiwei.base.BaseListFragment;
import net.dravator.yunnanjiwei.fragmentManager.FragmentParamEntity;
import net.dravator.yunnanjiwei.fragmentManager.FragmentShowActivity;
import net.dravator.yunnanjiwei.fragmentManager.FragmentType;
import net.dravator.yunnanjiwei.https.HttpHelper;
import net.dravator.yunnanjiwei.json.ParseJson;
import net.dravator.yunnanjiwei.model.HomeBannerView;
import net.dravator.yunnanjiwei.model.HomeDataView;
import net.dravator.yunnanjiwei.model.HomeListDataView;
import net.dravator.yunnanjiwei.model.HomeListView;
import net.dravator.yunnanjiwei.pulltorefrsh.PullToRefreshBase;
import net.dravator.yunnanjiwei.utils.LoadingImages;
import net.dravator.yunnanjiwei.utils.SystemManager;

/****
 * @Description: 首页界面
 */
public class MainFragment extends BaseListFragment<HomeListView> {
	private BannerTopView bannerView;
	private LinearLayout linePoint;
	/**
	 * Request address read from the arguments; the page parameter is appended to it on each load.
	 */
	private String action = "";

	/**
	 * Stores the action in the fragment arguments, where onActivityCreatedCallBack reads it back.
	 */
	public static final MainFragment newInstance(String action) {
		MainFragment f = new MainFragment();
		Bundle bundle = new Bundle();
		bundle.putString("action", action);
		f.setArguments(bundle);
		return f;
	}

	@Override
	public void onActivityCreatedCallBack() {
		action = getArguments().getString("action");
		commAdapter = new HomeAdapter(getActivity());
	}

	@Override
	public void doInbackgroundCallBack() {
		// Posted to the UI thread because view changes must happen there. The banner then stays
		// hidden unless doHandelData finds banners in the response.
		getActivity().runOnUiThread(new Runnable() {
			@Override
			public void run() {
				bannerView.setVisibility(View.GONE);
				linePoint.setVisibility(View.GONE);
			}
		});
		try {
			// The page is appended with "&", so the action is expected to already hold a query
			// string; for example, "list?cat=1" with page 2 requests "list?cat=1&page=2".
			String value = HttpHelper.getInstance(getActivity()).sendGet(action + "&page=" + page, null);
			HomeDataView dataView = ParseJson.getInstance().parseClass(value, HomeDataView.class);
			// Only ret 200 with non-null data is passed to update. Any other ret, or null data,
			// leaves update uncalled, while an exception from the request or the parsing calls
			// update(null).
			if (dataView.getRet() == 200) {
				if (dataView.getData() != null) {
					baseAction.update(dataView.getData());
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
			baseAction.update(null);
		}
	}

	@Override
	public void onPreExecuteCallBack() {
	}

	@Override
	public List<HomeListView> doHandelData(Object object) {
		HomeListDataView view = (HomeListDataView) object;
		List<HomeListView> list = new ArrayList<HomeListView>();
		// A null object, such as the one sent after an exception, yields an empty list and leaves
		// the banner and the pull mode unchanged.
		if (view != null) {
			if (view.getBanner() != null && view.getBanner().size() > 0) {
				// Banner pages are built only on the first load that has banners; later loads
				// reuse them and only make them visible again.
				if (bannerView.mListViews.size() <= 0) {
					initTopView(view.getBanner());
				} else {
					bannerView.setVisibility(View.VISIBLE);
					linePoint.setVisibility(View.VISIBLE);
				}
			}
			if (view.getList() != null && view.getList().size() > 0)
				list = view.getList();
			// On the last page, for example page 5 of 5, only pulling from the top stays enabled;
			// on any other page, pulling from the end to load more is allowed as well.
			if (view.getPage() == view.getPagecount()) {
				listview.setMode(PULL_FROM_START);
			} else {
				listview.setMode(BOTH);
			}
		}
		return list;
	}

	/**
	 * @Description: 头视图
	 */
	private void initTopView(List<HomeBannerView> bannetList) {
		// Inflates one item per banner entry with its image, title and click handler, then passes
		// all of them to bannerView.start together with the dot indicator layout and the selected
		// and normal drawables.
		if (bannetList != null && bannetList.size() > 0) {
			bannerView.setVisibility(View.VISIBLE);
			linePoint.setVisibility(View.VISIBLE);
			List<View> listTopView = new ArrayList<View>();
			for (int i = 0; i < bannetList.size(); i++) {
				View v = LayoutInflater.from(getActivity()).inflate(R.layout.common_banner_item, null);
				ImageView imgView = (ImageView) v.findViewById(R.id.topView);
				TextView topViewText = (TextView) v.findViewById(R.id.title);
				// Final so that each click handler opens its own banner entry.
				final HomeBannerView homeBannerView = bannetList.get(i);
				imgView.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						Bundle bundle = new Bundle();
						bundle.putString("title", "详情");
						bundle.putString("contentTitle", homeBannerView.getTitle());
						bundle.putInt("contentId", homeBannerView.getContent_id());
						bundle.putString("infoLink", homeBannerView.getInfo_link());
						bundle.putString("img", homeBannerView.getImage());
						FragmentParamEntity fragmentParamEntity = new FragmentParamEntity();
						fragmentParamEntity.setType(FragmentType.NEWDETAILS);
						fragmentParamEntity.setEntity(homeBannerView.getInfo_link());
						bundle.putSerializable("entity", fragmentParamEntity);
						launcherActivity(getActivity(), FragmentShowActivity.class, bundle);
					}
				});
				LoadingImages.getInstance().loadingImages(homeBannerView.getImage(), imgView, 0);
				// A null title is shown as empty text.
				topViewText.setText(homeBannerView.getTitle() == null ? "" : homeBannerView.getTitle());
				listTopView.add(v);
			}
			bannerView.start(getActivity(), listTopView, 0, linePoint, R.layout.common_point_item, R.id.ad_item_v, R.drawable.point_select, R.drawable.point_nomal);
		} else {
			bannerView.setVisibility(View.GONE);
			linePoint.setVisibility(View.GONE);
		}
	}

	/**
	 * Uses the same bundle keys as the banner click, with the values taken from the tapped row's
	 * adapter item.
	 */
	@Override
	public void onItemClickCallBack(AdapterView<?> parent, View view, int position, long id) {
		Bundle bundle = new Bundle();
		bundle.putString("title", "详情");
		bundle.putString("contentTitle", commAdapter.getItem(position).getTitle());
		bundle.putInt("contentId", commAdapter.getItem(position).getContent_id());
		bundle.putString("infoLink", commAdapter.getItem(position).getInfo_link());
		bundle.putString("img", commAdapter.getItem(position).getImage());
		FragmentParamEntity fragmentParamEntity = new FragmentParamEntity();
		fragmentParamEntity.setType(FragmentType.NEWDETAILS);
		fragmentParamEntity.setEntity(commAdapter.getItem(position).getInfo_link());
		bundle.putSerializable("entity", fragmentParamEntity);
		launcherActivity(getActivity(), FragmentShowActivity.class, bundle);
	}

	@SuppressLint("InflateParams")
	@Override
	public View getHeadView() {
		// Inflated without a parent, so the banner size is set explicitly below.
		View v = LayoutInflater.from(getActivity()).inflate(R.layout.common_top_banner, null);
		bannerView = (BannerTopView) v.findViewById(R.id.topBanner);
		linePoint = (LinearLayout) v.findViewById(R.id.linePoint);
		bannerView.setVisibility(View.GONE);
		linePoint.setVisibility(View.GONE);
		SystemManager systemManager = new SystemManager(getActivity());
		// The banner height is three fifths of the screen width, for example 1080 / 5 * 3 = 648
		// pixels.
		double totalHeight = systemManager.getScreenWidth() / 5 * 3;
		RelativeLayout.LayoutParams layout = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, (int) totalHeight);
		bannerView.setLayoutParams(layout);
		return v;
	}

	@Override
	public View getFooterView() {
		return null;
	}

	@Override
	public PullToRefreshBase.Mode getListViewMode() {
		// Loading starts with pulling allowed at both ends; doHandelData narrows this on the last
		// page.
		return BOTH;
	}


}
