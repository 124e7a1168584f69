/*
 * Shows three entries for the self-check feature, a video, a slideshow and an explanation screen,
 * in a custom font, and opens the matching activity when one is tapped. Each launch goes through
 * the host activity's startActivityForResult, so results arrive in the activity's onActivityResult
 * rather than in this fragment, under one of the two request codes declared here.
 */
package com.galvebex.check;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galvebex.AbstractFragment;
import com.galvebex.R;

public class CheckFragment extends AbstractFragment {

	/**
	 * Used for both the slideshow and the why screen, so a result under this code can come from
	 * either one.
	 */
	public static final int WHY_RETURN_CODE = 1;
	public static final int VIDEO_RETURN_CODE = 2;
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.check_frag, container, false);
		
		// Capture UI components
		LinearLayout video_btn = (LinearLayout) view.findViewById(R.id.check_video);
		LinearLayout slideshow_btn = (LinearLayout) view.findViewById(R.id.check_slideshow);
		LinearLayout why_btn = (LinearLayout) view.findViewById(R.id.check_why);
		
		// Set custom font
		TextView video_txt = (TextView) view.findViewById(R.id.check_video_txt);
		TextView slideshow_txt = (TextView) view.findViewById(R.id.check_slideshow_txt);
		TextView why_txt = (TextView) view.findViewById(R.id.check_why_txt);
		// The font path comes from a string resource and is loaded from the app's assets each time
		// the view is created.
		Typeface font = Typeface.createFromAsset(this.getActivity().getAssets(), this.getString(R.string.font_copytext));
		video_txt.setTypeface(font);
		slideshow_txt.setTypeface(font);
		why_txt.setTypeface(font);
		
		// After clicking go to the correct "activity"
		video_btn.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				Intent intent = new Intent(getActivity(),VideoActivity.class);
				// Builds an android.resource URI from the package name and the integer id of the
				// raw video, which VideoActivity then parses with Uri.parse.
				intent.putExtra(VideoActivity.VIDEO_URL_TAG, "android.resource://com.galvebex/raw/" + R.raw.check_video);
				getActivity().startActivityForResult(intent,VIDEO_RETURN_CODE);
			}
		});
		slideshow_btn.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				Intent intent = new Intent(getActivity(),CheckSlideshowActivity.class);
				getActivity().startActivityForResult(intent,WHY_RETURN_CODE);
			}
		});
		why_btn.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				Intent intent = new Intent(getActivity(),CheckWhyActivity.class);
				getActivity().startActivityForResult(intent,WHY_RETURN_CODE);
			}
		});
		
		return view;
	}

}
