/*
 * Shows a mixed list of search options and section headers. Each ListRowData item reports its own
 * type, and getView, getItemViewType and isEnabled all read that item to decide what to do.
 * Because the ListView recycles rows per view type, the convertView it passes back was built for
 * an item of the same type, which keeps each cast valid.
 */
package br.com.lordavan.android.azbus.adapter.listview;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import br.com.lordavan.android.azbus.adapter.EndlessBaseAdapter;
import br.com.lordavan.android.azbus.interfaces.ListRowData;
import br.com.lordavan.android.azbus.model.view.OpcaoBusca;
import br.com.lordavan.android.azbus.model.view.OpcaoBuscaSection;
import br.com.lordavan.android.azbus.view.listview.OpcaoBuscaSectionView;
import br.com.lordavan.android.azbus.view.listview.OpcaoBuscaView;

public class FiltroOnibusAdapter extends EndlessBaseAdapter<ListRowData> {

    public FiltroOnibusAdapter(final Context context) {
        super(context);
    }

    @Override
    public View getView(final int position, final View convertView, final ViewGroup parent) {
        final ListRowData data = this.getItem(position);

        RelativeLayout rowView = null;
        // An item whose type matches neither constant leaves rowView null, and getView returns
        // null.
        switch (data.getType()) {
            case OpcaoBusca.TYPE:
                OpcaoBuscaView opcaoBuscaView = (OpcaoBuscaView) convertView;
                if (opcaoBuscaView == null) {
                    opcaoBuscaView = new OpcaoBuscaView(this.getContext());
                }

                opcaoBuscaView.update((OpcaoBusca) data);
                rowView = opcaoBuscaView;
                break;

            case OpcaoBuscaSection.TYPE:
                OpcaoBuscaSectionView opcaoBuscaSectionView = (OpcaoBuscaSectionView) convertView;
                if (opcaoBuscaSectionView == null) {
                    opcaoBuscaSectionView = new OpcaoBuscaSectionView(this.getContext());
                }

                opcaoBuscaSectionView.update((OpcaoBuscaSection) data);
                rowView = opcaoBuscaSectionView;
                break;
        }

        return rowView;
    }

    @Override
    public int getViewTypeCount() {
        // Two row kinds, option and section, so the ListView keeps one pool of recycled rows for
        // each kind.
        return 2;
    }

    @Override
    public int getItemViewType(final int position) {
        final ListRowData data = this.getItem(position);
        // The item's TYPE constant is used directly as the view type. Android requires it to lie
        // between 0 and getViewTypeCount() - 1, so the two constants have to be 0 and 1.
        return data.getType();
    }

    @Override
    public boolean isEnabled(int position) {
        final ListRowData data = this.getItem(position);
        // Each item decides whether its row can be clicked or selected; a row that reports false
        // ignores taps.
        return data.isEnabled();
    }
}
