/*
 * Lists the cities whose data is stored locally, one CargaLocal per city, and lets the user check
 * for updates, download an update or delete a city's data. requestData builds the list from
 * CidadeDao; when online, it asks ImportacaoService which cities have updates and attaches each
 * match before handing the list to exibirCargasLocais. When offline or on error, the list is shown
 * without update info. The sync button, a finished or failed import, and a non-logout removal all
 * call requestData again. progressHUD is shared by every async flow, and each flow replaces it
 * when it starts.
 */
package br.com.lordavan.android.azbus.fragments;

import android.app.Dialog;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import br.com.lordavan.android.azbus.R;
import br.com.lordavan.android.azbus.activity.CargasActivity;
import br.com.lordavan.android.azbus.activity.LoginActivity;
import br.com.lordavan.android.azbus.adapter.listview.CargasAdapter;
import br.com.lordavan.android.azbus.database.dao.CidadeDao;
import br.com.lordavan.android.azbus.helper.header.HeaderButtonType;
import br.com.lordavan.android.azbus.helper.header.HeaderSpecification;
import br.com.lordavan.android.azbus.interfaces.listeners.CargasEventListener;
import br.com.lordavan.android.azbus.interfaces.listeners.ConsultaImportacaoRequestListener;
import br.com.lordavan.android.azbus.interfaces.listeners.ImportacaoRequestListener;
import br.com.lordavan.android.azbus.model.db.Cidade;
import br.com.lordavan.android.azbus.model.view.CargaImportacao;
import br.com.lordavan.android.azbus.model.view.CargaLocal;
import br.com.lordavan.android.azbus.model.view.Importacao;
import br.com.lordavan.android.azbus.services.ImportacaoService;
import br.com.lordavan.android.azbus.singleton.AppContext;
import br.com.lordavan.android.azbus.singleton.ContextKey;
import br.com.lordavan.android.azbus.types.SlidingViewState;
import br.com.lordavan.commons.animation.AnimationType;
import br.com.lordavan.commons.fragment.FragmentData;
import br.com.lordavan.commons.helper.ActivityHelper;
import br.com.lordavan.commons.helper.DialogHelper;
import br.com.lordavan.commons.helper.ResourceHelper;
import br.com.lordavan.commons.helper.TextHelper;
import br.com.lordavan.commons.http.connection.Connectivity;
import br.com.lordavan.commons.listener.DialogButtonListener;
import br.com.lordavan.commons.view.ProgressHUD;
import br.com.lordavan.commons.view.list.EndlessListView;

import java.util.ArrayList;
import java.util.List;

public class CargasFragment extends BaseHeaderFragment implements CargasEventListener {

  /**
   * Counts onUpdateInterface callbacks during the running import. It is reset to 0 on completion
   * or error, so the next import starts again at 1.
   */
  private int updateCounter = 0;
  private CargasAdapter listAdapter;
  private EndlessListView listView;
  private View view;

  private RelativeLayout dataContainer;
  private ProgressBar loading;

  /**
   * Shared by the update check, the import and the removal; each flow assigns a new HUD in its
   * before step and dismisses it in its callbacks.
   */
  private ProgressHUD progressHUD;
  private ImportacaoService importacaoService;
  private CidadeDao cidadeDao;

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // Must run before onCreateView, because initViewElements and requestData use the DAO, adapter
    // and service.
    initComponents();
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    super.onCreateView(inflater, container, savedInstanceState);
    super.setCanPressBack(false);
    initViewElements(container);
    return view;
  }

  private void initComponents(){
    cidadeDao = new CidadeDao(getContext());
    listAdapter = new CargasAdapter(getContext());
    listAdapter.setCargasEventListener(this);
    importacaoService = new ImportacaoService(getContext());
  }

  private void initViewElements(ViewGroup container){
    initHeader();
    view = getInflater().inflate(R.layout.fragment_cargas, container, false);
    dataContainer = (RelativeLayout) view.findViewById(R.id.data_container);
    loading = (ProgressBar) view.findViewById(R.id.loading);
    listView = (EndlessListView) view.findViewById(R.id.list);
    listView.setItemsCanFocus(true);
    listView.setLoadingView(getInflater().inflate(R.layout.listview_row_loading_footer, null));
    listView.setAdapter(listAdapter);

    requestData();
  }

  private void initHeader(){
    HeaderSpecification spec = new HeaderSpecification();
    spec.setDisplayLogo(false);
    // The home button toggles the menu, so the host activity must be a CargasActivity.
    spec.setLeftButtonType(HeaderButtonType.HOME_BUTTON);
    spec.setLeftButtonListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        CargasActivity context = (CargasActivity) getContext();
        context.toggleMenu();
      }
    });
    spec.setTitle(R.string.dados_offline);
    // Sync reruns the whole flow: the local list plus the remote update check.
    spec.setRightButtonType(HeaderButtonType.SYNC_BUTTON);
    spec.setRightButtonListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        requestData();
      }
    });
    super.updateHeader(spec);
  }

  private void requestData() {
    //busca no banco as cidades disponiveis local
    List<Cidade> cidadesList = cidadeDao.findAll();

    // Each city starts with no CargaImportacao. The list is final so the callbacks can fill and
    // show it.
    final List<CargaLocal> cargasList = new ArrayList<>();
    for (Cidade cidade : cidadesList){
      CargaLocal cargaLocal = new CargaLocal();
      cargaLocal.setCidade(cidade);
      cargasList.add(cargaLocal);
    }

    // When offline, the remote check is skipped and the local list is shown as is.
    if (Connectivity.isConnected(getContext())){
      try{
        //atualiza as cargas que possui atualizacao
        Cidade[] cidadesToCheck = cidadesList.toArray(new Cidade[0]);
        importacaoService.consultarImportacao(new ConsultaImportacaoRequestListener() {
          @Override
          public void onBeforeExecute() {
            progressHUD = ProgressHUD.show(getContext(), R.string.verificando_atualizacoes_cargas_locais, null);
          }

          @Override
          public void onComplete(Importacao importacao) {
            // A null or empty result leaves every entry without update info.
            if (importacao != null && !importacao.getCargasImportacao()
                                                 .isEmpty()){
              for (CargaImportacao cargaImportacao : importacao.getCargasImportacao()){
                for (CargaLocal cargaLocal : cargasList){
                  // Uses Java equals between getCidade() and the city id, so the two types must
                  // match: Integer 3 equals Integer 3, but not Long 3. If several imports share an
                  // id, the last one wins.
                  if (cargaImportacao.getCidade().equals(cargaLocal.getCidade().getId())){
                    cargaLocal.setCargaImportacao(cargaImportacao);
                  }
                }
              }
            }
            // The list is shown whether or not any update matched.
            progressHUD.dismiss();
            exibirCargasLocais(cargasList);
          }

          @Override
          public void onError(Exception e) {
            progressHUD.dismiss();
            Log.e(CargasFragment.class.getName(), "Erro ao cosultar atualizacao para cargas locais", e);
            DialogHelper.showAlertDialog(getContext(), R.string.alerta,
                                         R.string.alerta_erro_verificacao_atualizacao_carga, null);
            exibirCargasLocais(cargasList);
          }
        }, cidadesToCheck);
      } catch(Exception e){
        // Handles exceptions thrown synchronously by consultarImportacao the same way as onError,
        // so the list is still shown.
        progressHUD.dismiss();
        Log.e(CargasFragment.class.getName(), "Erro ao cosultar atualizacao para cargas locais", e);
        DialogHelper.showAlertDialog(getContext(), R.string.alerta,
                                     R.string.alerta_erro_verificacao_atualizacao_carga, null);
        exibirCargasLocais(cargasList);
      }
    } else{
      exibirCargasLocais(cargasList);
    }
  }

  private void exibirCargasLocais(List<CargaLocal> cargasLocais){
    // The adapter is replaced wholesale while the spinner shows. Both steps are synchronous, so
    // the spinner is only briefly visible.
    dataContainer.setVisibility(View.GONE);
    loading.setVisibility(View.VISIBLE);
    listAdapter.clearItems();
    listAdapter.addItems(cargasLocais);
    listAdapter.notifyDataSetChanged();

    loading.setVisibility(View.GONE);
    dataContainer.setVisibility(View.VISIBLE);
  }

  private void alterarEstadoCarga(CargaLocal model){
    // Rows are matched by city id; any other row in OPENED is set to CLOSE.
    for (CargaLocal carga : listAdapter.getItems()){
      if (!carga.getCidade().getId().equals(model.getCidade().getId())
                                    && carga.actionState == SlidingViewState.OPENED){
        carga.actionState = SlidingViewState.CLOSE;
      }
    }
  }

  @Override
  public void onUpdate(CargaLocal carga) {
    final CargaImportacao cargaImportacao = carga.getCargaImportacao();
    final Cidade cidadeSelecionada = carga.getCidade();
    // Read once and reused for every progress message of this import.
    final String updateMessage = ResourceHelper.getStr(getContext(), R.string.label_update_carga);

    // Only a city with an attached import whose getExists() is true starts a download; otherwise
    // the tap does nothing.
    if (cargaImportacao != null && cargaImportacao.getExists()){
      importacaoService.importarDados(cargaImportacao, new ImportacaoRequestListener() {
        @Override
        public void onBeforeExecute() {
          String message = ResourceHelper.getStr(getContext(),
                                                 R.string.importando_dados_de, cidadeSelecionada.getNome());
          progressHUD = ProgressHUD.show(getContext(), message, null);
        }

        @Override
        public void onComplete() {
          // On success, the import date is stored on the city and passed to cidadeDao.insert
          // before the list is reloaded, so the row reflects the new data.
          updateCounter = 0;
          cidadeSelecionada.setDataAtualizacao(cargaImportacao.getData());
          cidadeDao.insert(cidadeSelecionada);
          progressHUD.dismiss();
          requestData();
        }

        @Override
        public void onError(Exception e) {
          updateCounter = 0;
          progressHUD.dismiss();
          Log.e(LoginActivity.class.getName(), "Erro ao importar dados", e);
          DialogHelper.showAlertDialog(getContext(), R.string.alerta,
                                       R.string.alerta_erro_download_carga, null);
          requestData();
        }

        @Override
        public void onUpdateInterface(Object... values) {
          // For example, the third callback shows updateMessage followed by " (3).".
          updateCounter++;
          progressHUD.setMessage(updateMessage + " (" + updateCounter + ").");
        }
      });
    }
  }

  @Override
  public void onMoreAction(CargaLocal carga) {
    alterarEstadoCarga(carga);
    // Same toggle as in AviseMeFragment: CLOSED becomes OPEN, OPENED becomes CLOSE, and other
    // states are left unchanged.
    if (carga.actionState == SlidingViewState.CLOSED){
      carga.actionState = SlidingViewState.OPEN;
    } else if (carga.actionState == SlidingViewState.OPENED){
      carga.actionState = SlidingViewState.CLOSE;
    }
    listAdapter.notifyDataSetChanged();
  }

  @Override
  public void onRemove(final CargaLocal carga) {
    // Defaults to 0 when no city is selected.
    Integer cidadeSelecionada =  AppContext.getInt(getContext(), ContextKey.ID_CIDADE, 0);
    // Removing the only listed city or the selected one shows the active-data warning and passes
    // true, which logs the user out; any other city gets a named confirmation and passes false.
    // For example, with cities 5 and 7 and 5 selected, removing 7 takes the second branch and
    // removing 5 takes the first.
    if (listAdapter.getCount() == 1 || carga.getCidade().getId().equals(cidadeSelecionada)){
      DialogHelper.showConfirmDialog(getContext(), R.string.alerta, R.string.desc_excluir_carga_ativa,
                                                                                new DialogButtonListener() {
        @Override
        public void onClick(int buttonPosition, Dialog dialog) {
          if (buttonPosition == DialogHelper.BUTTON_CONFIRM) {
            dialog.dismiss();
            removerCarga(carga, true);
          } else{
            dialog.dismiss();
          }
        }
      });
    } else{
      String titulo = ResourceHelper.getStr(getContext(), R.string.alerta);
      String texto = ResourceHelper.getStr(getContext(), R.string.desc_excluir_carga,
                                           carga.getCidade().getNome());
      // Highlights the city name within the message using R.color.red.
      SpannableStringBuilder mensagem = TextHelper.paintTextWord(getContext(), texto, R.color.red,
                                                                 carga.getCidade().getNome());
      DialogHelper.showConfirmDialog(getContext(), titulo, mensagem, new DialogButtonListener() {
        @Override
        public void onClick(int buttonPosition, Dialog dialog) {
          if (buttonPosition == DialogHelper.BUTTON_CONFIRM) {
            dialog.dismiss();
            removerCarga(carga, false);
          } else{
            dialog.dismiss();
          }
        }
      });
    }
  }

  private void removerCarga(final CargaLocal carga, final boolean deslogarUsuario){
    // onPreExecute shows the HUD on the UI thread, doInBackground deletes off it, and
    // onPostExecute returns to the UI thread to finish.
    AsyncTask<Void, Void, Void> task = new AsyncTask<Void, Void, Void>() {
      @Override
      protected void onPreExecute() {
        String texto = ResourceHelper.getStr(getContext(), R.string.alerta_excluindo_cidade,
                                             carga.getCidade().getNome());
        SpannableStringBuilder mensagem = TextHelper.paintTextWord(getContext(), texto,
                                                                   R.color.red, carga.getCidade().getNome());
        progressHUD = ProgressHUD.show(getContext(), mensagem, null);
        super.onPreExecute();
      }
      @Override
      protected Void doInBackground(Void... voids) {
        // Runs off the main thread, so the UI stays responsive while the city's data is cleared.
        cidadeDao.clearAllByCidade(getContext(), carga.getCidade().getId());
        return null;
      }

      @Override
      protected void onPostExecute(Void aVoid) {
        progressHUD.dismiss();
        // On logout, the AUTENTICADO key is removed and the activity is finished with a
        // slide-right animation; otherwise the list is reloaded.
        if (deslogarUsuario) {
          AppContext.remove(getContext(), ContextKey.AUTENTICADO);
          ActivityHelper.finish(getContext(), AnimationType.SLIDE_RIGHT);
        } else {
          requestData();
        }
        super.onPostExecute(aVoid);
      }

      @Override
      protected void onCancelled() {
        // A cancelled task still dismisses the HUD so that it does not stay on screen.
        progressHUD.dismiss();
        super.onCancelled();
      }
    };
    task.execute();
  }

  /**
   * Intentionally empty; this screen uses no passed data.
   */
  @Override
  public void onDataReceived(FragmentData fragmentData) {}
}
