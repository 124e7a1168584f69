/*
 * Lists four about topics (research, campaign, educate, fundraise) built from string and drawable
 * resources, and opens an AboutMoreLev2Fragment for the tapped one with that topic's photo, text
 * and button label. Each opening replaces the tab content, goes on the back stack so the back
 * button returns here, and tells MainActivity to raise its fragment counter.
 */
package com.galvebex.about;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.galvebex.AbstractFragment;
import com.galvebex.ListAdapter;
import com.galvebex.ListElement;
import com.galvebex.MainActivity;
import com.galvebex.R;

import java.util.ArrayList;

public class AboutMoreFragment extends AbstractFragment {
	
	private Fragment fragment = this;
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		final View view = inflater.inflate(R.layout.about_more_fragment,
				container, false);

		TextView title = (TextView) view.findViewById(R.id.title);
		title.setText(getString(R.string.about_more_title));

		// home
		View homeBtn = View.inflate(getActivity(), R.layout.actionbar_back_btn,
				null);
		((Button) homeBtn).setText(R.string.about_title);
		ViewGroup contentHome = (ViewGroup) view
				.findViewById(R.id.navigationContent);
		contentHome.addView(homeBtn);
		homeBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				getActivity().getSupportFragmentManager().popBackStack();
			}
		});

		// ListAdapter
		final ArrayList<ListElement> list = new ArrayList<ListElement>();
		// Row order matters: the click listener maps positions 0 to 3 to research, campaign,
		// educate and fundraise, so adding or reordering rows must also change those branches.
		list.add(new ListElement(getString(R.string.about_research_title),getString(R.string.about_research_subtitle), R.drawable.about_research_button));
		list.add(new ListElement(getString(R.string.about_campaign_title),getString(R.string.about_campaign_subtitle), R.drawable.about_campaign_button));
		list.add(new ListElement(getString(R.string.about_educate_title),getString(R.string.about_educate_subtitle),R.drawable.about_educate_button));
		list.add(new ListElement(getString(R.string.about_fundraise_title),getString(R.string.about_fundraise_subtitle),R.drawable.about_fundraise_button));

		ListView list_view = (ListView) view.findViewById(R.id.about_more_list);
		list_view.setAdapter(new ListAdapter(getActivity(), list));
		list_view.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> parent, final View view,
					int position, long id) {
				FragmentTransaction ft = getActivity().getSupportFragmentManager().beginTransaction();
				// Stays null for any position outside 0 to 3; with only the four rows built above,
				// each tap sets it.
				AboutMoreLev2Fragment fragment = null;
				
				if(position == 0){
					fragment = new AboutMoreLev2Fragment(R.drawable.about_research_photo, getString(R.string.about_research_txt), getString(R.string.about_research_btn)); 
				}
				else if(position == 1){
					fragment = new AboutMoreLev2Fragment(R.drawable.about_campaign_photo, getString(R.string.about_campaign_txt), getString(R.string.about_campaign_btn)); 
				}
				else if(position == 2){
					fragment = new AboutMoreLev2Fragment(R.drawable.about_education_photo, getString(R.string.about_educate_txt), getString(R.string.about_educate_btn)); 
				}
				else if(position == 3){
					fragment = new AboutMoreLev2Fragment(R.drawable.about_fundraise_photo, getString(R.string.about_fundraise_txt), getString(R.string.about_fundraise_btn)); 
				}
				
				// replace keeps one detail screen in realtabcontent at a time, and
				// commitAllowingStateLoss lets the commit go ahead even after the activity has
				// saved its state.
				ft.replace(R.id.realtabcontent,fragment);
				ft.addToBackStack(null);
				ft.commitAllowingStateLoss();
				
				((MainActivity) getActivity()).increaseFragmentCounter();
			}
		});

		return view;
	}

}
