/*
 * Builds the Get Involved menu screen: a header with a title and a done button, and a list of four
 * entries shown through ListAdapter. Tapping an entry calls a navigation method on the hosting
 * GetInvolvedActivity. That method swaps this screen for the chosen one and keeps it on the back
 * stack.
 */
package com.galvebex;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.galvebex.utils.Vars;

import java.util.ArrayList;

/**
 *  Fragment contenente la listview che manda l'utente ai vari fragment/siti in base alla selezione
 */
public class GetInvolvedFragment extends AbstractFragment {

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		View view = inflater.inflate(R.layout.get_involved_fragment, container, false);
				
		((TextView)view.findViewById(R.id.title)).setText(getString(R.string.get_involved_title));
		
		// The done button is inflated on its own and added to the header's action area. Tapping it
		// finishes the whole hosting activity rather than going back one screen.
		View HomeBtn = View.inflate(getActivity(), R.layout.actionbar_done_btn, null); // create layout
		final ViewGroup contentHome = (ViewGroup) view.findViewById(R.id.actionContent);
		contentHome.addView(HomeBtn);
		HomeBtn.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				getActivity().finish();
			}
		});
		
		// The order of these adds fixes each entry's list position. The click handler below maps
		// positions 0 to 3 to destinations, so reordering entries here needs the same change
		// there.
		ArrayList<ListElement> list = new ArrayList<ListElement>();

		list.add(new ListElement(getString(R.string.get_involved_fundraise_title), getString(R.string.get_involved_fundraise_subtitle), R.drawable.help_fundraise_do));
		list.add(new ListElement(getString(R.string.get_involved_give_title), getString(R.string.get_involved_give_subtitle), R.drawable.help_fundraise_give));
		list.add(new ListElement(getString(R.string.get_involved_shop_title), getString(R.string.get_involved_shop_subtitle), R.drawable.help_fundraisebuy));
		list.add(new ListElement(getString(R.string.get_involved_voice_title), getString(R.string.get_involved_voice_subtitle), R.drawable.help_get_involved_button));
		
		
		ListView list_view = (ListView) view.findViewById(R.id.get_involved_list);
		list_view.setAdapter(new ListAdapter(getActivity(), list));
		list_view.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			// The casts mean this fragment only works when hosted by GetInvolvedActivity.
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {

				// Positions 2 and 3 both open a web page and differ only in the URL; both pages
				// get the same back label. Any other position does nothing.
				if(position == 0){ //0. vuoi darti da fare?
					((GetInvolvedActivity)getActivity()).goToFundraise();
				}
				else if(position == 1){ //1. lascia un regalo in memoria
					((GetInvolvedActivity)getActivity()).goToDonate();
				}
				else if(position == 2){ //2. entra qui nel the big pink shop
					((GetInvolvedActivity)getActivity()).goToWebview(Vars.SHOP_URL, getString(R.string.get_involved_back));
				}
				else if(position == 3){ //3. aggiungi la tua voce
					((GetInvolvedActivity)getActivity()).goToWebview(Vars.ADD_YOUR_VOICE_URL, getString(R.string.get_involved_back));
				}

			}
		});


		return view;
	}

}
