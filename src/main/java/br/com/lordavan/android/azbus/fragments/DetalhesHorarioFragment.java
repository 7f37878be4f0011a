/*
 * Shows a detail screen with two tabs, hosting RoteiroFragment and AviseMeConfiguracaoFragment as
 * child fragments. Both children receive this fragment's own arguments. The header keeps the title
 * the previous screen set and shows a back button. newTab builds each tab indicator from a custom
 * layout that holds an icon and a label.
 */
package br.com.lordavan.android.azbus.fragments;

import android.os.Bundle;
import android.support.v4.app.FragmentTabHost;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TabHost;
import android.widget.TextView;

import br.com.lordavan.android.azbus.R;
import br.com.lordavan.android.azbus.helper.header.HeaderButtonType;
import br.com.lordavan.android.azbus.helper.header.HeaderSpecification;
import br.com.lordavan.commons.fragment.FragmentData;
import br.com.lordavan.commons.helper.MetricsHelper;

public class DetalhesHorarioFragment extends BaseHeaderFragment {

    private View view;
    private FragmentTabHost tabHost;

    /**
     * Tags identify each tab inside the FragmentTabHost. They must be unique per tab.
     */
    public static final String TAB_ROTEIRO = "roteiro";
    public static final String TAB_AVISEME = "aviseme";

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
        initComponents();
        return view;
    }

    private void initComponents() {
    }

    private void initViewElements(ViewGroup container) {
        initHeader();

        view = getInflater().inflate(R.layout.fragment_detalhes_horario, container, false);

        tabHost = (FragmentTabHost)view.findViewById(R.id.tab_host);
        // setup must run before any addTab. It uses the child fragment manager, so tab fragments
        // are nested in this fragment and placed in R.id.tab_content.
        tabHost.setup(getContext(), getChildFragmentManager(), R.id.tab_content);

        // Both tabs get the same arguments Bundle. It is null if none was set on this fragment.
        tabHost.addTab(
                newTab(TAB_ROTEIRO, R.string.roteiro, R.drawable.roteiro_icon, R.id.tab_content),
                RoteiroFragment.class,
                getArguments());

        tabHost.addTab(
                newTab(TAB_AVISEME, R.string.avise_me, R.drawable.alert_icon, R.id.tab_content),
                AviseMeConfiguracaoFragment.class,
                getArguments());
    }

    private TabHost.TabSpec newTab(String tag, int stringId, int iconId, int tabContentId) {
        // Inflated with no parent because the tab host attaches the view itself when it is used as
        // an indicator.
        View tab = LayoutInflater.from(getContext()).inflate(R.layout.tab, null);
        TextView tabText = (TextView)tab.findViewById(R.id.tab_text);

        tabText.setText(stringId);
        // The icon is placed in the top drawable slot, above the tab text.
        tabText.setCompoundDrawablesWithIntrinsicBounds(0, iconId, 0, 0);
        tabText.setCompoundDrawablePadding(MetricsHelper.getInPixels(getContext(), 2.0));

        // Depends on the tabHost field already being assigned, so newTab may only be called after
        // the findViewById above.
        TabHost.TabSpec tabSpec = tabHost.newTabSpec(tag);
        tabSpec.setIndicator(tab);

        return tabSpec;
    }

    private void initHeader() {
        HeaderSpecification spec = new HeaderSpecification();

        spec.setDisplayLogo(false);
        // The title is copied from the header currently shown, so this screen keeps whatever title
        // the screen before it set.
        spec.setTitle(super.getHeader().getTitle());
        spec.setLeftButtonType(HeaderButtonType.BACK_BUTTON);

        super.updateHeader(spec);
    }

    @Override
    public void onDataReceived(FragmentData fragmentData) {

    }
}
