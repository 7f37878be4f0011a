/*
 * Describes one downloadable data load for a city, built field by field from one JSON object. The
 * constructor fills the fields it recognises, and the getters and setters expose them afterwards.
 * Importacao creates one instance per element of a JSON array.
 */
package br.com.lordavan.android.azbus.model.view;

import br.com.lordavan.commons.helper.DateHelper;

import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;

import java.io.IOException;
import java.util.Date;

public class CargaImportacao {
	private Integer id;
	private Integer cidade;
	/**
	 * Starts false, so a load whose JSON omits exists or sends null for it reads as not existing.
	 */
	private boolean exists = false;
	private Date data;
	private Long fileSize;
	private String url;
	
	/**
	 * Each known key is read only when its value is not JSON null; null values and unrecognised
	 * keys go to skipValue, so the field keeps its default of null, or false for exists. The
	 * reader ends just past the closing brace.
	 */
	public CargaImportacao(JsonReader json) throws IOException {
		json.beginObject();
		
		while (json.hasNext()) {
			String name = json.nextName();
			
			if (name.equals("id") && json.peek() != JsonToken.NULL) {
				this.id = json.nextInt();		
			} else if (name.equals("cidade") && json.peek() != JsonToken.NULL) {
				this.cidade = json.nextInt();
			} else if (name.equals("exists") && json.peek() != JsonToken.NULL) {
				this.exists = json.nextBoolean();
			} else if (name.equals("data") && json.peek() != JsonToken.NULL) {
				String strDate = json.nextString();
				// The text is parsed with a fixed pattern: four-digit year, month and day, then
				// 24-hour hours, minutes and seconds; DateHelper handles a string that does not
				// match.
				this.data = DateHelper.withDefault().parseWithPattern(strDate, "yyyy-MM-dd HH:mm:ss");
			} else if (name.equals("file_size") && json.peek() != JsonToken.NULL) {
				// Read as a long, so sizes beyond the int range are kept.
				this.fileSize = json.nextLong();
			} else if (name.equals("url") && json.peek() != JsonToken.NULL) {
				this.url = json.nextString();
			} else {
				json.skipValue();
			}
		}
		
		json.endObject();
	}

	public final Integer getID() {
		return id;
	}

	public final void setID(Integer id) {
		this.id = id;
	}

	public final Integer getCidade() {
		return cidade;
	}

	public final void setCidade(Integer cidade) {
		this.cidade = cidade;
	}

	public final Boolean getExists() {
		return exists;
	}

	public final void setExists(Boolean exists) {
		this.exists = exists;
	}

	public final Long getFileSize() {
		return fileSize;
	}

	public final void setFileSize(Long fileSize) {
		this.fileSize = fileSize;
	}

	public final Date getData() {
		return data;
	}

	public final void setData(Date data) {
		this.data = data;
	}

	public final String getUrl() {
		return url;
	}

	public final void setUrl(String url) {
		this.url = url;
	}
}
