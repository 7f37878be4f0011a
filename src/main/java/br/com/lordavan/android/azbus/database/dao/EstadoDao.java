/*
 * Inserts estado rows and reads them all back as Estado objects, converting each ContentValues row
 * with fromContentValues.
 */
package br.com.lordavan.android.azbus.database.dao;

import android.content.ContentValues;
import android.content.Context;

import br.com.lordavan.android.azbus.database.Dao;
import br.com.lordavan.android.azbus.database.DatabaseHelper;
import br.com.lordavan.android.azbus.model.db.Estado;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class EstadoDao extends Dao<Estado> {
	
	public EstadoDao(Context context) {
		super(DatabaseHelper.getInstance(context));
	}
	
	public void insert(Estado estado) {
		// Passes true to the inherited insert, unlike CidadeDao, which passes false for cidade
		// rows.
		insert(estado, true);
	}
	
	public List<Estado> findAll() {
		// No filter is given, so every estado row is returned. An empty table yields an empty
		// list.
		Collection<ContentValues> result = findAllObjects(
			Estado.TABLE_NAME,
			null,
			null,
			Estado.FIELDS,
			null,
			null,
			null
		);

		List<Estado> resultados = new ArrayList<Estado>();
		
		for (ContentValues row : result) {
			Estado estado = new Estado();
			estado.fromContentValues(row);
			resultados.add(estado);
		}
		
		return resultados;
		
	}
	
}
