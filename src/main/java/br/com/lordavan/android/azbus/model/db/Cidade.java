package br.com.lordavan.android.azbus.model.db;

import android.content.ContentValues;

import br.com.lordavan.android.azbus.database.TableModel;
import br.com.lordavan.android.azbus.interfaces.RowData;
import br.com.lordavan.commons.helper.ContentHelper;
import br.com.lordavan.commons.helper.DateHelper;

import com.google.gson.stream.JsonReader;

import java.io.IOException;
import java.util.Date;

/**
 * Row of the cidade table. The JSON constructor fills only id and nome; estado and dataAtualizacao
 * stay null until they are set separately.
 */
public class Cidade implements RowData, TableModel {

    private static final long serialVersionUID = 1L;

    /**
     * Nome da Tabela
     */
    public static String TABLE_NAME = "cidade";

    /**
     * <b>"DROP TABLE IF EXISTS cidade"</b>
     */
    public static String DROP_STATEMENT = "DROP TABLE IF EXISTS cidade";

    /**
     * <b>"CREATE TABLE IF NOT EXISTS cidade (id INTEGER PRIMARY KEY NOT NULL, nome TEXT, "
     * "estado INTEGER, dataAtualizacao DATETIME )"</b>
     */
    public static String CREATE_STATEMENT =
            "CREATE TABLE IF NOT EXISTS " + TABLE_NAME +
            " (id INTEGER PRIMARY KEY NOT NULL, nome TEXT, " +
            "estado INTEGER, dataAtualizacao DATETIME )";

    public static String DELETE_STATEMENT = "";


    /* ================================================================================
     *
     *  Fields
     * ================================================================================ */

    public static String FIELD_ID = "id";

    public static String FIELD_NOME = "nome";

    public static String FIELD_ESTADO = "estado";

    public static String FIELD_DATA_ATUALIZACAO = "dataAtualizacao";

    /**
     * Colunas da tabela, na ordem de criação.
     */
    public static String[] FIELDS = {
        FIELD_ID,
        FIELD_NOME,
        FIELD_ESTADO,
        FIELD_DATA_ATUALIZACAO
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
     * Campo <b>estado</b>.
     */
    private Integer estado;

    /**
     * Campo <b>dataAtualizacao</b>.
     */
    private Date dataAtualizacao;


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

    public final Integer getEstado() {
        return estado;
    }

    public final void setEstado(Integer estado) {
        this.estado = estado;
    }

    public final Date getDataAtualizacao() {
        return dataAtualizacao;
    }

    public final void setDataAtualizacao(Date dataAtualizacao) {
        this.dataAtualizacao = dataAtualizacao;
    }


    /* ================================================================================
     *
     *  Construtores
     * ================================================================================ */

    public Cidade() {
    }

    /**
     * Recebe um JsonReader para converter o JSON em um objeto Cidade.
     *
     * @param reader JSON da Cidade.
     */
    public Cidade(JsonReader reader) throws IOException {
        String name;

        reader.beginObject();

        while (reader.hasNext()) {
            name = reader.nextName();

            if (name.equals("id")) {
                // Read without a NULL check: a JSON null id makes nextInt throw
                // IllegalStateException, and the whole object is abandoned.
                this.id = reader.nextInt();
            }
            else if (name.equals("nome")) {
                // Same for nome: a JSON null throws instead of leaving the field null.
                this.nome = reader.nextString();
            }
            else {
                // Any other key is skipped whole, including a nested object or array, so extra
                // fields in the JSON do not break parsing.
                reader.skipValue();
            }
        }

        // Consumes the closing brace. This leaves the reader just past this object, so a caller
        // reading an array can continue with the next element.
        reader.endObject();
    }


    /* ================================================================================
     *
     *  Métodos abstratos
     * ================================================================================ */
    /**
     * @return String Nome da tabela no banco de dados ({@link Cidade#TABLE_NAME}).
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

        content.put(Cidade.FIELD_ID, this.id);
        content.put(Cidade.FIELD_NOME, this.nome);
        content.put(Cidade.FIELD_ESTADO, this.estado);
        // Stored as text in the pattern "dd/MM/yyyy HH:mm:ss", not in the ISO form that alerta
        // uses. Because the day comes first, sorting or comparing these strings does not follow
        // calendar order.
        String strDate = DateHelper.withDefault().formatWithPattern(this.dataAtualizacao, "dd/MM/yyyy HH:mm:ss");
        content.put(Cidade.FIELD_DATA_ATUALIZACAO, strDate);

        return content;
    }

    /**
     * Popula os atributos do objeto a partir de um ContentValues.
     *
     * @param data Values com os dados gravados no banco de dados.
     */
    @Override
    public void fromContentValues(ContentValues data) {
        this.id = ContentHelper.getInt(data, Cidade.FIELD_ID, null);
        this.nome = ContentHelper.getStr(data, Cidade.FIELD_NOME, null);
        this.estado = ContentHelper.getInt(data, Cidade.FIELD_ESTADO, null);

        String strDate = ContentHelper.getStr(data, Cidade.FIELD_DATA_ATUALIZACAO, null);
        // The pattern must stay identical to the one in toContentValues, or stored dates will not
        // parse back.
        this.dataAtualizacao = DateHelper.withDefault().parseWithPattern(strDate, "dd/MM/yyyy HH:mm:ss");
    }

}
