/*
 * Maps one row of the SQLite table horario, a departure time tied to an integer deslocamento
 * value, to a Java object. The object can be filled either from a JSON object through Gson's
 * JsonReader or from a ContentValues read from the database. The JSON constructor consumes exactly
 * one object from the reader, and toContentValues and fromContentValues write and read the same
 * five columns named by the FIELD_ constants. The time is kept as text and split on demand by
 * getHora and getMinuto, while proximoHorario is a public flag that is not stored in any column.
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
 * The column keys, CREATE_STATEMENT, FIELDS, the JSON names in the constructor and the
 * ContentValues methods must all agree; here the JSON names are the same as the column names.
 */
public class Horario implements RowData, TableModel {

    private static final long serialVersionUID = 1L;

    /**
     * Nome da Tabela
     */
    public static String TABLE_NAME = "horario";

    /**
     * <b>"DROP TABLE IF EXISTS horario"</b>
     */
    public static String DROP_STATEMENT = "DROP TABLE IF EXISTS horario";

    /**
     * <b>"CREATE TABLE IF NOT EXISTS horario (id INTEGER PRIMARY KEY NOT NULL, deslocamento INTEGER, "
     * "horario TEXT, acessibilidade INTEGER, observacao TEXT )"</b>
     */
    public static String CREATE_STATEMENT =
            "CREATE TABLE IF NOT EXISTS " + TABLE_NAME +
                    " (id INTEGER PRIMARY KEY NOT NULL, deslocamento INTEGER, " +
                    "horario TEXT, acessibilidade INTEGER, observacao TEXT )";

    public static String DELETE_STATEMENT = "";


    /* ================================================================================
     *
     *  Fields
     * ================================================================================ */

    public static String FIELD_ID = "id";

    public static String FIELD_DESLOCAMENTO = "deslocamento";

    /**
     * This TEXT column holds the time as colon-separated text, and getHora and getMinuto parse it
     * again on every call.
     */
    public static String FIELD_HORARIO = "horario";

    public static String FIELD_ACESSIBILIDADE = "acessibilidade";

    public static String FIELD_OBSERVACAO = "observacao";

    /**
     * Colunas da tabela, na ordem de criação.
     */
    public static String[] FIELDS = {
            FIELD_ID,
            FIELD_DESLOCAMENTO,
            FIELD_HORARIO,
            FIELD_ACESSIBILIDADE,
            FIELD_OBSERVACAO

    };


    /* ================================================================================
     *
     *  Atributos
     * ================================================================================ */

    public boolean proximoHorario = false;
    /**
     * Campo <b>id</b>.
     */
    private Integer id;


    /**
     * Campo <b>deslocamento</b>.
     */
    private Integer deslocamento;

    /**
     * Campo <b>horario</b>.
     */
    private String horario;

    /**
     * Campo <b>acessibilidade</b>.
     */
    private Integer acessibilidade;

    /**
     * Campo <b>observacao</b>.
     */
    private String observacao;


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

    public final Integer getDeslocamento() {
        return deslocamento;
    }

    public final void setDeslocamento(Integer deslocamento) {
        this.deslocamento = deslocamento;
    }

    public final String getHorario() {
        return horario;
    }

    public final void setHorario(String horario) {
        this.horario = horario;
    }

    public final Integer getAcessibilidade() {
        return acessibilidade;
    }

    public final void setAcessibilidade(Integer acessibilidade) {
        this.acessibilidade = acessibilidade;
    }

    public final String getObservacao() {
        return observacao;
    }

    public final void setObservacao(String observacao) {
        this.observacao = observacao;
    }

    public int getHora() {
        // Parses the text before the first colon, e.g. "07:45" gives 7; a null horario throws
        // NullPointerException and a non-numeric part throws NumberFormatException.
        return Integer.parseInt(this.horario.split(":")[0]);
    }

    public int getMinuto() {
        // Parses the second colon-separated piece, so "07:45" gives 45 and "14:05:00" gives 5 with
        // the seconds ignored; text with no colon throws ArrayIndexOutOfBoundsException.
        return Integer.parseInt(this.horario.split(":")[1]);
    }


    /* ================================================================================
     *
     *  Construtores
     * ================================================================================ */

    public Horario() {
    }

    /**
     * Recebe um JsonReader para converter o JSON em um objeto Horario.
     *
     * @param reader JSON do Horario.
     */
    public Horario(JsonReader reader) throws IOException {
        this();

        String name;

        // The reader must be positioned at the start of an object; after endObject it sits just
        // past that object, so a caller can build one Horario per element of an array.
        reader.beginObject();

        while (reader.hasNext()) {
            name = reader.nextName();

            if (name.equals("id")) {
                // id is read without a null check, so a JSON null id makes nextInt throw instead
                // of being skipped.
                this.id = reader.nextInt();
            }
            else if (name.equals("deslocamento") && reader.peek() != JsonToken.NULL) {
                // The other keys are read only when the value is not JSON null; a null value falls
                // through to skipValue and leaves the field null.
                this.deslocamento = reader.nextInt();
            }
            else if (name.equals("horario") && reader.peek() != JsonToken.NULL) {
                this.horario = reader.nextString();
            }
            else if (name.equals("acessibilidade") && reader.peek() != JsonToken.NULL) {
                this.acessibilidade = reader.nextInt();
            }
            else if (name.equals("observacao") && reader.peek() != JsonToken.NULL) {
                this.observacao = reader.nextString();
            }
            else {
                // Skipping consumes unknown keys and null values, so the next nextName call stays
                // aligned with the stream.
                reader.skipValue();
            }
        }

        reader.endObject();
    }


    /* ================================================================================
     *
     *  Métodos abstratos
     * ================================================================================ */
    /**
     * @return String Nome da tabela no banco de dados ({@link Horario#TABLE_NAME}).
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
        // Every field is put even when null, so if this ContentValues is used for an update,
        // missing values are set to NULL rather than keeping the old ones.
        ContentValues content = new ContentValues();

        content.put(Horario.FIELD_ID, this.id);
        content.put(Horario.FIELD_DESLOCAMENTO, this.deslocamento);
        content.put(Horario.FIELD_HORARIO, this.horario);
        content.put(Horario.FIELD_ACESSIBILIDADE, this.acessibilidade);
        content.put(Horario.FIELD_OBSERVACAO, this.observacao);

        return content;
    }

    /**
     * Popula os atributos do objeto a partir de um ContentValues.
     *
     * @param data Values com os dados gravados no banco de dados.
     */
    @Override
    public void fromContentValues(ContentValues data) {
        // Reads back the same five keys; proximoHorario is not restored and keeps whatever value
        // the instance already had.
        this.id = ContentHelper.getInt(data, Horario.FIELD_ID, null);
        this.deslocamento = ContentHelper.getInt(data, Horario.FIELD_DESLOCAMENTO, null);
        this.horario = ContentHelper.getStr(data, Horario.FIELD_HORARIO, null);
        this.acessibilidade = ContentHelper.getInt(data, Horario.FIELD_ACESSIBILIDADE, null);
        this.observacao = ContentHelper.getStr(data, Horario.FIELD_OBSERVACAO, null);
    }
}
