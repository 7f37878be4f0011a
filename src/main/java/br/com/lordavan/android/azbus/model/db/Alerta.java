/*
 * Maps one row of the SQLite table alerta to a Java object and back. The static strings give the
 * table name, its DROP and CREATE statements and the column names, and each instance holds one
 * value per column. toContentValues writes every column into a ContentValues, with the creation
 * date as ISO text made by DateHelper, and fromContentValues reads the same keys back, rebuilding
 * the two boolean columns from integers. The time of day is kept as separate hour and minute
 * integers that getHorarioAsString joins for display, and actionState, which tracks how the item
 * is shown in a list, is never written to a column.
 */
package br.com.lordavan.android.azbus.model.db;

import android.content.ContentValues;
import android.net.Uri;

import br.com.lordavan.android.azbus.database.TableModel;
import br.com.lordavan.android.azbus.interfaces.RowData;
import br.com.lordavan.android.azbus.types.SlidingViewState;
import br.com.lordavan.commons.helper.ContentHelper;
import br.com.lordavan.commons.helper.DateHelper;

import java.util.Date;
import java.util.Locale;

public class Alerta implements RowData, TableModel {

    private static final long serialVersionUID = 1L;

    /**
     * Nome da Tabela
     */
    public static String TABLE_NAME = "alerta";

    /**
     * <b>"DROP TABLE IF EXISTS alerta"</b>
     */
    public static String DROP_STATEMENT = "DROP TABLE IF EXISTS alerta";

    /**
     * <b>"CREATE TABLE IF NOT EXISTS alerta (horario INTEGER PRIMARY KEY NOT NULL, nome TEXT, " +
     * " hora INTEGER, minuto INTEGER, alertaSonoro BOOLEAN, caminhoAudio TEXT, nomeAudio TEXT, " +
     * " antecedencia INTEGER, periodicidade INTEGER, dataCriacao DATETIME, habilitado BOOLEAN, " +
     * "cidade INTEGER )"</b>
     */
    public static String CREATE_STATEMENT =
            "CREATE TABLE IF NOT EXISTS " + TABLE_NAME +
            " (horario INTEGER PRIMARY KEY NOT NULL, nome TEXT, " +
            " hora INTEGER, minuto INTEGER, alertaSonoro BOOLEAN, caminhoAudio TEXT, nomeAudio TEXT, " +
            " antecedencia INTEGER, periodicidade INTEGER, dataCriacao DATETIME, habilitado BOOLEAN, " +
            "cidade INTEGER )";

    public static String DELETE_STATEMENT = "";


    /* ================================================================================
     *
     *  Fields
     * ================================================================================ */

    public static String FIELD_HORARIO = "horario";

    public static String FIELD_NOME = "nome";

    public static String FIELD_HORA = "hora";

    public static String FIELD_MINUTO = "minuto";

    public static String FIELD_ALERTA_SONORO = "alertaSonoro";

    public static String FIELD_CAMINHO_AUDIO = "caminhoAudio";

    public static String FIELD_NOME_AUDIO = "nomeAudio";

    public static String FIELD_ANTECEDENCIA = "antecedencia";

    public static String FIELD_PERIODICIDADE = "periodicidade";

    /**
     * This column holds the creation date as text in DateHelper's ISO form, not as a number, even
     * though CREATE_STATEMENT declares it DATETIME.
     */
    public static String FIELD_DATA_CRIACAO = "dataCriacao";

    public static String FIELD_HABILITADO = "habilitado";

    public static String FIELD_CIDADE = "cidade";

    /**
     * Colunas da tabela, na ordem de criação.
     */
    public static String[] FIELDS = {
        FIELD_HORARIO,
        FIELD_NOME,
        FIELD_HORA,
        FIELD_MINUTO,
        FIELD_ALERTA_SONORO,
        FIELD_CAMINHO_AUDIO,
        FIELD_NOME_AUDIO,
        FIELD_ANTECEDENCIA,
        FIELD_PERIODICIDADE,
        FIELD_DATA_CRIACAO,
        FIELD_HABILITADO,
        FIELD_CIDADE
    };


    /* ================================================================================
     *
     *  Atributos
     * ================================================================================ */

    /**
     * Campo <b>horario</b>.
     */
    private Integer horario;

    /**
     * Campo <b>nome</b>.
     */
    private String nome;

    /**
     * Campo <b>hora</b>.
     */
    private Integer hora;

    /**
     * Campo <b>minuto</b>.
     */
    private Integer minuto;

    /**
     * Campo <b>alertaSonoro</b>.
     */
    private boolean alertaSonoro;

    /**
     * Campo <b>caminhoAudio</b>.
     */
    private String caminhoAudio;

    /**
     * Campo <b>nomeAudio</b>.
     */
    private String nomeAudio;

    /**
     * Campo <b>antecedencia</b>.
     */
    private Integer antecedencia;

    /**
     * Campo <b>dataCriacao</b>.
     */
    private Date dataCriacao;


    /**
     * Campo <b>periodicidade</b>.
     */
    private Integer periodicidade;

    /**
     * Campo <b>habilitado</b>.
     */
    private boolean habilitado;

    /**
     * Campo <b>cidade</b>.
     */
    private Integer cidade;

    /**
     * Estado do alerta na lista.
     */
    public SlidingViewState actionState = SlidingViewState.CLOSED;


    /* ================================================================================
     *
     *  Getters e Setters
     * ================================================================================ */

    public final Integer getHorario() {
        return horario;
    }

    /**
     * horario is the table's INTEGER PRIMARY KEY NOT NULL column, so two alerts given the same
     * value map to one row.
     */
    public final void setHorario(Integer horario) {
        this.horario = horario;
    }

    public final String getNome() {
        return nome;
    }

    public final void setNome(String nome) {
        this.nome = nome;
    }

    public final Integer getHora() {
        return hora;
    }

    public final void setHora(Integer hora) {
        this.hora = hora;
    }

    public final Integer getMinuto() {
        return minuto;
    }

    public final void setMinuto(Integer minuto) {
        this.minuto = minuto;
    }

    public final boolean isAlertaSonoro() {
        return alertaSonoro;
    }

    public final void setAlertaSonoro(boolean alertaSonoro) {
        this.alertaSonoro = alertaSonoro;
    }

    public final String getCaminhoAudio() {
        return caminhoAudio;
    }

    public final void setCaminhoAudio(String caminhoAudio) {
        this.caminhoAudio = caminhoAudio;
    }

    public final String getNomeAudio() {
        return nomeAudio;
    }

    public final void setNomeAudio(String nomeAudio) {
        this.nomeAudio = nomeAudio;
    }

    public final Integer getAntecedencia() {
        return antecedencia;
    }

    public final void setAntecedencia(Integer antecedencia) {
        this.antecedencia = antecedencia;
    }

    public final Date getDataCriacao() {
        return dataCriacao;
    }

    public final void setDataCriacao(Date dataCriacao) {
        this.dataCriacao = dataCriacao;
    }

    public final Integer getPeriodicidade() {
        return periodicidade;
    }

    public final void setPeriodicidade(Integer periodicidade) {
        this.periodicidade = periodicidade;
    }

    public final boolean isHabilitado() {
        return habilitado;
    }

    public final void setHabilitado(boolean habilitado) {
        this.habilitado = habilitado;
    }

    public final Integer getCidade() {
        return cidade;
    }

    public final void setCidade(Integer cidade) {
        this.cidade = cidade;
    }


    /* ================================================================================
     *
     *  Getters especiais
     * ================================================================================ */

    /**
     * @return String Horario formatado como HH:MM.
     */
    public final String getHorarioAsString() {
        // Each part is padded to two digits using the default locale, e.g. hora 7 and minuto 5
        // give "07:05"; the locale also decides which digit characters appear.
        String strHora = String.format(Locale.getDefault(), "%02d", this.hora);
        String strMinuto = String.format(Locale.getDefault(), "%02d", this.minuto);
        return strHora + ":" + strMinuto;
    }

    public Uri getAudioUri() {
        // The stored audio path is parsed as a Uri only when one is set; an alert with no path
        // yields null.
        return this.caminhoAudio != null ? Uri.parse(this.caminhoAudio) : null;
    }


    /* ================================================================================
     *
     *  Métodos abstratos
     * ================================================================================ */
    /**
     * @return String Nome da tabela no banco de dados ({@link Alerta#TABLE_NAME}).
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
        // A fresh ContentValues is built on each call, with one entry per column in FIELDS,
        // including the primary key.
        ContentValues content = new ContentValues();

        // The key is put as it stands; a null horario is stored as a null entry rather than being
        // left out.
        content.put(Alerta.FIELD_HORARIO, this.horario);
        content.put(Alerta.FIELD_NOME, this.nome);
        content.put(Alerta.FIELD_HORA, this.hora);
        content.put(Alerta.FIELD_MINUTO, this.minuto);
        // Booleans are put as Boolean objects, which Android binds into SQLite as 1 or 0; that is
        // the encoding fromContentValues tests for.
        content.put(Alerta.FIELD_ALERTA_SONORO, this.alertaSonoro);
        content.put(Alerta.FIELD_CAMINHO_AUDIO, this.caminhoAudio);
        content.put(Alerta.FIELD_NOME_AUDIO, this.nomeAudio);
        content.put(Alerta.FIELD_ANTECEDENCIA, this.antecedencia);
        content.put(Alerta.FIELD_PERIODICIDADE, this.periodicidade);
        // The date goes through DateHelper's ISO formatter, and fromContentValues uses the
        // matching ISO parser, so the two must stay in step or saved dates will not read back.
        content.put(Alerta.FIELD_DATA_CRIACAO, DateHelper.withDefault().formatAsISO(this.dataCriacao));
        content.put(Alerta.FIELD_HABILITADO, this.habilitado);
        content.put(Alerta.FIELD_CIDADE, this.cidade);

        return content;
    }

    /**
     * Popula os atributos do objeto a partir de um ContentValues.
     *
     * @param data Values com os dados gravados no banco de dados.
     */
    @Override
    public void fromContentValues(ContentValues data) {
        // Each Integer column is read with null as the last argument, matching the nullable
        // fields; the keys are the same FIELD_ constants that toContentValues writes.
        this.horario = ContentHelper.getInt(data, Alerta.FIELD_HORARIO, null);
        this.nome = ContentHelper.getStr(data, Alerta.FIELD_NOME, null);
        this.hora = ContentHelper.getInt(data, Alerta.FIELD_HORA, null);
        this.minuto = ContentHelper.getInt(data, Alerta.FIELD_MINUTO, null);
        // The boolean comes back as an integer compared with 1, with 0 passed as the last
        // argument; any stored value other than 1, e.g. 2, becomes false.
        this.alertaSonoro = ContentHelper.getInt(data, Alerta.FIELD_ALERTA_SONORO, 0) == 1;
        this.caminhoAudio = ContentHelper.getStr(data, Alerta.FIELD_CAMINHO_AUDIO, null);
        this.nomeAudio = ContentHelper.getStr(data, Alerta.FIELD_NOME_AUDIO, null);
        this.antecedencia = ContentHelper.getInt(data, Alerta.FIELD_ANTECEDENCIA, null);
        this.periodicidade = ContentHelper.getInt(data, Alerta.FIELD_PERIODICIDADE, null);
        // The creation date is read as text and handed to the ISO parser, which reverses the
        // formatting done in toContentValues.
        this.dataCriacao = DateHelper.withDefault().parseAsISO(ContentHelper.getStr(data, Alerta.FIELD_DATA_CRIACAO, null));
        this.habilitado = ContentHelper.getInt(data, Alerta.FIELD_HABILITADO, 0) == 1;
        this.cidade = ContentHelper.getInt(data, Alerta.FIELD_CIDADE, null);
    }
}
