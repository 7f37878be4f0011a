/*
 * Builds the settings screen for a bus-time alert: an on/off switch, two periodicity choices, four
 * advance-time choices, a sound switch and the device's alarm ringtones. onCreate reads the
 * arguments and wires the adapter. onCreateView sets up the header and list, then loadingData
 * fetches ringtones and calls verificarAlertaCadastrado and requestData in that order. The fields
 * notificar, alertaSonoro, periodicidade, antecedencia and toque hold the user's current choices;
 * each tap updates them and rebuilds the rows from them. The confirm button either validates,
 * saves and schedules the alert, or asks before deleting an existing one.
 */
package br.com.lordavan.android.azbus.fragments;

import android.app.Dialog;
import android.database.Cursor;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.SpannableStringBuilder;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;

import br.com.lordavan.android.azbus.R;
import br.com.lordavan.android.azbus.adapter.listview.NotificacaoConfiguracaoAdapter;
import br.com.lordavan.android.azbus.business.AlertaPeriodicidade;
import br.com.lordavan.android.azbus.business.NotificacaoAntecedencia;
import br.com.lordavan.android.azbus.database.dao.AlertaDao;
import br.com.lordavan.android.azbus.fragments.model.FiltroData;
import br.com.lordavan.android.azbus.helper.alarm.AlarmHelper;
import br.com.lordavan.android.azbus.helper.header.HeaderButtonType;
import br.com.lordavan.android.azbus.helper.header.HeaderSpecification;
import br.com.lordavan.android.azbus.interfaces.ListRowData;
import br.com.lordavan.android.azbus.interfaces.listeners.NotificacaoOpcaoEventListener;
import br.com.lordavan.android.azbus.model.db.Alerta;
import br.com.lordavan.android.azbus.model.view.AlertaOpcao;
import br.com.lordavan.android.azbus.model.view.AlertaSection;
import br.com.lordavan.android.azbus.model.view.AlertaSwitch;
import br.com.lordavan.android.azbus.view.listview.AlertaSectionView;
import br.com.lordavan.commons.fragment.FragmentData;
import br.com.lordavan.commons.helper.DialogHelper;
import br.com.lordavan.commons.helper.ResourceHelper;
import br.com.lordavan.commons.helper.TextHelper;
import br.com.lordavan.commons.listener.DialogButtonListener;
import br.com.lordavan.commons.view.ProgressHUD;
import br.com.lordavan.commons.view.list.EndlessListView;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class AviseMeConfiguracaoFragment extends BaseHeaderFragment implements CompoundButton.OnCheckedChangeListener {

    /**
     * Tags set on the two switch rows so onCheckedChanged can tell which switch fired; they are
     * compared with row tags, not section ids, so sharing the value 200 with SECTION_ANTECEDENCIA
     * does not clash.
     */
    private final static int SWITCH_ALERTA_TAG = 150;
    private final static int SWITCH_TOQUE_TAG = 200;

    /**
     * Section ids group rows so that choosing an option unchecks only the other options of the
     * same section; the notify switch and the periodicity options share SECTION_PERIODICIDADE.
     */
    private final static int SECTION_PERIODICIDADE = 100;
    private final static int SECTION_ANTECEDENCIA = 200;
    private final static int SECTION_TOQUE = 300;

    private EndlessListView listView;
    private NotificacaoConfiguracaoAdapter listAdapter;
    private FiltroData filtroData;

    /**
     * Ringtone rows from getNativeAlarmSounds, each laid out as {id, title, content Uri}; index 1
     * feeds row labels and saved audio names, index 2 is matched against toque.
     */
    private List<Object[]> alarmsData;

    private ProgressHUD progressHUD;
    private MediaPlayer mediaPlayer;
    /**
     * Root view inflated in initViewElements and returned from onCreateView.
     */
    private View view;

    /**
     * Dados do alerta
     */
    private AlertaDao alertaDao;
    /**
     * Alert being edited, taken from the arguments or found by schedule id in
     * verificarAlertaCadastrado; when null, saving creates an alert from filtroData.
     */
    private Alerta editAlerta;
    /**
     * Current choices shown by requestData and read by salvarNotificacao; null or false means
     * nothing chosen yet.
     */
    private boolean notificar = false;
    private boolean alertaSonoro = false;
    private AlertaPeriodicidade periodicidade = null;
    private NotificacaoAntecedencia antecedencia = null;
    private Uri toque = null;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initComponents();
    }

    @Override
    public void onDataReceived(FragmentData fragmentData) {

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        super.setCanPressBack(true);
        initViewElements(container);
        return view;
    }

    @Override
    public void onDestroy() {
        // The player built in onCreate goes with the screen.
        mediaPlayer.release();
        super.onDestroy();
    }

    /**
     * Must run before any view work, because initViewElements attaches listAdapter and loadingData
     * fills it. The adapter reports switch changes to this fragment and option taps to
     * atualizarOpcaoSelecionada.
     */
    private void initComponents() {
        alertaDao = new AlertaDao(getContext());
        mediaPlayer = new MediaPlayer();
        listAdapter = new NotificacaoConfiguracaoAdapter(getContext());
        listAdapter.setOnCheckedChangeListener(this);
        listAdapter.setNotificacaoOpcaoEventListener(new NotificacaoOpcaoEventListener() {
            @Override
            public void onSelected(AlertaOpcao opcao) {
                atualizarOpcaoSelecionada(opcao);
            }
        });
        // Arguments are required and carry either a FiltroData under TabelaHorariosFragment's
        // class name, for a schedule time, or an Alerta under AviseMeFragment's class name, for an
        // existing alert.
        Bundle bundle = getArguments();
        if (bundle.containsKey(TabelaHorariosFragment.class.getName()))
            this.filtroData = (FiltroData) bundle.getSerializable(TabelaHorariosFragment.class.getName());
        else
            editAlerta = (Alerta) bundle.getSerializable(AviseMeFragment.class.getName());

    }

    /**
     * The header is set up first, and loadingData runs last because it fills the adapter already
     * attached to the list.
     */
    private void initViewElements(ViewGroup container) {
        initHeader();
        view = getInflater().inflate(R.layout.fragment_avise_me_configuracao, container, false);
        listView = (EndlessListView) view.findViewById(R.id.list);
        listView.setLoadingView(getInflater().inflate(R.layout.listview_row_loading_footer, null));
        listView.addFooterView(getListViewFooter(), null, true);
        listView.setAdapter(listAdapter);
        loadingData();
    }

    /**
     * Verifica se já existe alerta cadastrado para o horário
     */
    private void verificarAlertaCadastrado() {

        // Coming from the schedule table, the saved alert for that schedule id is looked up, so a
        // time that already has an alert opens with its settings. This runs after the ringtones
        // load, just before requestData draws the rows.
        if (filtroData != null && filtroData.getHorario() != null) {
            editAlerta = alertaDao.findByHorario(filtroData.getHorario().getId());
        }

        // Any existing alert means notifying is on; its stored codes turn back into enum values
        // and its audio Uri becomes the selected tone, so requestData marks the matching rows as
        // checked.
        if(editAlerta != null){
            notificar = true;
            this.alertaSonoro = editAlerta.isAlertaSonoro();
            this.periodicidade = AlertaPeriodicidade.valueOf(editAlerta.getPeriodicidade());
            this.antecedencia = NotificacaoAntecedencia.valueOf(editAlerta.getAntecedencia());
            this.toque = editAlerta.getAudioUri();
        }
    }

    private void initHeader() {
        HeaderSpecification spec = new HeaderSpecification();
        // Only an alert passed in the arguments is known here; one found later by schedule id does
        // not change the title, which then keeps the current header title.
        if (editAlerta != null)
            spec.setTitle(editAlerta.getNome());
        else
            spec.setTitle(super.getHeader().getTitle());
        spec.setDisplayLogo(false);
        spec.setLeftButtonType(HeaderButtonType.BACK_BUTTON);
        spec.setLeftButtonListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both header buttons stop a playing sample before leaving or saving, so the
                // preview does not keep sounding.
                stopSampleSound();
                back();
            }
        });

        spec.setRightButtonType(HeaderButtonType.CONFIRM_BUTTON);
        spec.setRightButtonListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                stopSampleSound();
                salvarNotificacao();
            }
        });
        super.updateHeader(spec);
    }

    /**
     * Valida os dados e salva ou exclui a notificacao
     */
    private void salvarNotificacao() {

        // Checks run in order, periodicity, then advance time, then tone (only when sound is on),
        // and the first missing choice shows its own alert dialog and stops the save.
        if (notificar) {
            if (periodicidade == null) {
                DialogHelper.showAlertDialog(getContext(), R.string.alerta, R.string.error_selecionar_periodicidade, null);

            } else if (antecedencia == null) {
                DialogHelper.showAlertDialog(getContext(), R.string.alerta, R.string.error_selecionar_antecedencia, null);
            } else if (alertaSonoro && toque == null) {
                DialogHelper.showAlertDialog(getContext(), R.string.alerta, R.string.error_selecionar_toque, null);
            } else {
                // A fresh Alerta is always built. Identity fields such as schedule id, hour,
                // minute, name and city come from filtroData for a new alert, and from editAlerta
                // when editing, which also keeps its enabled flag.
                Alerta alerta = new Alerta();
                alerta.setDataCriacao(new Date());
                if (editAlerta == null) {
                    alerta.setHabilitado(true);
                    alerta.setHorario(filtroData.getHorario().getId());
                    alerta.setHora(filtroData.getHorario().getHora());
                    alerta.setMinuto(filtroData.getHorario().getMinuto());
                    alerta.setNome(filtroData.getLinha().getNomeCompleto());
                    alerta.setCidade(filtroData.getLinha().getCidade());
                } else {
                    alerta.setHabilitado(editAlerta.isHabilitado());
                    alerta.setHorario(editAlerta.getHorario());
                    alerta.setHora(editAlerta.getHora());
                    alerta.setMinuto(editAlerta.getMinuto());
                    alerta.setNome(editAlerta.getNome());
                    alerta.setCidade(editAlerta.getCidade());
                }

                alerta.setAlertaSonoro(alertaSonoro);
                alerta.setAntecedencia(this.antecedencia.getCodigo());
                alerta.setPeriodicidade(this.periodicidade.getCodigo());
                if (alertaSonoro) {
                    alerta.setCaminhoAudio(toque.toString());
                    // The tone's display name is found by comparing the chosen Uri, ignoring case,
                    // with index 2 of each ringtone; the first match gives index 1, and with no
                    // match no name is set.
                    for (Object[] ringtone : alarmsData) {
                        if (ringtone[2].toString().equalsIgnoreCase(this.toque.toString())) {
                            alerta.setNomeAudio(ringtone[1].toString());
                            break;
                        }
                    }
                }
                // Saved first, then the alarm is scheduled from the same object; the success
                // dialog's button returns to the previous screen.
                alertaDao.insert(alerta, false);
                AlarmHelper.setAlarm(getContext(), alerta);

                DialogHelper.showAlertDialog(getContext(), R.string.alerta, R.string.aviso_salvar_alerta_sucesso, new DialogButtonListener() {
                    @Override
                    public void onClick(int buttonPosition, Dialog dialog) {
                        back();
                        dialog.dismiss();
                    }
                });
            }
        } else {
            // Notify off while editing means delete: a confirmation names the alert as "time -
            // name", with that part painted red in the message.
            if (editAlerta != null) {
                String alertaName = editAlerta.getHorarioAsString() + " - " + editAlerta.getNome();
                String titulo = ResourceHelper.getStr(getContext(), R.string.titulo_confirmacao_exclusao_alerta);
                String texto =  ResourceHelper.getStr(getContext(), R.string.questao_confirmacao_exclusao_alerta, alertaName);
                SpannableStringBuilder mensagem = TextHelper.paintTextWord(getContext(), texto, R.color.red, alertaName);

                DialogHelper.showConfirmDialog(getContext(), titulo, mensagem, new DialogButtonListener() {
                    @Override
                    public void onClick(int buttonPosition, Dialog dialog) {
                        if (buttonPosition == DialogHelper.BUTTON_CONFIRM) {
                            // On confirm, the scheduled alarm is cancelled by schedule id before
                            // the row is deleted.
                            AlarmHelper.cancelAlarm(getContext(), editAlerta.getHorario());
                            alertaDao.delete(editAlerta);
                            back();
                        } else {
                            // On cancel, notify is turned back on and the rows are rebuilt.
                            // Switching notify off had already cleared the earlier choices in
                            // requestData, so the options come back unselected.
                            notificar = true;
                            requestData();
                        }

                        dialog.dismiss();
                    }
                });

            } else {
                back();
            }
        }
    }

    /**
     * Atualiza os items na lista
     */
    private void atualizarOpcaoSelecionada(AlertaOpcao model) {

        // Every option in the tapped option's section, the tapped one included, is first
        // unchecked; toggling it afterwards always leaves it checked. For example, tapping SEMPRE
        // while SOMENTE_HOJE is checked leaves only SEMPRE checked and sets periodicidade to
        // SEMPRE.
        int count = listAdapter.getCount();
        for (int i = 0; i < count; i++) {
            ListRowData row = listAdapter.getItem(i);

            boolean sameSection = false;
            if (row != null && row.getType() == AlertaOpcao.TYPE) {
                sameSection = row.getSectionId() == model.getSectionId();
                if (sameSection)
                    ((AlertaOpcao) row).checked = false;
            }

        }

        model.checked = !model.checked;
        if (model.getSectionId() == SECTION_PERIODICIDADE) {
            periodicidade = AlertaPeriodicidade.valueOf(model.codigo);
        }

        if (model.getSectionId() == SECTION_ANTECEDENCIA) {
            antecedencia = NotificacaoAntecedencia.valueOf(model.codigo);
        }

        // Only ringtone rows carry data, the tone Uri set in requestData, so this branch selects a
        // tone and plays a preview of it.
        if (model.data != null) {
            toque = Uri.parse(model.data + "");
            playSampleSound(model.data + "");

        }

        listAdapter.notifyDataSetChanged();
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Every switch row has an Integer tag, since it is read and unboxed here. A rebuild
        // happens only when the new state differs from what the row's model holds, so a callback
        // that reports the state already stored does not rebuild the list again.
        Integer tag = (Integer) buttonView.getTag();
        AlertaSwitch switchOption = getSwitchByTag(tag);

        if (switchOption != null) {
            if (tag == SWITCH_ALERTA_TAG && switchOption.activated != isChecked) {
                notificar = isChecked;
                requestData();
            }
            if (tag == SWITCH_TOQUE_TAG) {
                if (switchOption.activated != isChecked) {
                    alertaSonoro = isChecked;
                    requestData();
                } else {
                    alertaSonoro = isChecked;
                }

            }
        }
    }

    /**
     * Linear scan of the adapter rows; returns the first row whose tag matches, cast to
     * AlertaSwitch, or null when none matches.
     */
    private AlertaSwitch getSwitchByTag(int tag) {
        for (ListRowData rowData : listAdapter.getItems()) {
            if (rowData.getTag() == tag) {
                return (AlertaSwitch) rowData;
            }
        }
        return null;
    }


    /**
     * Efetua a execução do toque selecionado
     */
    private void playSampleSound(String ringtoneUri) {
        // Any playing preview is stopped and the player is reset so a new data source can be set.
        // It plays once on the alarm audio stream at full volume, and starts only when async
        // preparation is done. Errors are printed and not rethrown.
        try {
            stopSampleSound();
            mediaPlayer.reset();
            mediaPlayer.setDataSource(getContext(), Uri.parse(ringtoneUri));
            mediaPlayer.setAudioStreamType(AudioManager.STREAM_ALARM);
            mediaPlayer.setLooping(false);
            mediaPlayer.setVolume(1.00f, 1.00f);
            mediaPlayer.prepareAsync();
            mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mp) {
                    mediaPlayer.start();
                }
            });

            // When a seek completes, the preview is stopped.
            mediaPlayer.setOnSeekCompleteListener(new MediaPlayer.OnSeekCompleteListener() {
                @Override
                public void onSeekComplete(MediaPlayer mediaPlayer) {
                    mediaPlayer.stop();
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void stopSampleSound() {
        if (mediaPlayer.isPlaying())
            mediaPlayer.stop();
    }

    /**
     * Rows are always rebuilt from scratch in a fixed order: alert section and switch, then, only
     * while notifying, periodicity options, the advance-time section with four options, the tone
     * section with the sound switch, and the ringtone options while sound is on. Checked marks
     * come from the current fields.
     */
    private void requestData() {
        stopSampleSound();
        listAdapter.clearItems();

        AlertaSection sectionNotificacao = new AlertaSection();
        sectionNotificacao.nome = ResourceHelper.getStr(getContext(), R.string.alerta);
        sectionNotificacao.sectionId = SECTION_PERIODICIDADE;
        listAdapter.addItem(sectionNotificacao);

        AlertaSwitch switchNotificar = new AlertaSwitch();
        switchNotificar.nome = ResourceHelper.getStr(getContext(), R.string.alertar);
        switchNotificar.activated = notificar;
        switchNotificar.sectionId = sectionNotificacao.sectionId;
        switchNotificar.tag = SWITCH_ALERTA_TAG;
        listAdapter.addItem(switchNotificar);

        // Each option's checked mark is a comparison with the current field, so a null field
        // leaves the whole section unchecked.
        if (notificar) {
            AlertaOpcao selectHoje = new AlertaOpcao();
            selectHoje.codigo = AlertaPeriodicidade.SOMENTE_HOJE.getCodigo();
            selectHoje.nome = AlertaPeriodicidade.SOMENTE_HOJE.getLabel(getContext());
            selectHoje.sectionId = sectionNotificacao.sectionId;
            selectHoje.checked = periodicidade == AlertaPeriodicidade.SOMENTE_HOJE;
            listAdapter.addItem(selectHoje);

            AlertaOpcao selectSempre = new AlertaOpcao();
            selectSempre.codigo = AlertaPeriodicidade.SEMPRE.getCodigo();
            selectSempre.nome = AlertaPeriodicidade.SEMPRE.getLabel(getContext());
            selectSempre.sectionId = sectionNotificacao.sectionId;
            selectSempre.checked = periodicidade == AlertaPeriodicidade.SEMPRE;
            listAdapter.addItem(selectSempre);


            AlertaSection sectionAntecedencia = new AlertaSection();
            sectionAntecedencia.nome = ResourceHelper.getStr(getContext(), R.string.antecedencia);
            sectionAntecedencia.sectionId = SECTION_ANTECEDENCIA;
            listAdapter.addItem(sectionAntecedencia);

            AlertaOpcao select15Minutos = new AlertaOpcao();
            select15Minutos.codigo = NotificacaoAntecedencia.MINUTO_15.getCodigo();
            select15Minutos.nome = NotificacaoAntecedencia.MINUTO_15.getLabel(getContext());
            select15Minutos.sectionId = sectionAntecedencia.sectionId;
            select15Minutos.checked = antecedencia == NotificacaoAntecedencia.MINUTO_15;
            listAdapter.addItem(select15Minutos);


            AlertaOpcao select30Minutos = new AlertaOpcao();
            select30Minutos.codigo = NotificacaoAntecedencia.MINUTO_30.getCodigo();
            select30Minutos.nome = NotificacaoAntecedencia.MINUTO_30.getLabel(getContext());
            select30Minutos.sectionId = sectionAntecedencia.sectionId;
            select30Minutos.checked = antecedencia == NotificacaoAntecedencia.MINUTO_30;
            listAdapter.addItem(select30Minutos);

            AlertaOpcao select45Minutos = new AlertaOpcao();
            select45Minutos.codigo = NotificacaoAntecedencia.MINUTO_45.getCodigo();
            select45Minutos.nome = NotificacaoAntecedencia.MINUTO_45.getLabel(getContext());
            select45Minutos.sectionId = sectionAntecedencia.sectionId;
            select45Minutos.checked = antecedencia == NotificacaoAntecedencia.MINUTO_45;
            listAdapter.addItem(select45Minutos);


            AlertaOpcao select1Hora = new AlertaOpcao();
            select1Hora.codigo = NotificacaoAntecedencia.HORA_1.getCodigo();
            select1Hora.nome = NotificacaoAntecedencia.HORA_1.getLabel(getContext());
            select1Hora.sectionId = sectionAntecedencia.sectionId;
            select1Hora.checked = antecedencia == NotificacaoAntecedencia.HORA_1;
            listAdapter.addItem(select1Hora);


            AlertaSection sectionToque = new AlertaSection();
            sectionToque.nome = ResourceHelper.getStr(getContext(), R.string.toque);
            sectionToque.sectionId = SECTION_TOQUE;
            listAdapter.addItem(sectionToque);


            AlertaSwitch switchAlertaSonoro = new AlertaSwitch();
            switchAlertaSonoro.nome = ResourceHelper.getStr(getContext(), R.string.alerta_sonoro);

            switchAlertaSonoro.activated = alertaSonoro;
            switchAlertaSonoro.sectionId = sectionToque.sectionId;
            switchAlertaSonoro.tag = SWITCH_TOQUE_TAG;
            listAdapter.addItem(switchAlertaSonoro);

            // One option per ringtone; its row is checked when its Uri matches toque, ignoring
            // case.
            if (alertaSonoro) {
                for (Object[] ringtoneObject : alarmsData) {
                    String ringtoneUri = ringtoneObject[2].toString();

                    AlertaOpcao optionAlarm = new AlertaOpcao();
                    optionAlarm.nome = String.valueOf(ringtoneObject[1]);
                    optionAlarm.sectionId = sectionToque.sectionId;
                    optionAlarm.data = ringtoneObject[2].toString();
                    optionAlarm.checked = toque != null && ringtoneUri.equalsIgnoreCase(toque.toString());

                    listAdapter.addItem(optionAlarm);
                }
            } else {
                // With sound off, the chosen tone is dropped, so turning sound back on needs a new
                // pick.
                toque = null;
            }
        } else {
            // Notify off clears every choice, so salvarNotificacao then takes its delete or back
            // branch, and turning notify on again starts from empty options.
            periodicidade = null;
            antecedencia = null;
            alertaSonoro = false;
            toque = null;
        }

        listAdapter.notifyDataSetChanged();
    }

    /**
     * A section row with an empty name is used as the list footer.
     */
    private View getListViewFooter() {
        AlertaSection footerModel = new AlertaSection();
        AlertaSectionView footerView = new AlertaSectionView(getContext());
        footerModel.nome = "";
        footerView.init();
        footerView.update(footerModel);
        return footerView;
    }

    private void loadingData() {
        // The ringtones are queried only once per fragment instance, off the main thread, while a
        // progress dialog shows. When the view is created again, the cached list is reused and
        // only the saved-alert check and the row rebuild run.
        if (alarmsData == null) {
            AsyncTask<Void, Void, Void> task = new AsyncTask<Void, Void, Void>() {

                @Override
                protected void onPreExecute() {
                    progressHUD = ProgressHUD.show(getContext(), R.string.alert_carregando_ringtones, null);
                    super.onPreExecute();
                }

                @Override
                protected Void doInBackground(Void... params) {
                    try {
                        // Exceptions from the query are printed and not rethrown, leaving
                        // alarmsData as it was.
                        alarmsData = getNativeAlarmSounds();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    return null;
                }

                @Override
                protected void onPostExecute(Void result) {
                    // Runs on the main thread after loading, so state is restored before the rows
                    // are drawn and the progress dialog is dismissed.
                    verificarAlertaCadastrado();
                    requestData();
                    progressHUD.dismiss();
                    super.onPostExecute(result);
                }
            };
            task.execute();
        } else {
            verificarAlertaCadastrado();
            requestData();
        }

    }

    /**
     * Obtem a lista de sons de alarme do celular
     */
    private List<Object[]> getNativeAlarmSounds() {
        // Lists the device's alarm sounds through RingtoneManager. Each row keeps its media id and
        // title, plus a Uri made by appending the id to the internal audio content Uri; id 12, for
        // example, becomes that Uri followed by "/12".
        List<Object[]> ringtoneList = new ArrayList<Object[]>();
        Uri parcialUri = MediaStore.Audio.Media.INTERNAL_CONTENT_URI;
        RingtoneManager ringtoneMgr = new RingtoneManager(getContext());
        ringtoneMgr.setType(RingtoneManager.TYPE_ALARM);
        Cursor cursor = ringtoneMgr.getCursor();
        // Starting before the first row, moveToNext visits each row once; a null cursor gives an
        // empty list.
        while (cursor != null && !cursor.isAfterLast() && cursor.moveToNext()) {
            int ringtoneID = cursor.getInt(cursor.getColumnIndex(MediaStore.Audio.Media._ID));
            String ringtoneTitle = cursor.getString(cursor.getColumnIndex(MediaStore.Audio.Media.TITLE));
            ringtoneList.add(new Object[]{ringtoneID, ringtoneTitle, Uri.withAppendedPath(parcialUri, "" + ringtoneID)});
        }

        return ringtoneList;
    }
}
