/*
 * Shows a four-row list of fundraising options and opens the page for the tapped row through
 * goToWebview on the host GetInvolvedActivity, each time with the fundraise title. The done button
 * pops the back stack to leave the screen.
 */
package com.galvebex.helpus;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.galvebex.AbstractFragment;
import com.galvebex.GetInvolvedActivity;
import com.galvebex.ListAdapter;
import com.galvebex.ListElement;
import com.galvebex.R;
import com.galvebex.utils.Vars;

import java.util.ArrayList;

public class FundraiseFragment extends AbstractFragment {

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fundraise_fragment, container, false);
		fragment = this;
		
		TextView title = (TextView) view.findViewById(R.id.title);
		title.setText(getString(R.string.fundraise_title));
		
		// Uses the done button in the action area, while the donate screens put a labelled back
		// button in the navigation area.
		View homeBtn = View.inflate(getActivity(), R.layout.actionbar_done_btn, null);
        ViewGroup contentHome = (ViewGroup) view.findViewById(R.id.actionContent);
        contentHome.addView(homeBtn);
    	
        homeBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				getActivity().getSupportFragmentManager().popBackStack();
			}
		});
        // Row order must match the position checks in the click listener below: row 0 leads to
        // FUNDRAISE_PINK, 1 to FUNDRAISE_LOCAL, 2 to FUNDRAISE_VOLUNTEER and 3 to
        // FUNDRAISE_ACTIVE.
        ArrayList<ListElement> list = new ArrayList<ListElement>();
		list.add(new ListElement(getString(R.string.fundraise_pink_title), getString(R.string.fundraise_pink_subtitle), R.drawable.help_fundraise_fundraise));			
		list.add(new ListElement(getString(R.string.fundraise_local_title), getString(R.string.fundraise_local_subtitle), R.drawable.help_fundraise_pink));			
		list.add(new ListElement(getString(R.string.fundraise_volunteer_title), getString(R.string.fundraise_volunteer_subtitle), R.drawable.help_fundraise_volunteer));			
		list.add(new ListElement(getString(R.string.fundraise_active_title), getString(R.string.fundraise_active_subtitle), R.drawable.help_fundraise_active));
		
		ListView list_view = (ListView) view.findViewById(R.id.fundraise_list);
		list_view.setAdapter(new ListAdapter(getActivity(), list));
		
		list_view.setOnItemClickListener(new AdapterView.OnItemClickListener() {
		
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Each branch casts the host to GetInvolvedActivity, so any other host activity
				// throws ClassCastException. A position past 3 matches no branch and does nothing.
				if (position == 0) {
					((GetInvolvedActivity)getActivity()).goToWebview(Vars.FUNDRAISE_PINK, getString(R.string.fundraise_title));
				} else if (position == 1) {
					((GetInvolvedActivity)getActivity()).goToWebview(Vars.FUNDRAISE_LOCAL, getString(R.string.fundraise_title));
				} else if (position == 2) {
					((GetInvolvedActivity)getActivity()).goToWebview(Vars.FUNDRAISE_VOLUNTEER, getString(R.string.fundraise_title));
				} else if (position == 3) {
					((GetInvolvedActivity)getActivity()).goToWebview(Vars.FUNDRAISE_ACTIVE, getString(R.string.fundraise_title));
				} 				
			}
		}); 
		
		return view;
	}
	
	Fragment fragment;
}
