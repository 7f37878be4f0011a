/*
 * A list row that shows a terminal's name. The constructor inflates the row layout into this view
 * and caches its label in a holder, which update fills with the value of model.getNome(). update
 * only works after init has set the holder.
 */
package br.com.lordavan.android.azbus.view.listview;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import br.com.lordavan.android.azbus.R;
import br.com.lordavan.android.azbus.model.db.Terminal;

public class TerminalView extends RelativeLayout {

	private Context context;

	private View view;
	private ViewHolder viewHolder;

	public TerminalView(Context context) {
		super(context);
		this.init(context);
	}

	public void init(Context context) {
		this.context = context;
		this.view = LayoutInflater.from(this.context).inflate(R.layout.listview_row_terminal, this, true);
		// Blocking descendant focus keeps the label from taking focus, so the row itself receives
		// focus and clicks in the list.
		super.setDescendantFocusability(FOCUS_BLOCK_DESCENDANTS);
		viewHolder = this.loadHolder(this.view);
		this.view.setTag(viewHolder);
	}

	public void update(Terminal model) {
		// atualiza a view
		viewHolder.label.setText(model.getNome());
	}

	private ViewHolder loadHolder(View view) {
		ViewHolder viewHolder = new ViewHolder();
		viewHolder.label = (TextView) view.findViewById(R.id.label);
		return viewHolder;
	}

	static class ViewHolder { 
		TextView label;
	}
}
