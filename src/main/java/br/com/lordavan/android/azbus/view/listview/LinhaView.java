package br.com.lordavan.android.azbus.view.listview;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import br.com.lordavan.android.azbus.R;
import br.com.lordavan.android.azbus.interfaces.listeners.LinhaFavoritoEventListener;
import br.com.lordavan.android.azbus.model.db.Linha;
import br.com.lordavan.commons.helper.SelectorHelper;

/**
 * Uses the same row layout as FavoritoView, but the label comes from getNomeCompleto().
 */
public class LinhaView extends RelativeLayout {

	private View view;
	/***
	 * loadholder
	 **/
	private ViewHolder viewHolder;
	/***
	 * Listener que farah as tranferencia de eventos
	 **/
	private LinhaFavoritoEventListener favoritoEventListener;

	/***
	 * Constext
	 */
	private Context context;

	/***
	 * Metodo responsavel por inicializar as view Componente
	 */
	public LinhaView(Context context) {
		super(context);

		init(context);
	}

	public void init(Context context) {

		this.context = context;
		view = LayoutInflater.from(this.context).inflate(R.layout.listview_row_onibus, this,
				true);
		// Keeps focus on the row so the list item click still fires despite the ImageButton.
		super.setDescendantFocusability(FOCUS_BLOCK_DESCENDANTS);

		viewHolder = loadHolder(view);
		view.setTag(viewHolder);
		initButtons();

	}

	public void update(final Linha model) {

		viewHolder.label.setText(model.getNomeCompleto());
		viewHolder.favorito.setSelected(model.isFavorito());
		// Replaced on every bind so a reused row reports its current model. It sends the negated
		// flag, so true sends false. The selected state is left to the next update.
		// favoritoEventListener must be set before a click.
		viewHolder.favorito.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				favoritoEventListener.onChange(model, !model.isFavorito());
			}
		});

	}

	/***
	 * Esse Holder será o responsavel por encapsular as referencia dos
	 * resource ids do componente
	 * 
	 */
	static class ViewHolder {
		TextView label;
		ImageButton favorito;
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
		viewHolder.label = (TextView) view.findViewById(R.id.label);
		viewHolder.favorito = (ImageButton) view.findViewById(R.id.favoritar);
		return viewHolder;

	}

	/***
	 * Inicia todas as configuração do botao
	 */
	private void initButtons() {
		SelectorHelper.selector(context, viewHolder.favorito,
				R.drawable.favorite_row_icon, R.drawable.favorite_row_icon_hover, true);
	}

	/***
	 * Setter para obter a instancia e responder aos eventos dos botoes
	 * 
	 * @param favoritoEventListener
	 */
	public final void setFavoritoEventListener(LinhaFavoritoEventListener favoritoEventListener) {
		this.favoritoEventListener = favoritoEventListener;
	}

}
