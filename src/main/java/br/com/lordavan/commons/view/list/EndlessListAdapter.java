package br.com.lordavan.commons.view.list;

import android.widget.BaseAdapter;

/**
 * Adapter of an EndlessListView. The list calls onScrollNext when its end shows, and not again
 * until new data is notified; notifyEndOfList stops the requests and hides the loading view.
 */
public abstract class EndlessListAdapter extends BaseAdapter {

	EndlessListView listView;
	boolean loading   = false;
	boolean endOfList = false;

	protected abstract void onScrollNext();

	public void notifyEndOfList() {
		endOfList = true;
		loading = false;
		if (listView != null) {
			listView.showLoadingView(false);
		}
	}

	@Override
	public void notifyDataSetChanged() {
		loading = false;
		super.notifyDataSetChanged();
	}
}
