package com.galvebex.check;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.galvebex.MainActivity;
import com.galvebex.R;

public class CheckSlideshowActivity extends FragmentActivity {
	/**
	 * Same key string as CheckWhyActivity.CHECK_WHY_TAG, so the caller reads both results with one
	 * key.
	 */
	public static final String CHECK_WHY_TAG = "why_result"; 

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		this.setContentView(R.layout.check_slideshow_activity);

		// Sets the title
		TextView title = (TextView) this.findViewById(R.id.title);
		title.setText(this.getString(R.string.check_slideshow_title));

		// Add the 'Done' button
		View homeBtn = View.inflate(this, R.layout.actionbar_done_btn, null);
		ViewGroup contentHome = (ViewGroup) this.findViewById(R.id.actionContent);
		contentHome.addView(homeBtn);
		homeBtn.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				done(false, 0);
			}
		});
	}
	/**
	 * Result code CODE_OPEN_HELPUS asks for tab 3 and CODE_OPEN_REMIND for tab 1. If result is
	 * false or tab is anything else, no result is set and the caller gets RESULT_CANCELED without
	 * the extra.
	 */
	public void done(boolean result, int tab) {
		// Done button
		Intent intent = new Intent();
		intent.putExtra(CHECK_WHY_TAG, result);
		// The result code tells the caller which tab to return to
		if (result) {
			if (tab == 3) {
				setResult(MainActivity.CODE_OPEN_HELPUS,intent);
			} else if (tab == 1){
				setResult(MainActivity.CODE_OPEN_REMIND,intent);
			}
		}
	    finish();
	}
}
