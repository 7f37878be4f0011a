/*
 * Lists the itinerario rows of one roteiro and deletes every itinerario of a city. Lookup filters
 * on the roteiro column through findAllObjects. Deletion picks rows whose roteiro belongs to a
 * linha of the given city.
 */
package br.com.lordavan.android.azbus.database.dao;

import android.content.ContentValues;
import android.content.Context;

import br.com.lordavan.android.azbus.database.Dao;
import br.com.lordavan.android.azbus.database.DatabaseHelper;
import br.com.lordavan.android.azbus.model.db.Itinerario;
import br.com.lordavan.android.azbus.model.db.Saida;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class ItinerarioDao extends Dao<Saida> {

	public ItinerarioDao(Context context) {
		super(DatabaseHelper.getInstance(context));
	}

	public List<Itinerario> findByRoteiro(Integer roteiroId) {

        String whereCause = new StringBuilder()
                .append(Itinerario.FIELD_ROTEIRO)
                .append(" = ? ").toString();

        String[] selectionArgs = {
                String.valueOf(roteiroId)
        };

		Collection<ContentValues> result = findAllObjects(
			Itinerario.TABLE_NAME,
               whereCause,
               selectionArgs,
			Itinerario.FIELDS,
			null,
			null,
			null
		);

		List<Itinerario> resultados = new ArrayList<Itinerario>();

		for (ContentValues row : result) {
			Itinerario itinerario = new Itinerario();
			itinerario.fromContentValues(row);
			resultados.add(itinerario);
		}

		// An unknown roteiro yields an empty list, never null.
		return resultados;
	}

	public void removeByCidade(Integer cidadeId) {
		StringBuilder querie = new StringBuilder();
		// The subquery needs the city's roteiro and linha rows to still exist. Once either is gone
		// these itinerarios no longer match, which is why the clearing code runs this before
		// removing roteiro.
		querie.append(" DELETE FROM itinerario WHERE roteiro IN ( ");
		querie.append(" SELECT r2.id FROM roteiro r2 ");
		querie.append(" LEFT JOIN linha l2 ON (r2.linha = l2.id) ");
		querie.append(" WHERE l2.cidade = ? ");
		querie.append(" ) ");

		String[] selectionArgs = {
			String.valueOf(cidadeId)
		};

		super.rawDeleteQuery(querie.toString(), selectionArgs);
	}

}
