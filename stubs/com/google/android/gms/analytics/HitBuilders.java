/*
 * Stand-in for Google Analytics' HitBuilders: builds the parameter map of a screen view hit.
 */
package com.google.android.gms.analytics;

import java.util.HashMap;
import java.util.Map;

public class HitBuilders {

	public static final String HIT_TYPE = "&t";
	public static final String SCREEN_NAME = "&cd";

	public static class ScreenViewBuilder {

		public Map<String, String> build() {
			Map<String, String> hit = new HashMap<String, String>();
			hit.put(HIT_TYPE, "screenview");
			return hit;
		}
	}
}
