/*
 * A spinner item that shows a state's name. The constructor inflates the simple spinner item
 * layout into this view and keeps its label in a holder that is tagged on the row. update writes
 * the value of model.getNome() into that label and needs init to have run first.
 */
package br.com.lordavan.android.azbus.view.spinner;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import br.com.lordavan.android.azbus.R;
import br.com.lordavan.android.azbus.model.db.Estado;

public class EstadoSpinnerView extends RelativeLayout {

	private Context context;

	private View view;
	private EstadoSpinnerHolder viewHolder;

	public EstadoSpinnerView(Context context) {
		super(context);
		this.init(context);
	}

	public void init(Context context) {
		this.context = context;
		this.view = LayoutInflater.from(this.context).inflate(R.layout.spinner_simple_item, this, true);
		// Blocking descendant focus keeps the label from taking focus, so the item itself receives
		// focus and selection.
		super.setDescendantFocusability(FOCUS_BLOCK_DESCENDANTS);
		viewHolder = this.loadHolder(this.view);
		this.view.setTag(viewHolder);
	}

	public void update(Estado model) {
		// atualiza a view
		viewHolder.label.setText(model.getNome());
	}

	private EstadoSpinnerHolder loadHolder(View view) {
		EstadoSpinnerHolder viewHolder = new EstadoSpinnerHolder();
		viewHolder.label = (TextView) view.findViewById(R.id.label);
		return viewHolder;
	}

	static class EstadoSpinnerHolder { 
		TextView label;
	}
}
