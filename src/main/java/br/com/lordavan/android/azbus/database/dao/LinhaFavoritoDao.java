/*
 * Records which lines are marked as favorite in linha_favorito, and removes those marks per line
 * or per city.
 */
package br.com.lordavan.android.azbus.database.dao;

import android.content.Context;

import br.com.lordavan.android.azbus.database.Dao;
import br.com.lordavan.android.azbus.database.DatabaseHelper;
import br.com.lordavan.android.azbus.database.DatabaseSingleton;
import br.com.lordavan.android.azbus.model.db.LinhaFavorito;

import net.sqlcipher.database.SQLiteDatabase;

public class LinhaFavoritoDao extends Dao<LinhaFavorito> {

	public LinhaFavoritoDao(Context context) {
		super(DatabaseHelper.getInstance(context));
	}

	public void save(Integer linhaId, boolean favoritado) {
		SQLiteDatabase conn = DatabaseSingleton.getInstance(this.helper).getDatabase();

		LinhaFavorito linhaFavorito = new LinhaFavorito();
		linhaFavorito.setLinha(linhaId);

		if (favoritado) {
			linhaFavorito.setFavorito(1);
			// Marking inserts a row with favorito 1 using CONFLICT_REPLACE, so a row that clashes
			// with an existing one on a unique constraint replaces it instead of failing.
			// Unmarking deletes the row instead of storing 0.
			conn.insertWithOnConflict(linhaFavorito.getTableName(), null, linhaFavorito.toContentValues(), SQLiteDatabase.CONFLICT_REPLACE);
		} else {
			this.delete(linhaFavorito);
		}
	}

    public int delete(LinhaFavorito model) {

        // Deletes by linha, so every favorite row of that line is removed, whatever its favorito
        // value.
        String whereCause = new StringBuilder()
                .append(LinhaFavorito.FIELD_LINHA)
                .append(" = ? ").toString();

        String[] selectionArgs = {
                String.valueOf(model.getLinha())
        };

        return super.delete(model, whereCause, selectionArgs);

    }

	public void removeByCidade(Integer cidadeId) {
		StringBuilder querie = new StringBuilder();
		// Selects the city's lines through linha.cidade, so it must run while those linha rows
		// exist.
		querie.append(" DELETE FROM linha_favorito WHERE linha IN ( ");
        querie.append(" SELECT li.id FROM linha li ");
        querie.append(" WHERE li.cidade = ? ");
		querie.append(" ) ");

		String[] selectionArgs = {
			String.valueOf(cidadeId)
		};

		super.rawDeleteQuery(querie.toString(), selectionArgs);
	}
	
}
