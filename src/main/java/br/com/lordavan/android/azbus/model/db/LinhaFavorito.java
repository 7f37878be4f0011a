/*
 * Holds one row of linha_favorito, a table keyed by linha, so it stores at most one favorito value
 * per linha. toContentValues and fromContentValues convert between the object and column values
 * using the names in FIELDS.
 */
package br.com.lordavan.android.azbus.model.db;

import android.content.ContentValues;

import br.com.lordavan.android.azbus.database.TableModel;
import br.com.lordavan.android.azbus.interfaces.RowData;
import br.com.lordavan.commons.helper.ContentHelper;

public class LinhaFavorito implements RowData, TableModel {

    public static String TABLE_NAME = "linha_favorito";
    public static String DROP_STATEMENT = "DROP TABLE IF EXISTS " + TABLE_NAME;
    /**
     * favorito is a plain INTEGER here, and Linha.fromContentValues reads a value under the same
     * key and treats only 1 as true.
     */
    public static String CREATE_STATEMENT = "CREATE TABLE IF NOT EXISTS " + TABLE_NAME + " (linha INTEGER PRIMARY KEY NOT NULL, favorito INTEGER )";
    public static String DELETE_STATEMENT = "";
    public static String FIELD_LINHA = "linha";
    public static String FIELD_FAVORITO = "favorito";
    public static String[] FIELDS = {FIELD_LINHA, FIELD_FAVORITO};

    private static final long serialVersionUID = 1L;

    private Integer linha;
    private Integer favorito;

    public final Integer getLinha() {
        return linha;
    }

    public final void setLinha(Integer linha) {
        this.linha = linha;
    }

    public final Integer getFavorito() {
        return favorito;
    }

    public final void setFavorito(Integer favorito) {
        this.favorito = favorito;
    }

    @Override
    public String getTableName() {
        return TABLE_NAME;
    }

    @Override
    public ContentValues toContentValues() {

        ContentValues data = new ContentValues();

        data.put(LinhaFavorito.FIELD_LINHA, this.linha);
        // A null favorito is put as a null entry rather than left out of the map.
        data.put(LinhaFavorito.FIELD_FAVORITO, this.favorito);

        return data;

    }

    @Override
    public void fromContentValues(ContentValues data) {

        this.linha       = ContentHelper.getInt(data, LinhaFavorito.FIELD_LINHA, null);
        this.favorito    = ContentHelper.getInt(data, LinhaFavorito.FIELD_FAVORITO, null);

    }

}
