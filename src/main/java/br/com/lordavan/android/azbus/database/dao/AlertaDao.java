/*
 * Maps rows of the alerta table to Alerta objects and back. The three finders build a where clause
 * on one column with a single ? placeholder, pass it to the inherited findAllObjects, and rebuild
 * each returned ContentValues row through fromContentValues. Update and delete find rows by the
 * horario column rather than by an id, so horario acts as the alert's key for writes.
 * removeByCidade issues raw SQL instead.
 */
package br.com.lordavan.android.azbus.database.dao;

import android.content.ContentValues;
import android.content.Context;

import br.com.lordavan.android.azbus.database.Dao;
import br.com.lordavan.android.azbus.database.DatabaseHelper;
import br.com.lordavan.android.azbus.model.db.Alerta;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class AlertaDao extends Dao<Alerta> {

	public AlertaDao(Context context) {
		super(DatabaseHelper.getInstance(context));
	}

	public List<Alerta> findAll() {
		Collection<ContentValues> result = findAllObjects(
			Alerta.TABLE_NAME,
			null,
			null,
			Alerta.FIELDS,
			null,
			null,
			null
		);

		List<Alerta> resultados = new ArrayList<Alerta>();

		for (ContentValues row : result) {
			Alerta alerta = new Alerta();
			alerta.fromContentValues(row);
			resultados.add(alerta);
		}

		return resultados;

	}

	public List<Alerta> findByCidade(Integer cidadeId) {

		String whereClause = new StringBuilder()
				.append(Alerta.FIELD_CIDADE)
				.append(" = ? ").toString();

		// String.valueOf on a null Integer gives the text "null", which is then bound as the
		// argument.
		String[] selectionArgs = {
				String.valueOf(cidadeId)
		};

		Collection<ContentValues> result = findAllObjects(
				Alerta.TABLE_NAME,
				whereClause,
				selectionArgs,
				Alerta.FIELDS,
				null,
				null,
				null
		);

		List<Alerta> resultados = new ArrayList<Alerta>();

		for (ContentValues row : result) {
			Alerta alerta = new Alerta();
			alerta.fromContentValues(row);
			resultados.add(alerta);
		}

		return resultados;

	}

	public Alerta findByHorario(Integer horarioId) {

		String whereClause = new StringBuilder()
				.append(Alerta.FIELD_HORARIO)
				.append(" = ? ").toString();

		String[] selectionArgs = {
				String.valueOf(horarioId)
		};

		Collection<ContentValues> result = findAllObjects(
				Alerta.TABLE_NAME,
				whereClause,
				selectionArgs,
				Alerta.FIELDS,
				null,
				null,
				null
		);

		List<Alerta> resultados = new ArrayList<Alerta>();

		for (ContentValues row : result) {
			Alerta alerta = new Alerta();
			alerta.fromContentValues(row);
			resultados.add(alerta);
		}

		// Only the first row the query yields is returned. No match gives null, and further rows
		// that share the horario are dropped.
		return !resultados.isEmpty() ? resultados.get(0) : null;
	}

	public int delete(Alerta model) {

		// Matching on horario means every alert row with the model's horario is removed, not only
		// one.
		String whereClause = new StringBuilder()
				.append(Alerta.FIELD_HORARIO)
				.append(" = ? ").toString();

		String[] selectionArgs = {
				String.valueOf(model.getHorario())
		};

		return super.delete(model, whereClause, selectionArgs);
	}

	public int update(Alerta model) {

		String whereClause = new StringBuilder()
				.append(Alerta.FIELD_HORARIO)
				.append(" = ? ").toString();

		String[] selectionArgs = {
				String.valueOf(model.getHorario())
		};

		return super.update(model, whereClause, selectionArgs);
	}

	public void removeByCidade(Integer cidadeId) {
		StringBuilder querie = new StringBuilder();
		// The raw SQL names the table and column literally rather than through the Alerta
		// constants, so renaming a field there does not reach this statement.
		querie.append(" DELETE FROM alerta WHERE cidade = ? ");

		String[] selectionArgs = {
				String.valueOf(cidadeId)
		};

		super.rawDeleteQuery(querie.toString(), selectionArgs);
	}

}
