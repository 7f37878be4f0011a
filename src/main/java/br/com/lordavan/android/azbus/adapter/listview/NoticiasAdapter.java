/*
 * Shows each Noticia item as a NoticiaView row, reusing a recycled row whenever the ListView
 * supplies one.
 */
package br.com.lordavan.android.azbus.adapter.listview;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import br.com.lordavan.android.azbus.adapter.EndlessBaseAdapter;
import br.com.lordavan.android.azbus.model.db.Noticia;
import br.com.lordavan.android.azbus.view.listview.NoticiaView;

public class NoticiasAdapter extends EndlessBaseAdapter<Noticia> {

    public NoticiasAdapter(final Context context) {
        super(context);
    }

    @Override
    public View getView(final int position, final View convertView, final ViewGroup parent) {
        NoticiaView noticiaView = (NoticiaView) convertView;
        if (noticiaView == null) {
            // No init step and no listener here; the constructed view is filled by update alone.
            noticiaView = new NoticiaView(this.getContext());
        }

        final Noticia noticia = this.getItem(position);
        noticiaView.update(noticia);

        return noticiaView;
    }
}
