/*
 * Models one weekday row, built either from a JSON object streamed by Gson or from a database row,
 * and converts itself to ContentValues for Dao writes. The static strings hold the schema and
 * column names that DatabaseHelper and the queries use.
 */
package br.com.lordavan.android.azbus.model.db;

import android.content.ContentValues;

import br.com.lordavan.android.azbus.database.TableModel;
import br.com.lordavan.android.azbus.interfaces.RowData;
import br.com.lordavan.commons.helper.ContentHelper;

import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;

import java.io.IOException;

/**
 * One row of the dia_semana table. It has no cidade column: the days are shared by every city and
 * are kept when a city's data is removed.
 */
public class DiaSemana implements RowData, TableModel {

    public static String TABLE_NAME = "dia_semana";
    public static String DROP_STATEMENT = "DROP TABLE IF EXISTS " + TABLE_NAME;
    /**
     * id is the primary key, so Dao's conflict mode decides what happens when a day with the same
     * id is inserted again.
     */
    public static String CREATE_STATEMENT = "CREATE TABLE IF NOT EXISTS " + TABLE_NAME + " (id INTEGER PRIMARY KEY NOT NULL, descricao TEXT )";
    public static String DELETE_STATEMENT = "";
    public static String FIELD_ID = "id";
    public static String FIELD_DESCRICAO = "descricao";
    /**
     * Lists the columns in schema order; it can be passed as the columns argument of a query.
     */
    public static String[] FIELDS = {FIELD_ID, FIELD_DESCRICAO};

    private static final long serialVersionUID = 1L;

    private Integer id;
    private String descricao;

    public DiaSemana() {

    }

    /**
     * Consumes exactly one JSON object, so the reader must sit at its opening brace. Unknown keys
     * and null values are skipped, leaving the field null.
     */
    public DiaSemana(JsonReader jsonReader) throws IOException {

        // Throws if the next token is not the start of an object.
        jsonReader.beginObject();

        while (jsonReader.hasNext()) {

            String nextName = jsonReader.nextName();

            // nextInt fails on a JSON null, so each object needs a numeric id.
            if (nextName.equals("id")) {

                this.setId(jsonReader.nextInt());

            } else if (nextName.equals("descricao") && jsonReader.peek() != JsonToken.NULL) {

                this.setDescricao(jsonReader.nextString());

            } else {

                jsonReader.skipValue();

            }

        }

        // Consumes the closing brace and leaves the reader on the next element, so a caller can
        // read an array of days in a loop.
        jsonReader.endObject();

    }


    public final Integer getId() {
        return id;
    }

    public final void setId(Integer id) {
        this.id = id;
    }

    public final String getDescricao() {
        return descricao;
    }

    public final void setDescricao(String descricao) {
        this.descricao = descricao;
    }

    @Override
    public String getTableName() {
        return TABLE_NAME;
    }

    @Override
    public ContentValues toContentValues() {

        ContentValues data = new ContentValues();

        // A null field is stored as an explicit NULL, so an update or replace clears that column.
        data.put(DiaSemana.FIELD_ID, this.id);
        data.put(DiaSemana.FIELD_DESCRICAO, this.descricao);

        return data;

    }

    @Override
    public void fromContentValues(ContentValues data) {

        // Both keys are read by their plain column names, so a query that renames them with AS
        // leaves these fields null.
        this.id         = ContentHelper.getInt(data, DiaSemana.FIELD_ID, null);
        this.descricao  = ContentHelper.getStr(data, DiaSemana.FIELD_DESCRICAO, null);

    }

}
