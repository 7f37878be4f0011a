package br.com.lordavan.android.azbus.view.listview;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import br.com.lordavan.android.azbus.R;
import br.com.lordavan.android.azbus.model.view.LinhaRoteiro;
import br.com.lordavan.android.azbus.types.RoteiroTipoCheckpoint;

/**
 * A route row for one LinhaRoteiro, with a label and an icon for its checkpoint type.
 */
public class LinhaRoteiroView extends RelativeLayout {

	private View view;
	private LinhaRoteiroHolder viewHolder;
	/***
	 * Constext
	 */
	private Context context;

	/***
	 * Metodo responsavel por inicializar as view Componente
	 */
	public LinhaRoteiroView(Context context) {
		super(context);

		init(context);
	}

	public void init(Context context) {

		this.context = context;
		view = LayoutInflater.from(this.context).inflate(R.layout.listview_row_roteiro, this,
				true);
		// Keeps focus on the row itself rather than on its children.
		super.setDescendantFocusability(FOCUS_BLOCK_DESCENDANTS);

		viewHolder = loadHolder(view);
		view.setTag(viewHolder);
	}

	public void update(LinhaRoteiro model) {

		viewHolder.label.setText(model.name);
		// At most one icon is visible. INICIAL, INTERMEDIARIO or FINAL selects it, and any other
		// tipoCheckpoint, null included, hides all three. GONE takes hidden icons out of the
		// layout.
		viewHolder.iconBegin.setVisibility(model.tipoCheckpoint == RoteiroTipoCheckpoint.INICIAL ? View.VISIBLE : View.GONE);
		viewHolder.iconMiddle.setVisibility(model.tipoCheckpoint == RoteiroTipoCheckpoint.INTERMEDIARIO ? View.VISIBLE : View.GONE);
		viewHolder.iconEnd.setVisibility(model.tipoCheckpoint == RoteiroTipoCheckpoint.FINAL ? View.VISIBLE : View.GONE);

	}

	/***
	 * Esse Holder será o responsavel por encapsular as referencia dos
	 * resource ids do componente
	 * 
	 */
	static class LinhaRoteiroHolder {
		ImageView iconBegin;
		ImageView iconMiddle;
		ImageView iconEnd;
		TextView label;
	}

	/***
	 * Realiza carregamento dos component & salva em um holder fazer o cast da
	 * view caso o id não exista a excecoes pode ocorrer
	 * 
	 * @param view
	 *            estrutura da view
	 * @return LinhaRoteiroHolder contendo layout
	 */
	private LinhaRoteiroHolder loadHolder(View view) {
		LinhaRoteiroHolder viewHolder = new LinhaRoteiroHolder();

		viewHolder.iconBegin = (ImageView) view.findViewById(R.id.icon_begin);
		viewHolder.iconMiddle = (ImageView) view.findViewById(R.id.icon_middle);
		viewHolder.iconEnd = (ImageView) view.findViewById(R.id.icon_end);
		viewHolder.label = (TextView) view.findViewById(R.id.label);

		return viewHolder;

	}

}
