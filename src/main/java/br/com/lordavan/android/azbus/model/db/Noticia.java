/*
 * Maps one row of the noticia table: the JsonReader constructor fills it from a JSON object,
 * toContentValues flattens it into column values, and fromContentValues rebuilds it from a row.
 * The two Date fields travel as text in the "yyyy-MM-dd HH:mm:ss" pattern at JSON input, on write
 * and on read, so stored text and parsed dates agree only while those pattern strings stay
 * identical. JSON keys are snake_case (email_autor, fonte_url, data_criacao, data_alteracao),
 * while the column names are camelCase, so the two name sets cannot be used in place of each
 * other.
 */
package br.com.lordavan.android.azbus.model.db;

import android.content.ContentValues;

import br.com.lordavan.android.azbus.database.TableModel;
import br.com.lordavan.android.azbus.interfaces.RowData;
import br.com.lordavan.commons.helper.ContentHelper;
import br.com.lordavan.commons.helper.DateHelper;

import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;

import java.io.IOException;
import java.util.Date;

public class Noticia implements RowData, TableModel {

    public static String TABLE_NAME = "noticia";
    public static String DROP_STATEMENT = "DROP TABLE IF EXISTS " + TABLE_NAME;
    /**
     * The column order here matches FIELDS. visualizada is declared BOOLEAN, which SQLite stores
     * with numeric affinity, and the read side compares the stored number with 1.
     */
    public static String CREATE_STATEMENT = "CREATE TABLE IF NOT EXISTS " + TABLE_NAME + " (id INTEGER PRIMARY KEY NOT NULL, titulo TEXT,  gravata TEXT, conteudo TEXT, autor TEXT, emailAutor TEXT, fonte TEXT,  fonteUrl TEXT, dataCriacao DATETIME, dataAlteracao DATETIME, visualizada BOOLEAN, cidade INTEGER )";
    public static String DELETE_STATEMENT = "";
    public static String FIELD_ID = "id";
    public static String FIELD_TITULO = "titulo";
    public static String FIELD_GRAVATA = "gravata";
    public static String FIELD_CONTEUDO = "conteudo";
    public static String FIELD_AUTOR = "autor";
    /**
     * Some column names are private, yet they still reach callers through the public FIELDS array
     * and are used by toContentValues and fromContentValues.
     */
    private static String FIELD_EMAIL_AUTOR = "emailAutor";
    private static String FIELD_FONTE = "fonte";
    private static String FIELD_FONTE_URL = "fonteUrl";
    public static String FIELD_DATA_CRIACAO = "dataCriacao";
    public static String FIELD_DATA_ALTERACAO = "dataAlteracao";
    private static String FIELD_VISUALIZADA = "visualizada";
    private static String FIELD_CIDADE = "cidade";
    public static String[] FIELDS = {FIELD_ID, FIELD_TITULO, FIELD_GRAVATA, FIELD_CONTEUDO, FIELD_AUTOR, FIELD_EMAIL_AUTOR, FIELD_FONTE, FIELD_FONTE_URL, FIELD_DATA_CRIACAO, FIELD_DATA_ALTERACAO, FIELD_VISUALIZADA, FIELD_CIDADE};

    private static final long serialVersionUID = 1L;

    private Integer id;
    private String titulo;
    private String gravata;
    private String conteudo;
    private String autor;
    private String emailAutor;
    private String fonte;
    private String fonteUrl;
    private Date dataCriacao;
    private Date dataAlteracao;
    private boolean visualizada;
    private Integer cidade;

    /**
     * Sets visualizada to false, the same value a boolean field gets by default, so a new item
     * starts as not viewed.
     */
    public Noticia() {

        this.visualizada = false;

    }

    /**
     * Consumes exactly one JSON object, so the reader must be at its opening brace, and it ends
     * just past the closing one. Each matched key other than id first peeks for JSON null. A null
     * value fails that test, falls to skipValue and leaves the field unset, and any unknown key is
     * skipped the same way. visualizada is never read from JSON and keeps false. If a key appears
     * twice, the later value wins because its setter overwrites the earlier one.
     */
    public Noticia(JsonReader jsonReader) throws IOException {

        jsonReader.beginObject();

        while (jsonReader.hasNext()) {

            String nextName = jsonReader.nextName();

            if(nextName.equals("id")) {

                this.setId(jsonReader.nextInt());

            } else if (nextName.equals("titulo") && jsonReader.peek() != JsonToken.NULL) {

                this.setTitulo(jsonReader.nextString());

            } else if (nextName.equals("gravata") && jsonReader.peek() != JsonToken.NULL) {

                this.setGravata(jsonReader.nextString());

            } else if (nextName.equals("conteudo") && jsonReader.peek() != JsonToken.NULL) {

                this.setConteudo(jsonReader.nextString());

            } else if (nextName.equals("autor") && jsonReader.peek() != JsonToken.NULL) {

                this.setAutor(jsonReader.nextString());

            } else if (nextName.equals("email_autor") && jsonReader.peek() != JsonToken.NULL) {

                this.setEmailAutor(jsonReader.nextString());

            } else if (nextName.equals("fonte") && jsonReader.peek() != JsonToken.NULL) {

                this.setFonte(jsonReader.nextString());

            } else if (nextName.equals("fonte_url") && jsonReader.peek() != JsonToken.NULL) {

                this.setFonteUrl(jsonReader.nextString());

            } else if (nextName.equals("data_criacao") && jsonReader.peek() != JsonToken.NULL) {

                // Parses with the same pattern toContentValues writes, so a date that arrives in
                // that pattern is stored back in that same text form.
                this.setDataCriacao(DateHelper.withDefault().parseWithPattern(jsonReader.nextString(), "yyyy-MM-dd HH:mm:ss"));

            } else if (nextName.equals("data_alteracao") && jsonReader.peek() != JsonToken.NULL) {

                this.setDataAlteracao(DateHelper.withDefault().parseWithPattern(jsonReader.nextString(), "yyyy-MM-dd HH:mm:ss"));

            } else if (nextName.equals("cidade") && jsonReader.peek() != JsonToken.NULL) {

                // cidade is read with nextInt, which in Gson's JsonReader also accepts a JSON
                // string holding an integer, such as "7".
                this.setCidade(jsonReader.nextInt());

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

    public final String getTitulo() {
        return titulo;
    }

    public final void setTitulo(String titulo) {
        this.titulo = titulo;
    }

    public final String getGravata() {
        return gravata;
    }

    public final void setGravata(String gravata) {
        this.gravata = gravata;
    }

    public final String getConteudo() {
        return conteudo;
    }

    public final void setConteudo(String conteudo) {
        this.conteudo = conteudo;
    }

    public final String getAutor() {
        return autor;
    }

    public final void setAutor(String autor) {
        this.autor = autor;
    }

    public final String getEmailAutor() {
        return emailAutor;
    }

    public final void setEmailAutor(String emailAutor) {
        this.emailAutor = emailAutor;
    }

    public final String getFonte() {
        return fonte;
    }

    public final void setFonte(String fonte) {
        this.fonte = fonte;
    }

    public final String getFonteUrl() {
        return fonteUrl;
    }

    public final void setFonteUrl(String fonteUrl) {
        this.fonteUrl = fonteUrl;
    }

    public final Date getDataCriacao() {
        return dataCriacao;
    }

    public final void setDataCriacao(Date dataCriacao) {
        this.dataCriacao = dataCriacao;
    }

    public final Date getDataAlteracao() {
        return dataAlteracao;
    }

    public final void setDataAlteracao(Date dataAlteracao) {
        this.dataAlteracao = dataAlteracao;
    }

    public final boolean isVisualizada() {
        return visualizada;
    }

    public final void setVisualizada(boolean visualizada) {
        this.visualizada = visualizada;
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

    @Override
    public ContentValues toContentValues() {

        ContentValues data = new ContentValues();

        data.put(Noticia.FIELD_ID, this.id);
        data.put(Noticia.FIELD_TITULO, this.titulo);
        data.put(Noticia.FIELD_GRAVATA, this.gravata);
        data.put(Noticia.FIELD_CONTEUDO, this.conteudo);
        data.put(Noticia.FIELD_AUTOR, this.autor);
        data.put(Noticia.FIELD_EMAIL_AUTOR, this.emailAutor);
        data.put(Noticia.FIELD_FONTE, this.fonte);
        data.put(Noticia.FIELD_FONTE_URL, this.fonteUrl);
        // Dates are written as text in the pattern that the JSON constructor and fromContentValues
        // parse, not as numbers, so all three places must change together.
        data.put(Noticia.FIELD_DATA_CRIACAO, DateHelper.withDefault().formatWithPattern(this.dataCriacao, "yyyy-MM-dd HH:mm:ss"));
        data.put(Noticia.FIELD_DATA_ALTERACAO, DateHelper.withDefault().formatWithPattern(this.dataAlteracao, "yyyy-MM-dd HH:mm:ss"));
        // put(String, Boolean) keeps a Boolean, and Android's SQLite binding writes true as 1 and
        // false as 0, which is what the visualizada check in fromContentValues expects.
        data.put(Noticia.FIELD_VISUALIZADA, this.visualizada);
        data.put(Noticia.FIELD_CIDADE, this.cidade);

        return data;

    }

    @Override
    public void fromContentValues(ContentValues data) {

        this.id             = ContentHelper.getInt(data, Noticia.FIELD_ID, null);
        this.titulo         = ContentHelper.getStr(data, Noticia.FIELD_TITULO, null);
        this.gravata        = ContentHelper.getStr(data, Noticia.FIELD_GRAVATA, null);
        this.conteudo       = ContentHelper.getStr(data, Noticia.FIELD_CONTEUDO, null);
        this.autor          = ContentHelper.getStr(data, Noticia.FIELD_AUTOR, null);
        this.emailAutor     = ContentHelper.getStr(data, Noticia.FIELD_EMAIL_AUTOR, null);
        this.fonte          = ContentHelper.getStr(data, Noticia.FIELD_FONTE, null);
        this.fonteUrl       = ContentHelper.getStr(data, Noticia.FIELD_FONTE_URL, null);
        // The text column is read first and then parsed with the same pattern that toContentValues
        // used to write it.
        this.dataCriacao    = DateHelper.withDefault().parseWithPattern(ContentHelper.getStr(data, Noticia.FIELD_DATA_CRIACAO, null), "yyyy-MM-dd HH:mm:ss");
        this.dataAlteracao  = DateHelper.withDefault().parseWithPattern(ContentHelper.getStr(data, Noticia.FIELD_DATA_ALTERACAO, null), "yyyy-MM-dd HH:mm:ss");
        // Only a stored 1 means viewed; 0 is passed as the third argument, and any other number
        // also gives false.
        this.visualizada    = ContentHelper.getInt(data, Noticia.FIELD_VISUALIZADA, 0) == 1;
        this.cidade         = ContentHelper.getInt(data, Noticia.FIELD_CIDADE, null);

    }

}
