/*
 * Shows each Linha item as a LinhaView row. It reuses recycled rows and gives every bound row the
 * favorite listener held by the adapter.
 */
package br.com.lordavan.android.azbus.adapter.listview;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import br.com.lordavan.android.azbus.adapter.EndlessBaseAdapter;
import br.com.lordavan.android.azbus.interfaces.listeners.LinhaFavoritoEventListener;
import br.com.lordavan.android.azbus.model.db.Linha;
import br.com.lordavan.android.azbus.view.listview.LinhaView;

public class LinhaAdapter extends EndlessBaseAdapter<Linha> {

    /**
     * Handed to each row on every bind; null until setFavoritoEventListener runs.
     */
    private LinhaFavoritoEventListener favoritoEventListener;

    public LinhaAdapter(final Context context) {
        super(context);
    }

    @Override
    public View getView(final int position, final View convertView, final ViewGroup parent) {
        LinhaView linhaView = (LinhaView) convertView;
        if (linhaView == null) {
            linhaView = new LinhaView(this.getContext());
        }

        // Takes the item straight from the list given by getItems instead of calling getItem.
        final Linha linha = this.getItems().get(position);
        // Reassigned on each bind so recycled rows follow the adapter's current listener.
        linhaView.setFavoritoEventListener(this.favoritoEventListener);
        linhaView.update(linha);

        return linhaView;
    }

    public final void setFavoritoEventListener(final LinhaFavoritoEventListener listener) {
        this.favoritoEventListener = listener;
    }
}
