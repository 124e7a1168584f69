/*
 * Shows the third question, exercise level, with three answer buttons and the usual cancel and
 * back buttons. Cancel ends TestActivity without saving, and back returns to the alcohol question.
 * An answer records the level in the shared RiskTest and then moves on to the fourth question.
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

public class TestQuestion3Fragment extends AbstractFragment {
	
	TestActivity activity;
	

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		
View view = inflater.inflate(R.layout.test_3, container, false);
		
		// The cast ties this fragment to TestActivity; hosting it anywhere else fails here.
		activity = (TestActivity)getActivity();
		TextView title = (TextView)view.findViewById(R.id.title);
		title.setText(getString(R.string.test_exercise_title));
		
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
	    // Labelled with the alcohol question's title because back returns there.
	    back.setText(getString(R.string.test_alchol_title));
	    ViewGroup contentBack = (ViewGroup) view.findViewById(R.id.navigationContent);
	    contentBack.addView(backBtn);
	    backBtn.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				activity.removeFragment();				
			}
		});		
		
		TextView head = (TextView)view.findViewById(R.id.test3_head);
		// Position 3 of 6 for the shared header string.
		head.setText(getString(R.string.test_header, 3, 6));
		Button active1 = (Button)view.findViewById(R.id.test3_active1);
		Button active2 = (Button)view.findViewById(R.id.test3_active2);
		Button active3 = (Button)view.findViewById(R.id.test3_active3);
		
		
		active1.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
				// The answer is stored before navigation, so the next question starts with it
				// already recorded.
				save(1);
				activity.goToTest4();	
			}
		});
		
		active2.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
				save(2);
				activity.goToTest4();								
			}
		});
		
		active3.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				save(3);
				activity.goToTest4();
			}
		});		
		
		
		return view;
	}
	
	
	
	/**
	 * Maps 1, 2 and 3 onto LIGHTLY, MODERATELY and ACTIVE in declaration order; any other value
	 * changes nothing.
	 */
	private void save(int active) {
		
		if (active == 1)
			activity.test.setExercise(RiskTest.TEST_EXERCISE.LIGHTLY);
		else if (active == 2)
			activity.test.setExercise(RiskTest.TEST_EXERCISE.MODERATELY);
		else if (active == 3)
			activity.test.setExercise(RiskTest.TEST_EXERCISE.ACTIVE);		
		
	}	




	
	

}
