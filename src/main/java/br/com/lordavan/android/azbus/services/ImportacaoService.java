/*
 * Checks the server for city data updates, then downloads and stores a city's data load.
 * consultarImportacao sends the cities with their last update times as a GET parameter and parses
 * the reply into an Importacao. importarDados streams a load from its own URL, decrypts it with
 * CryptoHelper, unzips it, and reads the JSON object field by field, replacing the city's rows
 * inside one database transaction. Each table's array is inserted in batches of 100 through a
 * generic Dao, and every batch sends a progress call toward the listener. After a successful
 * import, the load id is reported to the server by a separate POST.
 */
package br.com.lordavan.android.azbus.services;

import android.content.Context;

import br.com.lordavan.android.azbus.database.Dao;
import br.com.lordavan.android.azbus.database.DatabaseHelper;
import br.com.lordavan.android.azbus.database.DatabaseSingleton;
import br.com.lordavan.android.azbus.database.TableModel;
import br.com.lordavan.android.azbus.database.dao.CidadeDao;
import br.com.lordavan.android.azbus.interfaces.listeners.ConsultaImportacaoRequestListener;
import br.com.lordavan.android.azbus.interfaces.listeners.ImportacaoRequestListener;
import br.com.lordavan.android.azbus.model.db.Cidade;
import br.com.lordavan.android.azbus.model.db.Deslocamento;
import br.com.lordavan.android.azbus.model.db.DiaSemana;
import br.com.lordavan.android.azbus.model.db.Horario;
import br.com.lordavan.android.azbus.model.db.Itinerario;
import br.com.lordavan.android.azbus.model.db.Linha;
import br.com.lordavan.android.azbus.model.db.Roteiro;
import br.com.lordavan.android.azbus.model.db.Saida;
import br.com.lordavan.android.azbus.model.db.Terminal;
import br.com.lordavan.android.azbus.model.db.TerminalLinha;
import br.com.lordavan.android.azbus.model.view.CargaImportacao;
import br.com.lordavan.android.azbus.model.view.Importacao;
import br.com.lordavan.android.azbus.security.CryptoHelper;
import br.com.lordavan.commons.helper.DateHelper;
import br.com.lordavan.commons.http.connection.HttpResponseResult;
import br.com.lordavan.commons.http.connection.HttpResponseStream;
import br.com.lordavan.commons.http.connection.RequestType;
import br.com.lordavan.commons.http.task.WebServiceAccessTask;
import br.com.lordavan.commons.http.task.WebServiceAccessTaskListener;
import br.com.lordavan.commons.io.IOHelper;

import com.google.gson.stream.JsonReader;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.StringReader;
import java.util.ArrayList;
import java.util.List;
import java.util.zip.GZIPInputStream;

import javax.crypto.CipherInputStream;

import net.sqlcipher.database.SQLiteDatabase;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ImportacaoService extends BaseService {

	private Context context;

	public ImportacaoService(Context context) {
		this.context = context;
	}

	/**
	 * A null listener throws before the request is built. With no cities, the parameter is an
	 * empty JSON array.
	 */
	public void consultarImportacao(final ConsultaImportacaoRequestListener listener, Cidade... cidades) throws JSONException {
		if (listener == null) {
			throw new UnsupportedOperationException("O listener não pode ser nulo.");
		}

		WebServiceAccessTask<Importacao> task = new WebServiceAccessTask<Importacao>(); 
		task.setTraceEnabled(isTraceEnabled(context));
		task.setRequestType(RequestType.GET);
		task.setUrl("http://api.transit.example/api/v1/mobile/dados_cidade");
		task.addParam("cidades", getParametroDadosCidades(cidades));
		task.setTaskListener(new WebServiceAccessTaskListener<Importacao>() {

			@Override
			public void onBeforeExecute() {
				listener.onBeforeExecute();
			}
			
			@Override
			public void onAfterExecute(Importacao result) {
				listener.onComplete(result);
			}

			@Override
			public void onError(Exception e) {
				listener.onError(e);
			}

			@Override
			public Importacao doInBackground(HttpResponseResult result) throws Exception {
				String strResult = result.getResult();
				JsonReader reader = new JsonReader(new StringReader(strResult));
				Importacao response = processaJsonImportacao(reader);
				IOHelper.close(reader);
				return response;
			}

		});
		task.execute();
	}

	/**
	 * The URL comes from the load itself, not from a fixed endpoint, and importacao must be
	 * non-null because getUrl is read before the task starts.
	 */
	public void importarDados(final CargaImportacao importacao, final ImportacaoRequestListener listener) {
		if (listener == null) {
			throw new UnsupportedOperationException("O listener não pode ser nulo.");
		}
		
		// Declared final so that the ProgressUpdate callback below can call task.updateInterface
		// from inside the parse loop.
		final WebServiceAccessTask<Void> task = new WebServiceAccessTask<Void>();
		task.setTraceEnabled(isTraceEnabled(context));
		task.setRequestType(RequestType.GET);
		task.setUrl(importacao.getUrl());
		task.setTaskListener(new WebServiceAccessTaskListener<Void>() {

			@Override
			public void onBeforeExecute() {
				listener.onBeforeExecute();
			}
			
			@Override
			public void onAfterExecute(Void result) {
				// The download is counted only on this completion path; the error path skips it.
				contabilizarDownload(importacao.getID());
				listener.onComplete();
			}

			@Override
			public void onError(Exception e) {
				listener.onError(e);
			}

			@Override
			public Void doInBackground(HttpResponseResult result) throws Exception {
				HttpResponseStream streamResult = null;
				InputStream isData = null;
				CipherInputStream cipherIsData = null;
				JsonReader reader = null;
				// The city's old rows go in the same transaction as the new load, so a failed load
				// leaves them as they were.
				SQLiteDatabase conn = DatabaseSingleton.getInstance(DatabaseHelper.getInstance(context)).getDatabase();
				conn.beginTransaction();
				try {
					// The layers run raw content, then decryption, then GZIP, then a UTF-8 reader.
					// The body must therefore be a gzip stream that was encrypted after
					// compression.
					streamResult = result.getStreamResponse(context);
					CryptoHelper cryptoHelper = new CryptoHelper();
					cipherIsData = cryptoHelper.decryptAsStream(streamResult.getContent());
					isData = new GZIPInputStream(cipherIsData);
					reader = new JsonReader(new InputStreamReader(isData, "utf-8"));
					// The city's rows are cleared before any insert, so the load replaces the
					// stored data instead of merging with it.
					new CidadeDao(context).clearByCidadeForUpdate(context, importacao.getCidade());
					ImportacaoService.this.processaDadosImportados(importacao.getCidade(), reader, new ProgressUpdate() {
						
						@Override
						public void update(Object... values) {
							task.updateInterface(values);
						}
					});
					// Marked successful only after the whole object has been read. Any exception
					// skips this line, and endTransaction then rolls back both the clear and every
					// batch.
					conn.setTransactionSuccessful();
				} finally {
					conn.endTransaction();
					IOHelper.close(streamResult);
					IOHelper.close(cipherIsData);
					IOHelper.close(isData);
					IOHelper.close(reader);
				}
				return null;
			}
			
			// Progress values from the batch loop are passed to the listener before the default
			// handling runs.
			@Override
			public void onProgressUpdate(Object... values) {
				listener.onUpdateInterface(values);
				super.onProgressUpdate(values);
			}
		});
		task.execute();
	}

	/**
	 * Fire-and-forget POST of the load id: no listener is set, so its response and any failure go
	 * unobserved here.
	 */
	private void contabilizarDownload(Integer id) {
		WebServiceAccessTask<String> task = new WebServiceAccessTask<String>();
		task.setTraceEnabled(isTraceEnabled(context));
		task.setRequestType(RequestType.POST);
		task.setUrl("http://api.transit.example/api/v1/mobile/registra_download");
		task.addParam("carga_id", id);
		task.execute();
	}

	private Importacao processaJsonImportacao(JsonReader reader) throws Exception {
		return new Importacao(reader);
	}

	/**
	 * Reads the top-level object key by key, and keys may come in any order. Each known key's
	 * array goes to its loader. Unknown keys are skipped with skipValue, so extra fields do not
	 * break the parse, and a missing key just means no rows are inserted for it.
	 */
	private void processaDadosImportados(Integer cidade, JsonReader reader, ProgressUpdate progress) throws IOException {
		DatabaseHelper dbHelper = DatabaseHelper.getInstance(context);
		Dao<TableModel> genericDao = new Dao<TableModel>(dbHelper);
		reader.beginObject();
		while (reader.hasNext()) {
			String name = reader.nextName();
			if (name.equals("linhas")) {
				processaLinhas(cidade, reader, genericDao, progress);
			} else if (name.equals("deslocamentos")) {
				processaDeslocamentos(reader, genericDao, progress);
			} else if (name.equals("horarios")) {
				processaHorarios(reader, genericDao, progress);
			} else if (name.equals("saidas")) {
				processaSaidas(reader, genericDao, progress);
			} else if (name.equals("roteiros")) {
				processaRoteiros(reader, genericDao, progress);
			} else if (name.equals("itinerarios")) {
				processaItinerarios(reader, genericDao, progress);
			} else if (name.equals("terminais")) {
				processaTerminais(cidade, reader, genericDao, progress);
			} else if (name.equals("terminais_linhas")) {
				processaTerminaisLinhas(reader, genericDao, progress);
			} else if (name.equals("dias_semana")) {
				processaDiasSemana(reader, genericDao, progress);
			} else {
				reader.skipValue();
			}
		}
		reader.endObject();
	}

	/**
	 * Batches of 100: for example, 250 lines give inserts of 100, 100 and a final 50, with three
	 * progress calls. An empty array inserts nothing and reports no progress. Each line is tagged
	 * here with the city being imported.
	 */
	private void processaLinhas(Integer cidade, JsonReader reader, Dao<TableModel> dao, ProgressUpdate progress) throws IOException {
		List<TableModel> models = new ArrayList<TableModel>(100);
		reader.beginArray();
		while (reader.hasNext()) {
			Linha linha = new Linha(reader);
			linha.setCidade(cidade);
			models.add(linha);
			if (models.size() >= 100) {
				dao.bulkInsert(models, true);
				models.clear();
				progress.update();
			}
		}
		// Flushes the tail of fewer than 100 rows that the loop left behind.
		if (!models.isEmpty()) {
			dao.bulkInsert(models, true);
			models.clear();
			progress.update();
		}
		reader.endArray();
	}

	/**
	 * Same batching as processaLinhas, but rows keep whatever the JSON holds and no city is set.
	 */
	private void processaDeslocamentos(JsonReader reader, Dao<TableModel> dao, ProgressUpdate progress) throws IOException {
		List<TableModel> models = new ArrayList<TableModel>(100);
		reader.beginArray();
		while (reader.hasNext()) {
			models.add(new Deslocamento(reader));
			if (models.size() >= 100) {
				dao.bulkInsert(models, true);
				models.clear();
				progress.update();
			}
		}
		if (!models.isEmpty()) {
			dao.bulkInsert(models, true);
			models.clear();
			progress.update();
		}
		reader.endArray();
	}

	private void processaHorarios(JsonReader reader, Dao<TableModel> dao, ProgressUpdate progress) throws IOException {
		List<TableModel> models = new ArrayList<TableModel>(100);
		reader.beginArray();
		while (reader.hasNext()) {
			models.add(new Horario(reader));
			if (models.size() >= 100) {
				dao.bulkInsert(models, true);
				models.clear();
				progress.update();
			}
		}
		if (!models.isEmpty()) {
			dao.bulkInsert(models, true);
			models.clear();
			progress.update();
		}
		reader.endArray();
	}

	private void processaSaidas(JsonReader reader, Dao<TableModel> dao, ProgressUpdate progress) throws IOException {
		List<TableModel> models = new ArrayList<TableModel>(100);
		reader.beginArray();
		while (reader.hasNext()) {
			models.add(new Saida(reader));
			if (models.size() >= 100) {
				dao.bulkInsert(models, true);
				models.clear();
				progress.update();
			}
		}
		if (!models.isEmpty()) {
			dao.bulkInsert(models, true);
			models.clear();
			progress.update();
		}
		reader.endArray();
	}

	private void processaRoteiros(JsonReader reader, Dao<TableModel> dao, ProgressUpdate progress) throws IOException {
		List<TableModel> models = new ArrayList<TableModel>(100);
		reader.beginArray();
		while (reader.hasNext()) {
			models.add(new Roteiro(reader));
			if (models.size() >= 100) {
				dao.bulkInsert(models, true);
				models.clear();
				progress.update();
			}
		}
		if (!models.isEmpty()) {
			dao.bulkInsert(models, true);
			models.clear();
			progress.update();
		}
		reader.endArray();
	}

	private void processaItinerarios(JsonReader reader, Dao<TableModel> dao, ProgressUpdate progress) throws IOException {
		List<TableModel> models = new ArrayList<TableModel>(100);
		reader.beginArray();
		while (reader.hasNext()) {
			models.add(new Itinerario(reader));
			if (models.size() >= 100) {
				dao.bulkInsert(models, true);
				models.clear();
				progress.update();
			}
		}
		if (!models.isEmpty()) {
			dao.bulkInsert(models, true);
			models.clear();
			progress.update();
		}
		reader.endArray();
	}

	/**
	 * Like processaLinhas, this tags each terminal with the city being imported before batching.
	 */
	private void processaTerminais(Integer cidade, JsonReader reader, Dao<TableModel> dao, ProgressUpdate progress) throws IOException {
		List<TableModel> models = new ArrayList<TableModel>(100);
		reader.beginArray();
		while (reader.hasNext()) {
			Terminal terminal = new Terminal(reader);
			terminal.setCidade(cidade);
			models.add(terminal);
			if (models.size() >= 100) {
				dao.bulkInsert(models, true);
				models.clear();
				progress.update();
			}
		}
		if (!models.isEmpty()) {
			dao.bulkInsert(models, true);
			models.clear();
			progress.update();
		}
		reader.endArray();
	}

	private void processaTerminaisLinhas(JsonReader reader, Dao<TableModel> dao, ProgressUpdate progress) throws IOException {
		List<TableModel> models = new ArrayList<TableModel>(100);
		reader.beginArray();
		while (reader.hasNext()) {
			models.add(new TerminalLinha(reader));
			if (models.size() >= 100) {
				dao.bulkInsert(models, true);
				models.clear();
				progress.update();
			}
		}
		if (!models.isEmpty()) {
			dao.bulkInsert(models, true);
			models.clear();
			progress.update();
		}
		reader.endArray();
	}

	/**
	 * The list starts at capacity 15 but uses the same 100-row threshold, so a short array is
	 * written in the single tail flush.
	 */
	private void processaDiasSemana(JsonReader reader, Dao<TableModel> dao, ProgressUpdate progress) throws IOException {
		List<TableModel> models = new ArrayList<TableModel>(15);
		reader.beginArray();
		while (reader.hasNext()) {
			models.add(new DiaSemana(reader));
			if (models.size() >= 100) {
				dao.bulkInsert(models, true);
				models.clear();
				progress.update();
			}
		}
		if (!models.isEmpty()) {
			dao.bulkInsert(models, true);
			models.clear();
			progress.update();
		}
		reader.endArray();
	}

	/**
	 * Builds a JSON array string with one object per city, holding its id and update time in
	 * yyyy-MM-dd HH:mm:ss format. For example, one city with id 7 yields
	 * [{"cidade":7,"data_atualizacao":"..."}]. A null varargs array gives [].
	 */
	private String getParametroDadosCidades(Cidade... cidades) throws JSONException {
		JSONArray values = new JSONArray();
		if (cidades != null) {
			for (Cidade cidade : cidades) {	
				JSONObject jsonObj = new JSONObject();
				jsonObj.put("cidade", cidade.getId());
				jsonObj.put("data_atualizacao", DateHelper.withDefault().formatWithPattern(cidade.getDataAtualizacao(), "yyyy-MM-dd HH:mm:ss"));
				values.put(jsonObj);
			}
		}
		return values.toString();
	}

	/**
	 * Keeps the batch loaders apart from the task. Each flushed batch calls update with no
	 * arguments, and importarDados supplies the implementation that hands the values to
	 * task.updateInterface.
	 */
	private interface ProgressUpdate {

		void update(Object... values);
	}
}
