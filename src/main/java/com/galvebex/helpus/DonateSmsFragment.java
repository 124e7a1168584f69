/*
 * Shows the SMS donation screen. Each of two buttons texts the fixed keyword Vars.DONATE_SMS_TXT
 * to its own short code after a confirmation dialog, and two text links open pages in
 * WebViewActivity. The back button removes this fragment with a plain transaction, which matches
 * the way DonateNowFragment adds it without a back stack entry.
 */
package com.galvebex.helpus;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.telephony.SmsManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.galvebex.AbstractFragment;
import com.galvebex.R;
import com.galvebex.WebViewActivity;
import com.galvebex.utils.Vars;

public class DonateSmsFragment extends AbstractFragment {

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.donate_sms, container, false);
		TextView donate_sms_how_much = (TextView) view.findViewById(R.id.donate_sms_how_much);
		donate_sms_how_much.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(getActivity(), WebViewActivity.class);
				// The amount page address is fixed here, while the terms page address comes from
				// Vars.
				intent.putExtra(WebViewActivity.URL, "http://www.sms-donations.example/pink.html");
				getActivity().startActivity(intent);
			}
		});
		
		TextView privacy_policy = (TextView) view.findViewById(R.id.donate_sms_privacy_policy);
		privacy_policy.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(getActivity(), WebViewActivity.class);
				intent.putExtra(WebViewActivity.URL, Vars.TERMS_URL);
				getActivity().startActivity(intent);
			}
		});

		TextView title = (TextView) view.findViewById(R.id.title);
		title.setText(getString(R.string.donate));
		
		View homeBtn = View.inflate(getActivity(), R.layout.actionbar_back_btn, null);
		((Button)homeBtn).setText(getString(R.string.back));
        ViewGroup contentHome = (ViewGroup) view.findViewById(R.id.navigationContent);
        contentHome.addView(homeBtn);
    	
        homeBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Removing instead of popping is needed because the fragment was added without
				// addToBackStack, so there is no entry to pop.
				getActivity().getSupportFragmentManager().beginTransaction().remove(DonateSmsFragment.this).commit();
			}
		});
		
		Button donate3 = (Button) view.findViewById(R.id.donate_sms_btn1);
		Button donate5 = (Button) view.findViewById(R.id.donate_sms_btn2);
		
		donate3.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				sendSMS(Vars.DONATE3_SMS_NUMBER, Vars.DONATE_SMS_TXT);
			}
		});
		donate5.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				sendSMS(Vars.DONATE5_SMS_NUMBER, Vars.DONATE_SMS_TXT);
			}
		});
		
		return view;
	}

	// Asks for confirmation, then texts the keyword to the donation short code
	private void sendSMS(final int number, final String text) {
    	// Only the two donation short codes have an amount. Any other number leaves this empty, and
    	// the title shows no amount.
    	String donation = "";
    	if (number == Vars.DONATE3_SMS_NUMBER) {
    		donation = "\u00a33";
    	} else if (number == Vars.DONATE5_SMS_NUMBER) {
    		donation = "\u00a35";
    	}
    	AlertDialog.Builder myAlertDialog = new AlertDialog.Builder(getActivity());
    	// The title is the donate string, a space, the amount chosen above and " ?"; for an
    	// unknown number the empty amount leaves two spaces before the question mark.
    	myAlertDialog.setTitle(getString(R.string.donate) + " " + donation + " ?");
       	// The keyword and the number go to the string resource as format arguments in that order,
       	// so its placeholders must take a String and then an int.
       	myAlertDialog.setMessage(getString(R.string.donate_dialog, text, number));
       	myAlertDialog.setPositiveButton(getString(R.string.dialog_ok), new android.content.DialogInterface.OnClickListener() {
       		public void onClick(DialogInterface dialog, int which) {
       			SmsManager smsManager = SmsManager.getDefault();
       			// The int number becomes the destination address through string concatenation. No
       			// sent or delivery PendingIntent is given, so the app gets no result back after
       			// sending.
       			smsManager.sendTextMessage("" + number, null, text, null, null);
       		}
       	});
       	myAlertDialog.setNegativeButton(getString(R.string.dialog_cancel), new android.content.DialogInterface.OnClickListener() {
			// Cancel needs no action, since the dialog closes on either button.
			public void onClick(DialogInterface dialog, int which) {}
		});
		myAlertDialog.show();
    }
}
