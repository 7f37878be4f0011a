/*
 * Handles both the boot broadcast and the alarms armed by AlarmHelper. After boot it re-arms every
 * stored alert, because AlarmManager loses its alarms on reboot. For an alarm it loads the alert
 * by its horario extra and shows a notification. It then re-arms a recurring alert or deletes a
 * one-day alert. Errors on either path are logged and swallowed.
 */
package br.com.lordavan.android.azbus.helper.alarm;

import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.media.AudioManager;
import android.support.v4.app.NotificationCompat;
import android.util.Log;

import br.com.lordavan.android.azbus.R;
import br.com.lordavan.android.azbus.business.AlertaPeriodicidade;
import br.com.lordavan.android.azbus.business.NotificacaoAntecedencia;
import br.com.lordavan.android.azbus.database.dao.AlertaDao;
import br.com.lordavan.android.azbus.model.db.Alerta;
import br.com.lordavan.commons.helper.ResourceHelper;

import java.util.List;

public class AlarmReceiver extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
		if (Intent.ACTION_BOOT_COMPLETED.equals(intent.getAction())) {
			agendaAlertasCadastrados(context, intent);
		} else {
			exibirAlerta(context, intent);
		}

	}

	private void agendaAlertasCadastrados(Context context, Intent intent) {
		try {
			AlertaDao alertaDao = new AlertaDao(context);
			List<Alerta> alertas = alertaDao.findAll();
			for (Alerta alerta : alertas) {
				AlarmHelper.setAlarm(context, alerta);
			}
		} catch (Exception e) {
			Log.e(AlarmReceiver.class.getName(), "Erro ao agendar todos alarmes", e);
		}
	}

	private void exibirAlerta(Context context, Intent intent) {
		try {
			// Yields -1 when the extra is missing. A missing record then fails at getPeriodicidade
			// and is logged by the catch.
			Integer horario = intent.getIntExtra(Alerta.FIELD_HORARIO, -1);
			AlertaDao alertaDao = new AlertaDao(context);
			Alerta model = alertaDao.findByHorario(horario);
			AlertaPeriodicidade periodicidade = AlertaPeriodicidade.valueOf(model.getPeriodicidade());
			exibirNotificacao(context, model);

			// At fire time today's slot has normally just passed, so setAlarm pushes it to the
			// next day. Any other periodicity neither re-arms nor deletes the alert.
			if (periodicidade == AlertaPeriodicidade.SEMPRE) {
				AlarmHelper.setAlarm(context, model);
			} else if (periodicidade == AlertaPeriodicidade.SOMENTE_HOJE) {
				AlarmHelper.deleteAlarm(context, model);
			}
		} catch (Exception e) {
			Log.e(AlarmReceiver.class.getName(), "Erro ao executar alarme", e);
		}
	}

	private void exibirNotificacao(Context context, Alerta model) {
		NotificacaoAntecedencia antecedencia = NotificacaoAntecedencia.valueOf(model.getAntecedencia());
		// The title shows the lead time in minutes through a formatted string resource.
		String title = ResourceHelper.getStr(context, R.string.notificacao_alerta_onibus, antecedencia.getMinutos());

		// Vibration waits 2 s, then buzzes 500 ms twice with a 2 s pause between. The red light
		// blinks 3 s on and 3 s off, and the sound plays on the alarm stream.
		NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(context).setContentTitle(title).setSmallIcon(R.drawable.icon_notification).setContentText(model.getHorarioAsString() + " - " + model.getNome()).setAutoCancel(true).setVibrate(new long[] { 2000, 500, 2000, 500, 2000 }).setLights(Color.RED, 3000, 3000).setSound(model.getAudioUri(), AudioManager.STREAM_ALARM);

		NotificationManager mNotificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
		// Because horario is the notification id, a later alert with the same horario replaces the
		// earlier notification.
		mNotificationManager.notify(model.getHorario(), mBuilder.build());
	}

}
