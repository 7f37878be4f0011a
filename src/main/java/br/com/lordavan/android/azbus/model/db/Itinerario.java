package br.com.lordavan.android.azbus.model.db;

import android.content.ContentValues;

import br.com.lordavan.android.azbus.database.TableModel;
import br.com.lordavan.android.azbus.interfaces.RowData;
import br.com.lordavan.commons.helper.ContentHelper;

import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;

import java.io.IOException;

/**
 * Row of the itinerario table. The table has no primary key or unique constraint, so inserting the
 * same roteiro and descricao twice keeps two rows.
 */
public class Itinerario implements RowData, TableModel {

    private static final long serialVersionUID = 1L;

    /**
     * Nome da Tabela
     */
    public static String TABLE_NAME = "itinerario";

    /**
     * <b>"DROP TABLE IF EXISTS itinerario"</b>
     */
    public static String DROP_STATEMENT = "DROP TABLE IF EXISTS itinerario";

    /**
     * <b>"CREATE TABLE IF NOT EXISTS itinerario (roteiro INTEGER, descricao TEXT )"</b>
     */
    public static String CREATE_STATEMENT =
            "CREATE TABLE IF NOT EXISTS " + TABLE_NAME + " (roteiro INTEGER, descricao TEXT )";

    public static String DELETE_STATEMENT = "";


    /* ================================================================================
     *
     *  Fields
     * ================================================================================ */

    public static String FIELD_ROTEIRO = "roteiro";

    public static String FIELD_DESCRICAO = "descricao";

    /**
     * Colunas da tabela, na ordem de criação.
     */
    public static String[] FIELDS = {
            FIELD_ROTEIRO,
            FIELD_DESCRICAO
    };


    /* ================================================================================
     *
     *  Atributos
     * ================================================================================ */

    /**
     * Campo <b>roteiro</b>.
     */
    private Integer roteiro;

    /**
     * Campo <b>descricao</b>.
     */
    private String descricao;


    /* ================================================================================
     *
     *  Getters e Setters
     * ================================================================================ */

    public final Integer getRoteiro() {
        return roteiro;
    }

    public final void setRoteiro(Integer roteiro) {
        this.roteiro = roteiro;
    }

    public final String getDescricao() {
        return descricao;
    }

    public final void setDescricao(String descricao) {
        this.descricao = descricao;
    }


    /* ================================================================================
     *
     *  Construtores
     * ================================================================================ */

    public Itinerario() {
    }

    /**
     * Recebe um JsonReader para converter o JSON em um objeto Itinerario.
     *
     * @param reader JSON do Itinerario.
     */
    public Itinerario(JsonReader reader) throws IOException {
        String name;

        reader.beginObject();

        while (reader.hasNext()) {
            name = reader.nextName();

            if (name.equals("roteiro")) {
                // roteiro has no NULL guard, unlike descricao. A JSON null here throws
                // IllegalStateException.
                this.roteiro = reader.nextInt();
            }
            else if (name.equals("descricao") && reader.peek() != JsonToken.NULL) {
                this.descricao = reader.nextString();
            }
            else {
                // Reached for unknown keys and for a null descricao. The null is consumed and the
                // field stays null.
                reader.skipValue();
            }
        }

        // Consumes the closing brace, so the caller can continue past this object.
        reader.endObject();
    }


    /* ================================================================================
     *
     *  Métodos abstratos
     * ================================================================================ */
    /**
     * @return String Nome da tabela no banco de dados ({@link Itinerario#TABLE_NAME}).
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

        // A null roteiro is stored as SQL NULL, since the column has no NOT NULL constraint.
        content.put(Itinerario.FIELD_ROTEIRO, this.roteiro);
        content.put(Itinerario.FIELD_DESCRICAO, this.descricao);

        return content;
    }

    /**
     * Popula os atributos do objeto a partir de um ContentValues.
     *
     * @param data Values com os dados gravados no banco de dados.
     */
    @Override
    public void fromContentValues(ContentValues data) {
        // Absent columns give null fields, so roteiro may be null after loading.
        this.roteiro = ContentHelper.getInt(data, Itinerario.FIELD_ROTEIRO, null);
        this.descricao = ContentHelper.getStr(data, Itinerario.FIELD_DESCRICAO, null);
    }
}
