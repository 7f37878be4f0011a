/*
 * Shows each Horario item as a HorarioView row, reusing recycled rows. It extends the project's
 * BaseAdapter rather than EndlessBaseAdapter.
 */
package br.com.lordavan.android.azbus.adapter.listview;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import br.com.lordavan.android.azbus.adapter.BaseAdapter;
import br.com.lordavan.android.azbus.model.db.Horario;
import br.com.lordavan.android.azbus.view.listview.HorarioView;

public class TabelaHorariosAdapter extends BaseAdapter<Horario> {

    public TabelaHorariosAdapter(final Context context) {
        super(context);
    }

    @Override
    public View getView(final int position, final View convertView, final ViewGroup parent) {
        HorarioView horarioView = (HorarioView) convertView;
        if (horarioView == null) {
            // A fresh row is used directly, with no init call and no listener to attach.
            horarioView = new HorarioView(this.getContext());
        }

        // The item comes from getItem, and update then copies its values into the row.
        final Horario horario = this.getItem(position);
        horarioView.update(horario);

        return horarioView;
    }
}
