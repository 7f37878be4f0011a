/*
 * Maps one row of the linha table to an object and back: the JsonReader constructor fills it from
 * a JSON object, toContentValues turns it into column values for a write, and fromContentValues
 * rebuilds it from a row. The static strings hold the table's DDL and column names, and FIELDS
 * lists the five stored columns in CREATE_STATEMENT order. The favorito flag is not a column of
 * this table; only fromContentValues reads it, under a key that matches the favorito column of
 * linha_favorito.
 */
package br.com.lordavan.android.azbus.model.db;

import android.content.ContentValues;

import br.com.lordavan.android.azbus.database.TableModel;
import br.com.lordavan.android.azbus.interfaces.RowData;
import br.com.lordavan.commons.helper.ContentHelper;

import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;

import java.io.IOException;

public class Linha implements RowData, TableModel {

    public static String TABLE_NAME = "linha";
    public static String DROP_STATEMENT = "DROP TABLE IF EXISTS " + TABLE_NAME;
    public static String CREATE_STATEMENT = "CREATE TABLE IF NOT EXISTS " + TABLE_NAME + " (id INTEGER PRIMARY KEY NOT NULL, codigo TEXT, nome TEXT, observacao TEXT, cidade INTEGER )";
    /**
     * Each entry is a separate statement, and it can only run once the table from CREATE_STATEMENT
     * exists, since an index needs its table.
     */
    public static String[] INDEX_STATEMENT = {"CREATE INDEX IDX_CIDADE ON " + TABLE_NAME + " (cidade)"};
    public static String DELETE_STATEMENT = "";
    public static String FIELD_ID = "id";
    public static String FIELD_CODIGO = "codigo";
    public static String FIELD_NOME = "nome";
    public static String FIELD_OBSERVACAO = "observacao";
    public static String FIELD_CIDADE = "cidade";
    public static String[] FIELDS = {FIELD_ID, FIELD_CODIGO, FIELD_NOME, FIELD_OBSERVACAO, FIELD_CIDADE};

    private static final long serialVersionUID = 1L;

    /**
     * Private and absent from FIELDS and CREATE_STATEMENT, so toContentValues never writes
     * favorito and only fromContentValues reads it.
     */
    private static String FIELD_FAVORITO = "favorito";

    private Integer id;
    private String codigo;
    private String nome;
    private String observacao;
    private Integer cidade;
    private boolean favorito;

    public Linha() {

    }

    /**
     * Reads exactly one JSON object, from beginObject to endObject, so the reader must sit at the
     * start of an object and is left just past it. A key whose value is JSON null fails its peek
     * test and falls to skipValue, which consumes the null and leaves the field null. Keys not
     * matched here, cidade among them, are skipped the same way, and favorito stays false.
     */
    public Linha(JsonReader jsonReader) throws IOException {

        jsonReader.beginObject();

        while (jsonReader.hasNext()) {

            String nextName = jsonReader.nextName();

            if(nextName.equals("id")) {

                this.setId(jsonReader.nextInt());


            } else if (nextName.equals("codigo") && jsonReader.peek() != JsonToken.NULL) {

                this.setCodigo(jsonReader.nextString());

            } else if (nextName.equals("nome") && jsonReader.peek() != JsonToken.NULL) {

                this.setNome(jsonReader.nextString());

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

    public final String getCodigo() {
        return codigo;
    }

    public final void setCodigo(String codigo) {
        this.codigo = codigo;
    }

    public final String getNome() {
        return nome;
    }

    public final void setNome(String nome) {
        this.nome = nome;
    }

    public final String getObservacao() {
        return observacao;
    }

    public final void setObservacao(String observacao) {
        this.observacao = observacao;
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

    public final boolean isFavorito() {
        return favorito;
    }

    public final void setFavorito(boolean favorito) {
        this.favorito = favorito;
    }

    /**
     * Uses Java string concatenation, so codigo "101" and nome "Centro" give "101 - Centro", and a
     * null part prints as the text null.
     */
    public final String getNomeCompleto() {
        return this.codigo + " - " + this.nome;
    }

    @Override
    public ContentValues toContentValues() {

        ContentValues data = new ContentValues();

        data.put(Linha.FIELD_ID, this.id);
        data.put(Linha.FIELD_CODIGO, this.codigo);
        data.put(Linha.FIELD_NOME, this.nome);
        data.put(Linha.FIELD_OBSERVACAO, this.observacao);
        data.put(Linha.FIELD_CIDADE, this.cidade);

        return data;

    }

    @Override
    public void fromContentValues(ContentValues data) {

        this.id          = ContentHelper.getInt(data, Linha.FIELD_ID, null);
        this.codigo      = ContentHelper.getStr(data, Linha.FIELD_CODIGO, null);
        this.nome        = ContentHelper.getStr(data, Linha.FIELD_NOME, null);
        this.observacao  = ContentHelper.getStr(data, Linha.FIELD_OBSERVACAO, null);
        this.cidade      = ContentHelper.getInt(data, Linha.FIELD_CIDADE, null);
        // Only a value of exactly 1 counts as favourite; 0 is passed as the third argument, and
        // any other number such as 2 also gives false.
        this.favorito    = ContentHelper.getInt(data, Linha.FIELD_FAVORITO, 0) == 1;

    }

}
