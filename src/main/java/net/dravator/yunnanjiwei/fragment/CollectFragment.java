/*
 * Lists the favorites saved in local storage through CollectTabHelper, with swipe-to-delete and a
 * tap that opens a favorite's detail screen. getCollect reloads the whole list. It runs on each
 * onStart, after a successful delete and from the empty view's reload button. onCreateView must
 * bind the views before onActivityCreated wires the adapter and the listeners.
 */
package net.dravator.yunnanjiwei.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

import net.dravator.yunnanjiwei.R;
import net.dravator.yunnanjiwei.adapter.CollectAdapter;
import net.dravator.yunnanjiwei.base.BaseFragment;
import net.dravator.yunnanjiwei.db.CollectTabHelper;
import net.dravator.yunnanjiwei.fragmentManager.FragmentParamEntity;
import net.dravator.yunnanjiwei.fragmentManager.FragmentShowActivity;
import net.dravator.yunnanjiwei.fragmentManager.FragmentType;
import net.dravator.yunnanjiwei.model.CollectTabView;
import net.dravator.yunnanjiwei.utils.ToastUtil;
import net.dravator.yunnanjiwei.view.LoadDataEemptyView;
import net.dravator.yunnanjiwei.view.deletelistview.ScrollListviewDelete;

/**
 * @description 收藏列表
 * 
 * 
 */
public class CollectFragment extends BaseFragment {

	private ScrollListviewDelete listView;
	private CollectAdapter collectAdapter;
	private LoadDataEemptyView loadDataView;

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		collectAdapter = new CollectAdapter(this.getActivity());
		listView.setAdapter(collectAdapter);
		// Deletes the stored row by its collect id. A positive count reloads the list; zero or
		// less only shows a failure toast.
		collectAdapter.setDelectClickListener(new CollectAdapter.DelectClickListener() {

			@Override
			public void delete(int position, Object object) {
				CollectTabView collectTabView = (CollectTabView) object;
				int flg = CollectTabHelper.deleteById(getActivity(), collectTabView.getCollectId());
				if(flg > 0){
					ToastUtil.showToast(getActivity(), "刪除成功");
					getCollect();
				}else{
					ToastUtil.showToast(getActivity(), "删除失败");
				}
			}
		});
		// In the empty state the reload button rereads storage; the network-settings action does
		// nothing here.
		loadDataView.setClickLoadListener(new LoadDataEemptyView.IClickLoadListener() {

			@Override
			public void settingNetWork() {

			}
			@Override
			public void load() {
				getCollect();
			}
		});
		// Opens the saved item as a NEWDETAILS screen and uses the stored content as both the info
		// link and the entity, like items opened from the news lists.
		listView.setOnItemClickListener(new ScrollListviewDelete.ItemClickListener() {

			@Override
			public void onItemClick(int position) {
				CollectTabView collectTabView = collectAdapter.getItem(position);
				Bundle bundle = new Bundle();
				bundle.putString("title", "详情");
				bundle.putString("contentTitle", collectTabView.getCollectTitle());
				// The stored id goes through Integer.valueOf to fill the int contentId key.
				bundle.putInt("contentId", Integer.valueOf(collectTabView.getCollectId()));
				bundle.putString("infoLink", collectTabView.getCollectContent());
				FragmentParamEntity info = new FragmentParamEntity();
				info.setType(FragmentType.NEWDETAILS);
				info.setEntity(collectTabView.getCollectContent());
				bundle.putSerializable("entity", info);
				launcherActivity(getActivity(), FragmentShowActivity.class, bundle);
			}
		});
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_collect, container, false);
		listView = (ScrollListviewDelete) view.findViewById(R.id.listView);
		loadDataView = (LoadDataEemptyView) view.findViewById(R.id.loadDataView);
		return view;
	}
	
	@Override
	public void onStart() {
		super.onStart();
		// Reloads each time the fragment starts, so rows changed while it was away appear on
		// return.
		getCollect();
	}

	/**
	 * @description 获取收藏
	 */
	private void getCollect() {
		// Shows the loading state first; the branch below replaces it with either the list or the
		// empty message.
		loadDataView.loadData();
		List<CollectTabView> listCollectTabViews = CollectTabHelper.findCollect(getActivity());
		if(listCollectTabViews != null && listCollectTabViews.size() >0){
			// Clearing before setList replaces the previous rows instead of appending to them;
			// ItemDeleteReset runs after the new list is in place.
			collectAdapter.clear();
			collectAdapter.setList(listCollectTabViews);
			CollectAdapter.ItemDeleteReset();
			loadDataView.setVisibility(View.GONE);
			listView.setVisibility(View.VISIBLE);
		}else{
			// A null result or no rows shows the empty view with a reload hint and hides the list.
			loadDataView.setVisibility(View.VISIBLE);
			listView.setVisibility(View.GONE);
			loadDataView.loadEmptyError();
			loadDataView.setLoadEmptyInfo("您还没有收藏，点击刷新试试!");
		}
	}
}
