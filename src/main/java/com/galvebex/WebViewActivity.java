/*
 * Loads the page whose URL arrives in the launching intent's extras under the URL key into a
 * WebView, with a back button that finishes the activity.
 */
package com.galvebex;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;

public class WebViewActivity extends Activity {

	public final static String URL = "Url";
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.privacy_policy);
		//home
        View homeBtn = View.inflate(WebViewActivity.this,R.layout.actionbar_back_btn,null);
        ((Button)homeBtn).setText("Back");
        ViewGroup contentHome = (ViewGroup) findViewById(R.id.navigationContent);
        contentHome.addView(homeBtn);
        homeBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            	finish();
            }
        });
		
        WebView myWebView = (WebView) findViewById(R.id.webview);
        // getExtras returns null when the intent has no extras, so callers must always pass a
        // Bundle holding URL.
        final String url = getIntent().getExtras().getString(URL);
        
        // A null or empty URL closes the activity at once instead of showing a blank page.
        if(url != null && url.length() != 0)
        	myWebView.loadUrl(url);
        else
        	finish();
	}

}
