/*
 * Stand-in for Google Analytics (Google Play services), which no registry serves: it makes the
 * Tracker, whose hits go to the log instead of a server.
 */
package com.google.android.gms.analytics;

import android.content.Context;

public class GoogleAnalytics {

	private GoogleAnalytics() {
	}

	public static GoogleAnalytics getInstance(Context context) {
		// Makes a new object on every call, unlike Google Analytics, which returns one shared
		// instance.
		return new GoogleAnalytics();
	}

	/**
	 * The configuration resource is not read: the stand-in sends nowhere.
	 */
	public Tracker newTracker(int configResId) {
		return new Tracker();
	}
}
