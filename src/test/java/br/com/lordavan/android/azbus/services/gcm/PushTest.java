/*
 * Sends push messages through the broadcast path, runs the IntentService the receiver starts, and
 * inspects the notification posted under id 1. receber builds the receive intent, broadcasts it,
 * checks that PushIntentService was started and runs it synchronously, so each test sees the
 * notification, or null, right away. The news test then opens the notification's saved intent in
 * NoticiaShortcutActivity and checks that the item loads from the server.
 */
package br.com.lordavan.android.azbus.services.gcm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.widget.TextView;

import br.com.lordavan.android.azbus.AppTestCase;
import br.com.lordavan.android.azbus.R;
import br.com.lordavan.android.azbus.activity.NoticiaShortcutActivity;
import br.com.lordavan.android.azbus.api.ApiServer;
import br.com.lordavan.android.azbus.fragments.NoticiaConteudoFragment;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowPowerManager;

/**
 * Push messages: the registered receiver hands them to PushIntentService, which posts the
 * notification; a news one opens NoticiaShortcutActivity on that item.
 */
public class PushTest extends AppTestCase {

	@Test
	public void pushDeNoticiaNotificaEAbreANoticia() throws Exception {
		Notification notificacao = receber("type", "1", "noticiaID", "900");
		assertEquals("AZBus - Nova not\u00edcia", notificacao.extras.getString(Notification.EXTRA_TITLE));
		assertEquals("Nova linha 202", notificacao.extras.getCharSequence(Notification.EXTRA_BIG_TEXT).toString());
		// The service releases its wake lock once the message is handled.
		assertFalse(ShadowPowerManager.getLatestWakeLock().isHeld());

		// getSavedIntent reads the intent wrapped in the notification's PendingIntent.
		Intent abrir = shadowOf(notificacao.contentIntent).getSavedIntent();
		assertEquals(NoticiaShortcutActivity.class.getName(), abrir.getComponent().getClassName());
		NoticiaShortcutActivity tela = Robolectric.buildActivity(NoticiaShortcutActivity.class, abrir).setup().get();
		esperar(() -> tela.getSupportFragmentManager().findFragmentById(R.id.main_frame) instanceof NoticiaConteudoFragment);
		esperar(() -> "Nova linha 202".equals(((TextView) tela.findViewById(R.id.titulo)).getText().toString()));
		// The shortcut screen fetches item 900 from the server.
		assertTrue(ApiServer.recebeu("GET /noticias noticia=900"));
		tela.findViewById(R.id.header_right_button).performClick();
		// The header's right button closes the shortcut screen.
		assertTrue(tela.isFinishing());
	}

	@Test
	public void semTipoNotificaSemAcaoEOutrosTiposNaoNotificam() throws Exception {
		// Type 2 and a deleted-messages notice post nothing, so id 1 stays empty.
		assertNull(receber("type", "2"));
		assertNull(receber("message_type", "deleted_messages"));
		Notification notificacao = receber();
		assertEquals("AZBus", notificacao.extras.getString(Notification.EXTRA_TITLE));
		// Without a type, the notification has no action to open.
		assertNull(notificacao.contentIntent);
	}

	/** Delivers a push with the message and these extra pairs as Android would, and runs the service it starts. */
	private Notification receber(String... extras) throws Exception {
		// The category is the app's package, since the receive action is addressed to it; message
		// is always set.
		Intent push = new Intent("com.google.android.c2dm.intent.RECEIVE").addCategory(app.getPackageName())
				.putExtra("message", "Nova linha 202");
		// Extras come as key, value pairs; an odd count throws on the missing value.
		for (int i = 0; i < extras.length; i += 2) {
			push.putExtra(extras[i], extras[i + 1]);
		}
		app.sendBroadcast(push);
		// Idling delivers the broadcast, and the receiver starts the service.
		ShadowLooper.idleMainLooper();
		Intent servico = shadowOf(app).getNextStartedService();
		assertEquals(PushIntentService.class.getName(), servico.getComponent().getClassName());
		// handleIntent runs the service's work on this thread, so the notification exists when the
		// call returns.
		Robolectric.buildIntentService(PushIntentService.class, servico).create().handleIntent();
		// Every push is posted under id 1; the result is null when none was posted.
		return shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getNotification(1);
	}
}
