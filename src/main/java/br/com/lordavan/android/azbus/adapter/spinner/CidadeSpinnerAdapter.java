/*
 * Shows each Cidade in a spinner through a CidadeSpinnerView, recycling the row view the spinner
 * hands back and refilling it for the requested position.
 */
package br.com.lordavan.android.azbus.adapter.spinner;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import br.com.lordavan.android.azbus.adapter.BaseAdapter;
import br.com.lordavan.android.azbus.model.db.Cidade;
import br.com.lordavan.android.azbus.view.spinner.CidadeSpinnerView;

/**
 * Every row is a CidadeSpinnerView, so the convertView cast holds.
 */
public class CidadeSpinnerAdapter extends BaseAdapter<Cidade> {

	public CidadeSpinnerAdapter(final Context context) {
		super(context);
	}

	@Override
	public View getView(final int position, final View convertView, final ViewGroup parent) {
		CidadeSpinnerView view = (CidadeSpinnerView) convertView;
		if (view == null) {
			view = new CidadeSpinnerView(this.getContext());
		}

		// Runs on both new and recycled views, so a reused row never keeps the previous city's
		// data.
		view.update(this.getItem(position));

		return view;
	}
}
