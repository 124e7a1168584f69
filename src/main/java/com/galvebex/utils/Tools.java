/*
 * Static helpers for the app's screens: dip-to-pixel conversion, labels for weekdays and 12-hour
 * times, logging that runs only when Vars.DEBUG_MODE is true, and intents that open or share a web
 * address.
 */
package com.galvebex.utils;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.net.Uri;
import android.support.annotation.NonNull;
import android.util.Log;
import android.util.TypedValue;

import com.galvebex.R;

import java.text.SimpleDateFormat;
import java.util.Calendar;

public class Tools {

	/**
	 * The cast truncates the scaled value, so 10 dip at density 1.33 gives 13 px, not 13.3.
	 */
	public static int getPixels(int dipValue, android.content.Context ctx) {
		Resources r = ctx.getResources();
		int px = (int) TypedValue.applyDimension(
				TypedValue.COMPLEX_UNIT_DIP, dipValue, r.getDisplayMetrics());
		return px;
	}

	/**
	 * Day 1 is Monday and 7 is Sunday, unlike java.util.Calendar, where Sunday is 1; any other
	 * value returns the literal "ERROR!" instead of throwing.
	 */
	public static String getDay(Context ctx, int day) {
		return day == 1 ? ctx.getString(R.string.Monday) : day == 2 ? ctx
				.getString(R.string.Tuesday) : day == 3 ? ctx
				.getString(R.string.Wednesday) : day == 4 ? ctx
				.getString(R.string.Thursday) : day == 5 ? ctx
				.getString(R.string.Friday) : day == 6 ? ctx
				.getString(R.string.Saturday) : day == 7 ? ctx
				.getString(R.string.Sunday) : "ERROR!";
	}

	public static String getHour(int hour) {
		// For example, 13 gives "1 PM", 12 gives "12 PM" and 0 gives "12 AM".
		return hour < 12 ? (hour == 0 ? 12 : hour) + " AM" : (hour == 12 ? 12 : hour - 12) + " PM";
	}

	/**
	 * With DEBUG_MODE set to false in Vars, this and the other trace methods log nothing.
	 */
	public static void trace(String msg) {
		if (Vars.DEBUG_MODE)
			Log.e(Vars.TAG, msg);
	}

	public static void traceI(String msg) {
		if (Vars.DEBUG_MODE)
			Log.i(Vars.TAG, msg);
	}

	public static void traceW(String msg) {
		if (Vars.DEBUG_MODE)
			Log.w(Vars.TAG, msg);
	}

	public static void traceE(String msg, Exception ex) {
		if (Vars.DEBUG_MODE)
			Log.e(Vars.TAG, msg, ex);
	}

	public static void traceCalendar(Calendar c) {
		SimpleDateFormat df = new SimpleDateFormat();
		// "kk" is the 1–24 hour, so midnight prints as 24:00.
		df.applyPattern("dd/MM/yyyy kk:mm");

		Tools.trace(" -> " + df.format(c.getTime()));
	}

	public static Intent createWebsiteIntent(@NonNull String urlString) {

		final String fixedUrl;
		if (urlString.startsWith("http://") || urlString.startsWith("https://")) {
			fixedUrl = urlString;
		} else {
			fixedUrl = "http://" + urlString;
		}
		return new Intent(Intent.ACTION_VIEW, Uri.parse(fixedUrl));

	}

	public static Intent createShareUrlIntent(Resources res, String url) {
		Intent sendIntent = new Intent(Intent.ACTION_SEND);
		sendIntent.setType("text/plain");
		sendIntent.putExtra(Intent.EXTRA_TEXT, url);
		// The chooser asks the user to pick the receiving app each time, titled with the share
		// string.
		return Intent.createChooser(sendIntent, res.getString(R.string.share));
	}
}
