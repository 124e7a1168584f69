/*
 * Shows the risk screen's two buttons: one starts a new questionnaire in TestActivity, and the
 * other opens TestResultActivity with the last saved answers. Whether saved answers exist is read
 * through RiskTest.restoreTest twice, once when the view is built and again in onStart, so that
 * coming back from a finished test reveals the report button and relabels the test button as a
 * retest.
 */
package com.galvebex.risk;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.galvebex.AbstractFragment;
import com.galvebex.R;

public class RiskFragment extends AbstractFragment {

	/**
	 * Last saved answers, or null when none could be read; the report listener reads this field at
	 * click time, so it sees whatever onStart loaded last.
	 */
	private RiskTest test;	

	Button test_btn;
	Button report_btn;
	
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		
		View view = inflater.inflate(R.layout.risk_frag, container, false);
		
		test_btn = (Button)view.findViewById(R.id.risk_test_btn);
		report_btn = (Button)view.findViewById(R.id.risk_report_btn);
		test = RiskTest.restoreTest(getActivity());
		
		test_btn.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(getActivity(), TestActivity.class);
				startActivity(intent);
			}
		});
		
		report_btn.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(getActivity(), TestResultActivity.class);
				Bundle data = new Bundle();
				data.putSerializable(TestActivity.TEST_RESULT_TAG, test);
				// true marks this screen as the origin; TestActivity sends false when it opens the
				// same result screen.
				data.putBoolean(TestActivity.TEST_ORIGIN_TAG, true);
				intent.putExtra(TestActivity.TEST_RESULT_TAG, data);
				startActivity(intent);
			}
		});
		
		if (test != null) {
			
			report_btn.setVisibility(Button.VISIBLE);
			test_btn.setText(getString(R.string.risk_retest_btn));
		}		
		
		
		return view;
	}
	
	@Override
	public void onStart() {
		
		test = RiskTest.restoreTest(getActivity());
		
		if (test != null) {
			
			report_btn.setVisibility(Button.VISIBLE);
			test_btn.setText(getString(R.string.risk_retest_btn));
		}
		
		super.onStart();
	}

}
