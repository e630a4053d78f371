/*
 * Base for a paged list screen: a pull-to-refresh ListView backed by commAdapter, with a
 * loading/empty panel in front of it. onActivityCreated adds the optional head and footer views,
 * sets the pull mode and adapter, and wires refresh and item clicks. It then builds a BaseAction
 * whose background step is doInbackgroundCallBack and whose finish passes getData to doHandelData
 * to get one page of rows. The first load goes through checkNetWorkLoadData, pulls call loadData
 * directly, and page tracks which page comes next.
 */
package net.dravator.yunnanjiwei.base;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import java.util.List;

import net.dravator.yunnanjiwei.R;
import net.dravator.yunnanjiwei.network.NetWork;
import net.dravator.yunnanjiwei.pulltorefrsh.PullToRefreshBase;
import net.dravator.yunnanjiwei.pulltorefrsh.PullToRefreshListView;
import net.dravator.yunnanjiwei.utils.AppUtils;
import net.dravator.yunnanjiwei.view.LoadDataEemptyView;

/**
 * listview的基类fragment
 * 
 * @param <T>
 */
public abstract class BaseListFragment<T> extends BaseFragment {

	/**
	 * Aliases of the pull-to-refresh modes that getListViewMode can return.
	 */
	public static final PullToRefreshBase.Mode DISABLED = PullToRefreshBase.Mode.DISABLED;

	public static final PullToRefreshBase.Mode PULL_FROM_START = PullToRefreshBase.Mode.PULL_FROM_START;

	public static final PullToRefreshBase.Mode PULL_FROM_END = PullToRefreshBase.Mode.PULL_FROM_END;

	public static final PullToRefreshBase.Mode BOTH = PullToRefreshBase.Mode.BOTH;

	public static final PullToRefreshBase.Mode MANUAL_REFRESH_ONLY = PullToRefreshBase.Mode.MANUAL_REFRESH_ONLY;

	protected PullToRefreshListView listview;
	protected BaseCommAdapter<T> commAdapter;
	/**
	 * Subtracted from every clicked ListView position before onItemClickCallBack, and raised to 2
	 * once a head view is added; with a head view, a click at position 3 reaches the callback as
	 * 1.
	 */
	private int selectPosition = 1;// 点击item时position的变换位置
	public BaseAction baseAction;
	private LoadDataEemptyView loadData;

	/**
	 * Set to 1 on each onActivityCreated and on a clearing refresh, and raised by one only after a
	 * non-empty page.
	 */
	public int page = 1;// 加载页数
	public int pagecount = 0;// 数量

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.common_base_list_fragment,
				container, false);
		listview = (PullToRefreshListView) view.findViewById(R.id.listView);
		loadData = (LoadDataEemptyView) view.findViewById(R.id.loadData);
		return view;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		View headView = getHeadView();
		if (headView != null) {
			listview.getRefreshableView().addHeaderView(headView);
			selectPosition = 2;// position往下走
		}
		onActivityCreatedCallBack();
		if (getListViewMode() != null) {
			listview.setMode(getListViewMode());
		} else {
			// 默认真两头都可以刷新
			listview.setMode(PullToRefreshBase.Mode.BOTH);
		}
		// commAdapter is first read here, after onActivityCreatedCallBack, so the subclass must
		// have assigned it by then; the refresh and finish callbacks below use the same adapter.
		listview.getRefreshableView().setAdapter(commAdapter);
		View foot = getFooterView();
		if (foot != null) {
			listview.getRefreshableView().addFooterView(foot);
		}
		listview.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {

			@Override
			public void onRefresh(PullToRefreshBase<ListView> refreshView) {
				// When isRefreshData() is true the old rows go and paging restarts at page 1;
				// otherwise the current page number is fetched, which is one past the last page
				// that returned rows.
				if (listview.isRefreshData()) {
					commAdapter.clear();
					page = 1;
				}
				loadData();
			}
		});
		listview.getRefreshableView().setOnItemClickListener(
				new AdapterView.OnItemClickListener() {

					@Override
					public void onItemClick(AdapterView<?> parent, View view,
							int position, long id) {
						onItemClickCallBack(parent, view, position
								- selectPosition, id);
					}
				});
		baseAction = new BaseAction(getActivity()) {

			@Override
			protected void doInbackground() {
				doInbackgroundCallBack();
			}
		};
		baseAction.setTaskListener(new BaseAction.TaskListener() {

			@Override
			public void onPreExecute() {
				onPreExecuteCallBack();
			}

			@Override
			public void onPostExecute() {
				// Stops the indicator before the result is checked, so it ends even when
				// doHandelData returns null or an empty list.
				stopRefreshView();
				List<T> _list = doHandelData(baseAction.getData());
				// page advances only after a non-empty result, so an empty or null page is
				// requested again at the same number. An empty result keeps rows from earlier
				// pages on show; only with no rows at all does the empty panel replace the list.
				if (_list != null && _list.size() > 0) {
					page++;
					loadData.setVisibility(View.GONE);
					listview.setVisibility(View.VISIBLE);
					commAdapter.setList(_list);
				} else if (commAdapter.getCount() == 0) {
					loadData.setVisibility(View.VISIBLE);
					listview.setVisibility(View.GONE);
					loadData.loadEmptyError();
				}
			}
		});

		// The field lives on the fragment instance, so a recreated view would otherwise continue
		// from the old page number.
		page = 1;
		checkNetWorkLoadData();
		loadData.setClickLoadListener(new LoadDataEemptyView.IClickLoadListener() {

			@Override
			public void settingNetWork() {
				AppUtils.settingNetWork(getActivity());
			}

			@Override
			public void load() {
				checkNetWorkLoadData();
			}
		});
	}

	/**
	 * 加载数据
	 */
	public void checkNetWorkLoadData() {
		// Hides the list only for the first load and for the panel's retry; pull refreshes skip
		// this check, so the list stays on show while they run.
		listview.setVisibility(View.GONE);
		loadData.setVisibility(View.VISIBLE);
		if (NetWork.getNetworkStatus(getActivity())) {
			loadData.loadData();
			loadData();
		} else {
			loadData.netWorkError();
		}
	}

	private void loadData() {
		baseAction.execute();
	}

	/**
	 * 停止刷新
	 */
	public void stopRefreshView() {
		listview.onRefreshComplete();
	}

	/**
	 * view加载完成后的回调
	 */
	public abstract void onActivityCreatedCallBack();

	/**
	 * 后台执行之前
	 */
	public abstract void onPreExecuteCallBack();

	/**
	 * 后台加载
	 */
	public abstract void doInbackgroundCallBack();

	/**
	 * 处理后台返回的数据
	 * 
	 * @param mObject
	 */
	public abstract List<T> doHandelData(Object mObject);

	/**
	 * listview 点击回掉事件
	 * 
	 * @param parent
	 *            listview
	 * @param view
	 *            item视图
	 * @param position
	 *            位置
	 * @param id
	 *            唯一标识
	 */
	public abstract void onItemClickCallBack(AdapterView<?> parent, View view,
			int position, long id);

	/**
	 * 设置listview
	 * 
	 * @return listview的交互监听
	 */
	public abstract PullToRefreshBase.Mode getListViewMode();

	/**
	 * 获取头视图
	 * 
	 * @return
	 */
	public abstract View getHeadView();

	/**
	 * 获取尾部视图
	 * 
	 * @return
	 */
	public abstract View getFooterView();

}
