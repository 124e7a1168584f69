/*
 * Shows the second question, alcohol, with three answer buttons plus cancel and back buttons.
 * Cancel finishes TestActivity without saving. Back pops to the age question through
 * removeFragment. An answer button records its choice in the shared RiskTest and advances to the
 * third question.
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

public class TestQuestion2Fragment extends AbstractFragment {
	
	TestActivity activity;	
	

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		
View view = inflater.inflate(R.layout.test_2, container, false);
		
		activity = (TestActivity)getActivity();
		TextView title = (TextView)view.findViewById(R.id.title);
		title.setText(getString(R.string.test_alchol_title));
		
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
	    // Labelled with the age question's title because pressing it returns there.
	    back.setText(getString(R.string.test_age_title));
	    ViewGroup contentBack = (ViewGroup) view.findViewById(R.id.navigationContent);
	    contentBack.addView(backBtn);
	    backBtn.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				activity.removeFragment();				
			}
		});		
		
		Button alchol_unit1 = (Button)view.findViewById(R.id.test2_drink1);
		Button alchol_unit2 = (Button)view.findViewById(R.id.test2_drink2);
		Button alchol_unit3 = (Button)view.findViewById(R.id.test2_drink3);
		TextView head = (TextView)view.findViewById(R.id.test2_head);
		head.setText(getString(R.string.test_header, 2, 6));
		
		
		alchol_unit1.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
				// Answering again after going back overwrites the earlier choice, since the setter
				// simply replaces the field.
				save(1);
				activity.goToTest3();	
			}
		});
		
		alchol_unit2.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
				save(2);
				activity.goToTest3();								
			}
		});
		
		alchol_unit3.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				save(3);
				activity.goToTest3();
			}
		});		
		
		
		return view;
	}
	
	
	
	/**
	 * The button order does not follow the enum declaration: 1 gives LESS_3, 2 gives MORE_3 and 3
	 * gives NOTHING, so reordering either side must keep this mapping. Any other value leaves the
	 * answer as it was.
	 */
	private void save(int unit) {
		
		if (unit == 1)
			activity.test.setAlchol(RiskTest.TEST_ALCHOL.LESS_3);
		else if (unit == 2)
			activity.test.setAlchol(RiskTest.TEST_ALCHOL.MORE_3);
		else if (unit == 3)
			activity.test.setAlchol(RiskTest.TEST_ALCHOL.NOTHING);		
		
	}	

	



}
