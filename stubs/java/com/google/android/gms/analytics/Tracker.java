/*
 * Stand-in for the Google Analytics Tracker (Google Play services), which no registry serves: each
 * hit it is sent is written to the log (tag "Analytics") with the current screen name.
 */
package com.google.android.gms.analytics;

import android.util.Log;

import java.util.Map;

public class Tracker {

	private String screenName;
	private boolean advertisingIdCollection;

	Tracker() {
	}

	public void enableAdvertisingIdCollection(boolean enabled) {
		// Only logged here; the real tracker adds the advertising id to its hits.
		advertisingIdCollection = enabled;
	}

	public void setScreenName(String screenName) {
		this.screenName = screenName;
	}

	public void send(Map<String, String> hit) {
		Log.i("Analytics", "screen=" + screenName + " hit=" + hit + " advertisingId=" + advertisingIdCollection);
	}
}
