/*
 * Builds the thank-you screen shown after sharing: a title, a back button that pops the fragment
 * back stack, and text whose HTML string carries a donate link made tappable and pink. A private
 * helper can instead swap a donate fragment into the tab content area, add it to the back stack
 * and raise the activity's fragment counter.
 */
package com.galvebex;

import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.galvebex.helpus.DonateNowFragment;

public class ShareReturnFragment extends AbstractFragment {

	// onCreateView
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		final View view = inflater.inflate(R.layout.share_return_fragment_2016, container, false);
		
        TextView title = (TextView)view.findViewById(R.id.title);
        title.setText(getString(R.string.thank_you_title));
        
        //home
        View homeBtn = View.inflate(getActivity(),R.layout.actionbar_back_btn,null);
        ((Button)homeBtn).setText(R.string.share_title);
        ViewGroup contentHome = (ViewGroup) view.findViewById(R.id.navigationContent);
        contentHome.addView(homeBtn);
        homeBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().getSupportFragmentManager().popBackStack();
            }
        });
		
		// share return link
		TextView html_txt = (TextView)view.findViewById(R.id.share_return_link);

		// Set the color based on API level.
		int pink = Build.VERSION.SDK_INT < Build.VERSION_CODES.M ? getResources().getColor(R.color.new_pink) : getResources().getColor(R.color.new_pink, null);	
		// LinkMovementMethod makes the anchor spans produced by Html.fromHtml respond to taps;
		// without it the links would show but do nothing when touched.
		html_txt.setMovementMethod(LinkMovementMethod.getInstance());
		html_txt.setLinkTextColor(pink);
		// The donate URL is formatted into the share_return string before parsing, so the anchor
		// in that HTML carries it.
		html_txt.setText(Html.fromHtml(getString(R.string.share_return, getString(R.string.url__donate_now))));

		return view;
	}
	
	@Deprecated
	private void openDonateNowView(){
		FragmentTransaction ft = getActivity().getSupportFragmentManager().beginTransaction();
		DonateNowFragment fragment = DonateNowFragment.getInstance(getString(R.string.thank_you_title)); 
		// replace swaps whatever sits in realtabcontent, and addToBackStack lets the back button,
		// which calls popBackStack, return to this screen.
		ft.replace(R.id.realtabcontent, fragment);
		ft.addToBackStack(null);
		ft.commitAllowingStateLoss();
		
		((MainActivity) getActivity()).increaseFragmentCounter();
	}
	
}
