/*
 * Supplies the list of states, and the cities of one state, to a listener. At each call it chooses
 * between a web GET and the local DAOs. When Connectivity reports a connection, a
 * WebServiceAccessTask fetches a JSON array, parses it in doInBackground with a streaming
 * JsonReader, and relays the task's callbacks to the listener. Otherwise the DAO is read and the
 * same listener methods are called directly. Both paths call onBeforeExecute first, then
 * onComplete or onError.
 */
package br.com.lordavan.android.azbus.services;

import android.content.Context;

import br.com.lordavan.android.azbus.database.dao.CidadeDao;
import br.com.lordavan.android.azbus.database.dao.EstadoDao;
import br.com.lordavan.android.azbus.interfaces.listeners.CidadeRequestListener;
import br.com.lordavan.android.azbus.interfaces.listeners.EstadoRequestListener;
import br.com.lordavan.android.azbus.model.db.Cidade;
import br.com.lordavan.android.azbus.model.db.Estado;
import br.com.lordavan.commons.http.connection.Connectivity;
import br.com.lordavan.commons.http.connection.HttpResponseResult;
import br.com.lordavan.commons.http.connection.RequestType;
import br.com.lordavan.commons.http.task.WebServiceAccessTask;
import br.com.lordavan.commons.http.task.WebServiceAccessTaskListener;

import com.google.gson.stream.JsonReader;

import java.io.IOException;
import java.io.StringReader;
import java.util.ArrayList;
import java.util.List;

public class EstadoCidadeService extends BaseService {

	private Context context;

	public EstadoCidadeService(Context context) {
		this.context = context;
	}

	/**
	 * Throws at once on a null listener, before any work starts. Connectivity is checked on every
	 * call, so successive calls may use different sources.
	 */
	public void buscarEstados(final EstadoRequestListener listener) {
		if (listener == null) {
			throw new UnsupportedOperationException("O listener não pode ser nulo.");
		}

		if (Connectivity.isConnected(context)) {
			consultarEstadosRemoto(listener);
		} else {
			consultarEstadosLocal(listener);
		}
	}

	/**
	 * The remote list goes only to the listener; nothing here writes it to the table that the
	 * offline path reads.
	 */
	private void consultarEstadosRemoto(final EstadoRequestListener listener) {
		WebServiceAccessTask<List<Estado>> task = new WebServiceAccessTask<List<Estado>>();
		task.setTraceEnabled(isTraceEnabled(context));
		task.setRequestType(RequestType.GET);
		task.setUrl("http://api.transit.example/api/v1/mobile/estados");
		task.setTaskListener(new WebServiceAccessTaskListener<List<Estado>>() {

			@Override
			public void onBeforeExecute() {
				listener.onBeforeExecute();
			}

			@Override
			public void onAfterExecute(List<Estado> result) {
				listener.onComplete(result);
			}

			@Override
			public void onError(Exception e) {
				listener.onError(e);
			}

			// The whole body must be one top-level JSON array; otherwise beginArray in
			// processaJsonEstados throws.
			@Override
			public List<Estado> doInBackground(HttpResponseResult result) throws Exception {
				String strResult = result.getResult();
				JsonReader reader = new JsonReader(new StringReader(strResult));
				return processaJsonEstados(reader);
			}

		});
		task.execute();
	}

	/**
	 * Runs on the caller's thread, so every callback fires before this returns. A DAO exception
	 * becomes onError instead of propagating.
	 */
	private void consultarEstadosLocal(final EstadoRequestListener listener) {
		listener.onBeforeExecute();
		try {
			EstadoDao estadoDao = new EstadoDao(context);
			List<Estado> result = estadoDao.findAll();
			listener.onComplete(result);
		} catch (Exception e) {
			listener.onError(e);
		}
	}

	/**
	 * estado must be non-null on both paths, since each of them reads estado.getId().
	 */
	public void buscarCidades(final Estado estado, final CidadeRequestListener listener) {
		if (listener == null) {
			throw new UnsupportedOperationException("O listener não pode ser nulo.");
		}
		
		if (Connectivity.isConnected(context)) {
			consultarCidadesRemoto(estado, listener);
		} else {
			consultarCidadesLocal(estado, listener);
		}
	}

	private void consultarCidadesRemoto(final Estado estado, final CidadeRequestListener listener) {
		WebServiceAccessTask<List<Cidade>> task = new WebServiceAccessTask<List<Cidade>>(); 
		task.setTraceEnabled(isTraceEnabled(context));
		task.setRequestType(RequestType.GET);
		task.setUrl("http://api.transit.example/api/v1/mobile/cidades");
		// The remote query is filtered by the state id, sent as the estado parameter.
		task.addParameter("estado", estado.getId());
		task.setTaskListener(new WebServiceAccessTaskListener<List<Cidade>>() {

			@Override
			public void onBeforeExecute() {
				listener.onBeforeExecute();
			}

			@Override
			public void onAfterExecute(List<Cidade> result) {
				listener.onComplete(result);
			}

			@Override
			public void onError(Exception e) {
				listener.onError(e);
			}

			@Override
			public List<Cidade> doInBackground(HttpResponseResult result) throws Exception {
				String strResult = result.getResult();
				JsonReader reader = new JsonReader(new StringReader(strResult));
				return processaJsonCidades(estado, reader);
			}

		});
		task.execute();
	}

	private void consultarCidadesLocal(Estado estado, final CidadeRequestListener listener) {
		listener.onBeforeExecute();
		try {
			CidadeDao cidadeDao = new CidadeDao(context);
			List<Cidade> result = cidadeDao.findByEstado(estado.getId());
			listener.onComplete(result);
		} catch (Exception e) {
			listener.onError(e);
		}
	}

	/**
	 * Consumes exactly one JSON array, building one Estado from each element; an empty array gives
	 * an empty list.
	 */
	private List<Estado> processaJsonEstados(JsonReader reader) throws IOException {
		List<Estado> models = new ArrayList<Estado>();
		reader.beginArray();
		while (reader.hasNext()) {
			Estado estado = new Estado(reader);
			models.add(estado);
		}
		reader.endArray();
		return models;
	}

	/**
	 * Each city is stamped with the requesting state's id, the same id that the offline path
	 * passes to findByEstado. The capacity of 100 is only a starting size, and larger arrays
	 * simply grow the list.
	 */
	private List<Cidade> processaJsonCidades(Estado estado, JsonReader reader) throws IOException {
		List<Cidade> models = new ArrayList<Cidade>(100);
		reader.beginArray();
		while (reader.hasNext()) {
			Cidade cidade = new Cidade(reader);
			cidade.setEstado(estado.getId());
			models.add(cidade);
		}
		reader.endArray();
		return models;
	}
}
