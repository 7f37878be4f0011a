package br.com.lordavan.android.azbus.view.listview;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import br.com.lordavan.android.azbus.R;
import br.com.lordavan.android.azbus.model.view.MenuOption;

/**
 * A menu entry: one TextView carries both the name and its icon.
 */
public class MenuOptionView extends RelativeLayout {

	private View view;
	/***
	 * loadholder
	 **/
	private MenuOptionHolder viewHolder;
	/***
	 * Constext
	 */
	private Context context;

	/***
	 * Metodo responsavel por inicializar as view Componente
	 */
	public MenuOptionView(Context context) {
		super(context);
		init(context);
	}

	public void init(Context context) {

		this.context = context;
		view = LayoutInflater.from(this.context).inflate(R.layout.menu_option, this, true);
		viewHolder = loadHolder(view);
		view.setTag(viewHolder);
	}

	public void update(MenuOption model) {
		viewHolder.label.setText(model.name);
		// The icon is drawn above the text. A 0 in the other slots means no drawable there, and an
		// iconId of 0 shows no icon.
		viewHolder.label.setCompoundDrawablesWithIntrinsicBounds(0, model.iconId, 0, 0);
	}

	/***
	 * Esse Holder será o responsavel por encapsular as referencia dos
	 * resource ids do componente
	 * 
	 */
	static class MenuOptionHolder {
		TextView label;
	}

	/***
	 * Realiza carregamento dos component & salva em um holder fazer o cast da
	 * view caso o id não exista a excecoes pode ocorrer
	 * 
	 * @param view
	 *            estrutura da view
	 * @return MenuOptionHolder contendo layout
	 */
	private MenuOptionHolder loadHolder(View view) {
		MenuOptionHolder viewHolder = new MenuOptionHolder();
		viewHolder.label = (TextView) view.findViewById(R.id.label);
		return viewHolder;
	}
}
