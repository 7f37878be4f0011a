/*
 * A list row that shows one search option as a text label beside an image toggle. The constructor
 * inflates the row layout into this view, caches the label and toggle in a holder, and passes the
 * toggle to SelectorHelper with the unchecked and checked radio drawables. update then copies the
 * option's name and checked flag into those widgets, so it depends on init having filled the
 * holder first.
 */
package br.com.lordavan.android.azbus.view.listview;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import br.com.lordavan.android.azbus.R;
import br.com.lordavan.android.azbus.model.view.OpcaoBusca;
import br.com.lordavan.commons.helper.SelectorHelper;

public class OpcaoBuscaView extends RelativeLayout {

	private Context context;

	private View view;
	private OpcaoBuscaHolder viewHolder;

	public OpcaoBuscaView(Context context) {
		super(context);
		this.init(context);
	}

	public void init(Context context) {
		this.context = context;
		// With attachToRoot true, inflate returns the root it was given, so view is this row
		// itself and the holder tag is set on the row.
		this.view = LayoutInflater.from(this.context).inflate(R.layout.listview_row_filtro_onibus_busca, this, true);
		super.setDescendantFocusability(FOCUS_BLOCK_DESCENDANTS);
		viewHolder = this.loadHolder(this.view);
		this.view.setTag(viewHolder);

		initButtons();
	}

	public void update(OpcaoBusca model) {
		// atualiza a view
		viewHolder.label.setText(model.nome);
		// The toggle's selected state is replaced on every update, so a recycled row takes on the
		// new option's checked flag.
		viewHolder.toggle.setSelected(model.checked);
	}

	private OpcaoBuscaHolder loadHolder(View view) {
		OpcaoBuscaHolder viewHolder = new OpcaoBuscaHolder();
		viewHolder.label = (TextView) view.findViewById(R.id.label);
		viewHolder.toggle = (ImageView) view.findViewById(R.id.toggle);
		return viewHolder;
	}

	private void initButtons() {
		SelectorHelper.selector(context, viewHolder.toggle, R.drawable.radio_unchecked, R.drawable.radio_checked, true);
	}

	static class OpcaoBuscaHolder { 
		TextView label;
		ImageView toggle;
	}
}
