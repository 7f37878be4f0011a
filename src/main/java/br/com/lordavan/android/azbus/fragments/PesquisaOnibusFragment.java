/*
 * Searches the current city's bus lines by the text in the search field and, when one was chosen
 * in PesquisaTerminalFragment, by terminal, querying LinhaDao directly. Typing is debounced
 * through a Handler, so only the last edit in a burst runs a query. Toggling a row's favorite
 * saves it through LinhaFavoritoDao and redraws the list. Choosing a line stores it in the same
 * FiltroData that holds the terminal, sends that object to FiltroOnibusFragment and opens a new
 * instance of it.
 */
package br.com.lordavan.android.azbus.fragments;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import br.com.lordavan.android.azbus.R;
import br.com.lordavan.android.azbus.adapter.listview.LinhaAdapter;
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
import br.com.lordavan.commons.helper.KeyboardHelper;
import br.com.lordavan.commons.view.list.EndlessListView;

import java.lang.ref.WeakReference;
import java.util.List;

public class PesquisaOnibusFragment extends BaseHeaderFragment {

    /**
     * Example: typing three letters 300 ms apart cancels the first two pending searches, and a
     * single query runs 800 ms after the last letter.
     */
    private static final long SEARCH_TRIGGER_DELAY_IN_MS = 800L;

    /**
     * Used as Message.what, and it is the only code that SearchHandler acts on.
     */
    private static final int TRIGGER_SEARCH = 1;

    /**
     * Elementos da View
     */
    private View view;
    private RelativeLayout dataContainer;
    private RelativeLayout emptyState;
    private EndlessListView listView;
    private LinhaAdapter listAdapter;
    private ProgressBar loading;
    private EditText pesquisa;

    /**
     * Dados
     */
    private FiltroData filtroData;
    private LinhaDao linhaDao;
    private LinhaFavoritoDao linhaFavoritoDao;
    /**
     * Created in onCreate on the main thread, so its delayed messages, and the searches they
     * start, run on that thread.
     */
    private Handler searchHandler;

    public PesquisaOnibusFragment() {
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
        // Handler para buscar com um pequeno atraso para garantir entrada total do usuário
        searchHandler = new SearchHandler(this);

        filtroData = new FiltroData();
        linhaDao = new LinhaDao(getContext());
        linhaFavoritoDao = new LinhaFavoritoDao(getContext());
        listAdapter = new LinhaAdapter(getContext());
        listAdapter.setFavoritoEventListener(new LinhaFavoritoEventListener() {
            @Override
            public void onChange(Linha linha, boolean favorito) {
                // Saves the flag first and then updates the Linha in memory, so the row redraws
                // with the new state without running the query again.
                linhaFavoritoDao.save(linha.getId(), favorito);
                linha.setFavorito(favorito);
                listAdapter.notifyDataSetChanged();
            }
        });
    }

    private void initViewElements(ViewGroup parentView) {
        initHeader();
        view = getInflater().inflate(R.layout.fragment_pesquisa_onibus, parentView, false);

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
                // Closes the keyboard through the window token of the fragment's root view before
                // leaving the screen.
                KeyboardHelper.closeKeyboard(getContext(), PesquisaOnibusFragment.this.getView().getWindowToken());
                final Linha linhaOnibus = (Linha) listAdapter.getItem(position);
                PesquisaOnibusFragment.this.onOnibusSelecionado(linhaOnibus);
            }
        });

        pesquisa = (EditText) view.findViewById(R.id.search);
        pesquisa.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                boolean handled = false;
                // Only the search key is consumed, and it just closes the keyboard, because the
                // query itself runs from the text watcher. Other actions return false and get
                // their default handling.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    handled = true;
                    KeyboardHelper.closeKeyboard(getContext(), PesquisaOnibusFragment.this.getView().getWindowToken());
                }

                return handled;
            }
        });
    }

    @Override
    public void onViewStateRestored(Bundle savedInstanceState) {
        // If the adapter reports changes, the earlier results are shown without a query; otherwise
        // a search runs with the current text and filter.
        if (listAdapter.isChanged()) {
            loading.setVisibility(View.GONE);
            dataContainer.setVisibility(View.VISIBLE);
        } else {
            buscarLinhas();
        }

        super.onViewStateRestored(savedInstanceState);
    }

    @Override
    public void onResume() {
        super.onResume();

        pesquisa.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Nothing
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                // Nothing
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Removing any pending TRIGGER_SEARCH before posting the new one means only the
                // most recent edit leads to a query, 800 ms after it.
                searchHandler.removeMessages(TRIGGER_SEARCH);
                searchHandler.sendEmptyMessageDelayed(TRIGGER_SEARCH, SEARCH_TRIGGER_DELAY_IN_MS);
            }
        });
    }

    private void initHeader() {
        HeaderSpecification header = new HeaderSpecification();
        header.setDisplayLogo(false);
        header.setLeftButtonType(HeaderButtonType.BACK_BUTTON);
        header.setLeftButtonListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PesquisaOnibusFragment.this.back();
            }
        });
        header.setTitle(R.string.por_onibus);

        super.updateHeader(header);
    }

    private void buscarLinhas() {
        String termo = pesquisa.getText().toString();

        // Stays null when no terminal was chosen, and null is passed to the DAO as is.
        Integer terminalId = null;
        if (filtroData.getTerminal() != null) {
            terminalId = filtroData.getTerminal().getId();
        }

        dataContainer.setVisibility(View.GONE);
        loading.setVisibility(View.VISIBLE);

        Integer cidade = AppContext.getInt(getContext(), ContextKey.ID_CIDADE, 0);
        List<Linha> linhas = linhaDao.find(cidade, terminalId, termo);
        // The adapter is cleared only when there are results. When there are none, the old rows
        // stay in the adapter but the container holding them is hidden.
        if (!linhas.isEmpty()) {
            listAdapter.clearItems();
            listAdapter.addItems(linhas);
            listAdapter.notifyDataSetChanged();
            loading.setVisibility(View.GONE);
            emptyState.setVisibility(View.GONE);
            dataContainer.setVisibility(View.VISIBLE);
        } else {
            loading.setVisibility(View.GONE);
            dataContainer.setVisibility(View.GONE);
            emptyState.setVisibility(View.VISIBLE);
        }
    }

    private void onOnibusSelecionado(Linha linhaOnibus) {
        // The line is set on the same FiltroData that may already carry a terminal, so
        // FiltroOnibusFragment receives both.
        filtroData.setLinha(linhaOnibus);
        this.sendData(PesquisaOnibusFragment.class, FiltroOnibusFragment.class, filtroData);

        FragmentUtil.display(getContext(), new FiltroOnibusFragment());
    }

    @Override
    public void onDataReceived(FragmentData fragmentData) {
        if (fragmentData.from == PesquisaTerminalFragment.class) {
            this.processaPesquisaTerminalFragmentData(fragmentData);
        }
    }

    private void processaPesquisaTerminalFragmentData(FragmentData fragmentData) {
        // Takes the sender's FiltroData in place of this one and searches at once, without waiting
        // for the typing delay.
        this.filtroData = (FiltroData) fragmentData.data;

        buscarLinhas();
    }

    @Override
    protected void back() {
        KeyboardHelper.closeKeyboard(getContext(), getView().getWindowToken());
        super.back();
    }

    // Faz a busca de linhas com atraso para simular mecanismo do auto-complete
    private static class SearchHandler extends Handler {

        /**
         * A weak reference, so messages waiting in the queue do not keep the fragment alive. If
         * the fragment has already been collected, the message does nothing.
         */
        private final WeakReference<PesquisaOnibusFragment> mFragment;

        public SearchHandler(PesquisaOnibusFragment fragment) {
            mFragment = new WeakReference<PesquisaOnibusFragment>(fragment);
        }

        @Override
        public void handleMessage(Message msg) {
            PesquisaOnibusFragment fragment = mFragment.get();
            if (fragment != null) {
                if (msg.what == TRIGGER_SEARCH) {
                    fragment.buscarLinhas();
                }
            }
        }
    }
}
