/*
 * Builds a custom action bar. onCreateView inflates the bar layout, adds a back button to its left
 * area and a done button to its right area, and keeps references to them and to the title view.
 * The public setters change those views, so they only work after onCreateView has run.
 */
package com.galvebex;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

public class ActionbarFragment extends AbstractFragment {
	
	Context ctx;
	TextView Title;
	Button RightButton, LeftButton;
	LinearLayout ABLeftLayout, ABRightLayout;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}
	
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		View view = inflater.inflate(R.layout.actionbar, container, false);

		ctx = getActivity().getApplicationContext();
		
		Title = (TextView) view.findViewById(R.id.title);
		ABLeftLayout = (LinearLayout) view.findViewById(R.id.navigationContent);
		ABRightLayout = (LinearLayout) view.findViewById(R.id.actionContent);
		// Inflated with a null parent so the button can be added to the left container on the next
		// line; the done button below is handled the same way.
		LeftButton = (Button) View.inflate(getActivity(), R.layout.actionbar_back_btn, null);
		ABLeftLayout.addView(LeftButton);
		RightButton = (Button) View.inflate(getActivity(), R.layout.actionbar_done_btn, null);
		ABRightLayout.addView(RightButton);
		
		return view;
	}
	
	/**
	 * GONE rather than INVISIBLE, so a hidden button takes no space in its container.
	 */
	public void setRightButtonVisibility(Boolean visibility){
		if(visibility)
			RightButton.setVisibility(View.VISIBLE);
		else
			RightButton.setVisibility(View.GONE);
	}
	
	public void setLeftButtonVisibility(Boolean visibility){
		if(visibility)
			LeftButton.setVisibility(View.VISIBLE);
		else
			LeftButton.setVisibility(View.GONE);
	}
	
	public void setTitle(String t){
		Title.setText(t);
	}
}
