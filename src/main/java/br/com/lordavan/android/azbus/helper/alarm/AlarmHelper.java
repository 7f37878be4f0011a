/*
 * Arms and cancels AlarmManager alarms for Alerta records. Each alarm is keyed by the Alerta's
 * horario value, which is used both as the PendingIntent request code and as an extra that
 * AlarmReceiver reads. setAlarm arms enabled alerts and cancels disabled ones. deleteAlarm cancels
 * the alarm first and then removes the record.
 */
package br.com.lordavan.android.azbus.helper.alarm;

import android.annotation.SuppressLint;
import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import br.com.lordavan.android.azbus.business.NotificacaoAntecedencia;
import br.com.lordavan.android.azbus.database.dao.AlertaDao;
import br.com.lordavan.android.azbus.model.db.Alerta;

import java.util.Calendar;

public class AlarmHelper {

	public static void setAlarm(Context context, Alerta model) {
		Intent intent = new Intent(context, AlarmReceiver.class);
		intent.putExtra(Alerta.FIELD_HORARIO, model.getHorario());
		// FLAG_CANCEL_CURRENT replaces any pending alarm with the same request code, so re-arming
		// an alert leaves no duplicate behind.
		PendingIntent alarmIntent = PendingIntent.getBroadcast(context, model.getHorario(), intent, PendingIntent.FLAG_CANCEL_CURRENT);

		AlarmManager alarmMgr = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
		if (model.isHabilitado()) {
			createAlarm(alarmMgr, model, alarmIntent);
		} else {
			alarmMgr.cancel(alarmIntent);
		}
	}

	public static void cancelAlarm(Context context, Integer alarmId) {
		Intent intent = new Intent(context, AlarmReceiver.class);
		intent.putExtra(Alerta.FIELD_HORARIO, alarmId);
		// Rebuilds the same receiver and request code that setAlarm uses, because AlarmManager
		// only cancels a matching PendingIntent.
		PendingIntent alarmIntent = PendingIntent.getBroadcast(context, alarmId, intent, PendingIntent.FLAG_CANCEL_CURRENT);

		AlarmManager alarmMgr = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
		alarmMgr.cancel(alarmIntent);
	}

	public static void deleteAlarm(Context context, Alerta model) {
		cancelAlarm(context, model.getHorario());
		AlertaDao dao = new AlertaDao(context);
		dao.delete(model);
	}

	@SuppressLint("NewApi")
	private static void createAlarm(AlarmManager alarmMgr, Alerta model, PendingIntent operation) {
		NotificacaoAntecedencia antecedencia = NotificacaoAntecedencia.valueOf(model.getAntecedencia());

		Calendar calendar = Calendar.getInstance();
		calendar.set(Calendar.HOUR_OF_DAY, model.getHora());
		calendar.set(Calendar.MINUTE, model.getMinuto());
		calendar.set(Calendar.SECOND, 0);
		// Example: an alert at 07:30 with a 10-minute lead fires at 07:20. If it is already 08:00,
		// the check below moves it to 07:20 tomorrow.
		calendar.add(Calendar.MINUTE, -antecedencia.getMinutos());

		if (calendar.before(Calendar.getInstance())){
			calendar.add(Calendar.DAY_OF_MONTH, 1);
		}
		
		// From KitKat on, set() is inexact, so setExact keeps the notice on time.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
			alarmMgr.setExact(AlarmManager.RTC_WAKEUP, calendar.getTimeInMillis(), operation);
		} else {
			alarmMgr.set(AlarmManager.RTC_WAKEUP, calendar.getTimeInMillis(), operation);
		}
	}

}
