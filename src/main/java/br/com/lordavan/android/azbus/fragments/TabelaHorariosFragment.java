/*
 * Lists the departure times for a departure and day in a grid, scrolling to and flagging the
 * nearest one. The filter starts empty in onCreate and is replaced when FiltroOnibusFragment sends
 * its data through onDataReceived; requestData then reads the times from HorarioDao and refills
 * the grid. Tapping a time stores it in the same FiltroData and opens DetalhesHorarioFragment with
 * that filter in its arguments. filtrarHorarioMaisProximo folds the list through
 * comparaHorariosProximos to pick the time to highlight.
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
import br.com.lordavan.android.azbus.adapter.listview.TabelaHorariosAdapter;
import br.com.lordavan.android.azbus.database.dao.HorarioDao;
import br.com.lordavan.android.azbus.fragments.model.FiltroData;
import br.com.lordavan.android.azbus.helper.FragmentUtil;
import br.com.lordavan.android.azbus.helper.header.HeaderButtonType;
import br.com.lordavan.android.azbus.helper.header.HeaderSpecification;
import br.com.lordavan.android.azbus.model.db.Horario;
import br.com.lordavan.commons.fragment.FragmentData;

import java.util.Calendar;
import java.util.List;

import uk.co.androidalliance.edgeeffectoverride.EdgeEffectGridView;

public class TabelaHorariosFragment extends BaseHeaderFragment {

    /**
     * Shared filter: replaced whole by processaFiltroOnibusFragmentData and changed by item
     * clicks, which set its horario before passing it on.
     */
    private FiltroData filtroData;

    private RelativeLayout dataContainer;

    private View view;

    private ProgressBar loading;

    private EdgeEffectGridView gridView;
    private TabelaHorariosAdapter gridAdapter;

    private HorarioDao horarioDao;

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
        this.filtroData = new FiltroData();

        gridAdapter = new TabelaHorariosAdapter(getContext());
        horarioDao = new HorarioDao(getContext());
    }

    private void initViewElements(ViewGroup container) {
        initHeader();

        view = getInflater().inflate(R.layout.fragment_grid_horarios, container, false);

        dataContainer = (RelativeLayout) view.findViewById(R.id.data_container);
        loading = (ProgressBar) view.findViewById(R.id.loading);

        loading.setIndeterminate(true);

        gridView = (EdgeEffectGridView) view.findViewById(R.id.grid);
        gridView.setAdapter(gridAdapter);

        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Horario horario = (Horario) gridAdapter.getItem(position);
                filtroData.setHorario(horario);

                DetalhesHorarioFragment detalhes = new DetalhesHorarioFragment();
                detalhes.setArguments(new FragmentData(TabelaHorariosFragment.class, filtroData).toBundle());
                FragmentUtil.display(getContext(), detalhes);
            }
        });

        // Runs last, after the grid and its adapter are set, because filtrarHorarioMaisProximo
        // calls setSelection on the grid.
        requestData();
    }

    private void initHeader() {
        HeaderSpecification spec = new HeaderSpecification();

        spec.setTitle(super.getHeader().getTitle());
        spec.setLeftButtonType(HeaderButtonType.BACK_BUTTON);
        spec.setLeftButtonListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                back();
            }
        });

        super.updateHeader(spec);
    }

    private void requestData() {
        // Without both saida and dia nothing is loaded, and the loading and data views keep the
        // state they had.
        if (filtroData.getSaida() != null && filtroData.getDia() != null) {
            List<Horario> horarios = horarioDao.find(filtroData.getSaida().getId(), filtroData.getDia().getId());
            // Flags the nearest Horario before the items are added, so the flag travels with the
            // same objects into the adapter.
            filtrarHorarioMaisProximo(horarios);
            gridAdapter.clearItems();
            gridAdapter.addItems(horarios);
            gridAdapter.notifyDataSetChanged();
            loading.setVisibility(View.GONE);
            dataContainer.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onDataReceived(FragmentData fragmentData) {
        // Only data sent by FiltroOnibusFragment is handled, compared by class identity; other
        // senders are ignored.
        if (fragmentData.from == FiltroOnibusFragment.class) {
            processaFiltroOnibusFragmentData(fragmentData);
        }
    }

    private void processaFiltroOnibusFragmentData(FragmentData fragmentData) {
        filtroData = (FiltroData) fragmentData.data;
        requestData();
    }

    /**
     * Remembers the index whenever the current entry becomes the pick, then scrolls the grid
     * there. The pick gets proximoHorario only if it is still ahead of now, so when every time has
     * passed the latest is selected but not flagged. An empty list changes nothing.
     */
    private void filtrarHorarioMaisProximo(List<Horario> horarios) {
        Calendar hoje = Calendar.getInstance();
        Horario melhorHorario = null;

        int location = 0;
        int melhorHorarioLocation = 0;

        for (Horario horarioObj : horarios) {
            melhorHorario = comparaHorariosProximos(melhorHorario, horarioObj, hoje);
            // Identity check: the index moves only when this entry replaced the previous pick, so
            // an earlier pick keeps its index.
            if (horarioObj == melhorHorario) {
                melhorHorarioLocation = location;
            }
            location++;
        }
        if (melhorHorario != null) {
            gridView.setSelection(melhorHorarioLocation);
            // Marca como próximo horário se ainda não passou
            Calendar objCalendar = getCalendar(melhorHorario.getHorario());
            if (objCalendar.after(hoje)) {
                melhorHorario.proximoHorario = true;
            }
        }
    }

    /**
     * Returns the better of the current pick obj1 and the candidate obj2. A time still ahead of
     * now beats one already past; between two future times the earlier wins, and between two past
     * times the later wins. Example at 10:00: 09:30 against 08:00 keeps 09:30; 09:30 against 10:15
     * gives 10:15; 10:15 against 11:00 keeps 10:15. A null obj1 returns obj2 unchanged, and a
     * failure parsing either time returns null, so the next entry starts the search again.
     */
    private Horario comparaHorariosProximos(Horario obj1, Horario obj2, Calendar hoje) {
        if (obj1 != null) {
            if (obj2 == null) {
                obj2 = obj1;
            } else {
                try {
                    Calendar obj1Calendar = getCalendar(obj1.getHorario());
                    Calendar obj2Calendar = getCalendar(obj2.getHorario());
                    // Retorna, entre obj1 e obj2, o horário a ser destacado em relação ao momento atual
                    if (obj1Calendar.before(hoje) && obj2Calendar.before(hoje)) {
                        if (!obj1Calendar.before(obj2Calendar)) {
                            obj2 = obj1;
                        }
                    } else if (obj1Calendar.before(hoje) && obj2Calendar.after(hoje)) {
                        //No Caso de o Obj1 ser menor(Vencido) e obj2(Seguinte) ser maior
                        // NÃO FAZ NADA
                    } else if (obj2Calendar.before(hoje) && obj1Calendar.after(hoje)) {
                        //No Caso de o Obj1 ser maior(corrente) e obj2(Seguinte) ser menor
                        obj2 = obj1;
                    } else {
                        //No caso de ambos serem maiores que hoje
                        if (obj1Calendar.before(obj2Calendar)) {
                            obj2 = obj1;
                        }
                    }
                } catch (Exception e) {
                    obj2 = null;
                }
            }
        }
        return obj2;
    }

    /**
     * Turns an "HH:mm" string into a Calendar for today at that hour and minute, keeping the
     * current seconds and milliseconds; "07:45" gives today at 07:45. Parts after the minute are
     * ignored, and a string without a colon or with non-numeric parts throws.
     */
    private Calendar getCalendar(String datetime) {
        String[] objSplit = datetime.split(":");
        Calendar objCalendar = Calendar.getInstance();
        objCalendar.set(Calendar.HOUR_OF_DAY, Integer.parseInt(objSplit[0]));
        objCalendar.set(Calendar.MINUTE, Integer.parseInt(objSplit[1]));
        return objCalendar;
    }
}
