/*
 * Shows the alcohol answer as one results page. It sets the title and repeats the original
 * question, then maps the stored alcohol choice to the answer label and response text on the base
 * fragment's views.
 */
package com.galvebex.risk;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.galvebex.R;

public class TestResult3Fragment extends TestResultGeneralFragment {

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = super.onCreateView(inflater, container, savedInstanceState);
		
		// Read after super.onCreateView, which is where test gets its value from the host
		// activity.
		RiskTest.TEST_ALCHOL result = test.getAlchol();
		
		title.setText(getString(R.string.test_result_alchol_title));
		question.setText(getString(R.string.test2_title));
		
		// Three choices map to three label and response pairs; a null answer leaves answered and
		// response empty.
		if(result == RiskTest.TEST_ALCHOL.LESS_3) {
			answered.setText(getString(R.string.test_result_answered, 
					getString(R.string.test2_range1)));
			response.setText(getString(R.string.test_result_alchol_response1));
		} else if (result == RiskTest.TEST_ALCHOL.MORE_3) {
			answered.setText(getString(R.string.test_result_answered, 
					getString(R.string.test2_range2)));
			response.setText(getString(R.string.test_result_alchol_response2));
		} else if (result == RiskTest.TEST_ALCHOL.NOTHING) {
			answered.setText(getString(R.string.test_result_answered, 
					getString(R.string.test2_range3)));
			response.setText(getString(R.string.test_result_alchol_response3));
		}

		return view;
	}

}
