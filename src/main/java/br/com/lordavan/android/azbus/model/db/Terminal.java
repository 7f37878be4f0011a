/*
 * Maps one row of the terminal table (id, nome, cidade), converting between JSON, the object and
 * column values through the JsonReader constructor, toContentValues and fromContentValues.
 */
package br.com.lordavan.android.azbus.model.db;

import android.content.ContentValues;

import br.com.lordavan.android.azbus.database.TableModel;
import br.com.lordavan.android.azbus.interfaces.RowData;
import br.com.lordavan.commons.helper.ContentHelper;

import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;

import java.io.IOException;

public class Terminal implements RowData, TableModel {

    public static String TABLE_NAME = "terminal";
    public static String DROP_STATEMENT = "DROP TABLE IF EXISTS " + TABLE_NAME;
    public static String CREATE_STATEMENT = "CREATE TABLE IF NOT EXISTS " + TABLE_NAME + " (id INTEGER PRIMARY KEY NOT NULL, nome TEXT, cidade INTEGER )";
    public static String DELETE_STATEMENT = "";
    public static String FIELD_ID = "id";
    public static String FIELD_NOME = "nome";
    public static String FIELD_CIDADE = "cidade";
    public static String[] FIELDS = {FIELD_ID, FIELD_NOME, FIELD_CIDADE};

    private static final long serialVersionUID = 1L;

    private Integer id;
    private String nome;
    private Integer cidade;

    public Terminal() {

    }

    /**
     * Reads one JSON object and leaves the reader just past it. Only id and nome are matched;
     * every other key, cidade included, goes to skipValue, so a terminal built from JSON has a
     * null cidade until setCidade is called. A null nome fails the peek test and is skipped the
     * same way.
     */
    public Terminal(JsonReader jsonReader) throws IOException {

        jsonReader.beginObject();

        while (jsonReader.hasNext()) {

            String nextName = jsonReader.nextName();

            if(nextName.equals("id")) {

                this.setId(jsonReader.nextInt());

            } else if (nextName.equals("nome") && jsonReader.peek() != JsonToken.NULL) {

                this.setNome(jsonReader.nextString());

            } else {

                jsonReader.skipValue();

            }

        }

        jsonReader.endObject();

    }


    public final Integer getId() {
        return id;
    }

    public final void setId(Integer id) {
        this.id = id;
    }

    public final String getNome() {
        return nome;
    }

    public final void setNome(String nome) {
        this.nome = nome;
    }

    public final Integer getCidade() {
        return cidade;
    }

    public final void setCidade(Integer cidade) {
        this.cidade = cidade;
    }

    @Override
    public String getTableName() {
        return TABLE_NAME;
    }

    @Override
    public ContentValues toContentValues() {

        ContentValues data = new ContentValues();

        // cidade is put even when it is null, so the map always carries all three FIELDS keys.
        data.put(Terminal.FIELD_ID, this.id);
        data.put(Terminal.FIELD_NOME, this.nome);
        data.put(Terminal.FIELD_CIDADE, this.cidade);

        return data;

    }

    @Override
    public void fromContentValues(ContentValues data) {

        // Unlike the JSON constructor, this sets cidade from the row, so a terminal loaded from
        // the table has its cidade value filled in.
        this.id      = ContentHelper.getInt(data, Terminal.FIELD_ID, null);
        this.nome    = ContentHelper.getStr(data, Terminal.FIELD_NOME, null);
        this.cidade  = ContentHelper.getInt(data, Terminal.FIELD_CIDADE, null);

    }

}
