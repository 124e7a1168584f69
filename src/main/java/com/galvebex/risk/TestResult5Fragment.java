/*
 * Shows the deodorant answer as one results page. It sets the title and the original question,
 * then echoes the option the user chose into the answered line and fills the response text from
 * the stored deodorant choice.
 */
package com.galvebex.risk;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.galvebex.R;

public class TestResult5Fragment extends TestResultGeneralFragment {

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = super.onCreateView(inflater, container, savedInstanceState);
		
		title.setText(getString(R.string.test_result_deodorant_title));
		question.setText(getString(R.string.test4_title));
		
		// Read after super.onCreateView, which fills test from the host activity.
		RiskTest.TEST_DEODORANTS result = test.getDeodorant();
		// The answer label reuses the question screen's button texts, so the results page matches
		// what the user tapped; a null choice sets neither text.
		if(result == RiskTest.TEST_DEODORANTS.ALWAYS) {
			answered.setText(getString(R.string.test_result_answered, 
					getString(R.string.test4_btn1)));
			response.setText(getString(R.string.test_result_deodorant_response1));
		} else if (result == RiskTest.TEST_DEODORANTS.SOMETIMES) {
			answered.setText(getString(R.string.test_result_answered, 
					getString(R.string.test4_btn2)));
			response.setText(getString(R.string.test_result_deodorant_response1));
		} else if (result == RiskTest.TEST_DEODORANTS.NEVER) {
			answered.setText(getString(R.string.test_result_answered, 
					getString(R.string.test4_btn3)));
			response.setText(getString(R.string.test_result_deodorant_response1));
		}
		
		return view;
	}

}
