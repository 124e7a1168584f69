package com.galvebex.about;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.galvebex.AbstractFragment;
import com.galvebex.GetInvolvedActivity;
import com.galvebex.MainActivity;
import com.galvebex.R;
import com.galvebex.ShareFragment;
import com.galvebex.check.VideoActivity;
import com.galvebex.utils.Vars;

/**
 * The fields are set through this constructor, which keeps them in the arguments Bundle so the
 * no-argument constructor can recreate the fragment; the lint warning for the constructor is
 * turned off here.
 */
@SuppressLint("ValidFragment")
public class AboutMoreLev2Fragment extends AbstractFragment {
	
	private Fragment fragment = this;
	private int img_resource;
	private String text;
	private String button_txt;
	private static final String IMG_RESOURCE = "IMG_RESOURCE";
	private static final String TEXT = "TEXT";
	private static final String BUTTON_TXT = "BUTTON_TXT";
	
	/**
	 * _button_txt must not be null. It picks both the title and the button action, so it has to
	 * equal one of the four about_*_btn strings exactly. Any other text leaves the layout's title
	 * and a button that does nothing.
	 */
	public AboutMoreLev2Fragment(int _img_resource, String _text, String _button_txt) {
		Bundle args = new Bundle();
		args.putInt(IMG_RESOURCE, _img_resource);
		args.putString(TEXT, _text);
		args.putString(BUTTON_TXT, _button_txt);
		setArguments(args);
	}
	
	public AboutMoreLev2Fragment() {
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.about_more_lev2_fragment, container, false);
		img_resource = getArguments().getInt(IMG_RESOURCE);
		text = getArguments().getString(TEXT);
		button_txt = getArguments().getString(BUTTON_TXT);
		
		TextView title = (TextView) view.findViewById(R.id.title);
		
		// Set the title according to the clicked button
		if (button_txt.equals(this.getString(R.string.about_research_btn))) {
			title.setText(this.getString(R.string.research_title));
		} 
		else if (button_txt.equals(this.getString(R.string.about_campaign_btn))) {
			title.setText(this.getString(R.string.campaign_title));
		} 
		else if (button_txt.equals(this.getString(R.string.about_educate_btn))) {
			title.setText(this.getString(R.string.educate_title));
		} 
		else if (button_txt.equals(this.getString(R.string.about_fundraise_btn))) {
			title.setText(this.getString(R.string.fundraise_title));
		} 
    	
		// Add home button, styled so it looks like a back button
		View homeBtn = View.inflate(this.getActivity(), R.layout.actionbar_back_btn, null);
		// Set the text of the btn
		((Button) homeBtn).setText(this.getString(R.string.about_more_title));
		ViewGroup contentHome = (ViewGroup) view.findViewById(R.id.navigationContent);
		contentHome.addView(homeBtn);
		
		// Go back to the previous screen when clicked
		homeBtn.setOnClickListener(new View.OnClickListener() {
			// Pops one back stack entry, returning to the screen that added this fragment.
			public void onClick(View v) {
				getActivity().getSupportFragmentManager().popBackStack();
			}
		});  

		// Get UI components
		ImageView image = (ImageView) view.findViewById(R.id.about_more_lev2_image);
		TextView text_view = (TextView) view.findViewById(R.id.about_more_lev2_text);
		Button button = (Button) view.findViewById(R.id.about_more_lev2_btn);
		
		// Set the components up
		image.setImageResource(img_resource);
		text_view.setText(text);
		button.setText(button_txt);
		
		// Set the button to do the correct action
		button.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// Set the button to do the correct action depending on which button was pressed
				if (button_txt.equals(getString(R.string.about_research_btn))) {
					// The research button should launch a video
					Intent intent = new Intent(getActivity(), VideoActivity.class);
					// The research video streams from a remote URL rather than a packaged
					// resource.
					intent.putExtra(VideoActivity.VIDEO_URL_TAG,Vars.RESEARCH_VIDEO_URL);
					startActivity(intent);
				} 
				else if (button_txt.equals(getString(R.string.about_campaign_btn))) {
					// The campaign button goes to the campaign webview
					FragmentTransaction ft = getActivity().getSupportFragmentManager().beginTransaction();
			        Fragment fragment = new AboutAddVoiceFragment(Vars.ADD_YOUR_VOICE_URL, getString(R.string.campaign_title));
			        // Adding to the back stack lets this fragment's home button popBackStack
			        // return here. commitAllowingStateLoss still commits after state was saved,
			        // but the transaction may then be lost on restore.
			        ft.replace(R.id.realtabcontent, fragment);
			        ft.addToBackStack(null);
			        ft.commitAllowingStateLoss();
			        ((MainActivity) getActivity()).increaseFragmentCounter();
				} 
				else if (button_txt.equals(getString(R.string.about_educate_btn))) {
					// The educate button goes to send educational facts page
					FragmentTransaction ft = getActivity().getSupportFragmentManager().beginTransaction();
			        // The boolean is passed through to ShareFragment unchanged.
			        Fragment fragment = new ShareFragment(getString(R.string.educate_title), true);
			        ft.replace(R.id.realtabcontent, fragment);
			        ft.addToBackStack(null);
			        ft.commitAllowingStateLoss();
			        ((MainActivity) getActivity()).increaseFragmentCounter();
				} 
				else if (button_txt.equals(getString(R.string.about_fundraise_btn))) {
					// The fundraise button goes to the fundraise activity
					Intent intent = new Intent(getActivity(), GetInvolvedActivity.class);
				 	// Fundraise opens a separate activity, so no back stack entry is added and the
				 	// fragment counter is left alone.
				 	startActivity(intent);
				} 
				
			}
			
		});
		
		return view;
	}
	
}
