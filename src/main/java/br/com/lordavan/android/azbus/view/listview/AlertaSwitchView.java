/*
 * A list row that pairs a label with an on/off `Switch`. `init` inflates the layout once and
 * caches the label and switch. `update` binds an `AlertaSwitch` to the row and reattaches the
 * shared checked-change listener. `setOnCheckedChangeListener` must be called before the rows are
 * updated, or their switches stay without a listener.
 */
package br.com.lordavan.android.azbus.view.listview;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import br.com.lordavan.android.azbus.R;
import br.com.lordavan.android.azbus.model.view.AlertaSwitch;

import org.jraf.android.backport.switchwidget.Switch;

public class AlertaSwitchView extends RelativeLayout {

	private View view;
	private Context context;
	private NotificacaoSwitchHolder viewHolder;
	private CompoundButton.OnCheckedChangeListener onCheckedChangeListener;

	public AlertaSwitchView(Context context) {
		super(context);
		this.context = context;
	}

	public void init() {
		if (view == null) {
			this.view = LayoutInflater.from(context).inflate(R.layout.listview_row_alerta_switch, this, true);

			super.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);

			viewHolder = loadHolder(view);
			view.setTag(viewHolder);
		}
	}

	public void update(final AlertaSwitch model) {
		// The listener is removed first because `setChecked` fires `OnCheckedChangeListener` when
		// the state changes. Without this, binding a recycled row would report a change the user
		// never made.
		viewHolder.state.setOnCheckedChangeListener(null);
		viewHolder.label.setText(model.nome);
		viewHolder.state.setChecked(model.activated);
		// The switch carries the model's tag, so a single listener shared by all rows can tell
		// which setting the reported button belongs to.
		viewHolder.state.setTag(model.getTag());
		viewHolder.state.setOnCheckedChangeListener(onCheckedChangeListener);
	}

	private NotificacaoSwitchHolder loadHolder(View view) {
		NotificacaoSwitchHolder viewHolder = new NotificacaoSwitchHolder();

		viewHolder.label = (TextView) view.findViewById(R.id.label);
		viewHolder.state = (Switch) view.findViewById(R.id.uiSwitch);

		return viewHolder;
	}
	
	/**
	 * A new listener takes effect on a row only at its next `update`.
	 */
	public void setOnCheckedChangeListener(CompoundButton.OnCheckedChangeListener onCheckedChangeListener) {
		this.onCheckedChangeListener = onCheckedChangeListener;
	}

	static class NotificacaoSwitchHolder {
		TextView label;
		Switch state;
	}
}
