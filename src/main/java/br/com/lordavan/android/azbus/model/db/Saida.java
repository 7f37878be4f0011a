/*
 * Maps one row of the saida table, which stores linha and terminal as plain integers alongside its
 * own id and a nome. The JsonReader constructor, toContentValues and fromContentValues all go
 * through the column names in FIELDS.
 */
package br.com.lordavan.android.azbus.model.db;

import android.content.ContentValues;

import br.com.lordavan.android.azbus.database.TableModel;
import br.com.lordavan.android.azbus.interfaces.RowData;
import br.com.lordavan.commons.helper.ContentHelper;

import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;

import java.io.IOException;

public class Saida implements RowData, TableModel {

    public static String TABLE_NAME = "saida";
    public static String DROP_STATEMENT = "DROP TABLE IF EXISTS " + TABLE_NAME;
    public static String CREATE_STATEMENT = "CREATE TABLE IF NOT EXISTS " + TABLE_NAME + " (id INTEGER PRIMARY KEY NOT NULL, linha INTEGER, nome TEXT, terminal INTEGER )";
    public static String DELETE_STATEMENT = "";
    public static String FIELD_ID = "id";
    public static String FIELD_LINHA = "linha";
    public static String FIELD_NOME = "nome";
    public static String FIELD_TERMINAL = "terminal";
    public static String[] FIELDS = {FIELD_ID, FIELD_LINHA, FIELD_NOME, FIELD_TERMINAL};

    private static final long serialVersionUID = 1L;

    private Integer id;
    private Integer linha;
    private String nome;
    private Integer terminal;

    public Saida() {

    }

    /**
     * Consumes one JSON object from beginObject to endObject, leaving the reader ready for the
     * next element of an enclosing array. For linha, nome and terminal, a JSON null fails the peek
     * test and goes to skipValue, which consumes it and leaves the field null. Unknown keys are
     * skipped the same way, and a repeated key keeps its last value.
     */
    public Saida(JsonReader jsonReader) throws IOException {

        jsonReader.beginObject();

        while (jsonReader.hasNext()) {

            String nextName = jsonReader.nextName();

            if(nextName.equals("id")) {

                this.setId(jsonReader.nextInt());

            } else if (nextName.equals("linha") && jsonReader.peek() != JsonToken.NULL) {

                this.setLinha(jsonReader.nextInt());

            } else if (nextName.equals("nome") && jsonReader.peek() != JsonToken.NULL) {

                this.setNome(jsonReader.nextString());

            } else if (nextName.equals("terminal") && jsonReader.peek() != JsonToken.NULL) {

                // terminal is kept as a bare number and stored as-is in an INTEGER column that
                // shares its name with the terminal table.
                this.setTerminal(jsonReader.nextInt());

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

    public final String getNome() {
        return nome;
    }

    public final void setNome(String nome) {
        this.nome = nome;
    }

    public final Integer getTerminal() {
        return terminal;
    }

    public final void setTerminal(Integer terminal) {
        this.terminal = terminal;
    }

    @Override
    public String getTableName() {
        return TABLE_NAME;
    }

    @Override
    public ContentValues toContentValues() {

        ContentValues data = new ContentValues();

        // Every column, id included, is put even when its value is null, so the map always holds
        // four keys.
        data.put(Saida.FIELD_ID, this.id);
        data.put(Saida.FIELD_LINHA, this.linha);
        data.put(Saida.FIELD_NOME, this.nome);
        data.put(Saida.FIELD_TERMINAL, this.terminal);

        return data;

    }

    @Override
    public void fromContentValues(ContentValues data) {

        // All four fields are assigned on every call, so nothing from an earlier row survives when
        // an object is reused.
        this.id          = ContentHelper.getInt(data, Saida.FIELD_ID, null);
        this.linha       = ContentHelper.getInt(data, Saida.FIELD_LINHA, null);
        this.nome      = ContentHelper.getStr(data, Saida.FIELD_NOME, null);
        this.terminal  = ContentHelper.getInt(data, Saida.FIELD_TERMINAL, null);

    }

}
