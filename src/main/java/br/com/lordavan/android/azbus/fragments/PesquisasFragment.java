/*
 * Shows a search menu with three buttons, each opening a different search fragment through
 * FragmentUtil.display. Everything is wired in onCreateView: the header is set first, then the
 * layout is inflated. Each button then gets a touch listener that tints its label while pressed
 * and a click listener that opens its screen. The fragment keeps no data of its own, and both
 * onCreate's setup step and onDataReceived do nothing.
 */
package br.com.lordavan.android.azbus.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import br.com.lordavan.android.azbus.R;
import br.com.lordavan.android.azbus.helper.FragmentUtil;
import br.com.lordavan.android.azbus.helper.header.HeaderButtonType;
import br.com.lordavan.android.azbus.helper.header.HeaderSpecification;
import br.com.lordavan.commons.fragment.FragmentData;

public class PesquisasFragment extends BaseHeaderFragment {
    /**
     * Root view inflated by initViewElements and returned by onCreateView, so it is only set once
     * that call has run.
     */
    private View view;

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

    private void initComponents() {

    }

    private void initViewElements(ViewGroup container) {
        initHeader();

        // Inflated with attachToRoot false because the fragment machinery adds the returned view
        // to the container itself.
        view = getInflater().inflate(R.layout.fragment_pesquisas, container, false);

        View pesquisarPorOnibusButton = view.findViewById(R.id.pesquisa_por_onibus);
        View pesquisarPorTerminalButton = view.findViewById(R.id.pesquisa_por_terminal);
        View pesquisarPorDestinoButton = view.findViewById(R.id.pesquisa_por_destino);

        // Touch tinting and the click listeners below sit on the same view; both work because the
        // touch listener never consumes the event.
        configButtonLabelState(pesquisarPorOnibusButton, R.id.por_onibus_label);
        configButtonLabelState(pesquisarPorTerminalButton, R.id.por_terminal_label);
        configButtonLabelState(pesquisarPorDestinoButton, R.id.por_destino_label);

        pesquisarPorOnibusButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                FragmentUtil.display(getContext(), new PesquisaOnibusFragment());
            }
        });
        pesquisarPorTerminalButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                FragmentUtil.display(getContext(), new PesquisaTerminalFragment());
            }
        });
        pesquisarPorDestinoButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                FragmentUtil.display(getContext(), new PesquisaDestinoFragment());
            }
        });

    }

    private void initHeader() {
        HeaderSpecification spec = new HeaderSpecification();
        spec.setDisplayLogo(false);
        spec.setLeftButtonType(HeaderButtonType.BACK_BUTTON);
        spec.setTitle(R.string.pesquisar);

        super.updateHeader(spec);
    }

    /**
     * Changes the text color of the label with id labelId inside button. It switches to the hover
     * color on ACTION_DOWN and back to the original color on ACTION_UP or ACTION_CANCEL, and other
     * actions leave the color as it is. Both colors are read from resources once per call and
     * captured by the listener.
     */
    private void configButtonLabelState(View button, int labelId) {
        TextView label = (TextView) button.findViewById(labelId);
        final int originalColor = getContext().getResources().getColor(R.color.dashboard_button_text);
        final int hoverColor = getContext().getResources().getColor(R.color.dashboard_button_text_hover);
        button.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        label.setTextColor(hoverColor);
                        break;
                    case MotionEvent.ACTION_CANCEL:
                        label.setTextColor(originalColor);
                        break;
                    case MotionEvent.ACTION_UP:
                        label.setTextColor(originalColor);
                        break;
                }
                // Returning false leaves the event unconsumed, so the view's own touch handling
                // still runs and the click listener set afterward still fires.
                return false;
            }
        });
    }

    @Override
    public void onDataReceived(FragmentData fragmentData) {
    }
}
