/*
 * Shows the donate screen and sends a donation either to an in-app SMS screen or to
 * Vars.DONATE_URL in a browser. The first donate tap asks whether the user is in the UK. The
 * answer goes to private shared preferences and into the isSPSaved and isUK fields, so later taps
 * skip the dialog. A yes reaches DonateSmsFragment only on devices with telephony, and every other
 * case opens the website.
 */
package com.galvebex.helpus;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.AlertDialog.Builder;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.galvebex.AbstractFragment;
import com.galvebex.R;
import com.galvebex.utils.Vars;

@SuppressLint("ValidFragment")
public class DonateNowFragment extends AbstractFragment {

	private static final String BACK_TITLE = "BACK_TITLE";
	
	/**
	 * The presence of the key, not its value, marks that the question was already answered.
	 */
	public static final String DONATE_SP_TAG = "donate";
	public static final String DONATE_IS_UK_TAG = "is_uk";
	
	/**
	 * The back label travels in the arguments bundle, which onCreateView reads and expects to be
	 * set.
	 */
	public static DonateNowFragment getInstance(String backTitle) {
		DonateNowFragment fragment = new DonateNowFragment();
		Bundle args = new Bundle();
		args.putString(BACK_TITLE, backTitle);
		fragment.setArguments(args);
		return fragment;
	}
	
	String backTitle;
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {		
		View view = inflater.inflate(R.layout.donate_now_fragment, container, false);
		// Kept final so the dialog listener can later add DonateSmsFragment to this same
		// container; container must not be null here.
		final int container_id = container.getId();
		
		TextView title = (TextView) view.findViewById(R.id.title);
		title.setText(getString(R.string.donate));
		
		View homeBtn = View.inflate(getActivity(), R.layout.actionbar_back_btn, null);
		((Button)homeBtn).setText(getArguments().getString(BACK_TITLE));
        ViewGroup contentHome = (ViewGroup) view.findViewById(R.id.navigationContent);
        contentHome.addView(homeBtn);
    	
        homeBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				getActivity().getSupportFragmentManager().popBackStack();
			}
		});
        
        // With no saved key both flags keep their false defaults, so the first tap shows the
        // dialog.
        sp = getActivity().getSharedPreferences(DONATE_SP_TAG, Activity.MODE_PRIVATE);
  		if (sp.contains(DONATE_IS_UK_TAG)) {
  			isSPSaved = true;
  			isUK = sp.getBoolean(DONATE_IS_UK_TAG, false);
  		}
        
		Button donate = (Button) view.findViewById(R.id.donate_btn);
		donate.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (!isSPSaved) {
					// Ask whether the user is in the UK and remember the answer
					DialogInterface.OnClickListener dialogClickListener = new DialogInterface.OnClickListener() {
					    @Override
					    public void onClick(DialogInterface dialog, int which) {
					    	Editor editor = sp.edit();
					        switch (which) {
					        case DialogInterface.BUTTON_POSITIVE:
					        	// Yes is saved even when the device lacks telephony and the
					        	// website opens, so later taps repeat this same check.
					        	if (getActivity().getPackageManager().hasSystemFeature(PackageManager.FEATURE_TELEPHONY)) {
					        		showDonateFragment(container_id);
						        } else {
						        	showWebView();
						        }
					        	editor.putBoolean(DONATE_IS_UK_TAG, true);
					            break;

					        case DialogInterface.BUTTON_NEGATIVE:
					        	showWebView();
					        	editor.putBoolean(DONATE_IS_UK_TAG, false);
					            break;
					        }
					        // Example: the negative button stores false and sets isUK false, so
					        // the next tap goes straight to showWebView.
					        editor.commit();
					        isSPSaved = true;
					        isUK = which == DialogInterface.BUTTON_POSITIVE;
					    }
					};

					// Only the two buttons carry the listener, so dismissing the dialog another
					// way saves nothing and the question comes back on the next tap.
					Builder builder = new AlertDialog.Builder(getActivity());
					builder.setMessage(getString(R.string.donate_dialog_txt)).
					setPositiveButton(getString(R.string.donate_dialog_positive), dialogClickListener)
					.setNegativeButton(getString(R.string.donate_dialog_negative), dialogClickListener)
					.show();
				} else {
					// A saved yes opens the SMS screen only on devices with telephony, as the
					// dialog does.
					if (isUK && getActivity().getPackageManager().hasSystemFeature(PackageManager.FEATURE_TELEPHONY)) {
						showDonateFragment(container_id);
	        		} else {
	        			showWebView();
	        		}
				}
			}		
		});
		
		return view;
	}
	
	SharedPreferences sp;
	boolean isSPSaved = false;
	boolean isUK = false;
	
	/**
	 * Adds the SMS screen over this one without a back stack entry; DonateSmsFragment removes
	 * itself with its own back button.
	 */
	private void showDonateFragment(int _container_id) {
		FragmentTransaction ft = getActivity().getSupportFragmentManager().beginTransaction();
        DonateSmsFragment donateSms = new DonateSmsFragment();
        ft.add(_container_id, donateSms);
        ft.commitAllowingStateLoss();
	}

	private void showWebView() {
		Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(Vars.DONATE_URL));
		startActivity(browserIntent);
	}
}
