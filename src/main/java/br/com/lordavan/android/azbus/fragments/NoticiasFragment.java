/*
 * Lists the news for the city id kept in AppContext, fetched through NoticiaService. A request
 * listener shows a progress HUD, fills the adapter, and switches between the list container and
 * the empty state. When the view is restored, the existing rows are shown again if the adapter
 * reports changes; otherwise a request is made. The header sync button also makes a request.
 * Tapping a row sends its Noticia, addressed to the NoticiaConteudoFragment class, and then
 * displays a new instance of that class, which accepts data only from this class in
 * onDataReceived.
 */
package br.com.lordavan.android.azbus.fragments;

import android.app.Dialog;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.RelativeLayout;

import br.com.lordavan.android.azbus.R;
import br.com.lordavan.android.azbus.activity.LoginActivity;
import br.com.lordavan.android.azbus.adapter.listview.NoticiasAdapter;
import br.com.lordavan.android.azbus.helper.FragmentUtil;
import br.com.lordavan.android.azbus.helper.header.HeaderButtonType;
import br.com.lordavan.android.azbus.helper.header.HeaderSpecification;
import br.com.lordavan.android.azbus.interfaces.listeners.NoticiaRequestListener;
import br.com.lordavan.android.azbus.model.db.Noticia;
import br.com.lordavan.android.azbus.services.NoticiaService;
import br.com.lordavan.android.azbus.singleton.AppContext;
import br.com.lordavan.android.azbus.singleton.ContextKey;
import br.com.lordavan.commons.fragment.FragmentData;
import br.com.lordavan.commons.helper.DialogHelper;
import br.com.lordavan.commons.listener.DialogButtonListener;
import br.com.lordavan.commons.view.ProgressHUD;
import br.com.lordavan.commons.view.list.EndlessListView;

import java.util.List;

public class NoticiasFragment extends BaseHeaderFragment {

    /**
     * Elementos da View
     */
    private View view;
    private RelativeLayout dataContainer;
    private RelativeLayout emptyState;
    private EndlessListView listView;
    /**
     * Created once in onCreate, not in onCreateView. Its rows therefore stay with the fragment
     * instance when the view is built again, and onViewStateRestored relies on that.
     */
    private NoticiasAdapter listAdapter;

    /**
     * Dados
     */
    private NoticiaService noticiaService;
    /**
     * Set in onBeforeExecute and dismissed in onComplete or onError, so those two callbacks depend
     * on onBeforeExecute having run first.
     */
    private ProgressHUD progressHUD;

    public NoticiasFragment() {
        super();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        initComponents();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup parentView, Bundle savedInstanceState) {
        super.onCreateView(inflater, parentView, savedInstanceState);
        super.setCanPressBack(true);

        initViewElements(parentView);

        return view;
    }

    private void initComponents() {
        noticiaService = new NoticiaService(getContext());
        listAdapter = new NoticiasAdapter(getContext());
    }

    private void initViewElements(ViewGroup parentView) {
        initHeader();
        view = getInflater().inflate(R.layout.fragment_noticias, parentView, false);

        dataContainer = (RelativeLayout) view.findViewById(R.id.data_container);
        emptyState = (RelativeLayout) view.findViewById(R.id.empty_state);

        listView = (EndlessListView) view.findViewById(R.id.list);
        listView.setItemsCanFocus(true);
        // The footer row that EndlessListView shows while loading. It is inflated without a parent
        // because the list attaches it itself.
        listView.setLoadingView(getInflater().inflate(R.layout.listview_row_loading_footer, null));
        listView.setAdapter(listAdapter);

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The click position indexes the adapter directly, so rows and adapter items must
                // stay in the same order.
                final Noticia noticia = (Noticia) listAdapter.getItem(position);
                NoticiasFragment.this.onNoticiaSelecionada(noticia);
            }
        });
    }

    @Override
    public void onViewStateRestored(Bundle savedInstanceState) {
        // If the adapter reports changes, its rows are shown again without contacting the service.
        // Otherwise a full request runs, which hides both panels until it answers.
        if (listAdapter.isChanged()) {
            dataContainer.setVisibility(View.VISIBLE);
        } else {
            requestData();
        }

        super.onViewStateRestored(savedInstanceState);
    }

    private void onNoticiaSelecionada(Noticia noticia) {
        // Data is addressed by class rather than by instance, so the fresh fragment created on the
        // next line is the one that receives this Noticia.
        this.sendData(NoticiasFragment.class, NoticiaConteudoFragment.class, noticia);

        FragmentUtil.display(getContext(), new NoticiaConteudoFragment());
    }

    private void initHeader() {
        HeaderSpecification header = new HeaderSpecification();
        header.setDisplayLogo(false);
        header.setLeftButtonType(HeaderButtonType.BACK_BUTTON);
        header.setTitle(R.string.noticias);
        // The sync button calls requestData, which clears the list first, so a manual reload
        // replaces the rows instead of adding to them.
        header.setRightButtonType(HeaderButtonType.SYNC_BUTTON);
        header.setRightButtonListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NoticiasFragment.this.requestData();
            }
        });

        super.updateHeader(header);
    }

    private void requestData() {
        // The list and the empty state are hidden and the list cleared before each request, so a
        // reload never mixes old rows with new ones.
        dataContainer.setVisibility(View.GONE);
        emptyState.setVisibility(View.GONE);
        listAdapter.clearItems();

        // The city id falls back to 0 when none is stored, and 0 is passed to the service
        // unchanged.
        Integer cidadeId = AppContext.getInt(getContext(), ContextKey.ID_CIDADE, 0);
        noticiaService.buscarNoticias(cidadeId, new NoticiaRequestListener() {
            @Override
            public void onBeforeExecute() {
                progressHUD = ProgressHUD.show(getContext(), R.string.importando_noticias, null);
            }

            @Override
            public void onComplete(List<Noticia> noticias) {
                // A non-empty result is added to the adapter, which was just cleared. An empty
                // result shows only the empty state and leaves the list hidden.
                if (!noticias.isEmpty()) {
                    listAdapter.addItems(noticias);
                    listAdapter.notifyDataSetChanged();
                    dataContainer.setVisibility(View.VISIBLE);
                } else {
                    emptyState.setVisibility(View.VISIBLE);
                }
                progressHUD.dismiss();
            }

            @Override
            public void onError(Exception e) {
                // Shows the list if the adapter still holds rows and the empty state otherwise. It
                // then closes the HUD, logs the exception and opens an alert whose only button
                // closes the alert.
                if (!listAdapter.isEmpty()) {
                    dataContainer.setVisibility(View.VISIBLE);
                } else {
                    emptyState.setVisibility(View.VISIBLE);
                }
                progressHUD.dismiss();

                Log.e(LoginActivity.class.getName(), "Erro ao buscar noticias", e);
                DialogHelper.showAlertDialog(getContext(),
                        null,
                        R.string.erro_importando_noticias,
                        new DialogButtonListener() {
                            @Override
                            public void onClick(int buttonPosition, Dialog dialog) {
                                dialog.dismiss();
                            }
                        });
            }
        });
    }

    @Override
    public void onDataReceived(FragmentData fragmentData) {
        // Não é esperado dados dessa fragment
    }
}
