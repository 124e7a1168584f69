/*
 * Builds the last question screen of the risk test and stores its two-way answer as a boolean on
 * the host activity's shared test object before moving on to the results. onCreateView inflates
 * the shared four-slot question layout and fills the action bar. A cancel button closes the
 * activity, and a back button asks the activity to remove this fragment. It then wires two answer
 * buttons and hides the other two. The fragment must sit in a TestActivity, because it casts
 * getActivity() and writes to that activity's test field.
 */
package com.galvebex.risk;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.galvebex.AbstractFragment;
import com.galvebex.R;

public class TestQuestion6Fragment extends AbstractFragment {

	/**
	 * Set in onCreateView; the click handlers and save read it later, so they rely on that call
	 * having run first.
	 */
	private TestActivity activity;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.test_1, container, false);
		activity = (TestActivity) getActivity();
		
		TextView title = (TextView)view.findViewById(R.id.title);
		title.setText(getString(R.string.test_hrt_title));
		
		View cancelBtn = View.inflate(activity, R.layout.actionbar_done_btn, null);
	    ((Button)cancelBtn).setText(getString(R.string.actionbar_cancel_btn));
	    ViewGroup contentHome = (ViewGroup) view.findViewById(R.id.actionContent);  
	    contentHome.addView(cancelBtn);
	    
	    cancelBtn.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				activity.finish();
			}
		});
	   
	    View backBtn = View.inflate(activity, R.layout.actionbar_back_btn, null);
	    ((Button)backBtn).setText(getString(R.string.test_pill_title));
	    ViewGroup contentBack = (ViewGroup) view.findViewById(R.id.navigationContent);  
	    contentBack.addView(backBtn);
	    backBtn.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				activity.removeFragment();
			}
		});
		
		TextView head = (TextView)view.findViewById(R.id.test1_head);
		// The header format takes the question number and the total count, which are both 6 here.
		head.setText(getString(R.string.test_header, 6, 6));
		
		TextView question = (TextView)view.findViewById(R.id.test1_title);
		question.setText(getString(R.string.test6_title));
		
		Button btn1 = (Button)view.findViewById(R.id.test1_btn1);
		Button btn2 = (Button)view.findViewById(R.id.test1_btn2);
		Button btn3 = (Button)view.findViewById(R.id.test1_btn3);
		Button btn4 = (Button)view.findViewById(R.id.test1_btn4);
		
		btn1.setText(getString(R.string.test6_btn1));
		btn1.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Saving before goToResult means the test object already holds this answer when
				// navigation runs.
				save(true);
				activity.goToResult();
			}
		});
		btn2.setText(getString(R.string.test6_btn2));
		btn2.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				save(false);
				activity.goToResult();
			}
		});
		// This question uses only two of the layout's four answer slots.
		btn3.setVisibility(View.GONE);
		btn4.setVisibility(View.GONE);
		
		return view;
	}
	
	/**
	 * Writes to activity.test, the object that the question fragments share, so this only works
	 * after onCreateView has set activity.
	 */
	private void save(boolean hrt) {
		activity.test.setHrt(hrt);
	}

}
