/*
 * A section header row for a list that shows one label. `init` inflates the layout once and caches
 * the label in a holder, and `update` sets its text from an `AlertaSection`, so `init` must run
 * first.
 */
package br.com.lordavan.android.azbus.view.listview;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import br.com.lordavan.android.azbus.R;
import br.com.lordavan.android.azbus.model.view.AlertaSection;

public class AlertaSectionView extends RelativeLayout {
	private View view;
	private Context context;
	private NotificacaoSectionHolder viewHolder;

	public AlertaSectionView(Context context) {
		super(context);
		this.context = context;
	}

	public void init() {
		if (view == null) {
			this.view = LayoutInflater.from(context).inflate(R.layout.listview_row_alerta_section, this, true);

			// Blocking focus for the children lets the row itself get focus and clicks instead of
			// its inner views.
			super.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);

			viewHolder = loadHolder(view);
			view.setTag(viewHolder);
		}
	}

	/**
	 * Only the label is bound, so the row keeps no reference to the model.
	 */
	public void update(final AlertaSection model) {
		viewHolder.label.setText(model.nome);
	}

	private NotificacaoSectionHolder loadHolder(View view) {
		NotificacaoSectionHolder viewHolder = new NotificacaoSectionHolder();
		viewHolder.label = (TextView) view.findViewById(R.id.label);

		return viewHolder;
	}

	static class NotificacaoSectionHolder {
		TextView label;
	}
}
