/*
 * Shows a paged news list for one request address, with an optional banner carousel above it.
 * newInstance stores the address in the arguments and onActivityCreatedCallBack reads it back, so
 * the fragment has to be built through newInstance. getHeadView creates the banner views, and both
 * doInbackgroundCallBack and doHandelData use them, so the header has to exist before any load
 * runs. Each load fetches one page and hands the parsed data to baseAction.update. doHandelData
 * turns that data into rows and decides whether more pages can be pulled. Item taps and banner
 * taps both open a detail screen in FragmentShowActivity.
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

/**
 * @description 政务详情
 * 
 * 
 */
public class CityDynamicDetailsFragment extends BaseListFragment<HomeListView> {

    /**
     * Assigned in getHeadView and null until then.
     */
    private BannerTopView bannerView;
    /**
     * Request address without the page part; it stays empty until onActivityCreatedCallBack reads
     * it from the arguments.
     */
    private String action = "";
    /**
     * Row of indicator dots, shown and hidden together with the banner.
     */
    private LinearLayout linePoint;

    /**
     * 
     * @param action
     *            请求地址
     * @return CityDynamicDetailsFragment
     */
    public static final CityDynamicDetailsFragment newInstance(String action) {
	CityDynamicDetailsFragment fragment = new CityDynamicDetailsFragment();
	Bundle bundle = new Bundle();
	bundle.putString("action", action);
	fragment.setArguments(bundle);
	return fragment;
    }

    @Override
    public void onActivityCreatedCallBack() {
	// Expects the arguments bundle that newInstance sets.
	action = getArguments().getString("action");
	commAdapter = new HomeAdapter(getActivity());
    }

    @Override
    public void doInbackgroundCallBack() {
	// Hides the banner before each fetch, posted to the UI thread because views may only be
	// changed there; doHandelData shows it again when the page carries banners.
	getActivity().runOnUiThread(new Runnable() {
	    @Override
	    public void run() {
		bannerView.setVisibility(View.GONE);
	    }
	});
	try {
	    // The page counter is appended to the address, so an action X with page 2 requests
	    // "X&page=2". Network or parse failures are only logged, and nothing is passed to update.
	    HomeDataView homeDataView = ParseJson.getInstance().parseClass(HttpHelper.getInstance(getActivity()).sendGet(action + "&page=" + page, null),
		    HomeDataView.class);
	    // A ret other than 200, or missing data, also skips the update.
	    if (homeDataView.getRet() == 200 && homeDataView.getData() != null) {
		baseAction.update(homeDataView.getData());
	    }
	} catch (Exception e) {
	    e.printStackTrace();
	}
    }

    @Override
    public void onPreExecuteCallBack() {

    }

    @Override
    public List<HomeListView> doHandelData(Object object) {
	// A null argument yields an empty list and leaves the banner and the pull mode untouched.
	HomeListDataView homeListDataView = (HomeListDataView) object;
	List<HomeListView> listViews = new ArrayList<HomeListView>();
	if (homeListDataView != null) {
	    if (homeListDataView.getBanner() != null && homeListDataView.getBanner().size() > 0) {
		// Banner pages are built only on the first response that has banners; later responses only
		// show the existing carousel again after the fetch hid it.
		if (bannerView.mListViews.size() <= 0) {
		    initTopView(homeListDataView.getBanner());
		} else {
		    bannerView.setVisibility(View.VISIBLE);
		    linePoint.setVisibility(View.VISIBLE);
		}
	    }
	    if (homeListDataView.getList() != null && homeListDataView.getList().size() > 0) {
		listViews = homeListDataView.getList();
	    }
	    // On the last page only pull-to-refresh remains: page 3 of 3 disables loading more, while
	    // page 2 of 3 keeps both directions.
	    if (homeListDataView.getPage() == homeListDataView.getPagecount()) {
		listview.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
	    } else {
		listview.setMode(PullToRefreshBase.Mode.BOTH);
	    }
	}
	return listViews;
    }

    @Override
    public void onItemClickCallBack(AdapterView<?> parent, View view, int position, long id) {
	Bundle bundle = new Bundle();
	bundle.putString("title", "详情");
	// Title, id, link and image fill the detail bundle; banner clicks in initTopView fill the same
	// keys.
	bundle.putString("contentTitle", commAdapter.getItem(position).getTitle());
	String link = commAdapter.getItem(position).getInfo_link();
	int contentId = commAdapter.getItem(position).getContent_id();
	bundle.putInt("contentId", contentId);
	bundle.putString("infoLink", link);
	bundle.putString("img", commAdapter.getItem(position).getImage());
	FragmentParamEntity info = new FragmentParamEntity();
	// NEWDETAILS with the info link matches what banner clicks send, so list items and banners
	// open the same detail screen.
	info.setType(FragmentType.NEWDETAILS);
	info.setEntity(commAdapter.getItem(position).getInfo_link());
	bundle.putSerializable("entity", info);
	launcherActivity(getActivity(), FragmentShowActivity.class, bundle);
    }

    @SuppressLint("InflateParams")
    @Override
    public View getHeadView() {
	// banner
	View topTabView = LayoutInflater.from(getActivity()).inflate(R.layout.common_top_banner, null);
	bannerView = (BannerTopView) topTabView.findViewById(R.id.topBanner);
	linePoint = (LinearLayout) topTabView.findViewById(R.id.linePoint);
	// Banner and dots start hidden until a response with banners arrives.
	bannerView.setVisibility(View.GONE);
	linePoint.setVisibility(View.GONE);
	// The banner height is three fifths of the screen width, so a width of 1080 gives 1080 / 5 * 3
	// = 648.
	double height = new SystemManager(getActivity()).getScreenWidth() / 5 * 3;
	bannerView.setLayoutParams(new RelativeLayout.LayoutParams(
		RelativeLayout.LayoutParams.MATCH_PARENT, (int) height));
	return topTabView;
    }

    @Override
    public View getFooterView() {

	return null;
    }

    @Override
    public PullToRefreshBase.Mode getListViewMode() {
	// Initial mode only; doHandelData narrows it to pull-from-start once the last page is reached.
	return PullToRefreshBase.Mode.BOTH;
    }

    /**
     * 向viewPager 初始化广告数据
     */
    private void initTopView(List<HomeBannerView> homeBannerViews) {
	// A null or empty list hides the banner and the dots instead.
	if (homeBannerViews != null && homeBannerViews.size() > 0) {
	    bannerView.setVisibility(View.VISIBLE);
	    linePoint.setVisibility(View.VISIBLE);
	    List<View> listTopView = new ArrayList<View>();
	    for (int i = 0; i < homeBannerViews.size(); i++) {
		View topView = LayoutInflater.from(getActivity()).inflate(R.layout.common_banner_item, null);
		ImageView view = (ImageView) topView.findViewById(R.id.topView);
		TextView title = (TextView) topView.findViewById(R.id.title);
		final HomeBannerView homeBannerView = homeBannerViews.get(i);
		// The listener captures this page's banner through the final local, so each page opens its
		// own detail.
		view.setOnClickListener(new View.OnClickListener() {

		    @Override
		    public void onClick(View v) {
			Bundle bundle = new Bundle();
			bundle.putString("title", "详情");
			bundle.putString("contentTitle", homeBannerView.getTitle());
			bundle.putInt("contentId", homeBannerView.getContent_id());
			bundle.putString("infoLink", homeBannerView.getInfo_link());
			bundle.putString("img", homeBannerView.getImage());
			FragmentParamEntity info = new FragmentParamEntity();
			info.setType(FragmentType.NEWDETAILS);
			info.setEntity(homeBannerView.getInfo_link());
			bundle.putSerializable("entity", info);
			launcherActivity(getActivity(), FragmentShowActivity.class, bundle);
		    }
		});
		LoadingImages.getInstance().loadingImages(homeBannerView.getImage(), view, 0);
		// A null title shows as empty text.
		title.setText(homeBannerView.getTitle() == null ? "" : homeBannerView.getTitle());
		listTopView.add(topView);
	    }
	    // Hands the pages, the dots row, the dot layout and the selected and normal drawables to
	    // the carousel, starting at index 0.
	    bannerView.start(getActivity(), listTopView, 0, linePoint, R.layout.common_point_item, R.id.ad_item_v, R.drawable.point_select,
		    R.drawable.point_nomal);
	} else {
	    bannerView.setVisibility(View.GONE);
	    linePoint.setVisibility(View.GONE);
	}
    }

}
