/*
 * Shows the home screen: four buttons, each opening its own fragment through FragmentUtil.display,
 * under a header whose left button toggles the HomeActivity menu. onCreateView builds the header
 * first and then inflates the layout. Each button gets a touch listener that recolors its label
 * while pressed, and a separate click listener that opens the target screen. Unlike the other
 * screens here, this one passes false to setCanPressBack.
 */
package br.com.lordavan.android.azbus.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import br.com.lordavan.android.azbus.R;
import br.com.lordavan.android.azbus.activity.HomeActivity;
import br.com.lordavan.android.azbus.helper.FragmentUtil;
import br.com.lordavan.android.azbus.helper.header.HeaderButtonType;
import br.com.lordavan.android.azbus.helper.header.HeaderSpecification;
import br.com.lordavan.commons.fragment.FragmentData;

public class DashboardFragment extends BaseHeaderFragment {

    private View view;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initComponents();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        super.setCanPressBack(false);
        // initViewElements assigns the view field, so it must run before the return below or null
        // would be returned.
        initViewElements(container);
        return view;
    }

    private void initComponents() {
    }

    private void initViewElements(ViewGroup container) {
        // The header is configured before the layout is inflated, so the header spec is already in
        // place when the buttons are created.
        initHeader();

        view = getInflater().inflate(R.layout.fragment_dashboard, container, false);

        final View pesquisarButton = view.findViewById(R.id.pesquisar);
        final View avisemeButton = view.findViewById(R.id.avise_me);
        final View noticiasButton = view.findViewById(R.id.noticias);
        final View favoritosButton = view.findViewById(R.id.favoritos);

        // Touch listeners are installed before click listeners, but the two do not interfere,
        // because onTouch never consumes the event.
        configButtonLabelState(pesquisarButton, R.id.pesquisar_label);
        configButtonLabelState(avisemeButton, R.id.avise_me_label);
        configButtonLabelState(noticiasButton, R.id.noticias_label);
        configButtonLabelState(favoritosButton, R.id.favoritos_label);

        pesquisarButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Every click builds a new fragment instance, so no state carries over between
                // visits to the same screen.
                FragmentUtil.display(getContext(), new PesquisasFragment());
            }
        });

        avisemeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                FragmentUtil.display(getContext(), new AviseMeFragment());
            }
        });

        noticiasButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                FragmentUtil.display(getContext(), new NoticiasFragment());
            }
        });

        favoritosButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                FragmentUtil.display(getContext(), new FavoritosFragment());
            }
        });
    }

    private void initHeader() {
        HeaderSpecification spec = new HeaderSpecification();

        spec.setDisplayLogo(true);

        spec.setLeftButtonType(HeaderButtonType.HOME_BUTTON);
        // The cast assumes the hosting context is a HomeActivity. Any other host throws
        // ClassCastException when the button is tapped.
        spec.setLeftButtonListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((HomeActivity)getContext()).toggleMenu();
            }
        });

        super.updateHeader(spec);
    }

    /**
     * Finds the label inside the given button and swaps its text color between two resource colors
     * as touches start and end. The button's own click handling stays in place.
     */
    private void configButtonLabelState(View button, int labelId) {

        final TextView label = (TextView)button.findViewById(labelId);
        // Both colors are resolved once here and captured by the listener, so later touches do not
        // read resources again.
        final int originalColor = getContext().getResources().getColor(R.color.dashboard_button_text);
        final int hoverColor = getContext().getResources().getColor(R.color.dashboard_button_text_hover);

        button.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Only DOWN, UP and CANCEL change the color. MOVE and other actions leave the
                // label in the hover color until the touch ends or is cancelled.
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
                // Returning false leaves the event unconsumed, so the view's normal click
                // processing still runs and the click listeners set in initViewElements fire.
                return false;
            }
        });
    }

    @Override
    public void onDataReceived(FragmentData fragmentData) {

    }
}
