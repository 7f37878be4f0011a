/*
 * Stand-in for Google Analytics' HitBuilders (Google Play services), which no registry serves:
 * builds the hit a Tracker is sent, as a map of its fields.
 */
package com.google.android.gms.analytics;

import java.util.HashMap;
import java.util.Map;

public class HitBuilders {

	/** A screen view hit. */
	public static class AppViewBuilder {

		public Map<String, String> build() {
			Map<String, String> hit = new HashMap<String, String>();
			hit.put("type", "appview");
			return hit;
		}
	}
}
