/*
 * Lists the favorite lines of the current city, read from LinhaDao. Tapping a row opens that
 * line's filter screen. Changing a row's favorite state asks for confirmation first. After a
 * confirmed change, requestData reloads the list from the database, moving between a loading
 * spinner, the list container and an empty-state view. Tapping a row sends a FiltroData carrying
 * that line to FiltroOnibusFragment before displaying it. The header's add button opens
 * PesquisaOnibusFragment.
 */
package br.com.lordavan.android.azbus.fragments;

import android.app.Dialog;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import br.com.lordavan.android.azbus.R;
import br.com.lordavan.android.azbus.adapter.listview.FavoritosAdapter;
import br.com.lordavan.android.azbus.database.dao.LinhaDao;
import br.com.lordavan.android.azbus.database.dao.LinhaFavoritoDao;
import br.com.lordavan.android.azbus.fragments.model.FiltroData;
import br.com.lordavan.android.azbus.helper.FragmentUtil;
import br.com.lordavan.android.azbus.helper.header.HeaderButtonType;
import br.com.lordavan.android.azbus.helper.header.HeaderSpecification;
import br.com.lordavan.android.azbus.interfaces.listeners.LinhaFavoritoEventListener;
import br.com.lordavan.android.azbus.model.db.Linha;
import br.com.lordavan.android.azbus.singleton.AppContext;
import br.com.lordavan.android.azbus.singleton.ContextKey;
import br.com.lordavan.commons.fragment.FragmentData;
import br.com.lordavan.commons.helper.DialogHelper;
import br.com.lordavan.commons.helper.ResourceHelper;
import br.com.lordavan.commons.helper.TextHelper;
import br.com.lordavan.commons.listener.DialogButtonListener;
import br.com.lordavan.commons.view.list.EndlessListView;

import java.util.List;

public class FavoritosFragment extends BaseHeaderFragment {

    private View view;
    private RelativeLayout dataContainer;
    private ProgressBar loading;
    private EndlessListView listView;
    private FavoritosAdapter listAdapter;
    private RelativeLayout emptyState;
    private LinhaDao linhaDao;
    private LinhaFavoritoDao linhaFavoritoDao;
    private FiltroData filtroData;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initComponents();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        super.setCanPressBack(true);
        initViewElements(container);
        return view;
    }

    /**
     * Runs from onCreate, before onCreateView, so the adapter and DAOs already exist when
     * initViewElements binds the list and calls requestData.
     */
    private void initComponents() {
        filtroData = new FiltroData();
        linhaDao = new LinhaDao(getContext());
        linhaFavoritoDao = new LinhaFavoritoDao(getContext());
        listAdapter = new FavoritosAdapter(getContext());
        // The adapter reports favorite toggles here. Nothing is saved until the user confirms in
        // the dialog.
        listAdapter.setFavoritoEventListener(new LinhaFavoritoEventListener() {
            @Override
            public void onChange(final Linha linha, final boolean favoritado) {
                onFavoritoSelecionado(linha, favoritado);
            }
        });
    }

    private void onFavoritoSelecionado(final Linha linha, final boolean favoritado) {
        String titulo = ResourceHelper.getStr(getContext(), R.string.titulo_confirmacao_exclusao_favorito);
        // The line's full name is inserted into the question and then painted red inside the
        // message by TextHelper.
        String texto = ResourceHelper.getStr(getContext(), R.string.questao_confirmacao_exclusao_favorito, linha.getNomeCompleto());

        SpannableStringBuilder mensagem = TextHelper.paintTextWord(getContext(), texto,
                R.color.red, linha.getNomeCompleto());

        DialogHelper.showConfirmDialog(getContext(), titulo, mensagem, new DialogButtonListener() {
            @Override
            public void onClick(int buttonPosition, Dialog dialog) {
                // Only the confirm button saves. Any other button just closes the dialog and
                // leaves the line and the list untouched.
                if (buttonPosition == DialogHelper.BUTTON_CONFIRM) {
                    // The change is persisted first, then mirrored on the in-memory Linha, then
                    // the whole list is reloaded from the database.
                    linhaFavoritoDao.save(linha.getId(), favoritado);
                    linha.setFavorito(favoritado);

                    requestData();
                }

                // The dialog is dismissed whichever button was pressed.
                dialog.dismiss();
            }
        });
    }

    private void initViewElements(ViewGroup container) {
        initHeader();
        view = getInflater().inflate(R.layout.fragment_favoritos, container, false);
        dataContainer = (RelativeLayout) view.findViewById(R.id.data_container);
        emptyState = (RelativeLayout) view.findViewById(R.id.empty_state);
        loading = (ProgressBar) view.findViewById(R.id.loading);

        listView = (EndlessListView)view.findViewById(R.id.list);

        // Lets focusable views inside rows take focus, which keeps the adapter's row controls
        // usable alongside row clicks.
        listView.setItemsCanFocus(true);
        listView.setLoadingView(getInflater().inflate(R.layout.listview_row_loading_footer, null));
        listView.setAdapter(listAdapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The cast assumes every adapter item is a Linha.
                Linha linhaOnibus = (Linha)listAdapter.getItem(position);
                onOnibusSelecionado(linhaOnibus);
            }
        });

        // The query runs synchronously on this call, so the spinner is shown and hidden within the
        // same pass.
        requestData();
    }

    private void initHeader() {
        HeaderSpecification spec = new HeaderSpecification();

        spec.setDisplayLogo(false);

        spec.setLeftButtonType(HeaderButtonType.BACK_BUTTON);

        spec.setTitle(R.string.favoritos);

        spec.setRightButtonType(HeaderButtonType.ADD_BUTTON);
        spec.setRightButtonListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                FragmentUtil.display(getContext(), new PesquisaOnibusFragment());
            }
        });

        super.updateHeader(spec);
    }

    private void onOnibusSelecionado(Linha linha) {
        // The same FiltroData instance is reused on every tap, with only its line replaced. The
        // target takes it up in onDataReceived, which accepts data sent from this class.
        filtroData.setLinha(linha);
        sendData(FavoritosFragment.class, FiltroOnibusFragment.class, filtroData);
        FragmentUtil.display(getContext(), new FiltroOnibusFragment());
    }

    private void requestData() {
        // Hides the list and shows the spinner, then clears old rows so a reload never duplicates
        // entries.
        dataContainer.setVisibility(View.GONE);
        loading.setVisibility(View.VISIBLE);
        listAdapter.clearItems();

        // With no city stored, the city id falls back to 0.
        Integer cidadeId = AppContext.getInt(getContext(), ContextKey.ID_CIDADE, 0);
        List<Linha> entries = linhaDao.findFavoritados(cidadeId);

        // With no favorites, dataContainer stays hidden from the first step and only the empty
        // state is made visible.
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

    @Override
    public void onDataReceived(FragmentData fragmentData) {

    }
}
