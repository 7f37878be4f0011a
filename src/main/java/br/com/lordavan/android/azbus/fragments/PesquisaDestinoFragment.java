/*
 * Shows the search-by-destination screen: a header with a back button and the por_destino title
 * over the inflated layout. It loads no data and sets no listeners, initComponents does nothing,
 * and onDataReceived ignores all data.
 */
package br.com.lordavan.android.azbus.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import br.com.lordavan.android.azbus.R;
import br.com.lordavan.android.azbus.helper.header.HeaderButtonType;
import br.com.lordavan.android.azbus.helper.header.HeaderSpecification;
import br.com.lordavan.commons.fragment.FragmentData;

public class PesquisaDestinoFragment extends BaseHeaderFragment {

    /**
     * Elementos da View
     */
    private View view;

    public PesquisaDestinoFragment() {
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
        // Lets the back key leave this screen.
        super.setCanPressBack(true);

        initViewElements(parentView);

        return view;
    }

    private void initComponents() {
    }

    private void initViewElements(ViewGroup parentView) {
        initHeader();
        // Inflated without being attached to parentView; the framework attaches the view that
        // onCreateView returns.
        view = getInflater().inflate(R.layout.fragment_pesquisa_destino, parentView, false);
    }

    private void initHeader() {
        HeaderSpecification header = new HeaderSpecification();
        header.setDisplayLogo(false);
        header.setLeftButtonType(HeaderButtonType.BACK_BUTTON);
        header.setTitle(R.string.por_destino);

        super.updateHeader(header);
    }

    @Override
    public void onDataReceived(FragmentData fragmentData) {
        // Não é esperado dados dessa fragment no momento
    }
}
