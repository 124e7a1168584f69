/*
 * Shows the age answer as one page of the results pager. It reuses the base fragment's layout and
 * text fields, then chooses the answer label and the response text for the age band that the
 * shared test holds. This page sets neither title nor question, so those keep what the layout
 * supplies.
 */
package com.galvebex.risk;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.galvebex.R;

public class TestResult2Fragment extends TestResultGeneralFragment {

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// super.onCreateView must run first because it fills test and the four text fields used
		// below.
		View view = super.onCreateView(inflater, container, savedInstanceState);
		
		RiskTest.TEST_AGE result = test.getAge();
		// The four bands map one to one onto the age range labels; a null age matches none and
		// leaves answered and response unset.
		if(result == RiskTest.TEST_AGE.UNDER35) {
			// test_result_answered is a format string that takes the chosen option's label as its
			// argument.
			answered.setText(getString(R.string.test_result_answered, 
					getString(R.string.test1_age_range1)));
			response.setText(getString(R.string.test_result_age_response1));
		} else if (result == RiskTest.TEST_AGE._35_49) {
			answered.setText(getString(R.string.test_result_answered, 
					getString(R.string.test1_age_range2)));
			response.setText(getString(R.string.test_result_age_response2));
		} else if (result == RiskTest.TEST_AGE._50_70) {
			answered.setText(getString(R.string.test_result_answered, 
					getString(R.string.test1_age_range3)));
			response.setText(getString(R.string.test_result_age_response3));
		} else if (result == RiskTest.TEST_AGE.OVER70) {
			answered.setText(getString(R.string.test_result_answered, 
					getString(R.string.test1_age_range4)));
			response.setText(getString(R.string.test_result_age_response4));
		}
		
		return view;
	}

}
