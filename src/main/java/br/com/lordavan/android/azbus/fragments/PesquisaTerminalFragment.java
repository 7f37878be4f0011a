/*
 * Lists the terminals of the city id kept in AppContext, read directly from TerminalDao. When the
 * view is restored, the earlier rows, or the empty state if there were none, are shown again if
 * the adapter reports changes; otherwise the query runs again. Tapping a terminal stores it in a
 * FiltroData, sends that object addressed to PesquisaOnibusFragment, and opens a new instance of
 * it. That instance accepts data only from this class and then searches lines for that terminal.
 */
package br.com.lordavan.android.azbus.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import br.com.lordavan.android.azbus.R;
import br.com.lordavan.android.azbus.adapter.listview.TerminaisAdapter;
import br.com.lordavan.android.azbus.database.dao.TerminalDao;
import br.com.lordavan.android.azbus.fragments.model.FiltroData;
import br.com.lordavan.android.azbus.helper.FragmentUtil;
import br.com.lordavan.android.azbus.helper.header.HeaderButtonType;
import br.com.lordavan.android.azbus.helper.header.HeaderSpecification;
import br.com.lordavan.android.azbus.model.db.Terminal;
import br.com.lordavan.android.azbus.singleton.AppContext;
import br.com.lordavan.android.azbus.singleton.ContextKey;
import br.com.lordavan.commons.fragment.FragmentData;
import br.com.lordavan.commons.view.list.EndlessListView;

import java.util.List;

public class PesquisaTerminalFragment extends BaseHeaderFragment {

    /**
     * Elementos da View
     */
    private View view;
    private RelativeLayout dataContainer;
    private RelativeLayout emptyState;
    private EndlessListView listView;
    private TerminaisAdapter listAdapter;
    private ProgressBar loading;

    /**
     * Dados
     */
    private FiltroData filtroData;

    public PesquisaTerminalFragment() {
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
        listAdapter = new TerminaisAdapter(getContext());
        filtroData = new FiltroData();
    }

    private void initViewElements(ViewGroup parentView) {
        initHeader();
        view = getInflater().inflate(R.layout.fragment_pesquisa_terminal, parentView, false);

        dataContainer = (RelativeLayout) view.findViewById(R.id.data_container);
        emptyState = (RelativeLayout) view.findViewById(R.id.empty_state);
        loading = (ProgressBar) view.findViewById(R.id.loading);

        listView = (EndlessListView) view.findViewById(R.id.list);
        listView.setItemsCanFocus(true);
        listView.setLoadingView(getInflater().inflate(R.layout.listview_row_loading_footer, null));
        listView.setAdapter(listAdapter);

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                final Terminal terminalOnibus = (Terminal) listAdapter.getItem(position);
                PesquisaTerminalFragment.this.onTerminalSelecionado(terminalOnibus);
            }
        });
    }

    @Override
    public void onViewStateRestored(Bundle savedInstanceState) {
        if (listAdapter.isChanged()) {
            // A cached result can be empty, so this shows the empty state instead of an empty
            // list.
            if (!listAdapter.isEmpty()) {
                loading.setVisibility(View.GONE);
                dataContainer.setVisibility(View.VISIBLE);
            } else {
                loading.setVisibility(View.GONE);
                emptyState.setVisibility(View.VISIBLE);
            }
        } else {
            requestData();
        }

        super.onViewStateRestored(savedInstanceState);
    }

    private void initHeader() {
        HeaderSpecification header = new HeaderSpecification();
        header.setDisplayLogo(false);
        header.setLeftButtonType(HeaderButtonType.BACK_BUTTON);
        header.setTitle(R.string.por_terminal);

        super.updateHeader(header);
    }

    private void onTerminalSelecionado(Terminal terminal) {
        filtroData.setTerminal(terminal);
        // PesquisaOnibusFragment accepts this data only because the sender class given here is
        // PesquisaTerminalFragment.
        sendData(PesquisaTerminalFragment.class, PesquisaOnibusFragment.class, filtroData);

        FragmentUtil.display(getContext(), new PesquisaOnibusFragment());
    }

    private void requestData() {
        dataContainer.setVisibility(View.GONE);
        loading.setVisibility(View.VISIBLE);

        // Cleared before querying, so a repeated request replaces the rows instead of adding to
        // them.
        listAdapter.clearItems();

        // Falls back to 0 when no city is stored, and 0 is passed to findByCidade unchanged.
        Integer cidade = AppContext.getInt(getContext(), ContextKey.ID_CIDADE, 0);

        // A new DAO is created on each request rather than kept in a field.
        TerminalDao terminalDao = new TerminalDao(getContext());
        List<Terminal> terminais = terminalDao.findByCidade(cidade);
        if (!terminais.isEmpty()) {
            listAdapter.addItems(terminais);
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
        // Não é esperado dados desta fragment no momento
    }
}
