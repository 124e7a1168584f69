/*
 * First results page: reuses the base fragment's layout and view fields, fills title and question
 * with the intro texts and hides the answered and response views, which this page has no use for.
 */
package com.galvebex.risk;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.galvebex.R;

/**
 * First results page: introduces the answers that the next pages go through.
 */
public class TestResult1Fragment extends TestResultGeneralFragment {

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// The base class inflates the layout and assigns title, question, answered and response,
		// so it must run before any of them is touched.
		View view = super.onCreateView(inflater, container, savedInstanceState);

		title.setText(getString(R.string.test_result_intro_title));
		question.setText(getString(R.string.test_result_intro_txt));
		answered.setVisibility(View.GONE);
		response.setVisibility(View.GONE);

		return view;
	}

}
