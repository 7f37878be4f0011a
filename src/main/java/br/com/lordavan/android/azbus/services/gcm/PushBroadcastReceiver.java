/*
 * Forwards each received push intent to PushIntentService under a wake lock and marks the
 * broadcast as handled.
 */
package br.com.lordavan.android.azbus.services.gcm;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v4.content.WakefulBroadcastReceiver;

/**
 * Receives the GCM messages and hands them to PushIntentService, holding a wake lock until the
 * service calls completeWakefulIntent.
 */
public class PushBroadcastReceiver extends WakefulBroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
		// setClass points the same intent at the service and keeps its action and extras.
		startWakefulService(context, intent.setClass(context, PushIntentService.class));
		setResultCode(Activity.RESULT_OK);
	}
}
