/*
 * Shows each CargaLocal item as a CargaView row. It reuses recycled rows and gives every row it
 * binds the CargasEventListener held by this adapter.
 */
package br.com.lordavan.android.azbus.adapter.listview;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import br.com.lordavan.android.azbus.adapter.EndlessBaseAdapter;
import br.com.lordavan.android.azbus.interfaces.listeners.CargasEventListener;
import br.com.lordavan.android.azbus.model.view.CargaLocal;
import br.com.lordavan.android.azbus.view.listview.CargaView;

public class CargasAdapter extends EndlessBaseAdapter<CargaLocal> {

    /**
     * Handed to each row during getView; null until setCargasEventListener is called.
     */
    private CargasEventListener cargasEventListener;

    public CargasAdapter(final Context context) {
        super(context);
    }

    @Override
    public View getView(final int position, final View convertView, final ViewGroup parent) {
        CargaView cargaView = (CargaView) convertView;
        if (cargaView == null) {
            cargaView = new CargaView(this.getContext());
            // Only a freshly constructed row needs init; a reused row already went through it.
            cargaView.init();
        }

        final CargaLocal carga = this.getItem(position);
        // Reassigned on every bind so recycled rows pick up the listener currently set on the
        // adapter.
        cargaView.setCargasEventListener(this.cargasEventListener);
        cargaView.update(carga);

        return cargaView;
    }

    public final void setCargasEventListener(final CargasEventListener listener) {
        this.cargasEventListener = listener;
    }
}
