package br.com.lordavan.commons.view.list;

/**
 * Asked for the next page when an EndlessListView reaches its end.
 */
public interface NewPageListener
{
	void onScrollNext();
}
