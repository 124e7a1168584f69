/*
 * Base class for the result pages. onCreateView inflates the shared response layout, takes the
 * test from TestResultActivity and keeps four text views in package fields. Subclasses call super
 * first and then fill those fields.
 */
package com.galvebex.risk;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.galvebex.AbstractFragment;
import com.galvebex.R;

public class TestResultGeneralFragment extends AbstractFragment {
	
	/**
	 * These stay null until onCreateView runs, so a subclass must call super.onCreateView before
	 * it touches them.
	 */
	RiskTest test;
	TextView title;
	TextView question;
	TextView answered;
	TextView response;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.test_result_response_fragment, container, false);
		test = ((TestResultActivity)getActivity()).test;
		
		title = (TextView)view.findViewById(R.id.test_response_title);
		question = (TextView)view.findViewById(R.id.test_response_question);
		answered = (TextView)view.findViewById(R.id.test_response_answered);
		response = (TextView)view.findViewById(R.id.test_response_response);
		
		return view;
	}

}
