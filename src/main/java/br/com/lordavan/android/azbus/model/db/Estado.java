package br.com.lordavan.android.azbus.model.db;

import android.content.ContentValues;

import br.com.lordavan.android.azbus.database.TableModel;
import br.com.lordavan.android.azbus.interfaces.RowData;
import br.com.lordavan.commons.helper.ContentHelper;

import com.google.gson.stream.JsonReader;

import java.io.IOException;

/**
 * Row of the estado table, filled either from JSON or from a stored row. All three columns are
 * taken from the JSON when present.
 */
public class Estado implements RowData, TableModel {

    private static final long serialVersionUID = 1L;

    /**
     * Nome da Tabela
     */
    public static String TABLE_NAME = "estado";

    /**
     * <b>"DROP TABLE IF EXISTS estado"</b>
     */
    public static String DROP_STATEMENT = "DROP TABLE IF EXISTS estado";

    /**
     * <b>"CREATE TABLE IF NOT EXISTS estado (id INTEGER PRIMARY KEY NOT NULL, nome TEXT, sigla TEXT )"</b>
     */
    public static String CREATE_STATEMENT =
            "CREATE TABLE IF NOT EXISTS " + TABLE_NAME +
            " (id INTEGER PRIMARY KEY NOT NULL, nome TEXT, sigla TEXT )";

    public static String DELETE_STATEMENT = "";


    /* ================================================================================
     *
     *  Fields
     * ================================================================================ */

    public static String FIELD_ID = "id";

    public static String FIELD_NOME = "nome";

    public static String FIELD_SIGLA = "sigla";

    /**
     * Colunas da tabela, na ordem de criação.
     */
    public static String[] FIELDS = {
        FIELD_ID,
        FIELD_NOME,
        FIELD_SIGLA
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
     * Campo <b>nome</b>.
     */
    private String nome;

    /**
     * Campo <b>sigla</b>.
     */
    private String sigla;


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

    public final String getNome() {
        return nome;
    }

    public final void setNome(String nome) {
        this.nome = nome;
    }

    public final String getSigla() {
        return sigla;
    }

    public final void setSigla(String sigla) {
        this.sigla = sigla;
    }


    /* ================================================================================
     *
     *  Construtores
     * ================================================================================ */

    public Estado() {
    }

    /**
     * Recebe um JsonReader para converter o JSON em um objeto Estado.
     *
     * @param reader JSON do Estado.
     */
    public Estado(JsonReader reader) throws IOException {
        String name;

        reader.beginObject();

        while (reader.hasNext()) {
            name = reader.nextName();

            if (name.equals("id")) {
                // id, nome and sigla are all read without a NULL check. A JSON null for any of
                // them throws IllegalStateException, and the object is abandoned.
                this.id = reader.nextInt();
            }
            else if (name.equals("nome")) {
                this.nome = reader.nextString();
            }
            else if (name.equals("sigla")) {
                this.sigla = reader.nextString();
            }
            else {
                // Unknown keys are skipped together with any nested value, so extra fields do not
                // break parsing.
                reader.skipValue();
            }
        }

        // Consumes the closing brace, leaving the reader past this object for the caller.
        reader.endObject();
    }


    /* ================================================================================
     *
     *  Métodos abstratos
     * ================================================================================ */
    /**
     * @return String Nome da tabela no banco de dados ({@link Estado#TABLE_NAME}).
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

        // id is the primary key, so inserting an Estado whose id already exists conflicts with the
        // stored row.
        content.put(Estado.FIELD_ID, this.id);
        content.put(Estado.FIELD_NOME, this.nome);
        content.put(Estado.FIELD_SIGLA, this.sigla);

        return content;
    }

    /**
     * Popula os atributos do objeto a partir de um ContentValues.
     *
     * @param data Values com os dados gravados no banco de dados.
     */
    @Override
    public void fromContentValues(ContentValues data) {
        // Columns absent from data give null fields, not 0 or empty strings.
        this.id = ContentHelper.getInt(data, Estado.FIELD_ID, null);
        this.nome = ContentHelper.getStr(data, Estado.FIELD_NOME, null);
        this.sigla = ContentHelper.getStr(data, Estado.FIELD_SIGLA, null);
    }

}
