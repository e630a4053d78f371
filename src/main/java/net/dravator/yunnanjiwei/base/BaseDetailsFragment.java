/*
 * Base for a screen that loads its details once: onCreateView inflates a pull-to-refresh scroll
 * view and a loading/empty panel, and onActivityCreated adds the subclass's details view, calls
 * onActivityCreatedCallBack, builds a BaseAction whose background step is doInbackgroundCallBack,
 * and starts the first load. When the job finishes, a non-null getData result shows the scroll
 * view and goes to doHandelData, while null leaves the panel showing the empty error. The panel's
 * retry click reruns the same network check.
 */
package net.dravator.yunnanjiwei.base;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import net.dravator.yunnanjiwei.R;
import net.dravator.yunnanjiwei.network.NetWork;
import net.dravator.yunnanjiwei.pulltorefrsh.PullToRefreshScrollView;
import net.dravator.yunnanjiwei.utils.AppUtils;
import net.dravator.yunnanjiwei.view.LoadDataEemptyView;

/**
 * 针对只需要一页加载的的fragment的基类
 * 
 */
public abstract class BaseDetailsFragment extends BaseFragment {

	public BaseAction baseAction;
	private LoadDataEemptyView loadData;
	private PullToRefreshScrollView scrollView;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.common_base_details_fragment,
				container, false);
		scrollView = (PullToRefreshScrollView) view
				.findViewById(R.id.scrollView);
		loadData = (LoadDataEemptyView) view.findViewById(R.id.loadData);
		return view;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

		View detailsView = getDetailsView();

		if (detailsView != null) {
			scrollView.addView(detailsView);
		}

		// On first creation baseAction is still null here, so this callback cannot use it yet.
		onActivityCreatedCallBack();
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
				Object mObject = baseAction.getData();
				if (mObject != null) {
					loadData.setVisibility(View.GONE);
					scrollView.setVisibility(View.VISIBLE);
					doHandelData(mObject);
				} else {
					loadData.setVisibility(View.VISIBLE);
					scrollView.setVisibility(View.GONE);
					loadData.loadEmptyError();
				}
				// Runs on both branches, so the refresh indicator stops whether or not data
				// arrived.
				stopRefreshView();
			}
		});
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
		// Every load starts with the panel in front; with no network no task starts, and the panel
		// stays on the network error until its retry click comes back here.
		scrollView.setVisibility(View.GONE);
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
		scrollView.onRefreshComplete();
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
	public abstract void doHandelData(Object mObject);

	/**
	 * 获取详情视图
	 * 
	 * @return
	 */
	public abstract View getDetailsView();
}
