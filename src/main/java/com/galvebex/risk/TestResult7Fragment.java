/*
 * Shows the HRT answer as one results page. It fills the base fragment's views from the stored
 * boolean and also reveals an extra note whose HTML links can be tapped.
 */
package com.galvebex.risk;

import android.os.Bundle;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.galvebex.R;

public class TestResult7Fragment extends TestResultGeneralFragment {

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = super.onCreateView(inflater, container, savedInstanceState);
		
		title.setText(getString(R.string.test_hrt_title));
		question.setText(getString(R.string.test6_title));
		
		// true maps to the first answer button's label and response, and false maps to the second;
		// both branches set both texts.
		boolean result = test.isHrt();
		if(result) {
			answered.setText(getString(R.string.test_result_answered, 
					getString(R.string.test6_btn1)));
			response.setText(getString(R.string.test_result_hrt_response1));
		} else {
			answered.setText(getString(R.string.test_result_answered, 
					getString(R.string.test6_btn2)));
			response.setText(getString(R.string.test_result_hrt_response2));
		}

		TextView note = (TextView)view.findViewById(R.id.test_response_note);
		// Without LinkMovementMethod, links in the HTML string would render but would not respond
		// to taps.
		note.setMovementMethod(LinkMovementMethod.getInstance());
		note.setText(Html.fromHtml(getString(R.string.test_result_hrt_note)));
		// Set to visible here so the note appears on this page whatever default the shared layout
		// gives it.
		note.setVisibility(View.VISIBLE);

		return view;
	}

}
