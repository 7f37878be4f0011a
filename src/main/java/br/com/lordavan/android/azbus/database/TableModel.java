package br.com.lordavan.android.azbus.database;

import android.content.ContentValues;

import java.io.Serializable;

/**
 * Modelo de uma tabela do banco de dados. Serializable because models travel in Bundles
 * (FiltroData, the Alerta being edited).
 */
public interface TableModel extends Serializable {

	/**
	 * @return String Nome da tabela no banco de dados.
	 */
	String getTableName();

	/**
	 * Values keyed by the table's column names, as Dao writes them.
	 */
	ContentValues toContentValues();

	/**
	 * Fills the model from one row, keyed by the plain column names. A missing key leaves the
	 * field at its default.
	 */
	void fromContentValues(ContentValues data);

}
