package br.com.lordavan.android.azbus.view.listview;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import br.com.lordavan.android.azbus.R;
import br.com.lordavan.android.azbus.model.view.OpcaoBuscaSection;

/**
 * A header row that shows only the OpcaoBuscaSection name.
 */
public class OpcaoBuscaSectionView extends RelativeLayout {

	private View view;
	/***
	 * loadholder
	 **/
	private OpcaoBuscaSectionHolder viewHolder;
	/***
	 * Constext
	 */
	private Context context;

	/***
	 * Metodo responsavel por inicializar as view Componente
	 */
	public OpcaoBuscaSectionView(Context context) {
		super(context);
		init(context);
	}

	public void init(Context context) {

		this.context = context;
		view = LayoutInflater.from(this.context).inflate(
				R.layout.listview_row_filtro_onibus_busca_section, this, true);
		// Keeps focus on the row itself rather than on its children.
		super.setDescendantFocusability(FOCUS_BLOCK_DESCENDANTS);
		viewHolder = loadHolder(view);
		view.setTag(viewHolder);
	}

	public void update(OpcaoBuscaSection model) {
		viewHolder.label.setText(model.nome);
	}

	/***
	 * Esse Holder será o responsavel por encapsular as referencia dos
	 * resource ids do componente
	 * 
	 */
	static class OpcaoBuscaSectionHolder {
		TextView label;
	}

	/***
	 * Realiza carregamento dos component & salva em um holder fazer o cast da
	 * view caso o id não exista a excecoes pode ocorrer
	 * 
	 * @param view
	 *            estrutura da view
	 * @return OpcaoBuscaSectionHolder contendo layout
	 */
	private OpcaoBuscaSectionHolder loadHolder(View view) {
		OpcaoBuscaSectionHolder viewHolder = new OpcaoBuscaSectionHolder();
		viewHolder.label = (TextView) view.findViewById(R.id.label);
		return viewHolder;

	}

}
