/*
 * Holds menu entries in its own list and shows each MenuOption entry as a MenuOptionView row. It
 * keeps its own Context and entry list. The entries change only through addEntriesToBottom and
 * clearEntries, and each of these notifies the ListView so that it asks again for getCount and the
 * rows.
 */
package br.com.lordavan.android.azbus.adapter.listview;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import br.com.lordavan.android.azbus.interfaces.ListRowData;
import br.com.lordavan.android.azbus.model.view.MenuOption;
import br.com.lordavan.android.azbus.view.listview.MenuOptionView;
import br.com.lordavan.commons.view.list.EndlessListAdapter;

import java.util.ArrayList;
import java.util.List;

public class MenuAdapter extends EndlessListAdapter {

    private Context context;

    /**
     * The only store read by getCount, getItem and getItemViewType. It is created empty and never
     * replaced, only appended to or cleared.
     */
    private final List<ListRowData> entries;

    public MenuAdapter(final Context context) {
        this.context = context;
        this.entries = new ArrayList<>();
    }

    @Override
    protected void onScrollNext() {
    }

    @Override
    public View getView(final int position, final View convertView, final ViewGroup parent) {
        final ListRowData data = this.getItem(position);

        MenuOptionView menuOptionView = null;
        // Only MenuOption rows are built; an entry of any other type makes getView return null.
        switch (data.getType()) {
            case MenuOption.TYPE:
                menuOptionView = (MenuOptionView) convertView;
                if (menuOptionView == null) {
                    menuOptionView = new MenuOptionView(this.context);
                }

                menuOptionView.update((MenuOption) data);
                break;
        }

        return menuOptionView;
    }

    @Override
    public int getCount() {
        return this.entries.size();
    }

    @Override
    public ListRowData getItem(final int position) {
        return this.entries.get(position);
    }

    @Override
    public long getItemId(final int position) {
        // The position serves as the id, so an id matches the same entry only until entries are
        // cleared.
        return position;
    }

    public void addEntriesToBottom(final List<ListRowData> entries) {
        // Appends the given entries in order; a null list throws NullPointerException before any
        // notify happens.
        this.entries.addAll(entries);
        super.notifyDataSetChanged();
    }

    public void clearEntries() {
        this.entries.clear();
        super.notifyDataSetChanged();
    }

    @Override
    public int getItemViewType(final int position) {
        final ListRowData data = this.entries.get(position);
        return data.getType();
    }

    @Override
    public int getViewTypeCount() {
        // A single row kind, so getItemViewType has to return 0 for every entry, which means
        // MenuOption.TYPE has to be 0.
        return 1;
    }
}
