/*
 * Reads and deletes terminal rows by their own cidade column, and maps each row it reads to a
 * Terminal with fromContentValues.
 */
package br.com.lordavan.android.azbus.database.dao;

import android.content.ContentValues;
import android.content.Context;

import br.com.lordavan.android.azbus.database.Dao;
import br.com.lordavan.android.azbus.database.DatabaseHelper;
import br.com.lordavan.android.azbus.model.db.Cidade;
import br.com.lordavan.android.azbus.model.db.Terminal;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class TerminalDao extends Dao<Cidade> {
	
	public TerminalDao(Context context) {
		super(DatabaseHelper.getInstance(context));
	}
	
	public List<Terminal> findByCidade(Integer cidadeId) {
		// Seta os parametros da consulta		
		String selection = Terminal.FIELD_CIDADE + " = ? ";
		String[] selectionArgs = new String[] { String.valueOf(cidadeId) };
		
		// Executa a consulta e recupera o resultado
		Collection<ContentValues> results = findAllObjects(Terminal.TABLE_NAME, selection, selectionArgs, Terminal.FIELDS, null, null, null);
		List<Terminal> resultados = new ArrayList<Terminal>();
		for (ContentValues result : results) {
			Terminal terminal = new Terminal();
			terminal.fromContentValues(result);
			resultados.add(terminal);
		}
		
		// Returns an empty list, not null, when the city has no terminals.
		return resultados;	
	}
	
	/**
	 * Returns the result of delete.
	 */
	public int removeByCidade(Integer cidadeId) {
		// Seta os parametros da consulta		
		String selection = Terminal.FIELD_CIDADE + " = ? ";
		String[] selectionArgs = new String[] { String.valueOf(cidadeId) };
		
		// This uses the same filter as findByCidade, so it removes exactly the rows that method
		// returns.
		return delete(Terminal.TABLE_NAME, selection, selectionArgs);
	}
}
