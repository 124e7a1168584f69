/*
 * Shows a web page inside the fragment, taking the URL and back-button label from its arguments. A
 * back button pops the back stack, and an open button hands the same URL to a browser with
 * ACTION_VIEW. A custom WebViewClient sends mailto:, tel: and one charity address out to other
 * apps, keeps other links in the WebView, and shows a progress spinner while the first page loads.
 */
package com.galvebex.about;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;

import com.galvebex.AbstractFragment;
import com.galvebex.R;
import com.galvebex.utils.Tools;

/**
 * Lint's ValidFragment check is silenced because the URL and back label are passed through the
 * constructor. It keeps them in the arguments Bundle, so the no-argument constructor can recreate
 * the fragment.
 */
@SuppressLint("ValidFragment")
public class AboutAddVoiceFragment extends AbstractFragment {
	
	 /**
	  * Shared between onPageStarted and onPageFinished in the client below; it is created only on
	  * the first page start.
	  */
	 ProgressDialog spinnerDialog;
	 Fragment fragment = this;
	 String url;
	 String back_btn;
	 private static final String URL = "URL";
	 private static final String BACK_BTN = "BACK_BTN";
	 
	 /**
	  * The values go into the arguments Bundle rather than fields, so a fragment rebuilt through
	  * the empty constructor still has them.
	  */
	 public AboutAddVoiceFragment(String _url, String _back_btn){
		 Bundle args = new Bundle();
		 args.putString(URL, _url);
		 args.putString(BACK_BTN, _back_btn);
		 setArguments(args);
	 }
	 
	 public AboutAddVoiceFragment(){
	 }
	  
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
    		Bundle savedInstanceState) {
		final View view = inflater.inflate(R.layout.about_add_voice_fragment, container, false);
		// Read here, not in the constructor, because a fragment recreated by the system keeps only
		// its arguments.
		url = getArguments().getString(URL);
		back_btn = getArguments().getString(BACK_BTN);
		
		//home
        View homeBtn = View.inflate(getActivity(),R.layout.actionbar_back_btn,null);
        ((Button)homeBtn).setText(back_btn);
        ViewGroup contentHome = (ViewGroup) view.findViewById(R.id.navigationContent);
        contentHome.addView(homeBtn);
        homeBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().getSupportFragmentManager().popBackStack();
            }
        });
        
        // Web opener
    	View openBtn = View.inflate(getActivity(),R.layout.actionbar_open_btn,null);
        ViewGroup contentOpen = (ViewGroup) view.findViewById(R.id.actionContent);
        contentOpen.addView(openBtn);
        openBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
        	final Intent browserIntent = new Intent(Intent.ACTION_VIEW);
			browserIntent.setData(Uri.parse(url));
			startActivity(browserIntent);
            }
        });
		
        WebView webView = (WebView)view.findViewById(R.id.about_add_voiuce_webview);
        
		class MyWebViewClient extends WebViewClient {
			
			/**
			 * Belongs to this client instance and is never reset, so only the first onPageStarted
			 * shows the spinner; each later start dismisses that same dialog instead.
			 */
			boolean isStarted = false;
			
	        @Override
	        public boolean shouldOverrideUrlLoading(WebView view, String url) {
	        	Tools.trace(url);
            	// Matching uses contains, so the scheme may appear anywhere in the URL; returning
            	// true stops the WebView from loading it itself.
            	if(url.contains("mailto:")){
            			startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
            			return true;
            	}
            	else if (url.contains("tel:")){
            		 // Every plus becomes a zero before dialing, so tel:+12 becomes tel:012;
            		 // ACTION_DIAL only fills in the dialer and does not place the call.
            		 url = url.replace("+", "0");
            		Intent callIntent = new Intent(Intent.ACTION_DIAL, Uri.parse(url));
            		startActivity(callIntent);
            		return true;
            	}
            	else if (url.contains("http://charity-site.example/gopink")){
            		startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
            		return true;
            	}
	            else {
	            	// Any other URL gets the default WebViewClient handling, which lets the
	            	// WebView load it in place.
	            	return super.shouldOverrideUrlLoading(view, url);
	        }
	    }
	    
	    @Override
        public void onPageStarted(WebView view, String _url, Bitmap favicon) {
    		if(!isStarted){
    			spinnerDialog = ProgressDialog.show(getActivity(), "", getString(R.string.webview_loading), true);
    			spinnerDialog.setCancelable(true);
    			spinnerDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {

    				public void onCancel(DialogInterface dialog) {
    					
    				}
    			});
    			
    			isStarted = true;
    		}
    		else
    			spinnerDialog.dismiss();
		}

	   		@Override
	   		public void onPageFinished(WebView view, String url) {
	   			// Dismisses the dialog created on the first page start; later finishes call
	   			// dismiss on that same dialog.
	   			spinnerDialog.dismiss();
	   		}

		}

		webView.setWebViewClient(new MyWebViewClient());
		// JavaScript is enabled, and overview mode with a wide viewport makes pages scale to fit
		// the screen width.
		webView.getSettings().setJavaScriptEnabled(true);
		webView.getSettings().setLoadWithOverviewMode(true); 
		webView.getSettings().setUseWideViewPort(true);
		webView.requestFocus(View.FOCUS_DOWN);
		// Focus is requested on each press and release so the WebView holds focus when touched;
		// returning false leaves the event to the WebView's own handling.
		webView.setOnTouchListener(new View.OnTouchListener() {
			public boolean onTouch(View v, MotionEvent event) {
				switch (event.getAction()) {
				case MotionEvent.ACTION_DOWN:
				case MotionEvent.ACTION_UP:
					if (!v.hasFocus()) {
						v.requestFocus();
					}
					break;
				}
				return false;
			}
		}); 
		      webView.loadUrl(url); 

        return view;
    }

}
