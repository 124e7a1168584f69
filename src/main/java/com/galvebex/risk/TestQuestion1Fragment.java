/*
 * Shows the first question, the age range, with four answer buttons and a cancel button in the
 * action area. Each answer button stores its range in the activity's shared RiskTest through save,
 * then moves to the second question. Cancel finishes TestActivity, so the answers are dropped
 * without being saved.
 */
package com.galvebex.risk;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.galvebex.AbstractFragment;
import com.galvebex.R;

public class TestQuestion1Fragment extends AbstractFragment {
	
	/**
	 * Assigned in onCreateView; the click listeners and save reach the shared answers through it.
	 */
	TestActivity activity;	

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		
View view = inflater.inflate(R.layout.test_1, container, false);
		
		// The cast means this fragment only works inside TestActivity.
		activity = (TestActivity)getActivity();
		TextView title = (TextView)view.findViewById(R.id.title);
		title.setText(getString(R.string.test_age_title));
		
		   //cancel
		View cancelBtn = View.inflate(activity, R.layout.actionbar_done_btn, null);
		Button b = (Button)cancelBtn;
		b.setText(getString(R.string.actionbar_cancel_btn));
		ViewGroup contentHome = (ViewGroup) view.findViewById(R.id.actionContent);
	    contentHome.addView(b);
			
		
		b.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				activity.finish();	
			}
		});
		
		Button age_range1 = (Button)view.findViewById(R.id.test1_btn1);
		Button age_range2 = (Button)view.findViewById(R.id.test1_btn2);
		Button age_range3 = (Button)view.findViewById(R.id.test1_btn3);
		Button age_range4 = (Button)view.findViewById(R.id.test1_btn4);
		TextView head = (TextView)view.findViewById(R.id.test1_head);
		// Passes position 1 and total 6 to the shared header string, as each question does with
		// its own number.
		head.setText(getString(R.string.test_header, 1, 6));
		
		
		age_range1.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
				save(1);
				nextTest();	
			}
		});
		
		age_range2.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
				save(2);
				nextTest();								
			}
		});
		
		age_range3.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				save(3);
				nextTest();
			}
		});		
		
		age_range4.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				save(4);
				nextTest();				
			}
		});
		
		
		return view;
	}
	
	private void nextTest() {
		
		activity.goToTest2();
	}	
	
	/**
	 * Maps button index 1 to 4 onto TEST_AGE in declaration order, so 3 gives _50_70; any other
	 * value leaves the age unchanged.
	 */
	private void save(int range) {
		
		if (range == 1)
			activity.test.setAge(RiskTest.TEST_AGE.UNDER35);
		else if (range == 2)
			activity.test.setAge(RiskTest.TEST_AGE._35_49);
		else if (range == 3)
			activity.test.setAge(RiskTest.TEST_AGE._50_70);
		else if (range == 4)
			activity.test.setAge(RiskTest.TEST_AGE.OVER70);		
		
	}

	



}
