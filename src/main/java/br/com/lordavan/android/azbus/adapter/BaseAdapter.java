/*
 * Generic list adapter that keeps RowData items in its own ArrayList; subclasses supply only
 * getView. The add, remove, replace and clear methods change the list without telling the view, so
 * callers must call notifyDataSetChanged afterwards, which also sets the changed flag.
 */
package br.com.lordavan.android.azbus.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import br.com.lordavan.android.azbus.interfaces.RowData;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseAdapter<T extends RowData> extends android.widget.BaseAdapter {
	private Context context;
	private List<T> items;
	/**
	 * False until the first notifyDataSetChanged; nothing here resets it.
	 */
	private boolean changed;

	public BaseAdapter(Context context) {
		this.context = context;
		this.changed = false;
		this.items = new ArrayList<T>();
	}

	@Override
	public int getCount() {
		return this.items.size();
	}

	@Override
	public boolean isEmpty() {
		return this.items.isEmpty();
	}

	@Override
	public T getItem(int position) {
		return this.items.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The id is the position, so ids shift whenever items are inserted at the top or removed.
		return position;
	}

	@Override
	public void notifyDataSetChanged() {
		this.changed = true;
		super.notifyDataSetChanged();
	}

	public void addItem(T entrie) {
		this.items.add(entrie);
	}

	public void addItemToTop(T entrie) {
		this.items.add(0, entrie);
	}

	public void addItems(List<? extends T> entries) {
		this.items.addAll(entries);
	}

	public void addItemsToTop(List<? extends T> entries) {
		// Inserted entries keep their order ahead of existing items: adding [a, b] to [c] gives
		// [a, b, c].
		this.items.addAll(0, entries);
	}

	public void removeItem(int position) {
		this.items.remove(position);
	}

	public void removeItem(T entrie) {
		// Removes only the first element equal to entrie; with no match the list is unchanged.
		this.items.remove(entrie);
	}

	public void replaceItem(T entrie, int position) {
		this.items.set(position, entrie);
	}

	public void clearItems() {
		this.items.clear();
	}

	@Override
	public abstract View getView(int position, View convertView, ViewGroup parent);

	public List<T> getItems() {
		// Returns the live list, so edits through it change the adapter directly.
		return this.items;
	}

	public final Context getContext() {
		return this.context;
	}

	public final boolean isChanged() {
		return this.changed;
	}

}
