/*
 * Keeps RowData items in an ArrayList the same way BaseAdapter does, but extends
 * EndlessListAdapter so the list can ask for more pages. When the list reaches the end,
 * onScrollNext hands the request to the NewPageListener set through setNewPageListener. With no
 * listener set, it calls notifyEndOfList instead. The list mutators do not refresh the view, so
 * callers follow them with notifyDataSetChanged.
 */
package br.com.lordavan.android.azbus.adapter;

import android.content.Context;

import br.com.lordavan.android.azbus.interfaces.RowData;
import br.com.lordavan.commons.view.list.EndlessListAdapter;
import br.com.lordavan.commons.view.list.NewPageListener;

import java.util.ArrayList;
import java.util.List;

public abstract class EndlessBaseAdapter<T extends RowData> extends EndlessListAdapter {
	private Context context;
	private List<T> items;
	private boolean changed;
	/**
	 * Stays null until setNewPageListener is called; its presence decides what onScrollNext does.
	 */
	private NewPageListener newPageListener;
	
	public EndlessBaseAdapter(Context context){
		this.context   = context; 
		this.changed   = false;
		this.items     = new ArrayList<T>();
	}
	
	@Override
	public int getCount(){
		return this.items.size();
	}
	
	@Override
	public T getItem(int position) {
		return this.items.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Position is used as the id, so ids move when items are inserted at the top or removed.
		return position;
	}
	
	@Override
	public void notifyDataSetChanged(){
		// Raises the changed flag before the base class refreshes observers; nothing here clears
		// it again.
		this.changed = true;
		super.notifyDataSetChanged();
	}

	public void addItem(T entrie){
		this.items.add(entrie);
	}
	
	public void addItemToTop(T entrie){
		this.items.add(0, entrie);
	}
	
	public void addItems(List<? extends T> entries){
		this.items.addAll(entries);
	}
	
	public void addItemsToTop(List<? extends T> entries){
		// Inserted entries keep their order ahead of existing items: [a, b] added to [c] gives [a,
		// b, c].
		this.items.addAll(0, entries);
	}
	
	public void removeItem(int position){
		this.items.remove(position);
	}
	
	public void removeItem(T entrie){
		this.items.remove(entrie);
	}
	
	public void replaceItem(T entrie, int position){
		this.items.set(position, entrie);
	}
	
	public void clearItems(){
		this.items.clear();
	}

	public List<T> getItems(){
		// Returns the live list, not a copy made here.
		return this.items;
	}
	
	public final Context getContext(){
		return this.context;
	}
	
	public final boolean isChanged(){
		return this.changed;
	}
	
	public final void setNewPageListener(NewPageListener newPageListener){
		this.newPageListener = newPageListener;
	}
	
	/**
	 * With no listener, the end of the list is signalled instead of another page being requested.
	 */
	@Override
	public void onScrollNext(){
		if(this.newPageListener != null){
			this.newPageListener.onScrollNext();
		}else{
			this.notifyEndOfList();
		}
	}	
}
