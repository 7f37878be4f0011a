/*
 * Deletes terminal_linha links for a city by finding them through the linha table, so it must run
 * while the city's linha rows still exist.
 */
package br.com.lordavan.android.azbus.database.dao;

import android.content.Context;

import br.com.lordavan.android.azbus.database.Dao;
import br.com.lordavan.android.azbus.database.DatabaseHelper;
import br.com.lordavan.android.azbus.model.db.Cidade;

public class TerminalLinhaDao extends Dao<Cidade> {
	
	public TerminalLinhaDao(Context context) {
		super(DatabaseHelper.getInstance(context));
	}
	
	public void removeByCidade(Integer cidadeId) {
		// Monta a consulta
		StringBuilder querie = new StringBuilder();
		// Rows are matched by terminal, not by linha. If terminal 7 links to linha 1 in city 2 and
		// to linha 9 in city 3, removeByCidade(2) deletes both links.
		querie.append(" DELETE FROM terminal_linha WHERE terminal IN ( ");
			querie.append(" SELECT tl2.terminal FROM terminal_linha tl2 ");
			querie.append(" LEFT JOIN linha l2 ON (tl2.linha = l2.id) ");
			querie.append(" WHERE l2.cidade = ? ");
		querie.append(" ) ");
		
		// Formata a query
		String[] selectionArgs = { String.valueOf(cidadeId) };
		
		// Executa a query
		super.rawDeleteQuery(querie.toString(), selectionArgs);
	}
}
