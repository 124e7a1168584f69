/*
 * Hosts the results screen. It reads the finished RiskTest and an origin flag from the launching
 * intent's bundle into public fields. On first creation it adds a TestResultFragment. The result
 * fragments read test and origin by casting getActivity() to this class.
 */
package com.galvebex.risk;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import com.galvebex.R;

public class TestResultActivity extends FragmentActivity {
	
	public RiskTest test;
	public boolean origin;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.test_result_activity);
		
		Intent intent = getIntent();
		// The extras hold a bundle under TEST_RESULT_TAG, and the test sits inside that bundle
		// under the same key; a missing bundle throws a NullPointerException on the next line.
		Bundle parameters = intent.getBundleExtra(TestActivity.TEST_RESULT_TAG);
		test = (RiskTest)parameters.getSerializable(TestActivity.TEST_RESULT_TAG);
		// getBoolean returns false when the key is absent, and that shows the back button.
		origin = parameters.getBoolean(TestActivity.TEST_ORIGIN_TAG);
		
		// A recreated activity keeps the results fragment that the system restored.
		if (savedInstanceState == null) {
			FragmentManager fragmentManager = getSupportFragmentManager();
			FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
			TestResultFragment fragment = new TestResultFragment();
			fragmentTransaction.add(R.id.test_result_fragment_container, fragment);
			fragmentTransaction.commit();
		}
	}

}
