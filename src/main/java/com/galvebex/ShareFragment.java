package com.galvebex;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.RawRes;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * Lint's ValidFragment check is silenced for the constructor that takes the state. It keeps that
 * state in the arguments Bundle, so the no-argument constructor can recreate the fragment.
 */
@SuppressLint("ValidFragment")
public class ShareFragment extends AbstractFragment {
	
	/**
	 * Request code for email shares. They are started from the activity, so the hosting activity's
	 * onActivityResult receives this value.
	 */
	public static final int SHARE_INTENT_RETURN_CODE = 5;
	private static final String BACK_TITLE = "BACK_TITLE";
	private static final String DONE_BUTTON = "DONE_BUTTON";
	private String backTitle;
	private boolean doneButton;
	
	/**
	 * backTitle labels the back button. doneButton picks a done button in the action area instead
	 * of a back button in the navigation area, and either one pops the back stack.
	 */
	public ShareFragment(String _backTitle, boolean _doneButton){
		Bundle args = new Bundle();
		args.putString(BACK_TITLE, _backTitle);
		args.putBoolean(DONE_BUTTON, _doneButton);
		setArguments(args);
	}
	
	public ShareFragment(){
	}
	
	@Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
    		Bundle savedInstanceState) {
		final View view = inflater.inflate(R.layout.share_fragment_2016, container, false);
		backTitle = getArguments().getString(BACK_TITLE);
		doneButton = getArguments().getBoolean(DONE_BUTTON);

        TextView title = (TextView)view.findViewById(R.id.title);
        title.setText(getString(R.string.share_title));

        //home
        if(doneButton){
            // With doneButton the button goes into actionContent. Otherwise a back button labelled
            // with backTitle goes into navigationContent.
            View homeBtn = View.inflate(getActivity(),R.layout.actionbar_done_btn,null);
            ViewGroup contentHome = (ViewGroup) view.findViewById(R.id.actionContent);
            contentHome.addView(homeBtn);
            homeBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    getActivity().getSupportFragmentManager().popBackStack();
                }
            });
        } else {
            View homeBtn = View.inflate(getActivity(),R.layout.actionbar_back_btn,null);
            ((Button)homeBtn).setText(backTitle);
            ViewGroup contentHome = (ViewGroup) view.findViewById(R.id.navigationContent);
            contentHome.addView(homeBtn);
            homeBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    getActivity().getSupportFragmentManager().popBackStack();
                }
            });
        }

        TextView share_email = (TextView)view.findViewById(R.id.share_email);
        TextView share_facebook = (TextView)view.findViewById(R.id.share_facebook);
        TextView share_twitter = (TextView)view.findViewById(R.id.share_twitter);

     // Listener to handle EMAIL share
		share_email.setOnClickListener(new View.OnClickListener() {

			/**
			 * Shares the email text through one of
			 * the white-listed email applications.
			 */
			@Override
			public void onClick(View v) {
				// share_email_txt is formatted with two URLs, the app download link first and the
				// website second, and the order must match its placeholders.
				onEmailShare(
						getString(R.string.share_email_title),
						getString(R.string.share_email_txt, getString(R.string.url__download_app_email),
								getString(R.string.url__share_visit_website)));
			}
		});
    // Listener to handle FACEBOOK share
		share_facebook.setOnClickListener(new View.OnClickListener() {

			/**
			 * Shares the download link through Facebook
			 * if it is installed, otherwise the user is
			 * informed so that they can handle the situation.
			 */
			@Override
			public void onClick(View v) {
				onFacebookShare(getString(R.string.url__download_app_facebook));
			}

		});
		
	// Listener to handle TWITTER share
		share_twitter.setOnClickListener(new View.OnClickListener() {
			
			/**
			 * Shares the tweet text through Twitter
			 * if it is installed, without an image.
			 */
			@Override
			public void onClick(View v) {
				// An image id of 0 means no image, because textShare only attaches a stream when
				// the id is above zero.
				onTwitterShare(getString(R.string.share_twitter_txt, getString(R.string.url__download_app_twitter)), 0);
			}
		});
		
	// Getting the header text view
		TextView share_header = (TextView)view.findViewById(R.id.share_header);
		// Setting the headline fonts
		share_header.setTypeface(Typeface.createFromAsset(getActivity().getAssets(), 
				getString(R.string.font_headline)));
		
        return view;
    }
	
	
    /**
	 * <strong>onFacebookShare:</strong> The purpose of the method is to take the link
	 * we'd like to post and then pass it onto the central textShare method that begins
	 * the share process.
	 */
	private void onFacebookShare(String link) {

		// Only the first entry of facebook_packages is used. The array must hold at least one
		// entry or indexing throws.
		String [] packages = getResources().getStringArray(R.array.facebook_packages);
		textShare(packages[0], link, R.string.dialog_nofacebook, 0);
	}
	
    /**
	 * <strong>onTwitterShare:</strong> The purpose of the method is to take the string
	 * we'd like to tweet and then pass it onto the central textShare method that begins
	 * the share process.
	 */
	private void onTwitterShare(String tweet, @RawRes int imageToTweet) {
		
		// Only the first entry of twitter_packages is used. The array must hold at least one entry
		// or indexing throws.
		String [] packages = getResources().getStringArray(R.array.twitter_packages);
		textShare(packages[0], tweet, R.string.dialog_notwitter, imageToTweet);

	}
    /**
	 * <strong>textShare:</strong> The purpose of the method is to take the string
	 * we'd like to share through social networking which also includes text and image and
	 * then perform to share process through this, apart from Email which is a separate 
	 * implementation.
	 * @param packageTarget the application's package we want to share to.
	 * @param text the text we want to share to that application
	 * @param dialogTxtResId the resource id we want displayed in case the application
	 * is not available on the user's device.
	 * @param imageToTweet possible image we can tweet along with the text
	 */
	private void textShare(String packageTarget, String text, 
			int dialogTxtResId, @RawRes int imageToTweet) {
		
		// Create ACTION_SEND Intent 
		final Intent shareIntent = new Intent(android.content.Intent.ACTION_SEND);
		
		// Set the MIME type 
		shareIntent.setType("text/plain");
		
		ResolveInfo target = null;
		// Get the package manager and get a 
		// list of activities for the shareIntent
		PackageManager pm = getActivity().getPackageManager();
		// Only activities that accept ACTION_SEND with text/plain are candidates. An installed app
		// that declines plain text counts as not installed.
		List<ResolveInfo> activities = pm.queryIntentActivities(shareIntent, 0);
		
		// Walk through the list and find the activity
		// whose package matches packageTarget
		for(ResolveInfo item : activities){
			// Package names are compared ignoring case. If the package exposes several matching
			// activities, the first one listed wins.
			if(packageTarget.equalsIgnoreCase(item.activityInfo.packageName)){
				target = item;
				break;
			}
		}
		
		// Check to see if the package is null
		// if it is, then we won't have the app
		// installed on this device
		if(target == null){
			
			// Shows a prompt to tell the user that they'd
			// need to have the app installed in-order to
			// share this way.
			AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
	        builder.setMessage(dialogTxtResId);
	        // The OK listener is empty, so tapping it only dismisses the dialog.
	        builder.setNeutralButton(R.string.dialog_ok, new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int which) {
				}
			});
			
	        AlertDialog alert = builder.create();
	        alert.show();
		}
		else{
			// Creating a new intent with the same Action
			// SEND
			Intent intent = new Intent(android.content.Intent.ACTION_SEND);
			// Set the component of the intent with the package
			// name of the target and the name of it's source
			intent.setClassName(target.activityInfo.packageName, 
					target.activityInfo.name);
			// Set the MIME type
			intent.setType("text/plain");
			
			// Check if we have the potential to share
			// an image asset out, if we can, we pass this
			// to parse as Uri and add to the extra's of 
			// the share intent.
			if(imageToTweet > 0){
				Uri image = Uri.parse("android.resource://com.galvebex/raw/" + imageToTweet);
				intent.putExtra(Intent.EXTRA_STREAM, image);
			}
			// Add the resource of tweet text
            intent.putExtra(Intent.EXTRA_TEXT, text);
            // Start the app
            startActivity(intent);
		}
	}
	
	/**
	 * <strong>onEmailShare: </strong> The purpose of this method is to 
	 * search for the white-listed email apps installed on the device.
	 * We check what available intent matches the white list: if none, the
	 * user is told so; if only one, we share without a chooser popping up;
	 * if > 1 then we pop-up the chooser so the user can deal with it.
	 * @param subject the subject of the email
	 * @param txt the text of the email
	 */
	private void onEmailShare(final String subject, final String txt) {

		/**
		 * First we get the white listed application packages,
		 * with this we search for all possible apps with the predetermined
		 * package matching. We walk through all the possible intents and
		 * match. If it's found in the list, then is add to a new list of 
		 * matches. This is used in the switch logic later to determine which 
		 * tactics to use in dealing with showing/sharing the Email.
		 */
		final String [] packages = getResources().getStringArray(R.array.email_packages);
		// The array is copied into a List so that contains() can test each resolved package.
		List<String> packagesList = new ArrayList<String>();
		
		// Add packages to list
		for (int i = 0; i < packages.length; i++) {
			packagesList.add(packages[i]);
		}
		
		/**
		 * Implicit intent used to query the
		 * activities that can handle it.
		 */
		final Intent shareIntent = new Intent(android.content.Intent.ACTION_SEND);
		
		/**
		 * Here we use the "text/html" MIME type.
		 */
		shareIntent.setType("text/html");
		
		/**
		 * Get the Activities available that match this Intent's action
		 * of SEND.
		 */		
		PackageManager pm = getActivity().getPackageManager();
		// The query uses text/html, so an email app listed in email_packages that does not accept
		// HTML sends is left out.
		List<ResolveInfo> activities = pm.queryIntentActivities(shareIntent, 0);
		/**
		 * We walk through this list which included all possible activities based
		 * on the MIME text/html. We use each activity's packageName and compare
		 * it against our predetermined list and if it's found, we add the matched 
		 * activity to a new list.
		 */
		List<ResolveInfo> whiteList = new ArrayList<ResolveInfo>();
		for(ResolveInfo item : activities){
			// This is an exact, case-sensitive package match, unlike the equalsIgnoreCase match in
			// textShare.
			if(packagesList.contains(item.activityInfo.packageName))
				whiteList.add(item);
		}

		// The branch is chosen by the count of white-listed activities, not by the count of all
		// resolved activities.
		switch (whiteList.size()) {
		/**
		 * If found zero, there is no possible email application
		 * available for sharing on this device.
		 */
		case 0:
			
			AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
	        builder.setMessage(R.string.dialog_nogmail);
	        builder.setNeutralButton(R.string.dialog_ok, new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int which) {
				}
			});
			
	        AlertDialog noEmailAlert = builder.create();
	        noEmailAlert.show();
			break;
		/**
		 * If one, then we know which application to share
		 * through and we don't need to prompt the user with
		 * a chooser, we can share directly.
		 */
		case 1:
			Intent intent = new Intent(android.content.Intent.ACTION_SEND);
			intent.setClassName(whiteList.get(0).activityInfo.packageName, 
					whiteList.get(0).activityInfo.name);
			intent.setType("text/html");
			intent.putExtra(Intent.EXTRA_SUBJECT, subject);
			// Html.fromHtml turns the HTML body into styled text, so the email app gets formatting
			// instead of raw tags.
			intent.putExtra(Intent.EXTRA_TEXT, Html.fromHtml(txt));
			
			// Starting from the activity rather than the fragment routes the result to the
			// activity with SHARE_INTENT_RETURN_CODE.
			getActivity().startActivityForResult(intent, SHARE_INTENT_RETURN_CODE);
			break;
			
		/**
		 * If more, there is more than one possible option
		 * available for sharing. We then show a dialog
		 * listing the white-listed matches.
		 */
		default:
			
			builder = new AlertDialog.Builder(getActivity());
			builder.setTitle(R.string.dialog_share);
			
			final ShareIntentListAdapter adapter = new ShareIntentListAdapter(getActivity(), R.layout.share_intent_item, whiteList.toArray());
			// adapter added to the alert dialog
			builder.setAdapter(adapter, new DialogInterface.OnClickListener() {
				
				@Override
				public void onClick(DialogInterface dialog, int which) {
					
					// which is the tapped row position, and the adapter item at that position is
					// cast back to the ResolveInfo it was built from.
					ResolveInfo info = (ResolveInfo) adapter.getItem(which);
					Intent intent = new Intent(android.content.Intent.ACTION_SEND);
					intent.setClassName(info.activityInfo.packageName, 
							info.activityInfo.name);
					intent.setType("text/html");
					intent.putExtra(Intent.EXTRA_SUBJECT, subject);
					intent.putExtra(Intent.EXTRA_TEXT, Html.fromHtml(txt));
					getActivity().startActivityForResult(intent, SHARE_INTENT_RETURN_CODE);
				}
			});
			
			final AlertDialog alert = builder.create();
			alert.show();
			break;
		}

	}
}
