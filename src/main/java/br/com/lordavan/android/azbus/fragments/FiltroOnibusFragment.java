/*
 * Builds a two-section checklist for one bus line: its departures (Saida) and the city's day sets
 * (DiaSemana). On search, it turns the checked pair into a FiltroData sent to
 * TabelaHorariosFragment. The line arrives through onDataReceived from PesquisaOnibusFragment or
 * FavoritosFragment. That sets the header title and fills the list. Within each section, a tap
 * works like a radio button, through gerenciarOpcoesFiltro. The search starts from either the
 * header button or the layout button, and both call buscarHorarios.
 */
package br.com.lordavan.android.azbus.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ProgressBar;

import br.com.lordavan.android.azbus.R;
import br.com.lordavan.android.azbus.adapter.listview.FiltroOnibusAdapter;
import br.com.lordavan.android.azbus.database.dao.DiaSemanaDao;
import br.com.lordavan.android.azbus.database.dao.SaidaDao;
import br.com.lordavan.android.azbus.fragments.model.FiltroData;
import br.com.lordavan.android.azbus.helper.FragmentUtil;
import br.com.lordavan.android.azbus.helper.header.HeaderButtonType;
import br.com.lordavan.android.azbus.helper.header.HeaderSpecification;
import br.com.lordavan.android.azbus.interfaces.ListRowData;
import br.com.lordavan.android.azbus.model.db.DiaSemana;
import br.com.lordavan.android.azbus.model.db.Saida;
import br.com.lordavan.android.azbus.model.view.OpcaoBusca;
import br.com.lordavan.android.azbus.model.view.OpcaoBuscaSection;
import br.com.lordavan.commons.fragment.FragmentData;
import br.com.lordavan.commons.view.list.EndlessListView;

import java.util.List;

public class FiltroOnibusFragment extends BaseHeaderFragment {

    private View view;
    private ViewGroup dataContainer;
    private ProgressBar loading;
    private EndlessListView listView;
    private Button searchButton;
    private FiltroOnibusAdapter listAdapter;
    private FiltroData filtroData;
    private SaidaDao saidaDao;
    private DiaSemanaDao diaSemanaDao;

    /**
     * These ids are written into each header's and option's sectionId, and are used to group rows
     * for selection and lookup.
     */
    private final int SECTION_SAIDA = 0;
    private final int SECTION_DIAS = 1;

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
     * filtroData starts with no line, so requestData does nothing until onDataReceived replaces
     * it.
     */
    private void initComponents() {
        filtroData = new FiltroData();
        listAdapter = new FiltroOnibusAdapter(getContext());
        saidaDao = new SaidaDao(getContext());
        diaSemanaDao = new DiaSemanaDao(getContext());
    }

    private void initViewElements(ViewGroup container) {
        initHeader();
        view = getInflater().inflate(R.layout.fragment_filtro_onibus, container, false);
        dataContainer = (ViewGroup) view.findViewById(R.id.data_container);
        loading = (ProgressBar) view.findViewById(R.id.loading);
        listView = (EndlessListView)view.findViewById(R.id.list);
        listView.setLoadingView(getInflater().inflate(R.layout.listview_row_loading_footer, null));
        listView.setAdapter(listAdapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                OpcaoBusca opcaoBusca = (OpcaoBusca)listView.getItemAtPosition(position);
                gerenciarOpcoesFiltro(opcaoBusca);
            }
        });
        searchButton = (Button) view.findViewById(R.id.search);
        searchButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                buscarHorarios();
            }
        });
    }

    @Override
    public void onViewStateRestored(Bundle savedInstanceState) {
        // When the adapter reports isChanged, its current rows are shown as they are. Otherwise
        // requestData rebuilds them from the database.
        if (listAdapter.isChanged()) {
            loading.setVisibility(View.GONE);
            dataContainer.setVisibility(View.VISIBLE);
        } else {
            requestData();
        }

        super.onViewStateRestored(savedInstanceState);
    }

    private void initHeader() {
        HeaderSpecification spec = new HeaderSpecification();

        spec.setDisplayLogo(false);

        // Keeps the title already on the header. processaPesquisaOnibusFragmentData later replaces
        // it with the line name.
        spec.setTitle(super.getHeader().getTitle());

        spec.setLeftButtonType(HeaderButtonType.BACK_BUTTON);

        spec.setRightButtonType(HeaderButtonType.SEARCH_BUTTON);
        // Same action as the search button in the layout.
        spec.setRightButtonListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                buscarHorarios();
            }
        });

        super.updateHeader(spec);
    }

    /**
     * Requires a checked option in both sections: while either has none (a line with no departures
     * or days, or rows not loaded yet) the search does nothing.
     */
    private void buscarHorarios() {
        if (getOpcaoSelecionada(SECTION_SAIDA) == null || getOpcaoSelecionada(SECTION_DIAS) == null) {
            return;
        }

        // getOpcaoSelecionada scans the rows again on each call. codigo holds the id copied from
        // the Saida or DiaSemana in requestData.
        Integer saidaId = getOpcaoSelecionada(SECTION_SAIDA).codigo;
        Saida saida = saidaDao.findById(saidaId);
        filtroData.setSaida(saida);

        Integer diaId = getOpcaoSelecionada(SECTION_DIAS).codigo;
        DiaSemana dia = diaSemanaDao.findById(diaId);
        filtroData.setDia(dia);

        // Data is sent before the timetable screen is displayed, matching the pattern used by the
        // other screens.
        sendData(FiltroOnibusFragment.class, TabelaHorariosFragment.class, filtroData);
        FragmentUtil.display(getContext(), new TabelaHorariosFragment());
    }

    private void gerenciarOpcoesFiltro(OpcaoBusca opcao) {
        int count = listView.getCount();

        // Unchecks every option of the same section; the selected one is then checked below
        for (int i = 0; i < count; i++) {
            ListRowData row = (ListRowData)listView.getItemAtPosition(i);

            // The type check skips section headers, so only option rows in the tapped row's
            // section are cleared.
            if (row.getType() == OpcaoBusca.TYPE && row.getSectionId() == opcao.getSectionId()) {
                ((OpcaoBusca)row).checked = false;
            }
        }

        // The tapped option was just cleared by the loop, so this always checks it. Example: with
        // A checked, tapping B leaves B checked; tapping A again keeps A checked.
        opcao.checked = !opcao.checked;
        listAdapter.notifyDataSetChanged();
    }

    /**
     * Returns the first checked option in the section, or null. Only rows reporting isEnabled are
     * cast to OpcaoBusca.
     */
    private OpcaoBusca getOpcaoSelecionada(int section) {
        List<ListRowData> opcoes = listAdapter.getItems();

        for (ListRowData rowData : opcoes) {
            if (rowData.getSectionId() == section && rowData.isEnabled()) {
                OpcaoBusca opcao = (OpcaoBusca)rowData;

                if (opcao.checked) {
                    return opcao;
                }
            }
        }

        return null;
    }

    private void requestData() {
        // Without a line, nothing is loaded and the spinner stays visible.
        if (filtroData.getLinha() != null) {
            List<Saida> saidas = saidaDao.findByLinha(filtroData.getLinha().getId());
            List<DiaSemana> diasSemana = diaSemanaDao.findByCidade(filtroData.getLinha().getCidade());

            // Cleared before rebuilding, so repeated calls replace the rows rather than append to
            // them.
            listAdapter.clearItems();

            // Section Header Saida // Fixo
            OpcaoBuscaSection sectionSaidas = new OpcaoBuscaSection();
            sectionSaidas.nome = "Saida";
            sectionSaidas.sectionId = SECTION_SAIDA;
            listAdapter.addItem(sectionSaidas);

            for (int i = 0; i < saidas.size(); i++) {
                Saida saida = saidas.get(i);

                OpcaoBusca opcao = new OpcaoBusca();
                opcao.codigo = saida.getId();
                opcao.nome = saida.getNome();
                // The first option of each section starts checked. An empty query result leaves
                // its section with no check, so search returns early.
                opcao.checked = i == 0;
                opcao.sectionId = sectionSaidas.sectionId;

                listAdapter.addItem(opcao);
            }

            // Section Header Dias de Semana // Fixo
            OpcaoBuscaSection sectionDias = new OpcaoBuscaSection();
            sectionDias.nome = "Dias de Semana";
            sectionDias.sectionId = SECTION_DIAS;
            listAdapter.addItem(sectionDias);

            for (int i = 0; i < diasSemana.size(); i++) {
                DiaSemana diaSemana = diasSemana.get(i);

                OpcaoBusca opcao = new OpcaoBusca();
                opcao.codigo = diaSemana.getId();
                opcao.nome = diaSemana.getDescricao();
                // Same default as departures: the first day set returned by findByCidade is
                // pre-selected.
                opcao.checked = i == 0;
                opcao.sectionId = sectionDias.sectionId;

                listAdapter.addItem(opcao);
            }

            listAdapter.notifyDataSetChanged();

            loading.setVisibility(View.GONE);
            dataContainer.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onDataReceived(FragmentData fragmentData) {
        // Senders are matched by class identity. Data from any other fragment is ignored.
        if (fragmentData.from == PesquisaOnibusFragment.class || fragmentData.from == FavoritosFragment.class) {
            processaPesquisaOnibusFragmentData(fragmentData);
        }
    }

    private void processaPesquisaOnibusFragmentData(FragmentData fragmentData) {
        // Replaces the empty FiltroData from initComponents. The sender must have set a line,
        // because its name is read just below.
        filtroData = (FiltroData)fragmentData.data;

        // The current header spec is reused, with only its title changed.
        HeaderSpecification spec = super.getHeader();
        spec.setTitle(filtroData.getLinha().getNomeCompleto());
        super.updateHeader(spec);

        requestData();
    }
}
