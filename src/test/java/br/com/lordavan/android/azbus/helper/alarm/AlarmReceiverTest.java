/*
 * Creates alerts with AviseMeTest.alerta, fires the armed alarms through Robolectric's
 * AlarmManager shadow, and checks what AlarmReceiver posts and arms again. The second test clears
 * every alarm and sends BOOT_COMPLETED, expecting only the alerts stored as on to be armed again.
 */
package br.com.lordavan.android.azbus.helper.alarm;

import static br.com.lordavan.android.azbus.fragments.AviseMeTest.alerta;
import static br.com.lordavan.android.azbus.fragments.AviseMeTest.disparo;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import br.com.lordavan.android.azbus.AppTestCase;
import br.com.lordavan.android.azbus.database.dao.AlertaDao;
import br.com.lordavan.android.azbus.fragments.AviseMeTest;

import java.util.ArrayList;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowAlarmManager.ScheduledAlarm;
import org.robolectric.shadows.ShadowNotificationManager;

/**
 * Alerts fire and are armed again after a reboot.
 */
public class AlarmReceiverTest extends AppTestCase {

	@Test
	public void alarmeNotificaESempreReagendaESomenteHojeSaiDaLista() throws Exception {
		ShadowAlarmManager alarmes = shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE));
		ShadowNotificationManager notificacoes = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE));
		alerta(app, 800, 2, 10, true);
		alerta(app, 801, 1, 10, true);
		// Loops over a copy, since firing lets the receiver arm alarms again while the loop is
		// running.
		for (ScheduledAlarm alarme : new ArrayList<>(alarmes.getScheduledAlarms()))
			alarmes.fireAlarm(alarme);
		esperar(() -> notificacoes.size() == 2);

		// The notification id is the alert's horario, 800.
		Notification notificacao = notificacoes.getNotification(800);
		assertEquals("Seu ônibus passa em 15 minutos", notificacao.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
		assertEquals("05:30 - " + AviseMeTest.NOME, notificacao.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
		assertEquals(AviseMeTest.TOQUE, notificacao.sound.toString());
		// Sempre is armed again, Somente hoje is gone.
		assertEquals(1, alarmes.getScheduledAlarms().size());
		// triggerAtTime is in milliseconds; dividing by 60000 gives whole minutes to compare with
		// disparo(5, 15).
		assertEquals(disparo(5, 15), alarmes.getNextScheduledAlarm().triggerAtTime / 60000);
		// The Somente hoje alert's row is deleted once it has fired.
		assertNull(new AlertaDao(app).findByHorario(801));

		// An alarm whose alert is gone shows nothing.
		app.sendBroadcast(new Intent(app, AlarmReceiver.class).putExtra("horario", 802));
		// Idling the main looper delivers the broadcast; 802 has no stored alert, so the count
		// stays at two.
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(2, notificacoes.size());
	}

	@Test
	public void aposReiniciarArmaOsAlertasGuardadosLigados() throws Exception {
		ShadowAlarmManager alarmes = shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE));
		alerta(app, 800, 2, 10, true);
		alerta(app, 801, 1, 11, true);
		alerta(app, 802, 1, 10, false);
		// A reboot drops every alarm.
		while (alarmes.getNextScheduledAlarm() != null);

		// Of the three stored alerts, 802 is off, so two alarms are expected.
		app.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
		esperar(() -> alarmes.getScheduledAlarms().size() == 2);
	}
}
