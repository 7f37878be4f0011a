/*
 * Reads saida rows by id or by linha through the inherited findAllObjects, maps each to a Saida,
 * and deletes every saida on a city's lines. The delete finds the city through the linha table, so
 * it has to run before that city's linha rows are removed.
 */
package br.com.lordavan.android.azbus.database.dao;

import android.content.ContentValues;
import android.content.Context;

import br.com.lordavan.android.azbus.database.Dao;
import br.com.lordavan.android.azbus.database.DatabaseHelper;
import br.com.lordavan.android.azbus.model.db.Saida;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class SaidaDao extends Dao<Saida> {
	
	public SaidaDao(Context context) {
		super(DatabaseHelper.getInstance(context));
	}
	
	public Saida findById(Integer id) {
		// Cria a selecao e os valores
		String selection = Saida.FIELD_ID + " = ? ";
		String[] selectionArgs = new String[] { String.valueOf(id) };
		
		// Executa a consulta e recupera o resultado
		Collection<ContentValues> results = findAllObjects(Saida.TABLE_NAME, selection, selectionArgs, Saida.FIELDS, null, null, null);
		List<Saida> resultados = new ArrayList<Saida>();
		for (ContentValues result : results) {
			Saida saida = new Saida();
			saida.fromContentValues(result);
			resultados.add(saida);
		}
		
		// Only the first mapped row is returned, and the result is null when the id matches
		// nothing.
		return !resultados.isEmpty() ? resultados.get(0) : null;
	}
	
	public List<Saida> findByLinha(Integer linhaId) {
		// Cria a selecao e os valores
		String selection = Saida.FIELD_LINHA + " = ? ";
		String[] selectionArgs = new String[] { String.valueOf(linhaId) };
		
		// Executa a consulta e recupera o resultado
		Collection<ContentValues> results = findAllObjects(Saida.TABLE_NAME, selection, selectionArgs, Saida.FIELDS, null, null, null);
		List<Saida> resultados = new ArrayList<Saida>();
		for (ContentValues result : results) {
			Saida saida = new Saida();
			saida.fromContentValues(result);
			resultados.add(saida);
		}
		
		// Returns an empty list, not null, when the linha has no saidas.
		return resultados;
	}
	
	public void removeByCidade(Integer cidadeId) {
		// Monta a consulta
		StringBuilder querie = new StringBuilder();
		querie.append(" DELETE FROM saida WHERE id IN ( ");
			querie.append(" SELECT s2.id FROM saida s2 ");
			querie.append(" LEFT JOIN linha l2 ON (s2.linha = l2.id) ");
			// Saidas on linha 3 and linha 4, with only linha 3 in city 1, lose just the linha 3
			// rows for removeByCidade(1). A saida whose linha row is missing gets NULL from the
			// join and is kept.
			querie.append(" WHERE l2.cidade = ? ");
		querie.append(" ) ");
		
		// Formata a query
		String[] selectionArgs = { String.valueOf(cidadeId) };
		
		// Executa a query
		super.rawDeleteQuery(querie.toString(), selectionArgs);
	}
}
