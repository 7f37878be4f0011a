/*
 * A list row that shows one option with a label and a radio-style toggle. `init` inflates the row
 * layout into this view once and caches the child views in a holder. `update` then fills them from
 * an `AlertaOpcao` and routes taps on the row to the listener. `init` must run before `update`,
 * because `update` reads the holder and the inflated view.
 */
package br.com.lordavan.android.azbus.view.listview;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import br.com.lordavan.android.azbus.R;
import br.com.lordavan.android.azbus.interfaces.listeners.NotificacaoOpcaoEventListener;
import br.com.lordavan.android.azbus.model.view.AlertaOpcao;
import br.com.lordavan.commons.helper.SelectorHelper;

public class AlertaOpcaoView extends RelativeLayout {

	private View view;
	private Context context;
	private NotificacaoOpcaoHolder viewHolder;
	private NotificacaoOpcaoEventListener notificacaoOpcaoEventListener;

	public AlertaOpcaoView(Context context) {
		super(context);
		this.context = context;
	}

	public void init() {
		// The null check makes repeated calls do nothing, so a recycled row is inflated only once.
		// Passing true to `inflate` attaches the layout's children to this `RelativeLayout`
		// itself.
		if (view == null) {
			this.view = LayoutInflater.from(context).inflate(R.layout.listview_row_alerta_opcao, this, true);
			
			// Blocking focus for the children stops them from taking focus, so the row as a whole
			// receives the click.
			super.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);

			viewHolder = loadHolder(view);
			view.setTag(viewHolder);

			initButtons();
		}
	}

	/**
	 * A new click listener replaces the old one on each call, so a recycled row reports the model
	 * it was bound to last. The toggle only mirrors `model.checked` and is not flipped here.
	 */
	public void update(final AlertaOpcao model) {
		viewHolder.label.setText(model.nome);
		viewHolder.toggle.setSelected(model.checked);
		
		view.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				notificacaoOpcaoEventListener.onSelected(model);
			}
		});
	}

	private NotificacaoOpcaoHolder loadHolder(View view) {
		NotificacaoOpcaoHolder viewHolder = new NotificacaoOpcaoHolder();
		
		viewHolder.label = (TextView)view.findViewById(R.id.label);
		viewHolder.toggle = (ImageView)view.findViewById(R.id.toggle);
				
		return viewHolder;
	}

	private void initButtons() {
		SelectorHelper.selector(context, viewHolder.toggle, R.drawable.radio_unchecked, R.drawable.radio_checked, true);
	}

	public final void setNotificacaoOpcaoEventListener(NotificacaoOpcaoEventListener notificacaoOpcaoEventListener) {
		this.notificacaoOpcaoEventListener = notificacaoOpcaoEventListener;
	}

	/**
	 * Keeps the child views found once in `loadHolder`, so each `update` skips the `findViewById`
	 * lookups.
	 */
	static class NotificacaoOpcaoHolder {
		TextView label;
		ImageView toggle;
	}
}
