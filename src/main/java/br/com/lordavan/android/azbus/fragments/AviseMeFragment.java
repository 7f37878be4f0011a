/*
 * Lists the saved alerts for the city stored under ContextKey.ID_CIDADE and reacts to the
 * adapter's row events: it toggles an alert on or off, opens or closes one row's action panel,
 * deletes after confirmation, or opens the edit screen. onCreate builds the adapter and DAO first,
 * so that onCreateView can bind the adapter to the inflated list and load data at once.
 * requestData refills the adapter from the database, and it runs again after each delete.
 * AlarmHelper is called on toggle and on delete so that scheduled alarms follow the stored alerts.
 */
package br.com.lordavan.android.azbus.fragments;

import android.app.Dialog;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import br.com.lordavan.android.azbus.R;
import br.com.lordavan.android.azbus.adapter.listview.AlertasAdapter;
import br.com.lordavan.android.azbus.database.dao.AlertaDao;
import br.com.lordavan.android.azbus.helper.FragmentUtil;
import br.com.lordavan.android.azbus.helper.alarm.AlarmHelper;
import br.com.lordavan.android.azbus.helper.header.HeaderButtonType;
import br.com.lordavan.android.azbus.helper.header.HeaderSpecification;
import br.com.lordavan.android.azbus.interfaces.listeners.AlertaEventListener;
import br.com.lordavan.android.azbus.model.db.Alerta;
import br.com.lordavan.android.azbus.singleton.AppContext;
import br.com.lordavan.android.azbus.singleton.ContextKey;
import br.com.lordavan.android.azbus.types.SlidingViewState;
import br.com.lordavan.commons.fragment.FragmentData;
import br.com.lordavan.commons.helper.DialogHelper;
import br.com.lordavan.commons.helper.ResourceHelper;
import br.com.lordavan.commons.helper.TextHelper;
import br.com.lordavan.commons.listener.DialogButtonListener;
import br.com.lordavan.commons.view.list.EndlessListView;

import java.util.List;

public class AviseMeFragment extends BaseHeaderFragment implements AlertaEventListener{

  /**
   * Created in onCreate with this fragment as its event listener, so it exists before the list
   * view is bound to it.
   */
  private AlertasAdapter listAdapter;
  private AlertaDao alertaDao;
  private EndlessListView listView;
  /**
   * Root of the inflated layout; initViewElements sets it and onCreateView returns it.
   */
  private View view;

  private RelativeLayout dataContainer;
  private RelativeLayout emptyState;
  private ProgressBar loading;

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // Must run before onCreateView, because initViewElements binds listAdapter and requestData
    // queries alertaDao.
    initComponents();
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    super.onCreateView(inflater, container, savedInstanceState);
    super.setCanPressBack(true);
    initViewElements(container);
    return view;
  }

  private void initComponents(){
    listAdapter = new AlertasAdapter(getContext());
    listAdapter.setAlertaEventListener(this);
    alertaDao = new AlertaDao(getContext());
  }

  private void initViewElements(ViewGroup container) {
    initHeader();
    // The header is updated before the layout is inflated; attachToRoot is false because
    // onCreateView returns the view itself.
    view = getInflater().inflate(R.layout.fragment_avise_me, container, false);
    dataContainer = (RelativeLayout) view.findViewById(R.id.data_container);
    emptyState = (RelativeLayout) view.findViewById(R.id.empty_state);
    loading = (ProgressBar) view.findViewById(R.id.loading);
    listView = (EndlessListView) view.findViewById(R.id.list);
    listView.setItemsCanFocus(true);
    listView.setLoadingView(getInflater().inflate(R.layout.listview_row_loading_footer, null));
    listView.setAdapter(listAdapter);
    // Loads synchronously, so the list is filled as soon as the view exists.
    requestData();
  }

  private void initHeader(){
    HeaderSpecification spec = new HeaderSpecification();
    spec.setDisplayLogo(false);
    spec.setLeftButtonType(HeaderButtonType.BACK_BUTTON);
    spec.setTitle(R.string.avise_me);
    spec.setRightButtonType(HeaderButtonType.ADD_BUTTON);

    // The add button opens PesquisaOnibusFragment.
    spec.setRightButtonListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        FragmentUtil.display(getContext(), new PesquisaOnibusFragment());
      }
    });
    super.updateHeader(spec);
  }

  @Override
  public void onStateChange(Alerta model) {
    // Other open rows are closed first, so at most one action panel is left open.
    alterarEstadoAlerta(model);
    // The flag is flipped, persisted, and only then passed to AlarmHelper, so setAlarm sees the
    // new enabled state.
    model.setHabilitado(!model.isHabilitado());
    alertaDao.update(model);
    AlarmHelper.setAlarm(getContext(), model);

    listAdapter.notifyDataSetChanged();
  }

  @Override
  public void onMoreAction(Alerta model) {
    alterarEstadoAlerta(model);

    // Only the settled states are flipped: CLOSED becomes OPEN and OPENED becomes CLOSE. Any other
    // state leaves the row unchanged.
    if (model.actionState == SlidingViewState.CLOSED){
      model.actionState = SlidingViewState.OPEN;
    } else if (model.actionState == SlidingViewState.OPENED){
      model.actionState = SlidingViewState.CLOSE;
    }
    listAdapter.notifyDataSetChanged();
  }

  private void alterarEstadoAlerta(Alerta model){
    // Rows are matched by getHorario equality, not by identity, so two alerts with the same
    // horario count as the same row and do not close each other.
    for (Alerta alerta : listAdapter.getItems()){
      if (!alerta.getHorario().equals(model.getHorario()) && alerta.actionState == SlidingViewState.OPENED){
        alerta.actionState = SlidingViewState.CLOSE;
      }
    }
  }

  @Override
  public void onRemove(Alerta model) {
    // Built once and used both in the message text and as the word to highlight.
    String alertaName = model.getHorarioAsString() + " - " + model.getNome();
    String titulo = ResourceHelper.getStr(getContext(), R.string.titulo_confirmacao_exclusao_alerta);
    String texto = ResourceHelper.getStr(getContext(), R.string.questao_confirmacao_exclusao_alerta,
                                                                                              alertaName);

    SpannableStringBuilder mensagem = TextHelper.paintTextWord(getContext(), texto, R.color.red,
                                                                                    alertaName);
    DialogHelper.showConfirmDialog(getContext(), titulo, mensagem, new DialogButtonListener() {
      @Override
      public void onClick(int buttonPosition, Dialog dialog) {
        if (buttonPosition == DialogHelper.BUTTON_CONFIRM) {
          // The alarm is cancelled by horario before the row is deleted, and then the list is
          // reloaded. The dialog is dismissed on either button.
          AlarmHelper.cancelAlarm(getContext(), model.getHorario());
          alertaDao.delete(model);
          requestData();
        }
        dialog.dismiss();
      }
    });
  }

  @Override
  public void onEdit(Alerta model) {
    Bundle bundle = new Bundle();
    // The key is this class's name, so AviseMeConfiguracaoFragment must read the alert with that
    // same key.
    bundle.putSerializable(AviseMeFragment.class.getName(), model);
    AviseMeConfiguracaoFragment fragment = new AviseMeConfiguracaoFragment();
    fragment.setArguments(bundle);
    FragmentUtil.display(getContext(), fragment);
  }

  private void requestData() {
    // Hides the list, shows the spinner and empties the adapter before the query, which runs on
    // the calling thread.
    dataContainer.setVisibility(View.GONE);
    loading.setVisibility(View.VISIBLE);
    listAdapter.clearItems();

    // Defaults to 0 when no city id is stored.
    Integer cidadeId = AppContext.getInt(getContext(), ContextKey.ID_CIDADE, 0);
    List<Alerta> entries =  alertaDao.findByCidade(cidadeId);

    // An empty result shows emptyState instead of dataContainer.
    if (!entries.isEmpty()) {
      listAdapter.addItems(entries);
      listAdapter.notifyDataSetChanged();
      loading.setVisibility(View.GONE);
      dataContainer.setVisibility(View.VISIBLE);
    } else {
      loading.setVisibility(View.GONE);
      emptyState.setVisibility(View.VISIBLE);
    }
  }

  /**
   * Intentionally empty; this screen uses no passed data.
   */
  @Override
  public void onDataReceived(FragmentData fragmentData) {}
}
