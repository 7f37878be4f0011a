package br.com.lordavan.android.azbus.view.listview;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import br.com.lordavan.android.azbus.R;
import br.com.lordavan.android.azbus.model.db.Horario;
import br.com.lordavan.commons.helper.ResourceHelper;

/**
 * A grid cell for one Horario, with the time text, an observation flag, an accessibility flag and
 * a background chosen by proximoHorario.
 */
public class HorarioView extends RelativeLayout {

	/***
	 * View Compenete
	 */
	private View view;
	/***
	 * loadholder
	 **/
	private ViewHolder viewHolder;
	/***
	 * Constext
	 */
	private Context context;

	public HorarioView(Context context) {
		super(context);

		init(context);
	}

	/***
	 * Metodo responsavel por inicializar as view Componente
	 */
	public void init(Context context) {

		this.context = context;
		view = LayoutInflater.from(this.context).inflate(R.layout.gridview_cell_tabela_horario, this, true);

		viewHolder = loadHolder(view);
		view.setTag(viewHolder);

	}

	public void update(Horario model) {
		String horario = model.getHorario();
		String observacao = model.getObservacao();
		// Only the value 1 shows the accessibility icon; any other value hides it.
		boolean acessibilidade = (model.getAcessibilidade() == 1);

		viewHolder.label.setText(horario);
		// INVISIBLE rather than GONE keeps each icon's space, so the time text sits in the same
		// place in every cell. A null or empty observation hides the detail flag.
		viewHolder.flagDetalhes.setVisibility((observacao == null || observacao.isEmpty()) ? View.INVISIBLE : View.VISIBLE);
		viewHolder.flagCadeirante.setVisibility(acessibilidade ? View.VISIBLE : View.INVISIBLE);
		// Both branches set the background, so a reused cell never keeps the previous highlight.
		if(!model.proximoHorario)
		{
			ResourceHelper.setBackgroundDrawable(context, this, R.drawable.gridview_horarios_selector);
		}
		else{
			ResourceHelper.setBackgroundDrawable(context, this, R.drawable.gridview_horario_proximo_selector);
			
		}
		
	}

	/***
	 * Esse Holder será o responsavel por encapsular as referencia dos
	 * resource ids do componente
	 * 
	 */
	static class ViewHolder {
		TextView label;
		ImageView flagDetalhes;
		ImageView flagCadeirante;
	}

	/***
	 * Realiza carregamento dos component & salva em um holder fazer o cast da
	 * view caso o id não exista a excecoes pode ocorrer
	 * 
	 * @param view
	 *            estrutura da view
	 * @return ViewHolder contendo layout
	 */
	private ViewHolder loadHolder(View view) {
		ViewHolder viewHolder = new ViewHolder();

		viewHolder.flagDetalhes = (ImageView) view.findViewById(R.id.flag_detalhes);

		viewHolder.label = (TextView) view.findViewById(R.id.label);
		viewHolder.flagCadeirante = (ImageView) view.findViewById(R.id.flag_cadeirante);

		return viewHolder;
	}

}
