/*
 * Reads and deletes cidade rows, and clears everything stored for one city across the other
 * transit tables. Finders filter on one column, run through findAllObjects and convert each row
 * with fromContentValues. The two clearing methods build one DAO per table from the same Context
 * and delete in a fixed order. clearByCidadeForUpdate keeps favoritos, alerts and noticias, while
 * clearAllByCidade removes those too and then tries to vacuum the database.
 */
package br.com.lordavan.android.azbus.database.dao;

import android.content.ContentValues;
import android.content.Context;

import br.com.lordavan.android.azbus.database.Dao;
import br.com.lordavan.android.azbus.database.DatabaseHelper;
import br.com.lordavan.android.azbus.model.db.Cidade;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class CidadeDao extends Dao<Cidade> {
	
	public CidadeDao(Context context) {
		super(DatabaseHelper.getInstance(context));
	}
	
	/**
	 * Delegates to the inherited insert with false, where EstadoDao passes true for its own rows.
	 */
	public void insert(Cidade cidade) {
		insert(cidade, false);
	}
	
	public List<Cidade> findAll() {
		Collection<ContentValues> result = findAllObjects(
			Cidade.TABLE_NAME,
			null,
			null,
			Cidade.FIELDS,
			null,
			null,
			null
		);

		List<Cidade> resultados = new ArrayList<Cidade>();
		
		for (ContentValues row : result) {
			Cidade cidade = new Cidade();
			cidade.fromContentValues(row);
			resultados.add(cidade);
		}
		
		return resultados;
		
	}
	
	public List<Cidade> findByEstado(Integer estadoId) {

		String whereCause = new StringBuilder()
			.append(Cidade.FIELD_ESTADO)
			.append(" = ? ").toString();
		
		String[] selectionArgs = {
			String.valueOf(estadoId)
		};
		
		Collection<ContentValues> result = findAllObjects(
			Cidade.TABLE_NAME,
			whereCause,
			selectionArgs,
			Cidade.FIELDS,
			null,
			null,
			null
		);

		List<Cidade> resultados = new ArrayList<Cidade>();
		
		for (ContentValues row : result) {
			Cidade cidade = new Cidade();
			cidade.fromContentValues(row);
			resultados.add(cidade);
		}
		
		return resultados;
		
	}
	
	public Cidade findById(Integer cidadeId) {

		String whereCause = new StringBuilder()
			.append(Cidade.FIELD_ID)
			.append(" = ? ").toString();
		
		String[] selectionArgs = {
			String.valueOf(cidadeId)
		};

		Collection<ContentValues> result = findAllObjects(
				Cidade.TABLE_NAME,
			whereCause,
			selectionArgs,
			Cidade.FIELDS,
			null,
			null,
			null
		);

		List<Cidade> resultados = new ArrayList<Cidade>();
		
		for (ContentValues row : result) {
			Cidade cidade = new Cidade();
			cidade.fromContentValues(row);
			resultados.add(cidade);
		}
		
		// Returns the first matching cidade, or null when the id is absent.
		return !resultados.isEmpty() ? resultados.get(0) : null;
	}
	
	public int removeByCidade(Integer cidadeId) {
		
		String whereClause = new StringBuilder()
			.append(Cidade.FIELD_ID)
			.append(" = ? ").toString();
		
		String[] selectionArgs = {
			String.valueOf(cidadeId)
		};
		
		// Removes only the cidade row itself and returns the inherited delete's result. Dependent
		// rows are left to the clear methods.
		return delete(Cidade.TABLE_NAME, whereClause, selectionArgs);
	}
	
	public void clearByCidadeForUpdate(Context context, Integer cidadeId) {
		
		TerminalLinhaDao terminalLinhaDao = new TerminalLinhaDao(context);
		TerminalDao terminalDao = new TerminalDao(context);
		SaidaDao saidaDao = new SaidaDao(context);
		RoteiroDao roteiroDao = new RoteiroDao(context);
		LinhaDao linhaDao = new LinhaDao(context);
		ItinerarioDao itinerarioDao = new ItinerarioDao(context);
		HorarioDao horarioDao = new HorarioDao(context);
		DeslocamentoDao deslocamentoDao = new DeslocamentoDao(context);
		
		// Itinerario goes before roteiro, horario before deslocamento, and all of these before
		// linha. The itinerario, horario and deslocamento deletes find a city's rows by joining
		// through roteiro, deslocamento or linha, so removing those tables first would leave the
		// dependent rows unmatched.
		terminalLinhaDao.removeByCidade(cidadeId);
		terminalDao.removeByCidade(cidadeId);
		saidaDao.removeByCidade(cidadeId);
		itinerarioDao.removeByCidade(cidadeId);
		roteiroDao.removeByCidade(cidadeId);
		horarioDao.removeByCidade(cidadeId);
		deslocamentoDao.removeByCidade(cidadeId);
		
		// Deleting the cidade row before its linhas works because the linha delete filters on
		// linha.cidade alone.
		removeByCidade(cidadeId);
		linhaDao.removeByCidade(cidadeId);
		
	}
	
	public void clearAllByCidade(Context context, Integer cidadeId) {
		
		LinhaFavoritoDao linhaFavoritoDao = new LinhaFavoritoDao(context);
		TerminalLinhaDao terminalLinhaDao = new TerminalLinhaDao(context);
		TerminalDao terminalDao = new TerminalDao(context);
		SaidaDao saidaDao = new SaidaDao(context);
		RoteiroDao roteiroDao = new RoteiroDao(context);
		LinhaDao linhaDao = new LinhaDao(context);
		ItinerarioDao itinerarioDao = new ItinerarioDao(context);
		HorarioDao horarioDao = new HorarioDao(context);
		DeslocamentoDao deslocamentoDao = new DeslocamentoDao(context);
		AlertaDao alertaDao = new AlertaDao(context);
		NoticiaDao noticiaDao = new NoticiaDao(context);
		
		// Favoritos are removed first because their delete selects linha ids by city, which needs
		// the linha rows still present.
		linhaFavoritoDao.removeByCidade(cidadeId);
		terminalLinhaDao.removeByCidade(cidadeId);
		terminalDao.removeByCidade(cidadeId);
		saidaDao.removeByCidade(cidadeId);
		itinerarioDao.removeByCidade(cidadeId);
		roteiroDao.removeByCidade(cidadeId);
		horarioDao.removeByCidade(cidadeId);
		deslocamentoDao.removeByCidade(cidadeId);
		
		removeByCidade(cidadeId);
		linhaDao.removeByCidade(cidadeId);
		alertaDao.removeByCidade(cidadeId);
		noticiaDao.removeByCidade(cidadeId);
		
		// Any exception from vacuumDatabase is caught and dropped, so callers never see a vacuum
		// failure after the deletes.
		try {
			vacuumDatabase();
		} catch (Exception e) { /* Ignore */ }
		
	}
}
