/*
 * Shows the explanation content with a reminder button that ends the host activity with a positive
 * result.
 */
package com.galvebex.check;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.galvebex.AbstractFragment;
import com.galvebex.R;

public class CheckWhyFragment extends AbstractFragment {

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.check_why_fragment, container, false);
		
		// Reminder button
		Button reminder = (Button) view.findViewById(R.id.check_setup_reminder);
		
		// Finishes the activity with a positive result when clicked
		reminder.setOnClickListener(new View.OnClickListener() {
			// The cast requires this fragment to be hosted by CheckWhyActivity; done(true) sets
			// the extra to true and finishes that activity.
			public void onClick(View v) {
				((CheckWhyActivity)getActivity()).done(true);
			}
		});
		
		return view;
	}
}
