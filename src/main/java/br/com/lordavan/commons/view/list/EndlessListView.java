package br.com.lordavan.commons.view.list;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListAdapter;
import android.widget.ListView;

/**
 * ListView that asks its EndlessListAdapter for the next page when the last row shows. The
 * loading view, a footer, shows once a page asked for does not come at once, and stays until the
 * adapter reports the end of the list.
 */
public class EndlessListView extends ListView implements AbsListView.OnScrollListener {

	private View loadingView;
	private EndlessListAdapter endlessAdapter;

	public EndlessListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOnScrollListener(this);
	}

	/**
	 * Must be called before setAdapter.
	 */
	public void setLoadingView(View loadingView) {
		this.loadingView = loadingView;
		addFooterView(loadingView, null, false);
	}

	/**
	 * The loading view leaves until a page loads. It was added first, since ListViews before
	 * Android 4.4 take a footer after setAdapter only if they had one then.
	 */
	@Override
	public void setAdapter(ListAdapter adapter) {
		super.setAdapter(adapter);
		removeFooterView(loadingView);

		endlessAdapter = null;
		if (adapter instanceof EndlessListAdapter) {
			endlessAdapter = (EndlessListAdapter) adapter;
			endlessAdapter.listView = this;
		}
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		boolean ultimaLinhaVisivel = visibleItemCount > 0 && firstVisibleItem + visibleItemCount >= totalItemCount;

		if (ultimaLinhaVisivel && endlessAdapter != null && !endlessAdapter.loading && !endlessAdapter.endOfList) {
			endlessAdapter.loading = true;
			endlessAdapter.onScrollNext();
			if (endlessAdapter.loading) {
				showLoadingView(true);
			}
		}
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
	}

	/**
	 * Posted, since onScroll, where the adapter is asked and may report the end, runs inside a
	 * layout pass, where the list would not lay itself out again.
	 */
	void showLoadingView(final boolean show) {
		if (loadingView != null) {
			post(new Runnable() {
				public void run() {
					removeFooterView(loadingView);
					if (show) {
						addFooterView(loadingView, null, false);
					}
				}
			});
		}
	}
}
