/*
 * Maps one row of the terminal_linha table, a pairing of two integer codes, between three forms: a
 * JSON object read from a JsonReader, the Android ContentValues used for database writes and
 * reads, and two Integer fields. The static SQL strings create and drop the table and its index on
 * linha. The field-name constants keep the column and ContentValues keys identical, and the JSON
 * keys use the same spelling.
 */
package br.com.lordavan.android.azbus.model.db;

import android.content.ContentValues;

import br.com.lordavan.android.azbus.database.TableModel;
import br.com.lordavan.android.azbus.interfaces.RowData;
import br.com.lordavan.commons.helper.ContentHelper;

import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;

import java.io.IOException;

public class TerminalLinha implements RowData, TableModel {

	private static final long serialVersionUID = 1L;
	public static String TABLE_NAME        = "terminal_linha";
	public static String DROP_STATEMENT    = "DROP TABLE IF EXISTS terminal_linha";
	/**
	 * The unique constraint rejects a second row with the same terminal and linha pair; no primary
	 * key column is declared.
	 */
	public static String CREATE_STATEMENT  = "CREATE TABLE IF NOT EXISTS terminal_linha (terminal INTEGER NOT NULL, linha INTEGER NOT NULL, unique (terminal, linha) )";
	public static String[] INDEX_STATEMENT = {"CREATE INDEX IDX_TERMINAL_LINHA_LINHA ON terminal_linha (linha)"};
	public static String DELETE_STATEMENT  = "";
	
	public static String FIELD_TERMINAL = "terminal";
	public static String FIELD_LINHA = "linha";
	public static String[] FIELDS = {FIELD_TERMINAL, FIELD_LINHA};
	
	private Integer terminal;
	private Integer linha;
	
	public TerminalLinha() {
	}

	/**
	 * Consumes exactly one JSON object, from its opening brace to its closing one, so a caller
	 * reading an array can call it once per element. Unknown keys are skipped, and a null linha
	 * falls into the skip branch, leaving the field null.
	 */
	public TerminalLinha(JsonReader json) throws IOException {
		json.beginObject();
		
		while (json.hasNext()) {
			String name = json.nextName();
			if (name.equals("terminal")) {
				this.terminal = json.nextInt();		
			} else if (name.equals("linha") && json.peek() != JsonToken.NULL) {
				this.linha = json.nextInt();
			} else {
				json.skipValue();
			}
		}
		
		json.endObject();
	}

	public final Integer getTerminal() {
		return terminal;
	}

	public final void setTerminal(Integer terminal) {
		this.terminal = terminal;
	}

	public final Integer getLinha() {
		return linha;
	}

	public final void setLinha(Integer linha) {
		this.linha = linha;
	}


	@Override
	public String getTableName() {
		return TABLE_NAME;
	}
	
	
	@Override
	public ContentValues toContentValues() {
		ContentValues content = new ContentValues();
		
		// A null field is stored as a null value under its column key.
		content.put(FIELD_TERMINAL, this.terminal);
		content.put(FIELD_LINHA, this.linha);
		
		return content;
	}

	@Override
	public void fromContentValues(ContentValues data) {		
		// Reads back the same two keys that toContentValues writes, so the two methods round-trip
		// the pair.
		this.terminal = ContentHelper.getInt(data, FIELD_TERMINAL, null);
		this.linha    = ContentHelper.getInt(data, FIELD_LINHA, null);
	}
	
	
}
