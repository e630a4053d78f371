/*
 * Shows a pull-to-refresh list of categories on top of BaseListFragment. newInstance puts the
 * request action into the arguments, and onActivityCreatedCallBack reads it back and creates the
 * adapter. doInbackgroundCallBack fetches and parses one page and passes the data to
 * baseAction.update. doHandelData then takes the category list out of that data. Tapping a row
 * opens the category detail screen with the row's link.
 */
package net.dravator.yunnanjiwei.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import java.util.List;

import net.dravator.yunnanjiwei.adapter.SubjectAdapter;
import net.dravator.yunnanjiwei.base.BaseListFragment;
import net.dravator.yunnanjiwei.fragmentManager.FragmentParamEntity;
import net.dravator.yunnanjiwei.fragmentManager.FragmentShowActivity;
import net.dravator.yunnanjiwei.fragmentManager.FragmentType;
import net.dravator.yunnanjiwei.https.HttpHelper;
import net.dravator.yunnanjiwei.json.ParseJson;
import net.dravator.yunnanjiwei.model.HomeCateView;
import net.dravator.yunnanjiwei.model.HomeDataView;
import net.dravator.yunnanjiwei.model.HomeListDataView;
import net.dravator.yunnanjiwei.pulltorefrsh.PullToRefreshBase;

public class SubjectFragment extends BaseListFragment<HomeCateView> {
	private String action = "";

	/**
	 * The action travels in the fragment arguments, so Android restores it when it recreates the
	 * fragment.
	 */
	public static final SubjectFragment newInstance(String action) {
		SubjectFragment fragment = new SubjectFragment();
		final Bundle bundle = new Bundle();
		bundle.putString("action", action);
		fragment.setArguments(bundle);
		return fragment;
	}

	@Override
	public void onActivityCreatedCallBack() {
		action = getArguments().getString("action");
		commAdapter = new SubjectAdapter(getActivity());
	}

	@Override
	public void doInbackgroundCallBack() {
		try {
			// The request is the action followed by the page: an action A on page 2 requests
			// "A&page=2".
			String json = HttpHelper.getInstance(getActivity()).sendGet(
					action + "&page=" + String.valueOf(page), null);
			HomeDataView dataView = ParseJson.getInstance()
					.parseClass(json, HomeDataView.class);
			// A reply whose code is not 200, or whose data is null, calls no update; an exception
			// calls update(null).
			if (dataView.getRet() == 200
					&& null != dataView.getData()) {
				baseAction.update(dataView.getData());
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
	public List<HomeCateView> doHandelData(Object object) {
		// The object is cast to HomeListDataView, and its category list becomes the rows.
		HomeListDataView dataView = (HomeListDataView) object;
		return dataView.getCate();
	}

	@Override
	public void onItemClickCallBack(AdapterView<?> parent, View view,
			int position, long id) {
		Bundle bundle = new Bundle();
		// The click position indexes the adapter as it is, with no offset.
		bundle.putString("title", commAdapter.getItem(position).getName());
		FragmentParamEntity entity = new FragmentParamEntity();
		entity.setType(FragmentType.CITYDYNAMICDETAILS);
		entity.setEntity(commAdapter.getItem(position).getCate_link());
		bundle.putSerializable("entity", entity);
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
		// Only pulling down is allowed, so this list never loads a further page by pulling up.
		return PullToRefreshBase.Mode.PULL_FROM_START;
	}
}
