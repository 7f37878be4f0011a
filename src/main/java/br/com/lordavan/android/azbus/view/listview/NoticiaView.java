package br.com.lordavan.android.azbus.view.listview;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import br.com.lordavan.android.azbus.R;
import br.com.lordavan.android.azbus.model.db.Noticia;
import br.com.lordavan.commons.helper.DateHelper;
import br.com.lordavan.commons.helper.ResourceHelper;

/**
 * A news row with title, gravata, creation date and a read or unread marker.
 */
public class NoticiaView extends RelativeLayout {

	private View view;
	private NoticiaHolder viewHolder;

	/***
	 * Constext
	 */
	private Context context;

	/***
	 * Metodo responsavel por inicializar as view Componente
	 */
	public NoticiaView(Context context) {
		super(context);

		init(context);
	}

	public void init(Context context) {

		this.context = context;
		view = LayoutInflater.from(this.context).inflate(R.layout.listview_row_noticia, this,
				true);
		// Keeps focus on the row itself rather than on its children.
		super.setDescendantFocusability(FOCUS_BLOCK_DESCENDANTS);

		viewHolder = loadHolder(view);
		view.setTag(viewHolder);
		initButtons();

	}

	public void update(Noticia model) {
		viewHolder.titulo.setText(model.getTitulo());
		viewHolder.gravata.setText(model.getGravata());
		// Shows day, month, four-digit year and a 24-hour time down to the second.
		viewHolder.data.setText(
				DateHelper.withDefault().formatWithPattern(model.getDataCriacao(), "dd/MM/yyyy HH:mm:ss"));

		// Both branches set a color, so a reused row never keeps the previous marker color.
		if (!model.isVisualizada()) {
			viewHolder.marcador.setBackgroundColor(ResourceHelper.getColor(context, R.color.marcador_noticia_nao_lida));
		} else {
			viewHolder.marcador.setBackgroundColor(ResourceHelper.getColor(context, R.color.marcador_noticia_lida));

		}
	}

	/***
	 * Esse Holder será o responsavel por encapsular as referencia dos
	 * resource ids do componente
	 * 
	 */
	static class NoticiaHolder {
		TextView titulo; // nome da noticia
		TextView data; // data da noticia
		RelativeLayout marcador;
		TextView gravata;

	}

	/***
	 * Realiza carregamento dos component & salva em um holder fazer o cast da
	 * view caso o id não exista a excecoes pode ocorrer
	 * 
	 * @param view
	 *            estrutura da view
	 * @return NoticiaHolder contendo layout
	 */
	private NoticiaHolder loadHolder(View view) {
		NoticiaHolder viewHolder = new NoticiaHolder();
		viewHolder.marcador = (RelativeLayout) view.findViewById(R.id.marcador);
		viewHolder.titulo = (TextView) view.findViewById(R.id.titulo);
		viewHolder.data = (TextView) view.findViewById(R.id.data);
		viewHolder.gravata = (TextView) view.findViewById(R.id.gravata);
		return viewHolder;

	}

	private void initButtons() {

	}

}
