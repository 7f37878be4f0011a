/*
 * Builds the rows of a notification settings list from mixed ListRowData items: switches, section
 * headers and options. Each item's type chooses the row class in getView, and the same type is
 * returned as the view type, so recycled rows always match. Switch rows get the
 * OnCheckedChangeListener and option rows get the NotificacaoOpcaoEventListener, both stored here
 * through their setters. Section rows receive neither.
 */
package br.com.lordavan.android.azbus.adapter.listview;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.RelativeLayout;

import br.com.lordavan.android.azbus.adapter.EndlessBaseAdapter;
import br.com.lordavan.android.azbus.interfaces.ListRowData;
import br.com.lordavan.android.azbus.interfaces.listeners.NotificacaoOpcaoEventListener;
import br.com.lordavan.android.azbus.model.view.AlertaOpcao;
import br.com.lordavan.android.azbus.model.view.AlertaSection;
import br.com.lordavan.android.azbus.model.view.AlertaSwitch;
import br.com.lordavan.android.azbus.view.listview.AlertaOpcaoView;
import br.com.lordavan.android.azbus.view.listview.AlertaSectionView;
import br.com.lordavan.android.azbus.view.listview.AlertaSwitchView;

public class NotificacaoConfiguracaoAdapter extends EndlessBaseAdapter<ListRowData> {

    /**
     * Attached to every switch row on each bind; null until setOnCheckedChangeListener is called.
     */
    private CompoundButton.OnCheckedChangeListener onCheckedChangeListener;
    /**
     * Attached to every option row on each bind; null until setNotificacaoOpcaoEventListener is
     * called.
     */
    private NotificacaoOpcaoEventListener notificacaoOpcaoEventListener;

    public NotificacaoConfiguracaoAdapter(final Context context) {
        super(context);
    }

    @Override
    public View getView(final int position, final View convertView, final ViewGroup parent) {
        final ListRowData data = this.getItem(position);
        RelativeLayout rowView = null;

        // An item of any other type leaves rowView null, and null is returned.
        switch (data.getType()) {
            case AlertaSwitch.TYPE:
                AlertaSwitchView alertaSwitchView = (AlertaSwitchView) convertView;
                if (alertaSwitchView == null) {
                    alertaSwitchView = new AlertaSwitchView(this.getContext());
                    // Each row class is given init only when newly built; recycled rows keep their
                    // earlier setup.
                    alertaSwitchView.init();
                }

                // Set on every bind so a reused switch row uses the adapter's current listener.
                alertaSwitchView.setOnCheckedChangeListener(this.onCheckedChangeListener);
                alertaSwitchView.update((AlertaSwitch) data);
                rowView = alertaSwitchView;
                break;
            // Section rows take no listener; only update fills them.
            case AlertaSection.TYPE:
                AlertaSectionView alertaSectionView = (AlertaSectionView) convertView;
                if (alertaSectionView == null) {
                    alertaSectionView = new AlertaSectionView(this.getContext());
                    alertaSectionView.init();
                }

                alertaSectionView.update((AlertaSection) data);
                rowView = alertaSectionView;
                break;
            case AlertaOpcao.TYPE:
                AlertaOpcaoView alertaOpcaoView = (AlertaOpcaoView) convertView;
                if (alertaOpcaoView == null) {
                    alertaOpcaoView = new AlertaOpcaoView(this.getContext());
                    alertaOpcaoView.init();
                }
                // Reassigned on each bind so recycled option rows follow the current listener.
                alertaOpcaoView.setNotificacaoOpcaoEventListener(this.notificacaoOpcaoEventListener);
                alertaOpcaoView.update((AlertaOpcao) data);
                rowView = alertaOpcaoView;
                break;
        }

        return rowView;
    }

    @Override
    public int getViewTypeCount() {
        // Three row kinds, switch, section and option, each with its own pool of recycled rows.
        return 3;
    }

    @Override
    public int getItemViewType(final int position) {
        final ListRowData data = this.getItem(position);
        // The TYPE constant is the view type index. Android requires it to lie between 0 and 2, so
        // the three constants have to be 0, 1 and 2.
        return data.getType();
    }

    @Override
    public boolean isEnabled(final int position) {
        final ListRowData data = this.getItem(position);
        // Each item decides whether its row reacts to clicks and selection.
        return data.isEnabled();
    }

    public final void setOnCheckedChangeListener(final CompoundButton.OnCheckedChangeListener listener) {
        // Affects rows bound after this call. Rows already on screen keep their old listener until
        // they are bound again.
        this.onCheckedChangeListener = listener;
    }

    public final void setNotificacaoOpcaoEventListener(final NotificacaoOpcaoEventListener listener) {
        this.notificacaoOpcaoEventListener = listener;
    }

}
