/*
 * Loads news for a city, or a single news item, and always answers from the local NoticiaDao. When
 * connected, it first asks the server for news using the newest stored alteration date, inserts
 * the reply into the DAO, and only then runs the local query. Offline, it queries the DAO
 * directly. The listener gets onBeforeExecute once, before either path, and then onComplete or
 * onError from the local query.
 */
package br.com.lordavan.android.azbus.services;

import android.content.Context;

import br.com.lordavan.android.azbus.database.dao.NoticiaDao;
import br.com.lordavan.android.azbus.interfaces.listeners.NoticiaRemotaRequestListener;
import br.com.lordavan.android.azbus.interfaces.listeners.NoticiaRequestListener;
import br.com.lordavan.android.azbus.model.db.Noticia;
import br.com.lordavan.commons.helper.DateHelper;
import br.com.lordavan.commons.http.connection.Connectivity;
import br.com.lordavan.commons.http.connection.HttpResponseResult;
import br.com.lordavan.commons.http.connection.RequestType;
import br.com.lordavan.commons.http.task.WebServiceAccessTask;
import br.com.lordavan.commons.http.task.WebServiceAccessTaskListener;

import com.google.gson.stream.JsonReader;

import java.io.IOException;
import java.io.StringReader;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class NoticiaService extends BaseService {
	
	private Context context;

	public NoticiaService(Context context) {
		this.context = context;
	}
	
	/**
	 * The remote step's own listener calls back on both success and error, so a failed sync still
	 * leads to the stored news being shown.
	 */
	public void buscarNoticias(final Integer cidadeId, final NoticiaRequestListener listener) {
		if (listener == null) {
			throw new UnsupportedOperationException("O listener não pode ser nulo.");
		}
		
		listener.onBeforeExecute();
		if (Connectivity.isConnected(context)) {
			consultarNoticiasRemoto(cidadeId, null, new NoticiaRemotaRequestListener() {
				
				@Override
				public void onComplete() {
					consultarNoticiasLocal(cidadeId, null, listener);
				}
			});
		} else {
			consultarNoticiasLocal(cidadeId, null, listener);
		}
	}
	
	/**
	 * cidadeId is passed as null so that the local query falls through to findByNoticia.
	 */
	public void buscarNoticia(final Integer noticiaID, final NoticiaRequestListener listener) {
		if (listener == null) {
			throw new UnsupportedOperationException("O listener não pode ser nulo.");
		}
		
		listener.onBeforeExecute();
		if (Connectivity.isConnected(context)) {
			consultarNoticiasRemoto(null, noticiaID, new NoticiaRemotaRequestListener() {
				
				@Override
				public void onComplete() {
					consultarNoticiasLocal(null, noticiaID, listener);
				}
			});
		} else {
			consultarNoticiasLocal(null, noticiaID, listener);
		}
	}
	
	/**
	 * The newest stored alteration date is read on the calling thread before the task starts and
	 * is sent as the data parameter. Both cidade and noticia are always added, and one of them is
	 * null.
	 */
	private void consultarNoticiasRemoto(final Integer cidadeId, final Integer noticiaID, final NoticiaRemotaRequestListener listener) {
		final NoticiaDao noticiaDao = new NoticiaDao(context);
		Date dataUltimaAtualizacao = noticiaDao.findUltimaDataAlteracao();
		String dataFormatada = DateHelper.withDefault().formatWithPattern(dataUltimaAtualizacao, "yyyy-MM-dd HH:mm:ss");
		
		WebServiceAccessTask<Void> task = new WebServiceAccessTask<Void>(); 
		task.setTraceEnabled(isTraceEnabled(context));
		task.setRequestType(RequestType.GET);
		task.setUrl("http://api.transit.example/api/v1/mobile/noticias");
		task.addParam("cidade", cidadeId);
		task.addParam("noticia", noticiaID);
		task.addParam("data", dataFormatada);
		task.setTaskListener(new WebServiceAccessTaskListener<Void>() {
			
			@Override
			public Void doInBackground(HttpResponseResult result) throws Exception {
				String strResult = result.getResult();
				JsonReader reader = new JsonReader(new StringReader(strResult));
				List<Noticia> noticias = processaJsonNoticias(reader);
				// Rows are written inside the task, ahead of the onAfterExecute callback that
				// triggers the local query, so that query can see them.
				noticiaDao.bulkInsert(noticias, false);
				return null;
			}
			
			// A sync failure is reported as onComplete, so the caller never sees it, only the
			// local result.
			@Override
			public void onError(Exception e) {
				listener.onComplete();
			}
			
			@Override
			public void onAfterExecute(Void result) {
				listener.onComplete();
			}
		});
		task.execute();
	}

	/**
	 * A non-null cidadeId takes precedence; otherwise noticiaID selects the item. DAO failures
	 * reach listener.onError. onBeforeExecute is not called here because both public methods
	 * already called it.
	 */
	private void consultarNoticiasLocal(Integer cidadeId, Integer noticiaID, final NoticiaRequestListener listener) {
		try {
			NoticiaDao noticiaDao = new NoticiaDao(context);
			listener.onComplete((cidadeId != null)?noticiaDao.findByCidade(cidadeId):noticiaDao.findByNoticia(noticiaID));
		} catch (Exception e) {
			listener.onError(e);
		}
	}
	
	/**
	 * Parses a single JSON array into Noticia objects; an empty array gives an empty list, so
	 * bulkInsert receives nothing new.
	 */
	private List<Noticia> processaJsonNoticias(JsonReader reader) throws IOException {
		List<Noticia> models = new ArrayList<Noticia>();
		reader.beginArray();
		while (reader.hasNext()) {
			Noticia noticia = new Noticia(reader);
			models.add(noticia);
		}
		reader.endArray();
		return models;
	}
}
