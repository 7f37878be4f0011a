/*
 * Stand-in for Google Play services' GoogleCloudMessaging (not served by any registry): only the
 * members the app calls. register gives this install a registration id of its own, kept in
 * private preferences until unregister; getMessageType reads the intent's "message_type" extra,
 * a plain data message (no such extra) being MESSAGE_TYPE_GCM. Nothing is sent anywhere.
 */
package com.google.android.gms.gcm;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import java.io.IOException;
import java.util.UUID;

public class GoogleCloudMessaging {

	public static final String MESSAGE_TYPE_GCM = "gcm";

	private static final String PREFS_NAME = "gcm_stand_in";
	private static final String KEY_REGISTRATION_ID = "registration_id";

	private final SharedPreferences preferences;

	private GoogleCloudMessaging(Context context) {
		this.preferences = context.getApplicationContext().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
	}

	public static GoogleCloudMessaging getInstance(Context context) {
		// Makes a new object on every call; the real class returns one shared instance.
		return new GoogleCloudMessaging(context);
	}

	public String register(String... senderIds) throws IOException {
		String id = preferences.getString(KEY_REGISTRATION_ID, null);
		if (id == null) {
			id = "APA91b-" + UUID.randomUUID();
			preferences.edit().putString(KEY_REGISTRATION_ID, id).commit();
		}
		return id;
	}

	public void unregister() throws IOException {
		preferences.edit().remove(KEY_REGISTRATION_ID).commit();
	}

	public String getMessageType(Intent intent) {
		// The intent's action is not checked here; the real class gives null for intents that are
		// not GCM receives.
		String type = intent.getStringExtra("message_type");
		return (type != null) ? type : MESSAGE_TYPE_GCM;
	}
}
