/*
 * Lazily creates one shared instance and uses it to send a screen-view hit to the application's
 * analytics Tracker, with advertising id collection turned on.
 */
package br.com.lordavan.android.azbus.singleton;

import android.app.Activity;

import br.com.lordavan.android.azbus.AZBusApplication;
import br.com.lordavan.commons.helper.ResourceHelper;

import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;

public class AnalyticsContext {

	private AnalyticsContext() {

	}

	private static AnalyticsContext instance;

	public static AnalyticsContext getInstance() {
		if (instance == null) {
			instance = new AnalyticsContext();
		}

		return instance;
	}

	public void trackView(Activity context, Class<?> clazz) {
		// Get tracker.
		Tracker tracker = ((AZBusApplication) context.getApplication()).getTracker();
		// Enable advertising id collection and set screen name.
		tracker.enableAdvertisingIdCollection(true);
		// The screen name comes from ResourceHelper.getStr given the class's fully qualified name,
		// not from the raw class name.
		tracker.setScreenName(ResourceHelper.getStr(context, clazz.getName()));
		// Send a screen view.
		tracker.send(new HitBuilders.AppViewBuilder().build());
	}
}
