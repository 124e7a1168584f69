/*
 * Shows the pill answer as one results page. It fills the base fragment's text views from the
 * stored boolean, reusing the question screen's button labels.
 */
package com.galvebex.risk;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.galvebex.R;

public class TestResult6Fragment extends TestResultGeneralFragment {

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = super.onCreateView(inflater, container, savedInstanceState);
		
		title.setText(getString(R.string.test_result_pill_title));
		question.setText(getString(R.string.test5_title));
		
		// A primitive boolean, so exactly one of the two branches always runs; true maps to the
		// first button label and false to the second.
		boolean result = test.isPill();
		if(result) {
			answered.setText(getString(R.string.test_result_answered, 
					getString(R.string.test5_btn1)));
			response.setText(getString(R.string.test_result_pill_response1));
		} else {
			answered.setText(getString(R.string.test_result_answered, 
					getString(R.string.test5_btn2)));
			response.setText(getString(R.string.test_result_pill_response2));
		}
		
		return view;
	}

}
