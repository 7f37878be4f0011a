/*
 * Deletes the deslocamento rows of a city, found through their linha.
 */
package br.com.lordavan.android.azbus.database.dao;

import android.content.Context;

import br.com.lordavan.android.azbus.database.Dao;
import br.com.lordavan.android.azbus.database.DatabaseHelper;
import br.com.lordavan.android.azbus.model.db.Cidade;

public class DeslocamentoDao extends Dao<Cidade> {
	
	public DeslocamentoDao(Context context) {
		super(DatabaseHelper.getInstance(context));
	}
	
	public void removeByCidade(Integer cidadeId) {
		StringBuilder querie = new StringBuilder();
		querie.append(" DELETE FROM deslocamento WHERE id IN ( ");
		querie.append(" SELECT d2.id FROM deslocamento d2 ");
		// The join locates the city through linha.cidade, so this must run before that city's
		// linha rows are removed. Deslocamentos without a matching linha are never selected.
		querie.append(" LEFT JOIN linha l2 ON (d2.linha = l2.id) ");
		querie.append(" WHERE l2.cidade = ? ");
		querie.append(" ) ");
		
		String[] selectionArgs = {
			String.valueOf(cidadeId)
		};
		
		super.rawDeleteQuery(querie.toString(), selectionArgs);
	}
	
}
