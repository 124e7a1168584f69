/*
 * Runs the questionnaire as a chain of question fragments in one container, all writing into the
 * shared public test field. Each question calls the next goToTest method, which swaps in the
 * following fragment. goToResult then saves the answers and opens TestResultActivity, and a
 * cancelled return from there also finishes this activity.
 */
package com.galvebex.risk;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import com.galvebex.R;

public class TestActivity extends FragmentActivity {
	
	/**
	 * Request code that onActivityResult checks to recognise the return from TestResultActivity.
	 */
	public static final int TEST_RESULT_RETURN_CODE = 1348;
	/**
	 * Serves as the key of the outer Bundle extra, as the key of the answers inside that Bundle,
	 * and as the saved-instance key here.
	 */
	public static final String TEST_RESULT_TAG = "test_result";
	public static final String TEST_ORIGIN_TAG = "origin";
	
	public RiskTest test;
	

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.test_activity);
		
		// Every run starts empty; a previous result exists only in test.dat. A recreated activity
		// keeps its answers and the question fragments that the system restored.
		test = new RiskTest();
		if (savedInstanceState != null) {
			test = (RiskTest) savedInstanceState.getSerializable(TEST_RESULT_TAG);
			return;
		}
		
		FragmentManager mgr = getSupportFragmentManager();
        FragmentTransaction transaction = mgr.beginTransaction();

        TestQuestion1Fragment startFragment = new TestQuestion1Fragment();
        // Added without addToBackStack, so popping the stack never removes the first question, and
        // Back on it leaves the activity.
        transaction.add(R.id.test_fragment_container, startFragment);
  
        transaction.commit();
		
	}
	

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putSerializable(TEST_RESULT_TAG, test);
	}

	public void goToTest2() {
		goToTest(new TestQuestion2Fragment());
	}	
	
	public void goToTest3() {
		goToTest(new TestQuestion3Fragment());
	}
	
	public void goToTest4() {
		goToTest(new TestQuestion4Fragment());
	}
	
	public void goToTest5() {
		goToTest(new TestQuestion5Fragment());
	}
	
	public void goToTest6() {
		goToTest(new TestQuestion6Fragment());
	}
	
	private void goToTest(Fragment fragment) {
		
		
		FragmentManager mgr = getSupportFragmentManager();
        FragmentTransaction transaction = mgr.beginTransaction();

        transaction.replace(R.id.test_fragment_container, fragment);
        // Each later question goes on the back stack, so removeFragment and the Back key return to
        // the previous question, whose answer stays in test until it is chosen again.
        transaction.addToBackStack(fragment.toString());
  
        transaction.commit();		
	}
	
	public void goToResult() {
		
		// Answers are persisted only here, so cancelling midway leaves an earlier saved result
		// untouched.
		RiskTest.saveTest(test, this);
		
		Intent intent = new Intent(this, TestResultActivity.class);
		// The receiver must unpack two levels: the extra is a Bundle that holds the answers and
		// the origin flag.
		Bundle data = new Bundle();
		data.putSerializable(TEST_RESULT_TAG, test);
		data.putBoolean(TEST_ORIGIN_TAG, false);
		intent.putExtra(TEST_RESULT_TAG, data);
		startActivityForResult(intent, TEST_RESULT_RETURN_CODE);
	}
	
	public void removeFragment() {
		
		FragmentManager mgr = getSupportFragmentManager();
		mgr.popBackStack();
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		
		// leaving the result screen closes the whole test
		if ((requestCode == TEST_RESULT_RETURN_CODE) && (resultCode == RESULT_CANCELED))
			finish();
	}
	
	


}
