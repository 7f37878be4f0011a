/*
 * Shows each LinhaRoteiro item as a LinhaRoteiroView row, reusing a recycled row whenever the
 * ListView supplies one.
 */
package br.com.lordavan.android.azbus.adapter.listview;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import br.com.lordavan.android.azbus.adapter.EndlessBaseAdapter;
import br.com.lordavan.android.azbus.model.view.LinhaRoteiro;
import br.com.lordavan.android.azbus.view.listview.LinhaRoteiroView;

public class RoteiroAdapter extends EndlessBaseAdapter<LinhaRoteiro> {

    public RoteiroAdapter(final Context context) {
        super(context);
    }

    @Override
    public View getView(final int position, final View convertView, final ViewGroup parent) {
        LinhaRoteiroView linhaRoteiroView = (LinhaRoteiroView) convertView;
        if (linhaRoteiroView == null) {
            // A new row is used as constructed, with no init call.
            linhaRoteiroView = new LinhaRoteiroView(this.getContext());
        }

        // Takes the item straight from the list given by getItems instead of calling getItem.
        final LinhaRoteiro roteiro = this.getItems().get(position);
        linhaRoteiroView.update(roteiro);

        return linhaRoteiroView;
    }

}
