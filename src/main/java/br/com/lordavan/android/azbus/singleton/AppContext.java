/*
 * Typed static wrappers over one SharedPreferences file. Each setter opens the file, writes one
 * key through an editor and calls commit, which writes synchronously and whose result is ignored.
 * Each getter reopens the file and reads one key with a caller-supplied default. Calendars are
 * stored as epoch milliseconds with putLong, so setLong and getCalendar can use the same key.
 */
package br.com.lordavan.android.azbus.singleton;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.Calendar;

/**
 * All values share one SharedPreferences file in MODE_PRIVATE, keyed by the ContextKey
 * constant name. Reading a key with a different type than it was stored with throws
 * ClassCastException.
 */
public final class AppContext {

	private static final String PREFS_NAME = "azbus_prefs";

	public static void setString(Context context, ContextKey key, String value) {
		SharedPreferences settings = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = settings.edit();
		editor.putString(key.toString(), value);
		editor.commit();
	}

	public static String getString(Context context, ContextKey key, String defaultValue) {
		SharedPreferences settings = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
		return settings.getString(key.toString(), defaultValue);
	}

	public static void setBoolean(Context context, ContextKey key, boolean value) {
		SharedPreferences settings = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = settings.edit();
		editor.putBoolean(key.toString(), value);
		editor.commit();
	}

	/**
	 * The Boolean default is unboxed when passed to getBoolean, so a null default throws
	 * NullPointerException.
	 */
	public static boolean getBoolean(Context context, ContextKey key, Boolean defaultValue) {
		SharedPreferences settings = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
		return settings.getBoolean(key.toString(), defaultValue);
	}

	public static void setFloat(Context context, ContextKey key, float value) {
		SharedPreferences settings = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = settings.edit();
		editor.putFloat(key.toString(), value);
		editor.commit();
	}

	/**
	 * As with getBoolean, a null Float default throws NullPointerException on unboxing.
	 */
	public static float getFloat(Context context, ContextKey key, Float defaultValue) {
		SharedPreferences settings = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
		return settings.getFloat(key.toString(), defaultValue);
	}

	public static void setLong(Context context, ContextKey key, long value) {
		SharedPreferences settings = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = settings.edit();
		editor.putLong(key.toString(), value);
		editor.commit();
	}

	public static long getLong(Context context, ContextKey key, long defaultValue) {
		SharedPreferences settings = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
		return settings.getLong(key.toString(), defaultValue);
	}

	public static void setInt(Context context, ContextKey key, int value) {
		SharedPreferences settings = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = settings.edit();
		editor.putInt(key.toString(), value);
		editor.commit();
	}

	public static int getInt(Context context, ContextKey key, int defaultValue) {
		SharedPreferences settings = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
		return settings.getInt(key.toString(), defaultValue);
	}

	public static void setCalendar(Context context, ContextKey key, Calendar value) {
		SharedPreferences settings = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = settings.edit();
		// Only the instant is kept, so the Calendar's time zone and other fields are lost, and a
		// null value throws NullPointerException.
		editor.putLong(key.toString(), value.getTimeInMillis());
		editor.commit();
	}

	public static Calendar getCalendar(Context context, ContextKey key, Calendar defaultValue) {
		SharedPreferences settings = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
		// The value -1 marks a missing key. Any stored instant of -1 or less, before the epoch, is
		// also treated as missing: storing -5 returns defaultValue, while storing 0 returns a
		// Calendar at the epoch.
		long timeSaved = settings.getLong(key.toString(), -1);

		Calendar instance;
		if (timeSaved > -1) {
			// A fresh Calendar in the default time zone and locale is filled with the saved
			// instant.
			instance = Calendar.getInstance();
			instance.setTimeInMillis(timeSaved);
		} else {
			// The default is returned as the same object, not a copy, and may be null.
			instance = defaultValue;
		}

		return instance;
	}

	public static void remove(Context context, ContextKey key) {
		SharedPreferences settings = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = settings.edit();
		// Once a key is removed, every getter returns its default for that key.
		editor.remove(key.toString());
		editor.commit();
	}
}
