/*
 * Reads, updates and deletes news rows in the noticia table, and maps each result row to a Noticia
 * through fromContentValues. Both list lookups build their SQL and pass it with its positional
 * arguments to findByQuery, which runs it through the inherited rawQuery and converts every row.
 * findUltimaDataAlteracao returns the newest change date stored locally, and removeByCidade drops
 * the news tied to one city.
 */
package br.com.lordavan.android.azbus.database.dao;

import android.content.ContentValues;
import android.content.Context;

import br.com.lordavan.android.azbus.database.Dao;
import br.com.lordavan.android.azbus.database.DatabaseHelper;
import br.com.lordavan.android.azbus.model.db.Noticia;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.List;

public class NoticiaDao extends Dao<Noticia> {
	
	public NoticiaDao(Context context) {
		super(DatabaseHelper.getInstance(context));
	}

	public List<Noticia> findByCidade(Integer cidadeId) {
		// Definie as variaveis
		List<String> parameters = new ArrayList<String>();
		parameters.add(String.valueOf(cidadeId));

		// Monta a consulta
		StringBuilder querie = new StringBuilder();
		querie.append(" SELECT n.id, n.titulo, n.gravata, n.conteudo, n.autor, n.emailAutor, n.fonte, ");
		querie.append(" n.fonteUrl, n.dataCriacao, n.dataAlteracao, n.visualizada, n.cidade ");
		querie.append(" FROM noticia n ");
		// Rows with cidade 0 or NULL are returned for every city, so for cidadeId 5 the result
		// holds city 5's rows plus those unassigned ones.
		querie.append(" WHERE ( n.cidade = ? OR n.cidade = 0 OR n.cidade is NULL ) ");
		querie.append(" ORDER BY n.dataAlteracao DESC ");

		return findByQuery(querie.toString(), parameters);
	}

	public List<Noticia> findByNoticia(Integer noticiaID) {
		// Definie as variaveis
		List<String> parameters = new ArrayList<String>();
		parameters.add(String.valueOf(noticiaID));

		// Monta a consulta
		StringBuilder querie = new StringBuilder();
		querie.append(" SELECT n.id, n.titulo, n.gravata, n.conteudo, n.autor, n.emailAutor, n.fonte, ");
		querie.append(" n.fonteUrl, n.dataCriacao, n.dataAlteracao, n.visualizada, n.cidade ");
		querie.append(" FROM noticia n ");
		querie.append(" WHERE n.id = ? ");

		return findByQuery(querie.toString(), parameters);
	}

	/**
	 * The arguments fill the ? markers in list order, and the returned list is a new one that is
	 * empty when no row comes back.
	 */
	private List<Noticia> findByQuery(String querie, List<String> parameters) {
		// Formata os argumentos
		String[] selectionArgs = parameters.toArray(new String[0]);

		// Executa a consulta e percorre o resultado
		Collection<ContentValues> results = super.rawQuery(querie, selectionArgs);
		List<Noticia> resultados = new ArrayList<Noticia>();
		for (ContentValues contentValues : results) {
			Noticia noticia = new Noticia();
			noticia.fromContentValues(contentValues);
			resultados.add(noticia);
		}
		
		return resultados;
	}
	
	public Date findUltimaDataAlteracao() {
		// Monta a consulta
		StringBuilder querie = new StringBuilder();
		querie.append(" SELECT n.dataAlteracao ");
		querie.append(" FROM noticia n ");
		querie.append(" ORDER BY n.dataAlteracao DESC ");
		querie.append(" LIMIT 1 ");
		
		// Executa a consulta e percorre o resultado
		Collection<ContentValues> results = super.rawQuery(querie.toString(), null);
		// Only dataAlteracao is selected, so the Noticia built here carries just that value, and
		// LIMIT 1 keeps the list to at most one entry.
		List<Noticia> resultados = new ArrayList<Noticia>();
		for (ContentValues contentValues : results) {
			Noticia noticia = new Noticia();
			noticia.fromContentValues(contentValues);
			resultados.add(noticia);
		}
		
		// Returns null when the table has no rows.
		return !resultados.isEmpty() ? resultados.get(0).getDataAlteracao() : null;
	}
	
	public int update(Noticia model) {
		// Formata a consulta
		String selection = Noticia.FIELD_ID + " = ? ";
		String[] selectionArgs = new String[] {
				String.valueOf(model.getId())
		};

		return super.update(model, selection, selectionArgs);
	}
	
	public void removeByCidade(Integer cidadeId) {
		// Monta a consulta
		StringBuilder querie = new StringBuilder();
		// Only rows tied to this exact city are deleted, so rows with cidade 0 or NULL, which
		// findByCidade shows for every city, stay.
		querie.append(" DELETE FROM noticia WHERE cidade = ? ");
		
		// Formata a query
		String[] selectionArgs = { String.valueOf(cidadeId) };
		
		// Executa a query
		super.rawDeleteQuery(querie.toString(), selectionArgs);
	}
}
