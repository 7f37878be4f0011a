/*
 * Runs GCM register or unregister on an AsyncTask, with both paths going through run and differing
 * only in the register flag.
 */
package br.com.lordavan.commons.googleservices.gcm;

import android.content.Context;
import android.os.AsyncTask;

import com.google.android.gms.gcm.GoogleCloudMessaging;

/**
 * Registers the device with Google Cloud Messaging off the main thread and keeps the registration
 * id, so that an unregistration can report it.
 */
public class GCMHelper
{
	private final String senderId;
	/**
	 * Set only by a successful register and never cleared, so unregister reports the last id
	 * obtained, or null if this helper never registered.
	 */
	private String registrationId;

	public GCMHelper(String senderId)
	{
		this.senderId = senderId;
	}

	public void registerInBackground(Context context, GCMEventListener listener)
	{
		run(context, listener, true);
	}

	public void unregisterInBackground(Context context, GCMEventListener listener)
	{
		run(context, listener, false);
	}

	private void run(final Context context, final GCMEventListener listener, final boolean register)
	{
		new AsyncTask<Void, Void, Exception>() {

			@Override
			protected Exception doInBackground(Void... params)
			{
				try {
					GoogleCloudMessaging gcm = GoogleCloudMessaging.getInstance(context);
					if (register) {
						registrationId = gcm.register(senderId);
					} else {
						gcm.unregister();
					}
					return null;
				} catch (Exception e) {
					// Any failure is returned instead of thrown, so onPostExecute can pass it to
					// onError on the main thread.
					return e;
				}
			}

			@Override
			protected void onPostExecute(Exception error)
			{
				if (error != null) {
					listener.onError(error);
				} else {
					// Reads the field when the task ends; after a register it holds the id just
					// obtained.
					listener.onSuccess(registrationId);
				}
			}
		}.execute();
	}
}
