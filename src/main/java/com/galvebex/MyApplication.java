package com.galvebex;

import android.app.Application;

import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.Tracker;

/**
 * Holds the one analytics Tracker of the app.
 */
public class MyApplication extends Application {

	private static final String TRACKING_ID = "UA-XXXX-Y";
	private Tracker mTracker;

	/**
	 * Made on the first call; later calls give back the same Tracker.
	 */
	synchronized public Tracker getDefaultTracker() {
		if (mTracker == null) {
			mTracker = GoogleAnalytics.getInstance(this).newTracker(TRACKING_ID);
		}
		return mTracker;
	}
}
