package br.com.lordavan.android.azbus.model.db;

import android.content.ContentValues;

import br.com.lordavan.android.azbus.database.TableModel;
import br.com.lordavan.android.azbus.interfaces.RowData;
import br.com.lordavan.commons.helper.ContentHelper;

import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;

import java.io.IOException;

/**
 * Row of the deslocamento table. INDEX_STATEMENT holds a plain, non-unique index on linha, so
 * several rows may share one linha value.
 */
public class Deslocamento implements RowData, TableModel {

    private static final long serialVersionUID = 1L;

    /**
     * Nome da Tabela
     */
    public static String TABLE_NAME = "deslocamento";

    /**
     * <b>"DROP TABLE IF EXISTS deslocamento"</b>
     */
    public static String DROP_STATEMENT = "DROP TABLE IF EXISTS deslocamento";

    /**
     * <b>"CREATE TABLE IF NOT EXISTS deslocamento (id INTEGER PRIMARY KEY NOT NULL, linha INTEGER, "
     * "roteiro INTEGER, saida INTEGER, dia INTEGER )"</b>
     */
    public static String CREATE_STATEMENT =
            "CREATE TABLE IF NOT EXISTS " + TABLE_NAME +
                    " (id INTEGER PRIMARY KEY NOT NULL, linha INTEGER, " +
                    "roteiro INTEGER, saida INTEGER, dia INTEGER )";

    /**
     * <b>"CREATE INDEX IDX_DESLOCAMENTO_LINHA ON deslocamento (linha)"</b>
     */
    public static String[] INDEX_STATEMENT = {
            "CREATE INDEX IDX_DESLOCAMENTO_LINHA ON " + TABLE_NAME + " (linha)"
    };

    public static String DELETE_STATEMENT = "";


    /* ================================================================================
     *
     *  Fields
     * ================================================================================ */

    public static String FIELD_ID = "id";

    public static String FIELD_LINHA = "linha";

    public static String FIELD_ROTEIRO = "roteiro";

    public static String FIELD_SAIDA = "saida";

    public static String FIELD_DIA = "dia";

    /**
     * Colunas da tabela, na ordem de criação.
     */
    public static String[] FIELDS = {
            FIELD_ID,
            FIELD_LINHA,
            FIELD_ROTEIRO,
            FIELD_SAIDA,
            FIELD_DIA
    };


    /* ================================================================================
     *
     *  Atributos
     * ================================================================================ */

    /**
     * Campo <b>id</b>.
     */
    private Integer id;

    /**
     * Campo <b>linha</b>.
     */
    private Integer linha;

    /**
     * Campo <b>roteiro</b>.
     */
    private Integer roteiro;

    /**
     * Campo <b>saida</b>.
     */
    private Integer saida;

    /**
     * Campo <b>dia</b>.
     */
    private Integer dia;


    /* ================================================================================
     *
     *  Getters e Setters
     * ================================================================================ */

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

    public final Integer getRoteiro() {
        return roteiro;
    }

    public final void setRoteiro(Integer roteiro) {
        this.roteiro = roteiro;
    }

    public final Integer getSaida() {
        return saida;
    }

    public final void setSaida(Integer saida) {
        this.saida = saida;
    }

    public final Integer getDia() {
        return dia;
    }

    public final void setDia(Integer dia) {
        this.dia = dia;
    }


    /* ================================================================================
     *
     *  Construtores
     * ================================================================================ */

    public Deslocamento() {
    }

    /**
     * Recebe um JsonReader para converter o JSON em um objeto Deslocamento.
     *
     * @param reader JSON do Deslocamento.
     */
    public Deslocamento(JsonReader reader) throws IOException {
        String name;

        reader.beginObject();

        while (reader.hasNext()) {
            name = reader.nextName();

            if (name.equals("id")) {
                // id is read without a NULL check, unlike the other four keys. A JSON null here
                // throws IllegalStateException.
                this.id = reader.nextInt();
            }
            else if (name.equals("linha") && reader.peek() != JsonToken.NULL) {
                // Gson's nextInt also accepts a quoted number such as "12". It throws
                // NumberFormatException for a value such as 1.5 that is not an exact int.
                this.linha = reader.nextInt();
            }
            else if (name.equals("roteiro") && reader.peek() != JsonToken.NULL) {
                this.roteiro = reader.nextInt();
            }
            else if (name.equals("saida") && reader.peek() != JsonToken.NULL) {
                this.saida = reader.nextInt();
            }
            else if (name.equals("dia") && reader.peek() != JsonToken.NULL) {
                this.dia = reader.nextInt();
            }
            else {
                // Also reached when linha, roteiro, saida or dia is JSON null. The peek guard
                // sends the key here, skipValue consumes the null, and the field stays null
                // instead of nextInt throwing.
                reader.skipValue();
            }
        }

        // Consumes the closing brace, so a caller can go on to the next array element.
        reader.endObject();
    }


    /* ================================================================================
     *
     *  Métodos abstratos
     * ================================================================================ */
    /**
     * @return String Nome da tabela no banco de dados ({@link Deslocamento#TABLE_NAME}).
     */
    @Override
    public String getTableName() {
        return TABLE_NAME;
    }

    /**
     * Transforma os atributos do objeto em um ContentValues.
     *
     * @return ContentValues Valor dos atributos do objeto.
     */
    @Override
    public ContentValues toContentValues() {
        ContentValues content = new ContentValues();

        // A null Integer field is stored as SQL NULL, so a null that came from JSON survives the
        // trip into the database.
        content.put(Deslocamento.FIELD_ID, this.id);
        content.put(Deslocamento.FIELD_LINHA, this.linha);
        content.put(Deslocamento.FIELD_ROTEIRO, this.roteiro);
        content.put(Deslocamento.FIELD_SAIDA, this.saida);
        content.put(Deslocamento.FIELD_DIA, this.dia);

        return content;
    }

    /**
     * Popula os atributos do objeto a partir de um ContentValues.
     *
     * @param data Values com os dados gravados no banco de dados.
     */
    @Override
    public void fromContentValues(ContentValues data) {
        // Columns absent from data give null fields, which matches what the JSON constructor
        // leaves for null values.
        this.id = ContentHelper.getInt(data, Deslocamento.FIELD_ID, null);
        this.linha = ContentHelper.getInt(data, Deslocamento.FIELD_LINHA, null);
        this.roteiro = ContentHelper.getInt(data, Deslocamento.FIELD_ROTEIRO, null);
        this.saida = ContentHelper.getInt(data, Deslocamento.FIELD_SAIDA, null);
        this.dia = ContentHelper.getInt(data, Deslocamento.FIELD_DIA, null);
    }

}
