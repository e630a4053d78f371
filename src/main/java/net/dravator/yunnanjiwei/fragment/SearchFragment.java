/*
 * Runs a search screen that switches between the saved search history and a paged list of results.
 * The search button saves the query and calls searchData, which resets page to 1 and asks
 * searchAction for the first page. A pull gesture either restarts the search or fetches the page
 * held in page. The TaskListener on searchAction shows the result, advances page and turns pull-up
 * off on the last page. Views are bound in onCreateView, so they must exist before
 * onActivityCreated adds the adapters and listeners.
 */
package net.dravator.yunnanjiwei.fragment;

import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import java.util.List;

import net.dravator.yunnanjiwei.R;
import net.dravator.yunnanjiwei.action.SearchAction;
import net.dravator.yunnanjiwei.adapter.HistoryAdapter;
import net.dravator.yunnanjiwei.adapter.SearchDataAdapter;
import net.dravator.yunnanjiwei.base.BaseAction;
import net.dravator.yunnanjiwei.base.BaseFragment;
import net.dravator.yunnanjiwei.db.HistoryTabHelper;
import net.dravator.yunnanjiwei.fragmentManager.FragmentParamEntity;
import net.dravator.yunnanjiwei.fragmentManager.FragmentShowActivity;
import net.dravator.yunnanjiwei.fragmentManager.FragmentType;
import net.dravator.yunnanjiwei.model.HistoryTabView;
import net.dravator.yunnanjiwei.model.HomeListDataView;
import net.dravator.yunnanjiwei.pulltorefrsh.PullToRefreshBase;
import net.dravator.yunnanjiwei.pulltorefrsh.PullToRefreshListView;
import net.dravator.yunnanjiwei.utils.ListViewUtils;
import net.dravator.yunnanjiwei.utils.ToastUtil;
import net.dravator.yunnanjiwei.view.ClearableEditText;
import net.dravator.yunnanjiwei.view.LoadDataEemptyView;

public class SearchFragment extends BaseFragment implements View.OnClickListener {
	private ClearableEditText searchName;
	private TextView searchBtn;
	private LinearLayout historyLine;
	private ListView historyList;
	private TextView searchDataNull;
	private TextView clearSearchData;
	private LinearLayout searchDataLine;
	private PullToRefreshListView listView;
	private LoadDataEemptyView loadData;

	private HistoryAdapter historyAdapter;
	private SearchAction searchAction;

	private SearchDataAdapter searchDataAdapter;
	/**
	 * Next page to request: searchData and a restarting pull set it back to 1, and onPostExecute
	 * raises it only after a non-empty result. So after page 1 loads it holds 2, and a pull-up
	 * asks for page 2.
	 */
	private int page = 1;

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		historyAdapter = new HistoryAdapter(getActivity());
		historyList.setAdapter(historyAdapter);
		searchHistory();
		searchDataAdapter = new SearchDataAdapter(getActivity());
		// BOTH allows pulling down to restart and pulling up for more; onPostExecute narrows it to
		// PULL_FROM_START on the last page.
		listView.setMode(PullToRefreshBase.Mode.BOTH);
		listView.getRefreshableView().setAdapter(searchDataAdapter);
		listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {

			@Override
			public void onRefresh(PullToRefreshBase<ListView> refreshView) {
				// When isRefreshData is true the search starts over with an emptied adapter;
				// otherwise the current page value is sent, which is the page after the last one
				// that loaded.
				if (listView.isRefreshData()) {
					page = 1;
					searchDataAdapter.clear();
					loadData.loadData();
				}
				// The typed text is URI-encoded before it is placed in the query, so "a b" on page
				// 2 becomes "Search.index&title=a%20b&page=2".
				searchAction.searchData("Search.index&title="
						+ Uri.encode(searchName.getText().toString()) + "&page="
						+ page);
			}

		});
		listView.getRefreshableView().setOnItemClickListener(
				new AdapterView.OnItemClickListener() {

					@Override
					public void onItemClick(AdapterView<?> parent, View view,
							int position, long id) {
						Bundle bundle = new Bundle();
						bundle.putString("title", "详情");
						// The list position is lowered by one before indexing the adapter, so list
						// position 1 reads adapter item 0.
						bundle.putString("contentTitle",searchDataAdapter.getItem(position-1).getTitle());
						bundle.putInt("contentId",searchDataAdapter.getItem(position-1).getContent_id());
						bundle.putString("infoLink",searchDataAdapter.getItem(position-1).getInfo_link());
						bundle.putString("img",searchDataAdapter.getItem(position-1).getImage());
						FragmentParamEntity entity = new FragmentParamEntity();
						entity.setType(FragmentType.NEWDETAILS);
						// The detail screen receives the info link both as the entity payload and
						// as the "infoLink" extra.
						entity.setEntity(searchDataAdapter.getItem(position-1).getInfo_link());
						bundle.putSerializable("entity", entity);
						launcherActivity(getActivity(), FragmentShowActivity.class, bundle);
					}

				});
		
		historyList.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// A history row puts its name in the field and searches at once; unlike the search
				// button, this does not save the query to history again.
				searchName.setText(historyAdapter.getListData().get(position).getName());
				searchData();
			}
		});
		
		searchName.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {
				// Text that is empty or only whitespace brings back the history view and reloads
				// it, so queries saved since the last visit show up.
				if(s.toString().trim().length()<=0){
					historyLine.setVisibility(View.VISIBLE);
					searchDataLine.setVisibility(View.GONE);
					searchDataLine
					.setAnimation(AnimationUtils.loadAnimation(getActivity(), R.anim.push_left_out));
			       historyLine
					.setAnimation(AnimationUtils.loadAnimation(getActivity(), R.anim.push_left_in));
			       searchHistory();
				}
			}
		});
		// The refresh and retry listeners use searchAction only when they fire, which happens
		// after this assignment.
		searchAction = new SearchAction(getActivity());
		searchAction.setTaskListener(new BaseAction.TaskListener() {

			@Override
			public void onPreExecute() {

			}

			@Override
			public void onPostExecute() {
				HomeListDataView homeListDataView = (HomeListDataView) searchAction
						.getData();
				listView.onRefreshComplete();
				// Reaching the last page turns pull-up off: with page 3 of pagecount 3 the mode
				// becomes PULL_FROM_START. A null result or any earlier page keeps BOTH.
				if(null != homeListDataView && homeListDataView.getPage() == homeListDataView.getPagecount()){
					listView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
				}else{
					listView.setMode(PullToRefreshBase.Mode.BOTH);
				}
				if (null != homeListDataView
						&& null != homeListDataView.getList()
						&& homeListDataView.getList().size() > 0) {
					// The page is only advanced on a non-empty result, so a retry after an empty
					// or failed load asks for the same page again; such a load keeps the results
					// already shown.
					page++;
					searchDataAdapter.setList(homeListDataView.getList());
					loadData.setVisibility(View.GONE);
					listView.setVisibility(View.VISIBLE);
				} else if (searchDataAdapter.getCount() == 0) {
					loadData.setVisibility(View.VISIBLE);
					listView.setVisibility(View.GONE);
					loadData.loadEmptyError();
					loadData.setLoadEmptyInfo("暂无搜索到内容");
				}
			}
		});
		// Retry sends the same query again for the current page value.
		loadData.setClickLoadListener(new LoadDataEemptyView.IClickLoadListener() {
			
			@Override
			public void settingNetWork() {
				
			}

			@Override
			public void load() {
				loadData.loadData();
				searchAction.searchData("Search.index&title="
						+ Uri.encode(searchName.getText().toString()) + "&page="
						+ page);
			}
		});
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_search, container, false);
		searchName = (ClearableEditText) view.findViewById(R.id.searchName);
		searchBtn = (TextView) view.findViewById(R.id.searchBtn);
		searchBtn.setOnClickListener(this);
		historyLine = (LinearLayout) view.findViewById(R.id.historyLine);
		historyList = (ListView) view.findViewById(R.id.historyList);
		searchDataNull = (TextView) view.findViewById(R.id.searchDataNull);
		clearSearchData = (TextView) view.findViewById(R.id.clearSearchData);
		clearSearchData.setOnClickListener(this);
		searchDataLine = (LinearLayout) view.findViewById(R.id.searchDataLine);
		listView = (PullToRefreshListView) view.findViewById(R.id.listView);
		loadData = (LoadDataEemptyView) view.findViewById(R.id.loadData);
		return view;
	}

	/**
	 * Reads every saved query; a non-empty list fills the adapter, sizes the list to its rows and
	 * shows the clear button, while an empty or null list shows the empty-history text instead.
	 */
	public void searchHistory() {
		List<HistoryTabView> list = HistoryTabHelper
				.findAllHistory(getActivity());
		if (null != list && list.size() > 0) {
			historyAdapter.clear();
			historyAdapter.setList(list);
			ListViewUtils.setListViewHeightBasedOnChildren(historyList);
			historyList.setVisibility(View.VISIBLE);
			searchDataNull.setVisibility(View.GONE);
			clearSearchData.setVisibility(View.VISIBLE);
		}else{
			historyList.setVisibility(View.GONE);
			searchDataNull.setVisibility(View.VISIBLE);
			clearSearchData.setVisibility(View.GONE);
		}
	}

	/**
	 * Restarts the search from page 1 with an emptied adapter, then starts the request.
	 */
	public void searchData() {
		page = 1;
		// The slide transition runs only when leaving the history view, so searching again from
		// the results skips it.
		if (historyLine.getVisibility() != View.GONE) {
			historyLine.setVisibility(View.GONE);
			historyLine
					.setAnimation(AnimationUtils.loadAnimation(getActivity(), R.anim.push_left_out));
			searchDataLine.setVisibility(View.VISIBLE);
			searchDataLine
					.setAnimation(AnimationUtils.loadAnimation(getActivity(), R.anim.push_left_in));
		}
		searchDataAdapter.clear();
		loadData.loadData();
		searchAction.searchData("Search.index&title="
				+ Uri.encode(searchName.getText().toString()) + "&page=" + page);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.searchBtn:
			// Text that is blank after trimming is refused with a toast; otherwise the untrimmed
			// text is saved before the search runs.
			if (searchName.getText().toString().trim().length() > 0) {
				HistoryTabHelper.saveHistory(getActivity(), searchName.getText()
						.toString());
				searchData();
			} else {
				ToastUtil.showToast(getActivity(), "请输入搜索内容");
			}
			break;
		case R.id.clearSearchData:
			// Reloading after the clear takes searchHistory into its empty branch, which hides the
			// list and the clear button.
			HistoryTabHelper.clearData(getActivity());
			searchHistory();
			break;
		default:
			break;
		}
	}
}
