/*
 * Shows a paged list from one fixed category query, using the base list fragment's
 * fetch-then-handle cycle. doInbackgroundCallBack requests the current page and passes the parsed
 * data to baseAction.update. doHandelData takes that data as a DjfgInfoDataView, returns its rows
 * and switches the pull mode at the last page. A tapped row opens the NEWDETAILS detail screen
 * with the same bundle keys the news lists use. The list has no header or footer.
 */
package net.dravator.yunnanjiwei.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import java.util.List;

import net.dravator.yunnanjiwei.adapter.DjfgAdapter;
import net.dravator.yunnanjiwei.base.BaseListFragment;
import net.dravator.yunnanjiwei.fragmentManager.FragmentParamEntity;
import net.dravator.yunnanjiwei.fragmentManager.FragmentShowActivity;
import net.dravator.yunnanjiwei.fragmentManager.FragmentType;
import net.dravator.yunnanjiwei.https.HttpHelper;
import net.dravator.yunnanjiwei.json.ParseJson;
import net.dravator.yunnanjiwei.model.DjfgDataView;
import net.dravator.yunnanjiwei.model.DjfgInfoDataView;
import net.dravator.yunnanjiwei.model.DjfgListView;
import net.dravator.yunnanjiwei.pulltorefrsh.PullToRefreshBase;

/**
 * @description 党纪法规
 * 
 * 
 */
public class DjfgFragment extends BaseListFragment<DjfgListView> {

	@Override
	public void onActivityCreatedCallBack() {
		commAdapter = new DjfgAdapter(getActivity());
	}

	@Override
	public void doInbackgroundCallBack() {
		try {
			// Only the page number varies, so page 4 requests the same query ending in "&page=4".
			// Failures are only logged, and nothing is passed to update.
			DjfgDataView djfgDataView = ParseJson.getInstance().parseClass(HttpHelper.getInstance(getActivity()).sendGet("List.index&cid=43&page=" + page, null),
			        DjfgDataView.class);
			// A ret other than 200, or missing data, skips the update.
			if (djfgDataView.getRet() == 200 && djfgDataView.getData() != null) {
				baseAction.update(djfgDataView.getData());
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onPreExecuteCallBack() {

	}

	@Override
	public List<DjfgListView> doHandelData(Object object) {

		DjfgInfoDataView djfgDataView = (DjfgInfoDataView) object;
		List<DjfgListView> listViews = djfgDataView.getList();
		// Equal page and page count marks the last page, where only pull-from-start refresh stays:
		// page 5 of 5 stops loading more, while page 4 of 5 keeps it.
		if (djfgDataView.getPage() == djfgDataView.getPagecount()) {
			listview.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
		} else {
			listview.setMode(PullToRefreshBase.Mode.BOTH);
		}
		return listViews;
	}

	@Override
	public void onItemClickCallBack(AdapterView<?> parent, View view, int position, long id) {
		Bundle bundle = new Bundle();
		// The screen title is fixed; the row's title, id, link and image go into their own keys.
		bundle.putString("title", "详情");
		bundle.putString("contentTitle", commAdapter.getItem(position).getTitle());
		int contentId = commAdapter.getItem(position).getContent_id();
		bundle.putInt("contentId", contentId);
		String link = commAdapter.getItem(position).getInfo_link();
		bundle.putString("infoLink", link);
		bundle.putString("img", commAdapter.getItem(position).getImage());
		FragmentParamEntity info = new FragmentParamEntity();
		info.setType(FragmentType.NEWDETAILS);
		info.setEntity(commAdapter.getItem(position).getInfo_link());
		bundle.putSerializable("entity", info);
		launcherActivity(getActivity(), FragmentShowActivity.class, bundle);
	}

	@Override
	public View getHeadView() {

		return null;
	}

	@Override
	public View getFooterView() {

		return null;
	}

	@Override
	public PullToRefreshBase.Mode getListViewMode() {
		// Starts with both directions; doHandelData narrows it on the last page.
		return PullToRefreshBase.Mode.BOTH;
	}

}
