package com.galvebex;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import com.galvebex.about.AboutAddVoiceFragment;
import com.galvebex.helpus.DonateNowFragment;
import com.galvebex.helpus.FundraiseFragment;

/**
 * 
 * Activity che contiene il fragment per la home di Get Involved
 * Le voci sono presentate in una listview, oggetto per oggetto
 *
 */
public class GetInvolvedActivity extends FragmentActivity{

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.get_involved_activity);
		
		// The Get Involved list is the root screen of the container; the goTo methods below
		// replace it. A recreated activity keeps the screens that the system restored.
		if (savedInstanceState == null) {
			FragmentManager fragmentManager = getSupportFragmentManager();
			FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
			GetInvolvedFragment fragment = new GetInvolvedFragment();
			fragmentTransaction.add(R.id.get_involved_activity_container, fragment);
			fragmentTransaction.commit();	
		}
		
	}

	/*
	 * Funzione richiamta dal fragment GetInvolvedFragment
	 * Viene lanciato il fragment dedicato alle webview
	 */
	public void goToWebview(String url, String back){

		Fragment fragment;
		FragmentTransaction ft =  getSupportFragmentManager().beginTransaction();
		fragment =  new AboutAddVoiceFragment(url, back);
		ft.replace(R.id.get_involved_activity_container, fragment);
		// Adding to the back stack lets Back return to the Get Involved list instead of closing
		// the activity.
		ft.addToBackStack(null);
		// This commit goes through even after the state has been saved, but the change can then be
		// lost if the activity is recreated.
		ft.commitAllowingStateLoss();
	}
	
	/*
	 * Funzione richiamata dal fragment GetInvolvedFragment
	 * Viene lanciato il fragment FundraiseFragment
	 */
	public void goToFundraise(){
		Fragment fragment;
		FragmentTransaction ft =  getSupportFragmentManager().beginTransaction();
		fragment =  new FundraiseFragment();
		ft.replace(R.id.get_involved_activity_container, fragment);
		ft.addToBackStack(null);
		ft.commitAllowingStateLoss();
	}
	
	/*
	 * Funzione richiamata dal fragment GetInvolvedFragment
	 * Viene lanciato il fragment DonateNowFragment
	 */
	public void goToDonate(){
		Fragment fragment;
		FragmentTransaction ft =  getSupportFragmentManager().beginTransaction();
		// DonateNowFragment receives the Get Involved title string.
		fragment =  DonateNowFragment.getInstance(getString(R.string.get_involved_title));
		ft.replace(R.id.get_involved_activity_container, fragment);
		ft.addToBackStack(null);
		ft.commitAllowingStateLoss();
	}

}
