/*
 * Shows each Terminal item as a TerminalView row, reusing a recycled row whenever the ListView
 * supplies one.
 */
package br.com.lordavan.android.azbus.adapter.listview;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import br.com.lordavan.android.azbus.adapter.EndlessBaseAdapter;
import br.com.lordavan.android.azbus.model.db.Terminal;
import br.com.lordavan.android.azbus.view.listview.TerminalView;

public class TerminaisAdapter extends EndlessBaseAdapter<Terminal> {

    public TerminaisAdapter(final Context context) {
        super(context);
    }

    @Override
    public View getView(final int position, final View convertView, final ViewGroup parent) {
        TerminalView terminalView = (TerminalView) convertView;
        if (terminalView == null) {
            // No init call and no listener; update alone fills the new row.
            terminalView = new TerminalView(this.getContext());
        }

        // Takes the item straight from the list given by getItems instead of calling getItem.
        final Terminal terminal = this.getItems().get(position);
        terminalView.update(terminal);

        return terminalView;
    }

}
