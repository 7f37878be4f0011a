/*
 * Shows the stop list of the route matching a line, departure and day, together with the chosen
 * time and the route's notes. onCreate creates the adapter and DAOs, and onCreateView builds the
 * header and binds the views. onViewStateRestored reads the FiltroData from the arguments and
 * queries only when listAdapter.isChanged() is false, then fills the notes box. The route picked
 * by the query is kept in the roteiro field, which configuraRoteiros sets and apresentaObservacoes
 * reads, so the query must run before the notes are shown.
 */
package br.com.lordavan.android.azbus.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import br.com.lordavan.android.azbus.R;
import br.com.lordavan.android.azbus.adapter.listview.RoteiroAdapter;
import br.com.lordavan.android.azbus.database.dao.ItinerarioDao;
import br.com.lordavan.android.azbus.database.dao.RoteiroDao;
import br.com.lordavan.android.azbus.fragments.model.FiltroData;
import br.com.lordavan.android.azbus.helper.header.HeaderButtonType;
import br.com.lordavan.android.azbus.helper.header.HeaderSpecification;
import br.com.lordavan.android.azbus.model.db.Itinerario;
import br.com.lordavan.android.azbus.model.db.Roteiro;
import br.com.lordavan.android.azbus.model.view.LinhaRoteiro;
import br.com.lordavan.android.azbus.types.RoteiroTipoCheckpoint;
import br.com.lordavan.commons.fragment.FragmentData;
import br.com.lordavan.commons.view.list.EndlessListView;

import java.util.ArrayList;
import java.util.List;

public class RoteiroFragment extends BaseHeaderFragment {

    private View view;
    private TextView horarioDesc;
    private TextView sentidoLabel;
    private TextView sentidoDesc;
    private TextView observacaoLabel;
    private TextView observacaoDesc;
    private RelativeLayout boxDescricao;
    private RelativeLayout dataContainer;
    private RelativeLayout emptyState;
    private ProgressBar loading;
    private EndlessListView listView;
    /**
     * Created in onCreate rather than with the view, so its items persist when the view is
     * rebuilt, which lets onViewStateRestored skip the query.
     */
    private RoteiroAdapter listAdapter;

    private ItinerarioDao itinerarioDao;
    private RoteiroDao roteiroDao;

    /**
     * First route from the last query that found any; null until such a query has run.
     */
    private Roteiro roteiro;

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

        return this.view;
    }

    private void initComponents() {
        listAdapter = new RoteiroAdapter(getContext());
        roteiroDao = new RoteiroDao(getContext());
        itinerarioDao = new ItinerarioDao(getContext());
    }

    private void initViewElements(ViewGroup container) {
        initHeader();

        view = getInflater().inflate(R.layout.fragment_roteiro, container, false);

        boxDescricao = (RelativeLayout) view.findViewById(R.id.box_descricao);
        dataContainer = (RelativeLayout) view.findViewById(R.id.data_container);
        emptyState = (RelativeLayout) view.findViewById(R.id.empty_state);
        loading = (ProgressBar) view.findViewById(R.id.loading);

        horarioDesc = (TextView) view.findViewById(R.id.horario_value);
        sentidoLabel = (TextView) view.findViewById(R.id.sentido_label);
        sentidoDesc = (TextView) view.findViewById(R.id.sentido_value);
        observacaoLabel = (TextView) view.findViewById(R.id.observacao_label);
        observacaoDesc = (TextView) view.findViewById(R.id.observacao_value);

        listView = (EndlessListView) view.findViewById(R.id.list);
        listView.setItemsCanFocus(true);
        listView.setLoadingView(getInflater().inflate(R.layout.listview_row_loading_footer, null));
        listView.setAdapter(listAdapter);
    }

    @Override
    public void onViewStateRestored(Bundle savedInstanceState) {
        Bundle bundle = getArguments();
        // The filter is read under TabelaHorariosFragment's class name. It must carry linha, saida
        // and dia, because requestData reads their ids unguarded.
        FiltroData filtroData = (FiltroData) bundle.getSerializable(TabelaHorariosFragment.class.getName());

        // When the adapter already reports a change, the earlier items are shown again without
        // touching the database; only the loading, data and empty-state visibility is restored.
        if (listAdapter.isChanged()) {
            if (!listAdapter.isEmpty()) {
                loading.setVisibility(View.GONE);
                dataContainer.setVisibility(View.VISIBLE);
            } else {
                loading.setVisibility(View.GONE);
                emptyState.setVisibility(View.VISIBLE);
            }
        } else {
            requestData(filtroData);
        }

        // Runs after requestData so that a fresh query has already set the roteiro field; with no
        // route the whole box is hidden.
        apresentaObservacoes(filtroData, roteiro);

        super.onViewStateRestored(savedInstanceState);
    }

    private void initHeader() {
        HeaderSpecification spec = new HeaderSpecification();
        spec.setDisplayLogo(false);
        // Keeps the title already shown in the header; only the logo and the left button change.
        spec.setTitle(super.getHeader().getTitle());
        spec.setLeftButtonType(HeaderButtonType.BACK_BUTTON);

        super.updateHeader(spec);
    }

    /**
     * Clears the list, shows the loading indicator, queries the routes for the filter's line,
     * departure and day ids, and turns the first route's itineraries into rows. It ends by showing
     * either the list or the empty state.
     */
    private void requestData(FiltroData filtroData) {
        dataContainer.setVisibility(View.GONE);
        loading.setVisibility(View.VISIBLE);
        listAdapter.clearItems();

        Integer linhaId = filtroData.getLinha().getId();
        Integer saidaId = filtroData.getSaida().getId();
        Integer diaId = filtroData.getDia().getId();

        List<Roteiro> roteiros = roteiroDao.find(linhaId, saidaId, diaId);
        List<LinhaRoteiro> entries = configuraRoteiros(roteiros, filtroData);

        // A route found without any itineraries still gives an empty list and so leads to the
        // empty state.
        if (!entries.isEmpty() && this.roteiro != null) {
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
     * Sets this.roteiro to the first route as a side effect and maps each of its itineraries, in
     * the order findByRoteiro returns them, to a row labelled with the itinerary description.
     * Returns an empty list when no route is found, leaving this.roteiro unchanged.
     */
    private List<LinhaRoteiro> configuraRoteiros(List<Roteiro> roteiros, FiltroData filtroData) {
        List<LinhaRoteiro> entries = new ArrayList<>();
        if (!roteiros.isEmpty()) {
            // Usa apenas o primeiro roteiro encontrado
            this.roteiro = roteiros.get(0);
            List<Itinerario> itinerarios = itinerarioDao.findByRoteiro(this.roteiro.getId());
            for (int i = 0; i < itinerarios.size(); i++) {
                Itinerario itinerario = itinerarios.get(i);
                LinhaRoteiro linhaRoteiro = new LinhaRoteiro();
                linhaRoteiro.name = itinerario.getDescricao();
                // Position decides the checkpoint type: four stops give INICIAL, INTERMEDIARIO,
                // INTERMEDIARIO, FINAL. Index 0 is tested first, so a single stop is INICIAL and
                // never FINAL, and two stops give INICIAL and FINAL.
                if (i == 0) {
                    linhaRoteiro.tipoCheckpoint = RoteiroTipoCheckpoint.INICIAL;
                } else if (i == itinerarios.size() - 1) {
                    linhaRoteiro.tipoCheckpoint = RoteiroTipoCheckpoint.FINAL;
                } else {
                    linhaRoteiro.tipoCheckpoint = RoteiroTipoCheckpoint.INTERMEDIARIO;
                }
                entries.add(linhaRoteiro);
            }
        }
        return entries;
    }

    /**
     * Fills the notes box. The time and its note come from the filter's Horario and are only
     * touched when filtroData is present. The direction text comes from the route's own note.
     */
    private void apresentaObservacoes(FiltroData filtroData, Roteiro roteiro) {
        if (roteiro != null) {
            this.boxDescricao.setVisibility(View.VISIBLE);

            // Horario
            if (filtroData != null) {
                this.horarioDesc.setText(filtroData.getHorario().getHorario());
                String horarioObservacao = filtroData.getHorario().getObservacao();
                // A note counts as absent when it is null, empty or the text "null" in any case;
                // its label and value are then hidden together.
                if (horarioObservacao != null && !"null".equalsIgnoreCase(horarioObservacao) && !horarioObservacao.isEmpty()) {
                    this.observacaoDesc.setText(horarioObservacao);
                    this.observacaoDesc.setVisibility(View.VISIBLE);
                    this.observacaoLabel.setVisibility(View.VISIBLE);
                } else {
                    this.observacaoDesc.setVisibility(View.GONE);
                    this.observacaoLabel.setVisibility(View.GONE);
                }
            }

            // Sentido
            String roteiroObservacao = roteiro.getObservacao();
            if (roteiroObservacao != null && !"null".equalsIgnoreCase(roteiroObservacao) && !roteiroObservacao.isEmpty()) {
                this.sentidoDesc.setText(roteiroObservacao);
                this.sentidoLabel.setVisibility(View.VISIBLE);
                this.sentidoDesc.setVisibility(View.VISIBLE);
            } else {
                this.sentidoLabel.setVisibility(View.GONE);
                this.sentidoDesc.setVisibility(View.GONE);
            }
        } else {
            this.boxDescricao.setVisibility(View.GONE);
        }
    }

    @Override
    public void onDataReceived(FragmentData fragmentData) {
    }
}
