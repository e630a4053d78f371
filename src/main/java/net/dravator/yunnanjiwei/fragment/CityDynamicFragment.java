/*
 * Shows a grid of news categories loaded by CityDynamicAction and opens the chosen category's
 * list. onCreateView finds the grid. onActivityCreated, which the fragment lifecycle calls after
 * it, attaches the adapter, registers the task listener before execute so the result has somewhere
 * to go, and then sets the click handler. Each click passes the category name on as the title of
 * the next screen.
 */
package net.dravator.yunnanjiwei.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;

import java.util.List;

import net.dravator.yunnanjiwei.R;
import net.dravator.yunnanjiwei.action.CityDynamicAction;
import net.dravator.yunnanjiwei.adapter.CityDynamicAdapter;
import net.dravator.yunnanjiwei.base.BaseAction;
import net.dravator.yunnanjiwei.base.BaseFragment;
import net.dravator.yunnanjiwei.fragmentManager.FragmentParamEntity;
import net.dravator.yunnanjiwei.fragmentManager.FragmentShowActivity;
import net.dravator.yunnanjiwei.fragmentManager.FragmentType;
import net.dravator.yunnanjiwei.model.CityDynamicListView;

/**
 * @description 政务：微政务
 * 
 * 
 */
public class CityDynamicFragment extends BaseFragment {

    private GridView gridView;
    private CityDynamicAdapter cityDynamicAdapter;
    private CityDynamicAction cityDynamicAction;

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
	super.onActivityCreated(savedInstanceState);
	cityDynamicAdapter = new CityDynamicAdapter(getActivity());
	gridView.setAdapter(cityDynamicAdapter);
	cityDynamicAction = new CityDynamicAction(getActivity());
	cityDynamicAction.setTaskListener(new BaseAction.TaskListener() {
	    @Override
	    public void onPreExecute() {

	    }

	    @SuppressWarnings("unchecked")
	    @Override
	    public void onPostExecute() {
		// The result arrives untyped and is cast to the category list; a null or empty result
		// leaves the grid unchanged.
		List<CityDynamicListView> cityDynamicListViews = (List<CityDynamicListView>) cityDynamicAction.getData();
		if(cityDynamicListViews != null && cityDynamicListViews.size() > 0){
		    cityDynamicAdapter.setList(cityDynamicListViews);
		}
	    }
	});
	// execute is called only here, so the grid reflects this one request.
	cityDynamicAction.execute();
	// Clicks open the category by name. Its link is passed as a CITYDYNAMICDETAILS entity, not the
	// NEWDETAILS used for detail items.
	gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

	    @Override
	    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Bundle bundle = new Bundle();
		// The category name becomes the title of the list screen, which loads from the category
		// link.
		bundle.putString("title", cityDynamicAdapter.getItem(position).getName());
		FragmentParamEntity info = new FragmentParamEntity();
		info.setType(FragmentType.CITYDYNAMICDETAILS);
		info.setEntity(cityDynamicAdapter.getItem(position).getCate_link());
		bundle.putSerializable("entity", info);
		launcherActivity(getActivity(), FragmentShowActivity.class, bundle);
	    }
	});
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
	View view = inflater.inflate(R.layout.fragment_city_dynamic, container, false);
	gridView = (GridView) view.findViewById(R.id.gridView);
	return view;
    }

}
