/*
 * Shows the fourth question, deodorant use, by reusing the age question's layout: it rewrites the
 * question text and the first three button labels and hides the fourth button. As on the other
 * questions, cancel ends TestActivity without saving, back returns to the exercise question, and
 * an answer stores its choice in the shared RiskTest before moving to the fifth question.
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

public class TestQuestion4Fragment extends AbstractFragment {

	
	private TestActivity activity;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		
// Because the test_1 layout is shared, the views below are found by their test1_ ids even though
// this is question four.
View view = inflater.inflate(R.layout.test_1, container, false);
		
		activity = (TestActivity)getActivity();
		TextView title = (TextView)view.findViewById(R.id.title);
		title.setText(getString(R.string.test_deodorant_title));
		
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
		
        //back
	    View backBtn = View.inflate(activity, R.layout.actionbar_back_btn, null);
	    Button back = (Button)backBtn;
	    // Labelled with the exercise question's title, the screen that back returns to.
	    back.setText(getString(R.string.test_exercise_title));
	    ViewGroup contentBack = (ViewGroup) view.findViewById(R.id.navigationContent);
	    contentBack.addView(backBtn);
	    backBtn.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				activity.removeFragment();				
			}
		});		
	    
	    TextView head = (TextView)view.findViewById(R.id.test1_head);
		// Position 4 of 6 for the shared header string.
		head.setText(getString(R.string.test_header, 4, 6));
		TextView question = (TextView)view.findViewById(R.id.test1_title);
		question.setText(getString(R.string.test4_title));
		Button btn1 = (Button)view.findViewById(R.id.test1_btn1);
		Button btn2 = (Button)view.findViewById(R.id.test1_btn2);
		Button btn3 = (Button)view.findViewById(R.id.test1_btn3);
		Button btn4 = (Button)view.findViewById(R.id.test1_btn4);
		
		btn1.setText(getString(R.string.test4_btn1));
		btn1.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
				save(1);
				activity.goToTest5();	
			}
		});
		btn2.setText(getString(R.string.test4_btn2));
		btn2.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
				save(2);
				activity.goToTest5();								
			}
		});
		btn3.setText(getString(R.string.test4_btn3));
		btn3.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				save(3);
				activity.goToTest5();
			}
		});		
		
		// GONE rather than INVISIBLE, so the unused fourth button takes no space in the layout.
		btn4.setVisibility(Button.GONE);
		
		
		return view;
	}
	
	/**
	 * Maps 1 to ALWAYS, 2 to SOMETIMES and 3 to NEVER. The checks are separate ifs rather than an
	 * else chain, which gives the same result because at most one can match. Any other value
	 * changes nothing.
	 */
	private void save(int deodorant) {
		
		if (deodorant == 1)
			activity.test.setDeodorant(RiskTest.TEST_DEODORANTS.ALWAYS);
		if (deodorant == 2)
			activity.test.setDeodorant(RiskTest.TEST_DEODORANTS.SOMETIMES);
		if (deodorant == 3)
			activity.test.setDeodorant(RiskTest.TEST_DEODORANTS.NEVER);
	}	
	

}
