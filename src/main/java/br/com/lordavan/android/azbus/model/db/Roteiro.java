/*
 * Maps one row of the roteiro table, whose linha column is a plain INTEGER with no foreign key
 * declared in the schema. JSON, row values and the object meet through the constructor,
 * toContentValues and fromContentValues, which all use the column names in FIELDS.
 */
package br.com.lordavan.android.azbus.model.db;

import android.content.ContentValues;

import br.com.lordavan.android.azbus.database.TableModel;
import br.com.lordavan.android.azbus.interfaces.RowData;
import br.com.lordavan.commons.helper.ContentHelper;

import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;

import java.io.IOException;

public class Roteiro implements RowData, TableModel {

    public static String TABLE_NAME = "roteiro";
    public static String DROP_STATEMENT = "DROP TABLE IF EXISTS " + TABLE_NAME;
    public static String CREATE_STATEMENT = "CREATE TABLE IF NOT EXISTS " + TABLE_NAME + " (id INTEGER PRIMARY KEY NOT NULL, linha INTEGER, descricao TEXT, observacao TEXT )";
    public static String DELETE_STATEMENT = "";
    public static String FIELD_ID = "id";
    public static String FIELD_LINHA = "linha";
    public static String FIELD_DESCRICAO = "descricao";
    public static String FIELD_OBSERVACAO = "observacao";
    public static String[] FIELDS = {FIELD_ID, FIELD_LINHA, FIELD_DESCRICAO, FIELD_OBSERVACAO};

    private static final long serialVersionUID = 1L;

    private Integer id;
    private Integer linha;
    private String descricao;
    private String observacao;

    public Roteiro() {

    }

    /**
     * Reads one whole JSON object and leaves the reader just past it, ready for the next element
     * of an enclosing array. For linha, descricao and observacao, a JSON null fails the peek test,
     * skipValue consumes it and the field stays null. Key matching is case-sensitive, so "Linha"
     * would be skipped.
     */
    public Roteiro(JsonReader jsonReader) throws IOException {

        jsonReader.beginObject();

        while (jsonReader.hasNext()) {

            String nextName = jsonReader.nextName();

            if(nextName.equals("id")) {

                this.setId(jsonReader.nextInt());

            } else if (nextName.equals("linha") && jsonReader.peek() != JsonToken.NULL) {

                // Gson's nextInt throws NumberFormatException for a value it cannot turn into an
                // int: 12 or "12" give 12, while 1.5 throws.
                this.setLinha(jsonReader.nextInt());

            } else if (nextName.equals("descricao") && jsonReader.peek() != JsonToken.NULL) {

                this.setDescricao(jsonReader.nextString());

            } else if (nextName.equals("observacao") && jsonReader.peek() != JsonToken.NULL) {

                this.setObservacao(jsonReader.nextString());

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

    public final Integer getLinha() {
        return linha;
    }

    public final void setLinha(Integer linha) {
        this.linha = linha;
    }

    public final String getDescricao() {
        return descricao;
    }

    public final void setDescricao(String descricao) {
        this.descricao = descricao;
    }

    public final String getObservacao() {
        return observacao;
    }

    public final void setObservacao(String observacao) {
        this.observacao = observacao;
    }

    @Override
    public String getTableName() {
        return TABLE_NAME;
    }

    @Override
    public ContentValues toContentValues() {

        ContentValues data = new ContentValues();

        // id is put along with the rest, so the stored row keeps the object's id. A null field is
        // put as a null entry rather than left out.
        data.put(Roteiro.FIELD_ID, this.id);
        data.put(Roteiro.FIELD_LINHA, this.linha);
        data.put(Roteiro.FIELD_DESCRICAO, this.descricao);
        data.put(Roteiro.FIELD_OBSERVACAO, this.observacao);

        return data;

    }

    @Override
    public void fromContentValues(ContentValues data) {

        // All four fields are assigned on every call, so reusing one object for another row leaves
        // nothing from the previous row.
        this.id          = ContentHelper.getInt(data, Roteiro.FIELD_ID, null);
        this.linha       = ContentHelper.getInt(data, Roteiro.FIELD_LINHA, null);
        this.descricao   = ContentHelper.getStr(data, Roteiro.FIELD_DESCRICAO, null);
        this.observacao  = ContentHelper.getStr(data, Roteiro.FIELD_OBSERVACAO, null);

    }

}
