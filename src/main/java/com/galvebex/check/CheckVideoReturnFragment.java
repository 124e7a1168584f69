package com.galvebex.check;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.galvebex.AbstractFragment;
import com.galvebex.R;

/**
 * Shown in the check tab after the video returns. Its back button goes through the activity's
 * Back handling, so MainActivity's count of pushed screens stays right.
 */
public class CheckVideoReturnFragment extends AbstractFragment {

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		final View view = inflater.inflate(R.layout.check_video_return_fragment, container, false);

		TextView title = (TextView)view.findViewById(R.id.title);
		title.setText(getString(R.string.check_video_return_title));

		View homeBtn = View.inflate(getActivity(),R.layout.actionbar_back_btn,null);
		((Button)homeBtn).setText(R.string.back);
		ViewGroup contentHome = (ViewGroup) view.findViewById(R.id.navigationContent);
		contentHome.addView(homeBtn);
		homeBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				getActivity().onBackPressed();
			}
		});

		return view;
	}
}
