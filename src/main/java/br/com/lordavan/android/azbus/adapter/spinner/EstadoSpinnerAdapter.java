/*
 * Shows each Estado in a spinner through an EstadoSpinnerView, recycling the row view the spinner
 * hands back and refilling it for the requested position.
 */
package br.com.lordavan.android.azbus.adapter.spinner;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import br.com.lordavan.android.azbus.adapter.BaseAdapter;
import br.com.lordavan.android.azbus.model.db.Estado;
import br.com.lordavan.android.azbus.view.spinner.EstadoSpinnerView;

/**
 * Every row is a EstadoSpinnerView, so the convertView cast holds.
 */
public class EstadoSpinnerAdapter extends BaseAdapter<Estado> {

	public EstadoSpinnerAdapter(final Context context) {
		super(context);
	}

	@Override
	public View getView(final int position, final View convertView, final ViewGroup parent) {
		EstadoSpinnerView view = (EstadoSpinnerView) convertView;
		if (view == null) {
			view = new EstadoSpinnerView(this.getContext());
		}

		// Runs on both new and recycled views, so a reused row never keeps the previous state's
		// data.
		view.update(this.getItem(position));

		return view;
	}
}
