/*
 * Shows the exercise answer as one results page. It sets the title and the original question, then
 * turns the stored activity level into the matching answer label and response text on the base
 * fragment's views.
 */
package com.galvebex.risk;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.galvebex.R;

public class TestResult4Fragment extends TestResultGeneralFragment {

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = super.onCreateView(inflater, container, savedInstanceState);
		
		title.setText(getString(R.string.test_result_exercise_title));
		question.setText(getString(R.string.test3_title));
		
		// test is available only because super.onCreateView ran above and copied it from
		// TestResultActivity.
		RiskTest.TEST_EXERCISE result = test.getExercise();
		// LIGHTLY, MODERATELY and ACTIVE pick the first, second and third active labels in that
		// order; null sets neither text.
		if(result == RiskTest.TEST_EXERCISE.LIGHTLY) {
			answered.setText(getString(R.string.test_result_answered, 
					getString(R.string.test3_active1)));
			response.setText(getString(R.string.test_result_exercise_response1));
		} else if (result == RiskTest.TEST_EXERCISE.MODERATELY) {
			answered.setText(getString(R.string.test_result_answered, 
					getString(R.string.test3_active2)));
			response.setText(getString(R.string.test_result_exercise_response2));
		} else if (result == RiskTest.TEST_EXERCISE.ACTIVE) {
			answered.setText(getString(R.string.test_result_answered, 
					getString(R.string.test3_active3)));
			response.setText(getString(R.string.test_result_exercise_response3));
		}

		return view;
	}

}
