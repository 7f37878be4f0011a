/*
 * Lazily builds one analytics tracker on first request and returns that same instance to every
 * later caller.
 */
package br.com.lordavan.android.azbus;

import android.app.Application;

import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.Tracker;

/**
 * Application of the app; keeps the tracker that AnalyticsContext sends the screen views to.
 */
public class AZBusApplication extends Application {

	private Tracker tracker;

	/**
	 * Synchronized so two callers racing on first use cannot each create a tracker.
	 */
	public synchronized Tracker getTracker() {
		if (tracker == null) {
			tracker = GoogleAnalytics.getInstance(this).newTracker(R.string.app_name);
		}

		return tracker;
	}
}
