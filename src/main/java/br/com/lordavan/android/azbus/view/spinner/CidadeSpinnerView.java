/*
 * A spinner item that shows a city's name. The constructor inflates the simple spinner item layout
 * into this view and keeps its label in a holder that is tagged on the row. update writes the
 * value of model.getNome() into that label and needs init to have run first.
 */
package br.com.lordavan.android.azbus.view.spinner;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import br.com.lordavan.android.azbus.R;
import br.com.lordavan.android.azbus.model.db.Cidade;

public class CidadeSpinnerView extends RelativeLayout {

	private Context context;

	private View view;
	private CidadeSpinnerHolder viewHolder;

	public CidadeSpinnerView(Context context) {
		super(context);
		this.init(context);
	}

	public void init(Context context) {
		this.context = context;
		// EstadoSpinnerView inflates this same layout, so both classes look up their label through
		// the same id.
		this.view = LayoutInflater.from(this.context).inflate(R.layout.spinner_simple_item, this, true);
		super.setDescendantFocusability(FOCUS_BLOCK_DESCENDANTS);
		viewHolder = this.loadHolder(this.view);
		this.view.setTag(viewHolder);
	}

	public void update(Cidade model) {
		// atualiza a view
		viewHolder.label.setText(model.getNome());
	}

	private CidadeSpinnerHolder loadHolder(View view) {
		CidadeSpinnerHolder viewHolder = new CidadeSpinnerHolder();
		viewHolder.label = (TextView) view.findViewById(R.id.label);
		return viewHolder;
	}

	static class CidadeSpinnerHolder { 
		TextView label;
	}
}
