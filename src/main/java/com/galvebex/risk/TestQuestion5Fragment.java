/*
 * Shows the fifth question, a yes/no about the pill, on the age question's layout with only its
 * first two buttons kept. The first button records true and the second records false in the shared
 * RiskTest, and both then move on to the sixth question. Cancel and back behave as on the earlier
 * questions, with back returning to the deodorant question.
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

public class TestQuestion5Fragment extends AbstractFragment {

	private TestActivity activity;
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		
View view = inflater.inflate(R.layout.test_1, container, false);
		
		activity = (TestActivity)getActivity();
		TextView title = (TextView)view.findViewById(R.id.title);
		title.setText(getString(R.string.test_pill_title));
		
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
	    // Labelled with the deodorant question's title because back returns there.
	    back.setText(getString(R.string.test_deodorant_title));
	    ViewGroup contentBack = (ViewGroup) view.findViewById(R.id.navigationContent);
	    contentBack.addView(backBtn);
	    backBtn.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				activity.removeFragment();				
			}
		});		
	    
	    TextView head = (TextView)view.findViewById(R.id.test1_head);
		// Position 5 of 6 for the shared header string.
		head.setText(getString(R.string.test_header, 5, 6));
		TextView question = (TextView)view.findViewById(R.id.test1_title);
		question.setText(getString(R.string.test5_title));
		Button btn1 = (Button)view.findViewById(R.id.test1_btn1);
		Button btn2 = (Button)view.findViewById(R.id.test1_btn2);
		Button btn3 = (Button)view.findViewById(R.id.test1_btn3);
		Button btn4 = (Button)view.findViewById(R.id.test1_btn4);
		
		btn1.setText(getString(R.string.test5_btn1));
		btn1.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
				save(true);
				activity.goToTest6();	
			}
		});
		
		btn2.setText(getString(R.string.test5_btn2));
		btn2.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
				save(false);
				activity.goToTest6();								
			}
		});
	
		
		// Both extra buttons are hidden because this question has only two answers.
		btn3.setVisibility(Button.GONE);
		btn4.setVisibility(Button.GONE);
		
		
		return view;
	}

	/**
	 * pill is a primitive boolean that starts as false, so an unanswered pill question cannot be
	 * told apart from answering the second button.
	 */
	private void save(boolean pill) {
			
		activity.test.setPill(pill);
	}
	
	

}
