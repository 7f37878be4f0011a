/*
 * Null-coalescing typed reads of a ContentValues row, as DiaSemana.fromContentValues does with
 * them.
 */
package br.com.lordavan.commons.helper;

import android.content.ContentValues;

/**
 * Reads typed values from a ContentValues row. A row read from the database may hold a column as
 * Long, Integer or String; ContentValues converts any of them.
 */
public final class ContentHelper
{
	private ContentHelper()
	{
		throw new UnsupportedOperationException("A classe ContentHelper nao deve ser instanciada.");
	}

	/**
	 * Returns defaultValue when the key is absent or its value is null.
	 */
	public static Integer getInt(ContentValues data, String key, Integer defaultValue)
	{
		// getAsInteger converts a Long or a numeric String and gives null for anything it cannot
		// convert, which also falls back to defaultValue: "12" gives 12, "x" gives defaultValue.
		Integer value = data.getAsInteger(key);

		return value != null ? value : defaultValue;
	}

	/**
	 * Returns defaultValue when the key is absent or its value is null.
	 */
	public static String getStr(ContentValues data, String key, String defaultValue)
	{
		// getAsString calls toString on any non-null value, so a stored Long 3 comes back as "3".
		String value = data.getAsString(key);

		return value != null ? value : defaultValue;
	}
}
