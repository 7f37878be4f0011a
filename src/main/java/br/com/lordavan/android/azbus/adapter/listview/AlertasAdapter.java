/*
 * Shows each Alerta item of the list as an AlertaUsuarioView row. It reuses recycled rows and
 * hands every row it binds the listener stored in this adapter.
 */
package br.com.lordavan.android.azbus.adapter.listview;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import br.com.lordavan.android.azbus.adapter.EndlessBaseAdapter;
import br.com.lordavan.android.azbus.interfaces.listeners.AlertaEventListener;
import br.com.lordavan.android.azbus.model.db.Alerta;
import br.com.lordavan.android.azbus.view.listview.AlertaUsuarioView;

public class AlertasAdapter extends EndlessBaseAdapter<Alerta> {

    /**
     * Passed to each row on every bind. It stays null until setAlertaEventListener is called, and
     * null is handed to rows as it is.
     */
    private AlertaEventListener alertaEventListener;

    public AlertasAdapter(final Context context) {
        super(context);
    }

    @Override
    public View getView(final int position, final View convertView, final ViewGroup parent) {
        // The ListView passes back a row this adapter returned earlier, or null when none can be
        // reused.
        AlertaUsuarioView alertaUsuarioView = (AlertaUsuarioView) convertView;

        if (alertaUsuarioView == null) {
            alertaUsuarioView = new AlertaUsuarioView(this.getContext());
            // init runs only for a newly built row; a recycled row was set up when it was first
            // created.
            alertaUsuarioView.init();
        }

        final Alerta alerta = this.getItem(position);
        // Set on every bind, recycled rows included, so a listener replaced after a row was built
        // still reaches that row.
        alertaUsuarioView.setAlertaEventListener(this.alertaEventListener);
        alertaUsuarioView.update(alerta);

        return alertaUsuarioView;
    }

    public final void setAlertaEventListener(final AlertaEventListener listener) {
        this.alertaEventListener = listener;
    }
}
