/*
 * Reads a JSON array of load descriptions into a list of CargaImportacao objects, one per array
 * element, in array order.
 */
package br.com.lordavan.android.azbus.model.view;

import android.util.Log;

import com.google.gson.stream.JsonReader;

import java.util.ArrayList;
import java.util.List;

public class Importacao  {
	
	private List<CargaImportacao> cargasImportacao;
	
	public Importacao() {
		this.cargasImportacao = new ArrayList<CargaImportacao>();
	}

	public Importacao(JsonReader json) throws Exception {
		this();

		// Any failure while reading is logged and rethrown, so the caller never receives a partly
		// filled instance.
		try {
			json.beginArray();
			while (json.hasNext()) {
				CargaImportacao cidadeImportacao = new CargaImportacao(json);
				this.cargasImportacao.add(cidadeImportacao);
			}
			json.endArray();
		} catch (Exception e) {
			Log.e(this.getClass().getName(), "Erro ao criar objeto", e);
			throw e;
		}
	}

	public final List<CargaImportacao> getCargasImportacao() {
		return cargasImportacao;
	}
}
