/*
 * Shows a four-tab information panel in which each tab swaps its own child page into one
 * container. onCreateView inflates the layout and finds the four tab labels. onActivityCreated
 * runs after it, so the labels already exist; it wires their clicks, builds one detail fragment
 * per tab and shows the first one. onClick then marks the clicked tab as selected with a red
 * background, clears the other three, and replaces the container content with that tab's detail
 * fragment.
 */
package net.dravator.yunnanjiwei.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import net.dravator.yunnanjiwei.R;
import net.dravator.yunnanjiwei.base.BaseFragment;

/**
 * @Description: 信息公开类
 */
public class InformationDisclosureFragment extends BaseFragment  implements View.OnClickListener {

	/**
	 * Tab labels, assigned in onCreateView and used by onActivityCreated and onClick; they are
	 * null until the layout has been inflated.
	 */
	private TextView leadingOrgan,organization,historicEvolution,constructionAttending;
	
	/**
	 * One detail page per tab, each created once in onActivityCreated and reused on every tab
	 * switch instead of being rebuilt. detailsFragment belongs to leadingOrgan, 2 to organization,
	 * 3 to historicEvolution and 4 to constructionAttending.
	 */
	private InformationDisclosureDetailsFragment detailsFragment;
	private InformationDisclosureDetailsFragment detailsFragment2;
	private InformationDisclosureDetailsFragment detailsFragment3;
	private InformationDisclosureDetailsFragment detailsFragment4;
	
	
	
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// The first tab starts selected to match the detail page that is committed at the end of
		// this method.
		leadingOrgan.setSelected(true);
		leadingOrgan.setOnClickListener(this);
		organization.setOnClickListener(this);
		historicEvolution.setOnClickListener(this);
		constructionAttending.setOnClickListener(this);
		
		// Each detail fragment receives its page address through its constructor.
		detailsFragment = new InformationDisclosureDetailsFragment("http://203.0.113.41/mpage-2.html");
		detailsFragment2 = new InformationDisclosureDetailsFragment("http://203.0.113.41/mpage-37.html");
		detailsFragment3 = new InformationDisclosureDetailsFragment("http://203.0.113.41/mpage-36.html");
		detailsFragment4 = new InformationDisclosureDetailsFragment("http://203.0.113.41/mpage-74.html");
		// The child fragment manager nests the detail pages inside this fragment's own layout
		// container.
		getChildFragmentManager().beginTransaction().replace(R.id.informationDisclosure, detailsFragment).commit();
		
	}
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_information_disclosure, container, false);
		
		leadingOrgan=(TextView) view.findViewById(R.id.leadingOrgan);
		organization = (TextView) view.findViewById(R.id.organization);
		historicEvolution = (TextView) view.findViewById(R.id.historicEvolution);
		constructionAttending = (TextView) view.findViewById(R.id.constructionAttending);
		
		return view;
	}
	@Override
	public void onClick(View v) {
		// Each case sets both the selected state and the background on all four labels, so exactly
		// one tab is highlighted whatever the previous state was. A repeated click on the current
		// tab puts the same fragment into the container again.
		switch (v.getId()) {
		case R.id.leadingOrgan:
			leadingOrgan.setSelected(true);
			organization.setSelected(false);
			historicEvolution.setSelected(false);
			constructionAttending.setSelected(false);
			
			leadingOrgan.setBackgroundColor(getResources().getColor(R.color.red));
			organization.setBackgroundColor(getResources().getColor(R.color.transparent));
			historicEvolution.setBackgroundColor(getResources().getColor(R.color.transparent));
			constructionAttending.setBackgroundColor(getResources().getColor(R.color.transparent));
			
			getChildFragmentManager().beginTransaction().replace(R.id.informationDisclosure, detailsFragment).commit();
			break;
		case R.id.organization:
			leadingOrgan.setSelected(false);
			organization.setSelected(true);
			historicEvolution.setSelected(false);
			constructionAttending.setSelected(false);
			
			leadingOrgan.setBackgroundColor(getResources().getColor(R.color.transparent));
			organization.setBackgroundColor(getResources().getColor(R.color.red));
			historicEvolution.setBackgroundColor(getResources().getColor(R.color.transparent));
			constructionAttending.setBackgroundColor(getResources().getColor(R.color.transparent));
			
			getChildFragmentManager().beginTransaction().replace(R.id.informationDisclosure, detailsFragment2).commit();
			break;
		case R.id.historicEvolution:
			leadingOrgan.setSelected(false);
			organization.setSelected(false);
			historicEvolution.setSelected(true);
			constructionAttending.setSelected(false);
			
			leadingOrgan.setBackgroundColor(getResources().getColor(R.color.transparent));
			organization.setBackgroundColor(getResources().getColor(R.color.transparent));
			historicEvolution.setBackgroundColor(getResources().getColor(R.color.red));
			constructionAttending.setBackgroundColor(getResources().getColor(R.color.transparent));
			
			getChildFragmentManager().beginTransaction().replace(R.id.informationDisclosure, detailsFragment3).commit();
			break;
		case R.id.constructionAttending:
			leadingOrgan.setSelected(false);
			organization.setSelected(false);
			historicEvolution.setSelected(false);
			constructionAttending.setSelected(true);
			
			leadingOrgan.setBackgroundColor(getResources().getColor(R.color.transparent));
			organization.setBackgroundColor(getResources().getColor(R.color.transparent));
			historicEvolution.setBackgroundColor(getResources().getColor(R.color.transparent));
			constructionAttending.setBackgroundColor(getResources().getColor(R.color.red));
			
			getChildFragmentManager().beginTransaction().replace(R.id.informationDisclosure, detailsFragment4).commit();
			break;

		default:
			break;
		}
	}
	
	

}
