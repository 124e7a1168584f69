/*
 * Shows the explanation screen with a Done button and always finishes with RESULT_OK and a boolean
 * extra: true when done(true) is called, as CheckWhyFragment's reminder button does, and false for
 * Done or Back.
 */
package com.galvebex.check;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.galvebex.R;

public class CheckWhyActivity extends FragmentActivity {
	/**
	 * Same key string as CheckSlideshowActivity's tag, so a caller can read either screen's flag
	 * with one key.
	 */
	public static final String CHECK_WHY_TAG = "why_result"; 

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		this.setContentView(R.layout.check_why_activity);

		// Sets the title
		TextView title = (TextView) this.findViewById(R.id.title);
		title.setText(this.getString(R.string.check_btn_why));

		// Add the 'Done' button
		View homeBtn = View.inflate(this, R.layout.actionbar_done_btn, null);
		ViewGroup contentHome = (ViewGroup) this.findViewById(R.id.actionContent);
		contentHome.addView(homeBtn);
		homeBtn.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				done(false);
			}
		});
	}
	public void done(boolean result) {
		// Done button
		Intent intent = new Intent();
		intent.putExtra(CHECK_WHY_TAG, result);
	    setResult(RESULT_OK,intent);
	    finish();
	}
	
	@Override
	public void onBackPressed() {
        Intent intent = new Intent();
        intent.putExtra(CHECK_WHY_TAG, false);
        // Setting the result before super.onBackPressed makes Back report RESULT_OK with false
        // instead of the default cancel.
        setResult(RESULT_OK,intent);
        super.onBackPressed();
	}
}
