/*
 * Lists a city's bus lines with their favorite flag, optionally narrowed to one terminal or a
 * search term, and deletes all lines of a city. The search methods share one query shape: linha
 * left-joined to terminal_linha, terminal and linha_favorito, filtered by city and ordered
 * favorites first. findByCidade and findByTerminal are thin wrappers over find.
 */
package br.com.lordavan.android.azbus.database.dao;

import android.content.ContentValues;
import android.content.Context;

import br.com.lordavan.android.azbus.database.Dao;
import br.com.lordavan.android.azbus.database.DatabaseHelper;
import br.com.lordavan.android.azbus.model.db.Cidade;
import br.com.lordavan.android.azbus.model.db.Linha;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class LinhaDao extends Dao<Cidade> {
	
	public LinhaDao(Context context) {
		super(DatabaseHelper.getInstance(context));
	}

	public List<Linha> findByCidade(Integer cidadeId) {
		return find(cidadeId, null, null);
	}

	public List<Linha> findByTerminal(Integer cidadeId, Integer terminalId) {
		return find(cidadeId, terminalId, null);
	}

	public List<Linha> findFavoritados(Integer cidadeId) {

		List<String> parameters = new ArrayList<String>();

		parameters.add(String.valueOf(cidadeId));

		StringBuilder querie = new StringBuilder();

		// The condition lf.favorito = 1 discards lines without a favorite row, so only favorited
		// lines are returned even though the join is a LEFT JOIN.
		querie.append(" SELECT DISTINCT l.id, l.codigo, l.nome, l.observacao, l.cidade, lf.favorito  FROM linha l ");
		querie.append(" LEFT JOIN terminal_linha tl ON l.id = tl.linha ");
		querie.append(" LEFT JOIN terminal t ON tl.terminal = t.id ");
		querie.append(" LEFT JOIN linha_favorito lf ON l.id = lf.linha ");
		querie.append(" WHERE l.cidade = ? ");
		querie.append(" AND lf.favorito = 1 ");
		querie.append(" ORDER BY lf.favorito DESC, l.id ASC ");

		String[] selectionArgs = parameters.toArray(new String[0]);
		Collection<ContentValues> result = super.rawQuery(querie.toString(), selectionArgs);

		List<Linha> resultados = new ArrayList<Linha>();

		for (ContentValues row : result) {
			Linha linha = new Linha();
			linha.fromContentValues(row);
			resultados.add(linha);
		}

		return resultados;
	}
	
	public List<Linha> find(Integer cidadeId, Integer terminalId, String termo) {

		List<String> parameters = new ArrayList<String>();

        parameters.add(String.valueOf(cidadeId));

		StringBuilder querie = new StringBuilder();

		// The terminal_linha join repeats a line once per terminal. DISTINCT collapses those
		// repeats because no terminal column is selected.
		querie.append(" SELECT DISTINCT l.id, l.codigo, l.nome, l.observacao, l.cidade, lf.favorito  FROM linha l ");
		querie.append(" LEFT JOIN terminal_linha tl ON l.id = tl.linha ");
		querie.append(" LEFT JOIN terminal t ON tl.terminal = t.id ");
		querie.append(" LEFT JOIN linha_favorito lf ON l.id = lf.linha ");
		querie.append(" WHERE l.cidade = ? ");

		// Parameters are appended in the same order as their placeholders. For cidadeId 3,
		// terminalId 7 and termo "10" the arguments are "3", "7", "10", "%10%": the term matches
		// codigo exactly or appears anywhere in nome.
		if (terminalId != null) {
            querie.append(" AND t.id = ? ");
            parameters.add(String.valueOf(terminalId));
		}
		if (termo != null && !termo.isEmpty()) {
            querie.append(" AND ( l.codigo = ? OR l.nome LIKE ? ) ");
            parameters.add(termo);
            parameters.add("%" + termo + "%");
		}

		// Lines with favorito 1 sort ahead of lines with no favorite row, whose null value sorts
		// last in descending order. Ties fall back to ascending id.
		querie.append(" ORDER BY lf.favorito DESC, l.id ASC ");
		
		String[] selectionArgs = parameters.toArray(new String[0]);
		Collection<ContentValues> result = super.rawQuery(querie.toString(), selectionArgs);
		
		List<Linha> resultados = new ArrayList<Linha>();
		
		for (ContentValues row : result) {
			Linha linha = new Linha();
			linha.fromContentValues(row);
			resultados.add(linha);
		}

		return resultados;
	}

	public void removeByCidade(Integer cidadeId) {
		StringBuilder querie = new StringBuilder();
		querie.append(" DELETE FROM linha WHERE cidade = ? ");
		
		String[] selectionArgs = {
			String.valueOf(cidadeId)
		};
		
		super.rawDeleteQuery(querie.toString(), selectionArgs);
	}
	
}
