/*
 * Reads a departure's times for one weekday and deletes all horario rows of a city. Both queries
 * reach the owning data through deslocamento: reads filter on its saida and dia, and deletes
 * follow it on to linha to match the city.
 */
package br.com.lordavan.android.azbus.database.dao;

import android.content.ContentValues;
import android.content.Context;

import br.com.lordavan.android.azbus.database.Dao;
import br.com.lordavan.android.azbus.database.DatabaseHelper;
import br.com.lordavan.android.azbus.model.db.DiaSemana;
import br.com.lordavan.android.azbus.model.db.Horario;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class HorarioDao extends Dao<DiaSemana> {
	
	public HorarioDao(Context context) {
		super(DatabaseHelper.getInstance(context));
	}
	
	/**
	 * d.linha is selected too, but Horario does not keep it. Horarios with no
	 * matching deslocamento fail the WHERE and are never returned.
	 */
	public List<Horario> find(Integer saidaId, Integer diaId) {
		StringBuilder querie = new StringBuilder();
		querie.append(" SELECT h.id, h.deslocamento, h.horario, h.acessibilidade, h.observacao, d.linha ");
		querie.append(" FROM horario h ");
		querie.append(" LEFT JOIN deslocamento d ON (h.deslocamento = d.id) ");
		// Placeholders bind in order, saidaId to d.saida and then diaId to d.dia. Results come
		// back in horario id order.
		querie.append(" WHERE d.saida = ? AND d.dia = ? ");
		querie.append(" ORDER BY h.id ASC ");

		String[] selectionArgs = {
			String.valueOf(saidaId),
			String.valueOf(diaId)
		};

		Collection<ContentValues> result = super.rawQuery(querie.toString(), selectionArgs);
		List<Horario> resultados = new ArrayList<Horario>();

		for (ContentValues horarioCV : result) {
			Horario horario = new Horario();
			horario.fromContentValues(horarioCV);
			resultados.add(horario);
		}

		return resultados;

	}


	public void removeByCidade(Integer cidadeId) {
		StringBuilder querie = new StringBuilder();
		// Rows are found by joining through deslocamento and linha, so this must run before either
		// table loses the city's rows. The clearing code calls it just before the deslocamento
		// delete.
		querie.append(" DELETE FROM horario WHERE id IN ( ");
		querie.append(" SELECT h2.id FROM horario h2 ");
		querie.append(" LEFT JOIN deslocamento d2 ON (h2.deslocamento = d2.id) ");
		querie.append(" LEFT JOIN linha l2 ON (d2.linha = l2.id) ");
		querie.append(" WHERE l2.cidade = ? ");
		querie.append(" ) ");
		
		String[] selectionArgs = {
			String.valueOf(cidadeId)
		};
		
		super.rawDeleteQuery(querie.toString(), selectionArgs);
	}


}
