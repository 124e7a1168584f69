/*
 * Stand-in for the Google Analytics Tracker. send() logs each hit and keeps it in memory on
 * this machine; nothing leaves the device.
 */
package com.google.android.gms.analytics;

import android.util.Log;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Tracker {

	private final String trackingId;
	private final Map<String, String> params = new HashMap<String, String>();
	private final List<Map<String, String>> hits = new ArrayList<Map<String, String>>();

	Tracker(String trackingId) {
		this.trackingId = trackingId;
	}

	public void setScreenName(String screenName) {
		params.put(HitBuilders.SCREEN_NAME, screenName);
	}

	public void send(Map<String, String> hit) {
		Map<String, String> sent = new HashMap<String, String>(params);
		sent.putAll(hit);
		hits.add(sent);
		Log.i("Analytics", trackingId + " " + sent);
	}

	/** The hits sent so far, oldest first. */
	public List<Map<String, String>> getHits() {
		return hits;
	}
}
