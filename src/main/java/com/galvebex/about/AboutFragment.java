/*
 * Shows the about screen: a title, a button that opens the find-out-more site through
 * Tools.createWebsiteIntent, and HTML text with a tappable pink contact link. A private helper
 * pushes AboutMoreFragment into the tab content area on the back stack and raises the activity's
 * fragment counter.
 */
package com.galvebex.about;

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

import com.galvebex.AbstractFragment;
import com.galvebex.MainActivity;
import com.galvebex.R;
import com.galvebex.utils.Tools;

public class AboutFragment extends AbstractFragment {
	
	@Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
    		Bundle savedInstanceState) {
		final View view = inflater.inflate(R.layout.about_frag, container, false);

        TextView title = (TextView)view.findViewById(R.id.title);
        title.setText(getString(R.string.about_title));
        
        Button more = (Button)view.findViewById(R.id.about_more_btn);
        more.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				openAboutWebsite();
			}
		});
        
        // The getColor overload that takes a Theme exists only from API 23 (M), so older versions
        // use the single-argument form; passing null means no theme is applied.
        int pink = Build.VERSION.SDK_INT < Build.VERSION_CODES.M ? getResources().getColor(R.color.new_pink) : getResources().getColor(R.color.new_pink, null);
		TextView html_about = (TextView)view.findViewById(R.id.about_frag_txt);
        html_about.setMovementMethod(LinkMovementMethod.getInstance());
		html_about.setLinkTextColor(pink);
		// The contact URL is formatted into about_txt2 before parsing, so the anchor in that HTML
		// points to it.
		html_about.setText(Html.fromHtml(getString(R.string.about_txt2, getString(R.string.url__contact_us))));
        return view;
    }
	
	private void openAboutWebsite(){
		startActivity(Tools.createWebsiteIntent(getString(R.string.url__find_out_more)));
	}
	
	private void switchToInnerAbout(){
		FragmentTransaction ft = getActivity().getSupportFragmentManager().beginTransaction();
		AboutMoreFragment fragment = new AboutMoreFragment(); 
		// Replacing realtabcontent and adding to the back stack lets the back button, which pops
		// the stack, return to this screen.
		ft.replace(R.id.realtabcontent,fragment);
		ft.addToBackStack(null);
		ft.commitAllowingStateLoss();
		
		((MainActivity) getActivity()).increaseFragmentCounter();
	}
	
}
