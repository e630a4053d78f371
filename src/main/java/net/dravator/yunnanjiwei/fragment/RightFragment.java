/*
 * Right-side menu with four rows. Three of them open FragmentShowActivity with a title and a
 * screen type in the bundle, and the fourth passes a package name and a download address to
 * AppUtils.startApp. onCreateView finds each row and registers this fragment as the click handler,
 * and onClick handles the rest.
 */
package net.dravator.yunnanjiwei.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import net.dravator.yunnanjiwei.R;
import net.dravator.yunnanjiwei.YNJWApplication;
import net.dravator.yunnanjiwei.base.BaseFragment;
import net.dravator.yunnanjiwei.fragmentManager.FragmentParamEntity;
import net.dravator.yunnanjiwei.fragmentManager.FragmentShowActivity;
import net.dravator.yunnanjiwei.fragmentManager.FragmentType;
import net.dravator.yunnanjiwei.utils.AppUtils;

/**
 * @Description: 右边列表
 */
public class RightFragment extends BaseFragment implements View.OnClickListener {

	/**
	 * Row views assigned in onCreateView; they are kept only so that their click listeners can be
	 * set.
	 */
	private LinearLayout line_search, line_collect, line_setting,line_ynt;

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_right, container, false);

		line_search = (LinearLayout) view.findViewById(R.id.line_search);
		line_search.setOnClickListener(this);
		line_collect = (LinearLayout) view.findViewById(R.id.line_collect);
		line_collect.setOnClickListener(this);
		line_setting = (LinearLayout) view.findViewById(R.id.line_setting);
		line_setting.setOnClickListener(this);
		line_ynt = (LinearLayout) view.findViewById(R.id.line_ynt);
		line_ynt.setOnClickListener(this);
		return view;
	}

	@Override
	public void onClick(View v) {
		// Search, collect and setting each open FragmentShowActivity with a title and a different
		// entity type (SEARCH, COLLECT, SETTING), which selects the screen it hosts. Search passes an
		// empty title.
		switch (v.getId()) {
		// Each case builds a fresh Bundle and entity, so no state carries over from one click to
		// the next.
		case R.id.line_search:
			Bundle bundle1 = new Bundle();
			bundle1.putString("title", "");
			FragmentParamEntity fragmentParamEntity1 = new FragmentParamEntity();
			fragmentParamEntity1.setType(FragmentType.SEARCH);
			bundle1.putSerializable("entity", fragmentParamEntity1);
			launcherActivity(getActivity(), FragmentShowActivity.class, bundle1);
			break;
		case R.id.line_collect:
			Bundle bundle = new Bundle();
			bundle.putString("title", "我的收藏");
			FragmentParamEntity fragmentParamEntity = new FragmentParamEntity();
			fragmentParamEntity.setType(FragmentType.COLLECT);
			bundle.putSerializable("entity", fragmentParamEntity);
			launcherActivity(getActivity(), FragmentShowActivity.class, bundle);
			break;
		case R.id.line_setting:
			Bundle bundle2 = new Bundle();
			// Unlike the collect row's fixed text, the settings title comes from a string
			// resource.
			bundle2.putString("title", getResources().getString(R.string.setting));
			FragmentParamEntity fragmentParamEntity2 = new FragmentParamEntity();
			fragmentParamEntity2.setType(FragmentType.SETTING);
			bundle2.putSerializable("entity", fragmentParamEntity2);
			launcherActivity(getActivity(), FragmentShowActivity.class, bundle2);
			break;
		case R.id.line_ynt:
			// The app to launch and its download address are constants on the application class.
			AppUtils.startApp(getActivity(), YNJWApplication.YNTPACKAGENAME, YNJWApplication.DOWNLOADURL);
			break;
		default:
			break;
		}

	}

}
