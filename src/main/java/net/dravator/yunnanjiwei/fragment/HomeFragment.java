/*
 * Builds the home tab pager from the channels that ChannelTabHelper has stored as selected.
 * getTopText and getContetFragment each read the same list, so titles and pages line up by index.
 * The channel named 专题 gets a SubjectFragment and every other channel a MainFragment, each built
 * from the channel's category link. isAdd turns on the add control, which opens a channel dialog
 * and refreshes home when the dialog closes.
 */
package net.dravator.yunnanjiwei.fragment;

import android.support.v4.app.Fragment;

import java.util.ArrayList;
import java.util.List;

import net.dravator.yunnanjiwei.activitys.MainActivity;
import net.dravator.yunnanjiwei.base.BaseTopPageFragment;
import net.dravator.yunnanjiwei.db.ChannelTabHelper;
import net.dravator.yunnanjiwei.view.drag.ChannelItem;
import net.dravator.yunnanjiwei.widget.ShowTabPageDiaolge;

/**
 * @description 首页 分类
 * 
 * 
 */
public class HomeFragment extends BaseTopPageFragment {

	@Override
	public List<String> getTopText() {
		List<ChannelItem> listAll = ChannelTabHelper.finadSelect(getActivity());
		List<String> listName = new ArrayList<String>();
		for (int i = 0; i < listAll.size(); i++) {
			listName.add(listAll.get(i).getName());
		}
		return listName;
	}

	@Override
	public List<Fragment> getContetFragment() {
		List<ChannelItem> listAll = ChannelTabHelper.finadSelect(getActivity());
		List<Fragment> fragmentList = new ArrayList<Fragment>();
		for (int i = 0; i < listAll.size(); i++) {
			// Matches the exact name; any other channel falls through to MainFragment.
			if (listAll.get(i).getName().equals("专题")) {
				fragmentList.add(SubjectFragment.newInstance(listAll.get(i).getCate_link()));
			} else {
				fragmentList.add(MainFragment.newInstance(listAll.get(i).getCate_link()));
			}
		}
		return fragmentList;
	}

	@Override
	public boolean isAdd() {

		return true;
	}

	@Override
	public void addTopTab() {
		ShowTabPageDiaolge showTabPageDiaolge = new ShowTabPageDiaolge(getActivity());
		showTabPageDiaolge.showDiaolge();
		showTabPageDiaolge.setCloseClick(new ShowTabPageDiaolge.CloseClick() {

			// Casts the host to MainActivity to call refreshHome, so this fragment has to live in
			// that activity.
			@Override
			public void onCloseClick() {
				((MainActivity) getActivity()).refreshHome();
			}
		});
	}

}
