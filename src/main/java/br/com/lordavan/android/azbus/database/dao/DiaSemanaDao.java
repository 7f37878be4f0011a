/*
 * Looks up weekday rows in two ways: one row by id through findAllObjects, or the set of days on
 * which a city's lines have deslocamentos, through raw SQL joining deslocamento, linha and
 * dia_semana. Both rebuild DiaSemana objects with fromContentValues.
 */
package br.com.lordavan.android.azbus.database.dao;

import android.content.ContentValues;
import android.content.Context;

import br.com.lordavan.android.azbus.database.Dao;
import br.com.lordavan.android.azbus.database.DatabaseHelper;
import br.com.lordavan.android.azbus.model.db.DiaSemana;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class DiaSemanaDao extends Dao<DiaSemana> {

	public DiaSemanaDao(Context context) {
		super(DatabaseHelper.getInstance(context));
	}

    public DiaSemana findById(Integer id) {

        String whereCause = new StringBuilder()
                .append(DiaSemana.FIELD_ID)
                .append(" = ? ").toString();

        String[] selectionArgs = {
                String.valueOf(id)
        };

        Collection<ContentValues> result = findAllObjects(
                DiaSemana.TABLE_NAME,
                whereCause,
                selectionArgs,
                DiaSemana.FIELDS,
                null,
                null,
                null
        );

        List<DiaSemana> resultados = new ArrayList<DiaSemana>();

        for (ContentValues row : result) {
            DiaSemana diaSemana = new DiaSemana();
            diaSemana.fromContentValues(row);
            resultados.add(diaSemana);
        }

        // Returns the first match, or null when no dia_semana row has that id.
        return !resultados.isEmpty() ? resultados.get(0) : null;
    }

	public List<DiaSemana> findByCidade(Integer cidadeId) {
		StringBuilder querie = new StringBuilder();
		// DISTINCT collapses repeats: ten deslocamentos on day 1 and three on day 2 yield just two
		// rows, ids 1 and 2. Only id and descricao are selected, so those are all that
		// fromContentValues receives.
		querie.append(" SELECT DISTINCT ds.id, ds.descricao FROM deslocamento d ");
		querie.append(" LEFT JOIN linha l ON l.id = d.linha ");
		querie.append(" LEFT JOIN dia_semana ds ON ds.id = d.dia ");
		// Filtering on l.cidade drops deslocamentos whose linha is missing, despite the LEFT JOIN.
		querie.append(" WHERE l.cidade = ? ");
		querie.append(" ORDER BY ds.id ASC ");
		
		String[] selectionArgs = {
			String.valueOf(cidadeId)
		};
		
		Collection<ContentValues> result = super.rawQuery(querie.toString(), selectionArgs);
		List<DiaSemana> resultados = new ArrayList<DiaSemana>();
		
		for (ContentValues diaSemanCV : result) {
			DiaSemana diaSemana = new DiaSemana();
			diaSemana.fromContentValues(diaSemanCV);
			resultados.add(diaSemana);
		}
		
		return resultados;
		
	}
	
}
