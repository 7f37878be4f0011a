/*
 * Turns incoming cloud messages into system notifications. onHandleIntent acts only on non-empty
 * GCM data messages: one without a type key becomes a plain notification, one whose numeric type
 * maps to NEWS becomes a notification that opens NoticiaShortcutActivity for the given noticiaID,
 * and any other type is dropped. Both paths end in notify, which posts under the fixed
 * NOTIFICATION_ID, so each new notification replaces the previous one.
 */
package br.com.lordavan.android.azbus.services.gcm;

import android.app.IntentService;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.media.RingtoneManager;
import android.os.Bundle;
import android.support.v4.app.NotificationCompat;
import android.support.v4.content.WakefulBroadcastReceiver;

import br.com.lordavan.android.azbus.R;
import br.com.lordavan.android.azbus.activity.NoticiaShortcutActivity;
import br.com.lordavan.android.azbus.types.NotificationType;
import br.com.lordavan.commons.helper.ResourceHelper;

import com.google.android.gms.gcm.GoogleCloudMessaging;

public class PushIntentService extends IntentService {
	public static final int NOTIFICATION_ID = 1;
	private NotificationManager mNotificationManager;
	NotificationCompat.Builder builder;

	public PushIntentService() {
		super("PushIntentService");
	}

	@Override
	protected void onHandleIntent(Intent intent) {
		Bundle extras = intent.getExtras();
		GoogleCloudMessaging gcm = GoogleCloudMessaging.getInstance(this);

		String messageType = gcm.getMessageType(intent);

		if (!extras.isEmpty()) { // has effect of unparcelling Bundle
			if (GoogleCloudMessaging.MESSAGE_TYPE_GCM.equals(messageType)) {
				// Every GCM message handled here is expected to carry a message extra, whose
				// toString() becomes the notification body.
				String message = extras.get("message").toString();

				if (extras.containsKey("type")) {
					int typeID = Integer.valueOf(extras.get("type").toString());

					NotificationType type = NotificationType.valueOf(typeID);

					// Unknown ids give null from NotificationType.valueOf, and any type other than
					// NEWS posts nothing.
					if (type != null && type == NotificationType.NEWS) {
						int noticiaID = Integer.valueOf(extras.get("noticiaID")
								.toString());
						sendNewsNotification(message, noticiaID);
					}
				} else {
					sendNotification(message);
				}

			}
		}
		// Release the wake lock provided by the WakefulBroadcastReceiver.
		WakefulBroadcastReceiver.completeWakefulIntent(intent);
	}

	private void sendNewsNotification(String msg, int noticiaID) {

		Intent notificationIntent = new Intent(this,
				NoticiaShortcutActivity.class);
		// CLEAR_TOP with SINGLE_TOP reuses an activity instance already on top of the task instead
		// of stacking a new one.
		notificationIntent
				.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
						| Intent.FLAG_ACTIVITY_SINGLE_TOP);
		notificationIntent.putExtra("noticiaID", noticiaID);

		String title = ResourceHelper.getStr(this, R.string.app_name) + " - "
				+ ResourceHelper.getStr(this, R.string.noticia_nova);

		// Every news notification uses request code 0, so FLAG_CANCEL_CURRENT drops the earlier
		// PendingIntent and the new noticiaID extra is the one delivered; FLAG_ONE_SHOT lets it
		// fire once.
		PendingIntent contentIntent = PendingIntent.getActivity(this, 0,
				notificationIntent, PendingIntent.FLAG_CANCEL_CURRENT
						| PendingIntent.FLAG_ONE_SHOT);

		notify(contentIntent, msg, title);
	}

	private void sendNotification(String msg) {
		// No content intent is attached here.
		notify(null, msg, ResourceHelper.getStr(this, R.string.app_name));
	}

	private void notify(PendingIntent pendingIntent, String msg, String title) {
		mNotificationManager = (NotificationManager) this
				.getSystemService(Context.NOTIFICATION_SERVICE);

		NotificationCompat.BigTextStyle bigTextStyle = new NotificationCompat.BigTextStyle()
				.bigText(msg);

		// The vibration pattern {0, 2000} starts at once and lasts two seconds, and the red light
		// blinks 3000 ms on, 3000 ms off.
		NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(
				this)
				.setContentTitle(title)
				.setSmallIcon(R.drawable.icon_notification)
				.setSound(
						RingtoneManager
								.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION))
				.setAutoCancel(true).setVibrate(new long[] { 0, 2000 })
				.setLights(Color.RED, 3000, 3000).setStyle(bigTextStyle);

		if (pendingIntent != null) {
			mBuilder.setContentIntent(pendingIntent);
		}

		mNotificationManager.notify(NOTIFICATION_ID, mBuilder.build());
	}
}
