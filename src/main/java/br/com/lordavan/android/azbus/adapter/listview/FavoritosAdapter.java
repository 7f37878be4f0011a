/*
 * Shows each Linha item as a FavoritoView row. It reuses recycled rows and passes every bound row
 * the favorite listener stored here.
 */
package br.com.lordavan.android.azbus.adapter.listview;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import br.com.lordavan.android.azbus.adapter.EndlessBaseAdapter;
import br.com.lordavan.android.azbus.interfaces.listeners.LinhaFavoritoEventListener;
import br.com.lordavan.android.azbus.model.db.Linha;
import br.com.lordavan.android.azbus.view.listview.FavoritoView;

public class FavoritosAdapter extends EndlessBaseAdapter<Linha> {

    /**
     * Given to every row in getView; while it is unset, rows receive null.
     */
    private LinhaFavoritoEventListener favoritoEventListener;

    public FavoritosAdapter(final Context context) {
        super(context);
    }

    @Override
    public View getView(final int position, final View convertView, final ViewGroup parent) {
        FavoritoView favoritoView = (FavoritoView) convertView;
        // Unlike some other row views, FavoritoView gets no init call; update alone fills it.
        if (favoritoView == null) {
            favoritoView = new FavoritoView(this.getContext());
        }

        final Linha linha = this.getItem(position);
        // Set before update on every bind, so a reused row never keeps a listener from an earlier
        // setFavoritoEventListener call.
        favoritoView.setFavoritoEventListener(this.favoritoEventListener);
        favoritoView.update(linha);

        return favoritoView;
    }

    public final void setFavoritoEventListener(final LinhaFavoritoEventListener listener) {
        this.favoritoEventListener = listener;
    }
}
