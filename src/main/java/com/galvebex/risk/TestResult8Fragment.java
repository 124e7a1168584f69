/*
 * Closing results page: built on the shared results layout like the first page, with finish texts
 * in title and question, the answer views hidden and a note made visible that carries an HTML link
 * built from Vars.TEST_FINISH_URL.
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
import com.galvebex.utils.Vars;

/**
 * Last results page: closes the results with a link to Vars.TEST_FINISH_URL.
 */
public class TestResult8Fragment extends TestResultGeneralFragment {

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = super.onCreateView(inflater, container, savedInstanceState);

		title.setText(getString(R.string.test_result_finish_title));
		question.setText(getString(R.string.test_result_finish_txt));
		answered.setVisibility(View.GONE);
		response.setVisibility(View.GONE);

		TextView note = (TextView)view.findViewById(R.id.test_response_note);
		// LinkMovementMethod makes the URL span produced by Html.fromHtml respond to taps; without
		// it the link would show but not open.
		note.setMovementMethod(LinkMovementMethod.getInstance());
		// The URL is passed as a format argument, so the link target comes from Vars and not from
		// the string resource itself.
		note.setText(Html.fromHtml(getString(R.string.test_result_finish_note, Vars.TEST_FINISH_URL)));
		note.setVisibility(View.VISIBLE);

		return view;
	}

}
