/*
 * Finds roteiro rows through the deslocamento table for a given linha, saida and dia, maps each
 * row to a Roteiro, and deletes the roteiros of a city's lines. The delete finds its rows through
 * the linha table, so it must run while the city's linha rows still exist.
 */
package br.com.lordavan.android.azbus.database.dao;

import android.content.ContentValues;
import android.content.Context;

import br.com.lordavan.android.azbus.database.Dao;
import br.com.lordavan.android.azbus.database.DatabaseHelper;
import br.com.lordavan.android.azbus.model.db.DiaSemana;
import br.com.lordavan.android.azbus.model.db.Roteiro;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class RoteiroDao extends Dao<DiaSemana> {
	
	public RoteiroDao(Context context) {
		super(DatabaseHelper.getInstance(context));
	}
	
	public List<Roteiro> find(Integer linhaId, Integer saidaId, Integer diaId) {
		// Monta a consulta
		StringBuilder querie = new StringBuilder();
		querie.append(" SELECT r.id, r.linha, r.descricao, r.observacao FROM roteiro r ");
		querie.append(" LEFT JOIN deslocamento d ON (r.id = d.roteiro) ");
		// These conditions on d make the LEFT JOIN act as an inner join, so a roteiro with no
		// matching deslocamento is left out. With no DISTINCT, a roteiro with several matching
		// rows appears once per row.
		querie.append(" WHERE d.linha = ? AND d.saida = ? AND d.dia = ? ");
		querie.append(" ORDER BY r.id ASC ");
		
		// Formata os argumentos
		String[] selectionArgs = new String[] {
				String.valueOf(linhaId),
				String.valueOf(saidaId),
				String.valueOf(diaId)
		};
		
		// Executa a consulta e percorre o resultado
		Collection<ContentValues> results = super.rawQuery(querie.toString(), selectionArgs);
		List<Roteiro> resultados = new ArrayList<Roteiro>();
		for (ContentValues contentValues : results) {
			Roteiro roteiro = new Roteiro();
			roteiro.fromContentValues(contentValues);
			resultados.add(roteiro);
		}
		
		return resultados;
	}
	
	public void removeByCidade(Integer cidadeId) {
		// Monta a consulta
		StringBuilder querie = new StringBuilder();
		querie.append(" DELETE FROM roteiro WHERE id IN ( ");
			querie.append(" SELECT r2.id FROM roteiro r2 ");
			querie.append(" LEFT JOIN linha l2 ON (r2.linha = l2.id) ");
			// A roteiro whose linha has no row in linha gets a NULL l2.cidade and is not matched.
			querie.append(" WHERE l2.cidade = ? ");
		querie.append(" ) ");
		
		// Formata a query
		String[] selectionArgs = { String.valueOf(cidadeId) };
		
		// Executa a query
		super.rawDeleteQuery(querie.toString(), selectionArgs);
	}
}
